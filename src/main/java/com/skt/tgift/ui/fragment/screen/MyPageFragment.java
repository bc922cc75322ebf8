/*
 * Fills in the my-page settings screen for StorageSettingFragment: two memory pull-down buttons,
 * remaining-size and device texts, and an ad agreement check box with a text that toggles it.
 * initViews looks up every view, seeds both pull-downs at item 0, and only then attaches
 * listeners, so the initial selection is set before any listener is registered. onCreateView hands
 * this instance to setExtentionFragment, runs the parent, and returns its own inflated layout.
 */
package com.skt.tgift.ui.fragment.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.PullDownButton;
import com.skt.tgiftui.fragment.giftbox.StorageSettingFragment;

/**
 * 마이페이지 화면
 * 
 * 
 */
public class MyPageFragment extends StorageSettingFragment {

    @Override
    protected void initViews() {
        LOG.verbose(">> findView()");
        // 설치영역 메모리 PULLDOWN 버튼
        installPullDown = (PullDownButton) findViewFromActivity(R.id.MYPAGE_IV_DRAWDOWN_INSTALL_MEMORY_MENU);

        // 콘텐츠영역 메모리 PULLDOWN 버튼
        contentsPullDown = (PullDownButton) findViewFromActivity(R.id.MYPAGE_IV_DRAWDOWN_CONTENTS_MEMORY_MENU);

        // 설치 영역 남은 용량
        installSizeText = (TextView) findViewFromActivity(R.id.MYPAGE_IV_DRAWDOWN_INSTALL_MEMORY_TXT);

        // 콘텐츠 영역 남은 용량
        contentsSizeText = (TextView) findViewFromActivity(R.id.MYPAGE_IV_DRAWDOWN_CONTENT_MEMORY_TXT);

        // 단말 정보
        deviceInfoText = (TextView) findViewFromActivity(R.id.MYPAGE_TV_VERSION_VIEW);

        // 저장 장치
        storageText = (TextView) findViewFromActivity(R.id.MYPAGE_TV_DEVICE_VIEW);

        // 동의버튼
        adCheckBox = (CheckBox) findViewFromActivity(R.id.MYPAGE_TB_INFORMATION);

        // 텍스트뷰 클릭시 동의버튼 활성/비활성
        adToggleText = (TextView) findViewFromActivity(R.id.MYPAGE_TV_INFORMATION);

        // 서비스 이용 약관
        adAgreeText = (TextView) findViewFromActivity(R.id.MYPAGE_TV_INFORMATION_ALL_VIEW);

        // 카피라이트
        copyrightText = (TextView) findViewFromActivity(R.id.MYPAGE_TV_COPYRIGHT_INFORMATION_ALL_VIEW);

        // 콘텐츠 저장장소 안내
        saveGuideText = (TextView) findViewFromActivity(R.id.MYPAGE_TV_CONTENTS_GUIDE_TXT);

        // 초기화
        installPullDown.setupPullDown(R.array.pull_down_memory_three, 0);
        // Both pull-downs start at position 0 of their arrays, and
        // setButtonTextFromItemPosition(0) below sets each button label from that same first item.
        contentsPullDown.setupPullDown(R.array.pull_down_memory_sub_two, 0);

        // 초기설정
        installPullDown.setButtonTextFromItemPosition(0);
        contentsPullDown.setButtonTextFromItemPosition(0);

        // ~ PullDown 버튼 이벤트 리스너 등록
        installPullDown.setOnItemClickListener(installItemListener);
        // The two item listener fields are not assigned in this class; whatever they hold at this
        // moment is what gets attached.
        contentsPullDown.setOnItemClickListener(contentsItemListener);
        // ~ AD 동의 리스너 등록
        adCheckBox.setOnCheckedChangeListener(this);
        // The fragment itself is passed as both the check-change listener and the click listener,
        // so it must implement both listener interfaces, which this class inherits from its
        // parent.
        adToggleText.setOnClickListener(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");
        setExtentionFragment(this);
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_setting, null);
    }
}
