/*
 * Builds a share dialog screen. It registers itself with the parent class and lets the parent
 * build its view, then returns its own layout in place of the parent's. It also binds the parent's
 * share and close button fields to views found through the activity.
 */
package com.skt.tgift.ui.fragment.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftui.fragment.share.SnsShareFragment;

public class SharePopupFragment extends SnsShareFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");

        // This runs before super.onCreateView, so the parent's setup already has this fragment
        // registered.
        setExtentionFragment(this);

        super.onCreateView(inflater, container, savedInstanceState);

        // The view returned by super.onCreateView is discarded. The layout is inflated with a null
        // parent, so it is not attached to container and takes no layout params from it.
        return inflater.inflate(R.layout.view_dialog_share_popup, null);
    }

    @Override
    protected void initViews () {
        LOG.verbose(">> findView()");

        // Each view is looked up through the activity rather than this fragment's own view, then
        // cast. An id that resolves to a view of another type makes the cast throw
        // ClassCastException.
        facebookButton = (ImageView) findViewFromActivity(R.id.DLG_IV_SHARE_FACEBOOK);
        twitterButton = (ImageView) findViewFromActivity(R.id.DLG_IV_SHARE_TWITTER);
        kakaoTalkButton = (ImageView) findViewFromActivity(R.id.DLG_IV_SHARE_KAKAOTALK);
        minihompyButton = (ImageView) findViewFromActivity(R.id.DLG_IV_SHARE_CYWORLD);
        kakaoStoryButton = (ImageView) findViewFromActivity(R.id.DLG_IV_SHARE_KAKAOSTORY);
        tictocButton = (ImageView) findViewFromActivity(R.id.DLG_IV_SHARE_TICTOC);
        closeButton = (ImageButton) findViewFromActivity(R.id.DLG_IB_SHARE_CLOSE);
    }
}
