package com.skt.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.skt.common.callback.FragmentResultListener;
import com.skt.common.config.DebugConfig;
import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;

import java.util.ArrayList;

/***
 * 액티비티로 부터 Fragment의 처리를 쉽게 관리를 하기 위해...<br> 
 * 아래 4개의 메소드를 사용하기 위해서는 
 * setFragmentContainerViewId2를 먼제 해줘야 한다...!!!!<br> <br> 
 * 
 * 1. replaceTopFragment2<br> 
 * → 한개의 Fragment를 다른 Fragment로 교체<br> 
 * → 즉 초기에 화면을 구성하기 위해<br> 
 * <br> 
 * 2. startFragment2<br> 
 * 새로운 Fragment를 Stack에 쌓는다.  <br><br> 
 * 
 * 3. replaceTopFragmentForResult2<br>    
 * replaceTopFragment2와 기능은 동일하게<br> 
 * FragmentResultListener를 추가         <br><br> 
 * 
 * 4. startFragmentForResult2<br> 
 * startFragment2와 기능은 동일하게<br> 
 * FragmentResultListener를 추가 <br><br> 
 * 
 * Finish되는 Fragment로 부터 넘어오는 값은 FragmentResultListener의 onFragmentResult에서 처리한다...<br><br> 
 */
public class FragmentHelper {
	protected FragmentManager m_oFragmentManager = null; // 내부에서 확보하고 있는 FragmentManager
	private static FragmentHelper m_oFragmentHelper = null; // static 오브젝
	/**
	 * Stays -1 until setFragmentContainerViewId2 is called. Every add places fragments into this
	 * view.
	 */
	private int m_nFragmentContainerViewId = -1; // 현재 화면에서 Fragment들이 얹혀질 View의 아이디값
	/**
	 * Class names of added fragments in push order, with the last entry on top. Null until the
	 * first add.
	 */
	private ArrayList<String> m_alFragmentName = null; // 쌓인 Fragment명을 관리하기 위한...

	/** 
	 * 
	 * protected생성자<br>
	 * 
	 */		
	protected FragmentHelper(FragmentManager oFragmentManager) {
		LOG.verbose(">> FragmentHelper()");
		// initialize sets the manager to null, so it must run before the manager is stored.
		initialize();
		m_oFragmentManager = oFragmentManager;		
	}

	/**
	 * Stack에서 strClassName 태그를 가진 FragmentExtention을 검색하여 반환한다.
	 * @param strClassName
	 * @return 값  - FragmentExtention 또는 null 
	 */
	private FragmentExtention getFragment(String strClassName) {
		LOG.verbose(">> getFragment( strClassName = %s )", strClassName);
		if( isStackValid() == false )
		{
			LOG.info("-- return( null, Fragment Manager Stack is invalid )");
			return null;
		}
		
		Fragment oFrag;
		if( m_oFragmentManager == null )
		{
			LOG.debug("-- return( null, m_oFragmentManager is null )");
			return null;
		}
		// Fragments are tagged with their class name, so this finds the instance of that class the
		// manager holds.
		oFrag = m_oFragmentManager.findFragmentByTag(strClassName);

		FragmentExtention oFragmentExtention;
		if( oFrag instanceof FragmentExtention )
		{
			oFragmentExtention = (FragmentExtention)oFrag;
		}
		else
		{
			LOG.debug("++ it's NOT a instance of FragmentExtention (%d)", oFrag);			
			oFragmentExtention = null;				
		}
		return oFragmentExtention;
	}

	/**
	 * Stack에 oAddFragment를 추가한다...
	 * @param oAddFragment
	 * @return void
	 */
	private void addFragment2(Fragment oAddFragment) {
		LOG.verbose(">> addFragment()");	
		if( m_oFragmentManager == null )
		{
			LOG.debug("-- return( m_oFragmentManager is null )");			
			return ;
		}		
		if( oAddFragment == null )
		{
			LOG.debug("-- return ( oAddFragment is null )");			
			return ;
		}
		FragmentTransaction oFragmentTransaction;
		oFragmentTransaction = m_oFragmentManager.beginTransaction();
		FragmentExtention oPreviousViewFragment;
		oPreviousViewFragment = getTopFragment();
		if( oPreviousViewFragment != null ) oFragmentTransaction.hide(oPreviousViewFragment);		
		if( m_alFragmentName == null ) m_alFragmentName = new ArrayList<String>();
		m_alFragmentName.add(oAddFragment.getClass().getName());
		if( DebugConfig.DEBUG ) dumpFragmentStack2();		

		// The tag is the class name, which getFragment and the name list use for lookup. Two
		// instances of one class share a tag.
		oFragmentTransaction.add(m_nFragmentContainerViewId, oAddFragment, oAddFragment.getClass().getName());
		oFragmentTransaction.commitAllowingStateLoss();
		// Runs the commit now so that findFragmentByTag in the following calls already sees the
		// added fragment.
		m_oFragmentManager.executePendingTransactions();
	}

