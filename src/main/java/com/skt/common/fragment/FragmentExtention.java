package com.skt.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.skt.common.callback.FragmentResultListener;
import com.skt.common.trace.LOG;

/***
 * Fragment를 확장 하기 위한 클래스.<br>
 * Depth관리와 FragmentResultListener처리를 위한... <br><br> 
 */
public class FragmentExtention extends Fragment implements FragmentResultListener{
	private FragmentResultListener m_oFragmentResultListener = null; // FragmentResultListener
	/**
	 * Stays -1 until setDepth is called. FragmentHelper removes other fragments whose depth is at
	 * least that of a fragment being started.
	 */
	private int m_nDepth = -1; // Depth
	/**
	 * Starts as this and is set to null in onDestroy, so getExtentionFragment can return null.
	 */
	protected FragmentExtention m_oLowestFragment = this; // Stack 비교 시 사용하는 확장 Fragment
	/**
	 * Set by FragmentHelper before the remove is committed. The remove runs later, so this marks a
	 * fragment that is still in the manager but must not be reused.
	 */
	private boolean m_bFinishing = false; // Finishing flag

	/**
	 * 上位のFragmentから渡されたBundleを処理 ( 注意 : そのBundleは上から帰ってくるFragmentで必要なBundleを指す )
	 * @param  nRequestCode 上から帰ってくるFragmentにて求められるRequestCode
	 * @param  oBundle 帰ってくるFragmentにてに要求するBundle
	 * @return void 
	 */
	public void onNewBundle(int nRequestCode, Bundle oBundle) {
		LOG.verbose(">> onNewBundle( nRequestCode = %d )", nRequestCode);		
	}

	

	/***
	 * FragmentResultListener 구현. 기본 동작은 로그만 남긴다.
	 * 
	 * */	
	@Override
	public void onFragmentResult(int nRequestCode, Bundle oBundle, int nResultCode) {
		LOG.verbose(">> onFragmentResult( nRequestCode = %d, nResponseCode = %d )", nRequestCode, nResultCode);		
	}


	/**
	 * Activity에서 viewID의 View를 찾는다.
	 * 
	 * @param viewID
	 * @return View 또는 Activity가 없으면 null
	 */
	protected View findViewFromActivity(int viewID) {
		LOG.verbose(">> findViewFromActivity()");		
		// Null when the fragment is not attached to an activity.
		if( getActivity() == null )
		{
			LOG.error("-- return( null, getActivity() is null )");
			return null;
		}
		else
		{
			return getActivity().findViewById(viewID);
		}
	}

	/***
	 * Depth를 반환함.
	 * 
	 * 
	 * **/	
	public int getDepth() {
		LOG.info("-- return( m_nDepth = %d )", m_nDepth);
		return m_nDepth;
	}

	/***
	 * 확장 Fragment를 반환함.
	 * 
	 * 
	 * **/	
	public FragmentExtention getExtentionFragment() {
		return m_oLowestFragment;
	}

	/** 
	 * FragmentResultListener를 반환함.
	 * 
	 */	
	public FragmentResultListener getFragmentResultListener() {
		return m_oFragmentResultListener;
	}		
	
	/***
	 * 액티비티 stack에서 삭제처리가 시작된 fragment인지 판별한다.
	 * 
	 * 
	 * **/	
	public boolean isFinishing() {
		return m_bFinishing;
	}	

	@Override
	public void onDestroy() {
		LOG.verbose(">> onDestroy()");
		// Drops both references so a destroyed fragment holds neither the listener nor the other
		// fragment.
		m_oFragmentResultListener = null;
		m_oLowestFragment = null;
		
		super.onDestroy();				
	}

	/***
	 * Depth설정
	 * 
	 * 
	 * **/	
	protected void setDepth(int nDepth) {
		m_nDepth = nDepth;
	}

	/***
	 * 확장 Fragment 설정
	 * 
	 * 
	 * **/	
	protected void setExtentionFragment(FragmentExtention oFragmentExtention) {
		m_oLowestFragment = oFragmentExtention;
	}

	/***
	 * FragmentExtention을 사용하는경우....<br> 
	 * 제거처리가 시작됨을 표시하기 위한...<br> 
	 * <br><br> 
	 * 
	 * FragmentHelper에서 사용 됨.<br><br> 
	 * 
	 * */	
	public void setFinishing(boolean bFinishing) {
		m_bFinishing = bFinishing;
	}

	/***
	 * FragmentResultListener 설정
	 * 
	 * */	
	public void setFragmentResultListener(FragmentResultListener oFragmentResultListener) {
		m_oFragmentResultListener = oFragmentResultListener;
	}	

}
