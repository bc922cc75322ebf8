/*
 * Binds the notification settings screen for AomAgreeFragment: buttons for token inquiry,
 * agreement inquiry and registration, an info text, and one check box for all updates plus one per
 * category. Two category rows, held in contentView and footerView, are hidden when their flags
 * pdEnabled and ssEnabled are false. The parent decides when initLayout runs. onCreateView hands
 * this instance to setExtentionFragment first, then returns a separately inflated layout.
 */
package com.skt.tgift.ui.fragment.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftui.fragment.giftbox.AomAgreeFragment;

/**
 * 알림설정 화면 Fragment
 */
public class NotificationSettingFragment extends AomAgreeFragment {

    /* (non-Javadoc)
     * @see com.skt.tgiftui.fragment.giftbox.AomAgreeFragment#initLayout()
     */
    @Override
    protected void initLayout() {
        LOG.verbose(">> findView()");

        //CHECKSTYLE:OFF
        tokenButton = (Button) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_BT_AOM_TOKEN_INQUIRY);
        infoTextView = (TextView) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_TV_AOM_TOKEN);
        inquiryButton = (Button) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_BT_AOM_AGREE_INQUIRY);
        registerButton = (Button) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_BT_AOM_AGREE_REGISTRATION);
        allCheckBox = (CheckBox) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_CB_ALL_UPDATE_NOTIFICATION);
        ntCheckBox = (CheckBox) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_NOTIFICATION);
        moCheckBox = (CheckBox) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_MOVIE);
        drCheckBox = (CheckBox) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_DRAMA);
        etCheckBox = (CheckBox) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_ENTERTAINMENT);
        mdCheckBox = (CheckBox) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_FOREIGN_DRAMA);
        mvCheckBox = (CheckBox) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_MUSIC_VIDEO);
        ecCheckBox = (CheckBox) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_EBOOK_COMIC);

        // contentView and footerView are looked up as plain Views because only their visibility is
        // changed here.
        contentView = findViewFromActivity(R.id.LAYOUT_AOM_SETTING_RL_CATEGORY_THEME);
        pdCheckBox = (CheckBox) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_THEME);

        footerView = findViewFromActivity(R.id.LAYOUT_AOM_SETTING_RL_CATEGORY_SERI_CEO);
        ssCheckBox = (CheckBox) findViewFromActivity(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_SERI_CEO);
        //CHECKSTYLE:ON

        if (pdEnabled == false) {
            contentView.setVisibility(View.GONE);
        }

        if (ssEnabled == false) {
            footerView.setVisibility(View.GONE);
        }
    }
    /* (non-Javadoc)
     * @see com.skt.tgiftui.fragment.giftbox.AomAgreeFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");

        setExtentionFragment(this);

        super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by super.onCreateView is ignored. Inflating with a null parent means
        // the layout root's layout parameters are not applied.
        return inflater.inflate(R.layout.layout_notification_setting, null);
    }

}