	/**
	 * Stack에서 oRemoveFragment를 제거한다.<br>
	 * bReplace가 false이면 제거 후 맨 위의 Fragment를 onResume한다.
	 * @param oRemoveFragment(제거 되어야할 Fragment), nRequestCode, oBundle, nResultCode, bReplace
	 * @return void
	 */
	private void removeFragment2(FragmentExtention oRemoveFragment, int nRequestCode, Bundle oBundle, int nResultCode, boolean bReplace) {
		LOG.verbose(">> removeFragment( oRemoveFragment = %d, bReplace = %d )", oRemoveFragment, bReplace);
		if( oRemoveFragment == null )
		{
			LOG.debug("-- return ( oRemoveFragment is null )");	
			return ;
		}

		if( m_oFragmentManager == null )
		{
			LOG.debug("-- return( m_oFragmentManager is null )");			
			return ;
		}
		if( isStackValid() == false )
		{
			LOG.info("-- return( Fragment Manager Stack is not valid )");
			return ;		
		}

		// The commit below only schedules the removal, so the manager still returns this fragment
		// for a while. The flag makes startFragmentInternal create a new instance instead of
		// reusing it.
		oRemoveFragment.setFinishing(true);	
		FragmentTransaction oFragmentTransaction;
		oFragmentTransaction = m_oFragmentManager.beginTransaction();
		oFragmentTransaction.remove(oRemoveFragment);
		oFragmentTransaction.commitAllowingStateLoss();			


		// Removes only the first entry with this class name.
		if( m_alFragmentName != null ) m_alFragmentName.remove(oRemoveFragment.getClass().getName());
		if( DebugConfig.DEBUG ) dumpFragmentStack2();				

		// With bReplace true, another fragment is about to be shown, so the one beneath is not
		// resumed.
		if( bReplace == false )
		{
			Fragment oRecoverableFragment;
			oRecoverableFragment = getTopFragment();			
			if( oRecoverableFragment != null ) 
			{				
				// The new top was hidden when the removed one was added, so it is shown again.
				m_oFragmentManager.beginTransaction().show(oRecoverableFragment).commitAllowingStateLoss();
				// onResume is invoked as a plain method call on the new top fragment.
				oRecoverableFragment.onResume();
			}
		}
	}

