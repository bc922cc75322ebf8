/*
 * Shows the T store terms screen. initLayout fills the inherited fields with the detail button for
 * each term, the per-term agreement checkboxes, an agree-all checkbox, the join and cancel
 * buttons, and the enabled and disabled looks for the join button. All views are looked up through
 * the activity. onCreateView registers this fragment, runs the parent's onCreateView, and returns
 * a freshly inflated popup layout.
 */
package com.skt.tgift.ui.fragment.membership;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftui.fragment.join.JoinFragment;

/**
 * T store 이용 약관 확인 Fragment
 *
 */
public class TstoreJoinFragment extends JoinFragment {

	
	/**
	 * 기본 Component init
	 */
	@Override
	protected void initLayout() {
		LOG.verbose(">> findView()");
		
		/** 약관 상세 버튼*/ 
		M_VW_POLICY 		 	= findViewFromActivity(R.id.MEMBERSHIP_BT_TSTORE);
		M_VW_CASH_INFO 		= findViewFromActivity(R.id.MEMBERSHIP_BT_CASH);
		M_VW_COLLECTION 	 	= findViewFromActivity(R.id.MEMBERSHIP_BT_PRIVATE);
		M_VW_THIRD_PARTY 	 	= findViewFromActivity(R.id.MEMBERSHIP_BT_PERSON);
		M_VW_CHARGING 		= findViewFromActivity(R.id.MEMBERSHIP_BT_APP);
		M_VW_ADVERTISE 		= findViewFromActivity(R.id.MEMBERSHIP_BT_AD);
		
		/** 약관 동의 체크박스*/
		M_CB_SERVICE_TERMS		= (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_TB_RLAUSE);
		M_CB_PRIVACY		= (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_TB_INFORMATION);
		M_CB_THIRD_PARTY		= (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_TB_PRIVATE);
		M_CB_ADULT		= (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_TB_PERSON);
		M_CB_LOCATION		= (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_TB_APP);
		M_CB_SMS		     = (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_TB_SMS);
		M_CB_MARKETING	 = (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_TB_AD);
		M_CB_APP_INFO	    = (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_TB_VERSION);
		
		/** 모든 약관에 동의합니다*/
		M_CB_AGREE_ALL	= (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_TB_INFORMATION_GUIDE);
		
		/** Tstore v3 server 지원 영역(extraLink)*/
		M_VW_EXTRA = (LinearLayout)findViewFromActivity(R.id.MEMBERSHIP_LL_SUPPORT_TSTORE_VER_3_SERVER);
		// The extra-link area is made visible only when the V3 server flag is set. Otherwise its
		// visibility stays as the layout defines it.
		if (AppConfig.useTstoreV3Server) {
			UiUtils.setVisibilityIfChanged(M_VW_EXTRA, View.VISIBLE);
		}

		
		/** 확인*/
		M_BTN_JOIN				= findViewFromActivity(R.id.MEMBERSHIP_BT_OK);
		/** 취소*/
		M_BTN_CANCEL			= findViewFromActivity(R.id.MEMBERSHIP_BT_CANCEL);
		
		// These two pairs give the join button's enabled and disabled backgrounds and text colors.
		// The colors are resolved once here from resources.
		enabledBackgroundRes	= R.xml.sel_btn_rounded_72;
		disabledBackgroundRes	= R.drawable.btn_rounded_72_disabled;
		enabledTextColor		= getResources().getColor(R.color.color_777777);
		disabledTextColor		= getResources().getColor(R.color.color_e2e2e2);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LOG.verbose(">> onCreateView()");
		// This fragment is registered before the parent's onCreateView runs, matching the order
		// used by the other join screens.
		this.setExtentionFragment(this);
		super.onCreateView(inflater, container, savedInstanceState);
		View v =  inflater.inflate(R.layout.view_dialog_popup_tstore_join, null);

		return v;
	}
	
}
