/*
 * Click handler for B tv list entries. It writes a channel and an invoke URL into the fragment's
 * static B tv state and then opens the fragment's B tv request popup; in roaming, the roaming
 * popup is shown instead.
 */
package com.skt.tgiftui.fragment.login;

import android.text.TextUtils;
import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config.ServerUrls;
import com.skt.tgiftcore.btv.BtvProduct;

class BtvListClickListener implements View.OnClickListener {
	final MainCategoryFragment fragment;

	BtvListClickListener(MainCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		LOG.verbose(">> tBtvHorizontaListClick()");
		if (!UiUtils.isClickAllowed()) {
			return;
		}

		if (DeviceUtility.isRoaming2(fragment.m_oContext)) {
			fragment.showButtonPopup(null, 6, PopupResourceIds.popup_roaming);
		} else {
			// The cast is unguarded, so the tag must be a BtvProduct or the click throws.
			BtvProduct massData = (BtvProduct) view.getTag();
			String nCode = "" + massData.getServiceId();
			String url = massData.getChannelLinkUrl();
			if (!TextUtils.isEmpty(nCode)) {
				// The banner entry uses channel "0" and its own link URL. Every other entry uses
				// its service id as the channel and a member-join URL chosen by
				// AppConfig.useAltServer.
				if ("BTV_BANNER".equalsIgnoreCase(nCode)) {
					MainCategoryFragment.setBtvChannel("0");
					MainCategoryFragment.setBtvInvokeUrl(url);
				} else {
					MainCategoryFragment.setBtvChannel(nCode);
					if (AppConfig.useAltServer)
					{
						MainCategoryFragment.setBtvInvokeUrl(ServerUrls.memberJoinUrl);
					} else {
						MainCategoryFragment.setBtvInvokeUrl(ServerUrls.memberJoinSecondaryUrl);
					}
				}

				// Runs for both branches, after the static channel and URL have been set.
				fragment.showRequestBtvPopup();
			}
		}
	}
}