	/**
	 * oFiducialFragment의 Depth보다 크거나 같은 Depth를 가진 Fragment를 Stack에서 삭제한다.
	 * @param oFiducialFragment
	 * @return void
	 */
	private void clearOverDepthFragments(FragmentExtention oFiducialFragment)	{
		LOG.verbose(">> clearOverDepthFragment( oFiducialFragment = %d )", oFiducialFragment);
		if( oFiducialFragment == null )
		{
			LOG.info("-- return( oFiducialFragment is null )");		
			return ;
		}

		if( isStackValid() == false )
		{
			LOG.info("-- return( Fragment Manager Stack is not valid )");
			return ;				
		}
		if( m_oFragmentManager == null )
		{
			LOG.info("-- return( m_oFragmentManager is null )");	
			return;
		}			

		int nFiducialFragmentDepth;
		// Example: fiducial depth 2 removes other fragments of depth 2 and 3 and keeps depth 1.
		// With the default depth -1 on every fragment, all other fragments are removed.
		nFiducialFragmentDepth = oFiducialFragment.getDepth();

		Fragment oFragment;
		FragmentExtention oFragmentExtention;
		String strFragmentName;
		ArrayList<FragmentExtention> alRemoveFragmentList;
		alRemoveFragmentList = new ArrayList<FragmentExtention>();
		for( int nIndex = 0; nIndex < m_alFragmentName.size(); nIndex++ )
		{
			strFragmentName = m_alFragmentName.get(nIndex);
			if( TextUtil.isEmpty(strFragmentName) )
			{
				LOG.error("-- continue( strFragmentName is null )");				
				continue ;
			}
			
			oFragment = m_oFragmentManager.findFragmentByTag(strFragmentName);
			if( oFragment == null || oFragment instanceof FragmentExtention == false )
			{
				continue;
			}
			oFragmentExtention = (FragmentExtention)oFragment;

			Class<?> oFragmentClass;
			// getExtentionFragment is null after onDestroy, and the fragment's own class is used
			// then.
			if( oFragmentExtention.getExtentionFragment() == null )
			{
				oFragmentClass = oFragmentExtention.getClass();
			}
			else
			{
				oFragmentClass = oFragmentExtention.getExtentionFragment().getClass();	
			}

			// Fragments of the fiducial's own class are kept, so reusing an existing instance does
			// not remove it.
			if( oFiducialFragment.getClass().getName().equals(oFragmentClass.getName()) )
			{
				LOG.info("-- continue( same fragment )");				
				continue;
			}

			LOG.info("++ nFiducialFragmentDepth = %d, oFragmentExtention.getDepth() = %d", nFiducialFragmentDepth, oFragmentExtention.getDepth());
			if( nFiducialFragmentDepth <= oFragmentExtention.getDepth() )
			{
				alRemoveFragmentList.add(oFragmentExtention);
			}
		}

		// Removal waits until after the loop because removeFragment2 edits m_alFragmentName, which
		// the loop walks. The newest fragments are removed first.
		if( alRemoveFragmentList.size() > 0 )
		{
			FragmentExtention oFE;
			for( int nIndex = alRemoveFragmentList.size() - 1; nIndex >= 0 ; nIndex-- )
			{
				oFE = alRemoveFragmentList.get(nIndex);					
				// Nothing is resumed between removals, since a new fragment is shown next.
				removeFragment2(oFE, -1, null, -1, true);
			}
		}
	}

	/***
	 * 사용 가능한 gStartFragment가 Stack에 없거나 Finish중이면 새 오브젝트를 생성하여 Stack에 넣는다....<br>
	 * 이미 존재하면 그 Fragment에 oBundle을 넘기고 onResume한다...<br>
	 * 
	 * @param   gStartFragment, nRequestCode, oBundle, oFragmentResultListener
	 * @return	void 
	 * 
	 * **/
	private void startFragmentInternal(Class<?> gStartFragment, int nRequestCode, Bundle oBundle, FragmentResultListener oFragmentResultListener) {		
		LOG.verbose(">> startFragment( gStartFragmentClass = %d, nRequestCode = %d, oBundle = %d, oFragmentResultListener = %d )", gStartFragment, nRequestCode, oBundle, oFragmentResultListener);	
		if( gStartFragment == null )
		{
			LOG.info("-- return ( gStartFragmentClass is null )");			
			return ;
		}

		FragmentExtention oNextViewFragment;
		// Reuses the instance of this class already in the manager unless it is being removed.
		oNextViewFragment = getFragment(gStartFragment.getName());

		if( oNextViewFragment == null || oNextViewFragment.isFinishing() )
		{
			// 생성에 실패하면 기존에 찾은 Fragment로 처리한다
			try {
				oNextViewFragment = (FragmentExtention)gStartFragment.newInstance();

				if( oNextViewFragment == null )
				{
					return ;
				}
			}
			catch( InstantiationException e )
			{
				e.printStackTrace();
				LOG.error("InstantiationException. It fail to new Fragment(), %s )", e.getMessage());
			} 
			catch (IllegalAccessException e) 
			{
				e.printStackTrace();
				LOG.error("IllegalAccessException. It fail to new Fragment(), %s )", e.getMessage());
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				LOG.error("It fail to new Fragment(), %s )", e.getMessage());
			}
			finally 
			{
				// This also runs after a caught failure. In that case the fragment found earlier,
				// if any, is set up and added.
				if( oNextViewFragment != null )
				{
					clearOverDepthFragments(oNextViewFragment);
					oNextViewFragment.setFragmentResultListener(oFragmentResultListener);
					// Only the request code is stored here; there is no target fragment.
					oNextViewFragment.setTargetFragment(null, nRequestCode);			
					oNextViewFragment.setArguments(oBundle);
					addFragment2(oNextViewFragment);
				}
			}			
		}
		else
		{
			// An existing instance keeps its place. Other fragments at its depth or deeper are
			// removed, and a non-null bundle is handed over through onNewBundle.
			clearOverDepthFragments(oNextViewFragment);
			if( oBundle != null )
			{
				oNextViewFragment.onNewBundle(nRequestCode, oBundle);
			}
			m_oFragmentManager.beginTransaction().show(oNextViewFragment).commitAllowingStateLoss();
			oNextViewFragment.onResume();
		}
	}

	/**
	 * Stack에 쌓인 Fragment명을 로그로 출력한다.
	 */
	private void dumpFragmentStack2() {
		LOG.verbose(">> dumpFragmentStack()");
		if( isStackValid() == false )
		{
			LOG.info("-- return( Fragment Stack is invalid )");
			return ;
		}

		for( int nIndex = 0; nIndex < m_alFragmentName.size(); nIndex++ )
		{
			LOG.info("++ [%d] %s", nIndex, m_alFragmentName.get(nIndex));
		}
	}

	/**
	 * Stack에 들어가 있는 Fragment의 수를 반환...
	 * @param void
	 * @return int - Stack에 들어가 있는 Fragment의 수를 반환...
	 */
	public int getFragmentStackSize() {
		LOG.verbose(">> getFragmentStackSize()");
		// -1 means no fragment was added since initialize, and 0 means all were removed.
		int nFragmentStackSize = -1;		
		if( m_alFragmentName != null )
		{
			nFragmentStackSize = m_alFragmentName.size();
		}
		else
		{
			LOG.debug("++ m_alFragmentName is null");
		}

		LOG.info("-- return( nFragmentStackSize is %d )", nFragmentStackSize);
		return nFragmentStackSize;				
	}

	/***
	 * 현재 화면에서 Fragment가 쌓일 View ID설정<br> 
	 * 
	 * @param nFragmentContainerViewId - 현재 화면에서 Fragment가 쌓일 View ID설정
	 * 
	 * 
	 * **/	
	public void setFragmentContainerViewId(int nFragmentContainerViewId) {
		LOG.verbose(">> setFragmentContainerViewId()");
		m_nFragmentContainerViewId = nFragmentContainerViewId;
	}	

	/**
	 * oFinishFragment를 Finish처리한다...<br> 
	 * @param oFinishFragment
	 * @return void
	 */
	public void finishFragment(FragmentExtention oFinishFragment) {
		LOG.verbose(">> finishFragment()");
		removeFragment2(oFinishFragment, -1, null, -1, false);
	}	

	/**
	 * oFinishFragment를 Finish하고 FragmentResultListener로 결과를 넘겨준다.
	 * @param oFinishFragment(제거 되어야할 Fragment), nRequestCode, oBundle, nResultCode(FragmentResultListener로 넘겨 주는 값)
	 * @return void
	 */
	public void finishFragmentForResult(FragmentExtention oFinishFragment, int nRequestCode, Bundle oBundle, int nResultCode) {
		LOG.verbose(">> finishFragmentForResult()");
		if( oFinishFragment == null )
		{
			LOG.info("-- return ( oFinishFragment is null )");			
			return ;
		}
		removeFragment2(oFinishFragment, nRequestCode, oBundle, nResultCode, false);
		// removeFragment2 only schedules the removal, so onDestroy has not yet cleared the
		// listener when it is read here.
		if( oFinishFragment.getFragmentResultListener() != null )
		{
			oFinishFragment.getFragmentResultListener().onFragmentResult(nRequestCode, oBundle, nResultCode);
		}
	}		

	/**
	 * 새로운 Fragment를 Stack으로 쌓고 Bundle을 넘겨준다.<br>
	 * 답을 받기 위해서는 oFragmentResultListener이 필요하다는 의미
	 * @param nRequestCode(gStartFragment로 넘겨주는 nRequestCode값), oBundle(gStartFragment로 넘겨주는 oBundle), oFragmentResultListener(gStartFragment로 부터 Finish되면서 값을 받을 interface)
	 * @return void
	 */
	public void startFragmentForResult(Class<?> gStartFragment, int nRequestCode, Bundle oBundle, FragmentResultListener oFragmentResultListener) {
		LOG.verbose(">> startFragmentForResult()");
		startFragmentInternal(gStartFragment, nRequestCode, oBundle, oFragmentResultListener);
	}	

	/**
	 * 새로운 Fragment를 Stack으로 쌓고 Bundle을 넘겨준다....
	 * @param oBundle(새로 생길 Fragment에 넘겨 줄 값)
	 * @return void
	 */
	public void startFragment(Class<?> gStartFragment, Bundle oBundle) {
		LOG.verbose(">> startFragment()");
		startFragmentInternal(gStartFragment, -1, oBundle, null);
	}	

	/**
	 * 매영변수/변수를 기정값으로 초기화
	 * @param void
	 * @return void
	 */
	public void initialize() {
		LOG.verbose(">> initialize()");
		m_nFragmentContainerViewId = -1;
		m_oFragmentHelper = null;
		m_oFragmentManager = null;
		if( m_alFragmentName != null )
		{
			m_alFragmentName.clear();
			m_alFragmentName = null;			
		}
	}

	/**
	 * 맨 위의 Fragment를 교체하고 Finish시 값을 받는다.
	 * @param gStartFragment(새로 생길 Fragment), nRequestCode, oBundle(gStartFragment로 넘겨 주는 값), oFragmentResultListener
	 * @return void
	 */
	public void replaceTopFragmentForResult(Class<?> gStartFragment, int nRequestCode, Bundle oBundle, FragmentResultListener oFragmentResultListener) {
		LOG.verbose(">> replaceTopFragmentForResult()");
		// The old top is marked finishing and the one beneath it is resumed first. A replacement
		// of the same class therefore gets a new instance.
		finishTopFragment();		
		startFragmentForResult(gStartFragment, nRequestCode, oBundle, oFragmentResultListener);
	}

	/**
	 * Fragment교체한다.
	 * @param gStartFragment(새로 생길 Fragment), oBundle(gStartFragment로 넘겨 주는 값)
	 * @return void
	 */
	public void replaceTopFragment(Class<?> gStartFragment, Bundle oBundle) {
		LOG.verbose(">> replaceTopFragment()");
		replaceTopFragmentForResult(gStartFragment, -1, oBundle, null);
	}	

	/**
	 * 맨위의 Fragment를 Finish한다. Wrapping메소드
	 * @param void
	 * @return void
	 */
	public void finishTopFragment() {
		LOG.verbose(">> finishTopFragment()");
		removeFragment2(getTopFragment(), -1, null, -1, false);
	}	

	/**
	 * 맨 위에 있는 Fragment를 리턴한다.
	 * @param void
	 * @return FragmentExtention( null 또는 Fragment)
	 */
	public FragmentExtention getTopFragment() {
		LOG.verbose(">> getTopFragment()");
		FragmentExtention oFragmentExtention = null;
		if( isStackValid() == false )
		{
			LOG.info("-- return( null, Fragment Manager Stack is not valid )");
		}
		else
		{
			String strFragmentName;						
			// The last name is the top. Returns null if the manager has no fragment under that
			// tag.
			strFragmentName = m_alFragmentName.get(m_alFragmentName.size() - 1 );
			oFragmentExtention = (FragmentExtention)m_oFragmentManager.findFragmentByTag(strFragmentName);
		}

		return oFragmentExtention;
	}	

	/**
	 * 관리하고 있는 fragment Name list가 정상인지 판별한다.
	 * @param void
	 * @return boolean 
	 */	
	protected boolean isStackValid() {
		boolean bRet = false;
		// Valid means the list exists and holds at least one entry. An empty list makes lookups
		// and the top return null.
		if( m_alFragmentName == null )
		{
			LOG.info("-- return( false, m_alFragmentName is null )");
		}
		else if( m_alFragmentName.size() <= 0 )
		{
			LOG.info("-- return( false, m_alFragmentName.size() is %d )", m_alFragmentName.size());
		}
		else
		{
			bRet = true;
		}

		return bRet;
	}	

	/**
	 * 맨 위에 있는 Fragment의 Activity를 리턴한다.
	 * @param void
	 * @return FragmentActivity( null 또는 Activity)
	 */
	public FragmentActivity getActivity2() {
		LOG.verbose(">> getActivity()");
		Fragment oFragment; 
		oFragment = getTopFragment();
		if( oFragment == null )
		{
			LOG.info("-- return( null, oFragment is null )");
			return null;
		}
		
		return oFragment.getActivity();
	}
}
