/*
 * Click handler for sports VOD list entries that reads the clicked view's tag as a SportsVodItem
 * and hands its two play URLs, title and VOD number to the external player started through
 * TsportsHelper. Before the launch it passes a chain of gates: click throttling, then roaming,
 * then whether the player app is installed, then whether the installed app is older than the
 * version string from AppHelper. Each gate except throttling ends the click with a popup. A
 * pending task on the fragment is cancelled right before the launch.
 */
package com.skt.tgiftui.fragment.login;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.download2.TsportsHelper;
import com.skt.tgiftcore.vod.sports.SportsVodItem;
import com.skt.tgiftcore.util.AppHelper;

class BaseballListClickListener implements View.OnClickListener {
	final MainCategoryFragment fragment;
	
	BaseballListClickListener(MainCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		LOG.verbose(">> tBaseBallHorizontaListClick()");
		// When isClickAllowed reports false the tap is dropped without any popup.
		if (!UiUtils.isClickAllowed()) {
			return;
		}

		if (DeviceUtility.isRoaming2(fragment.m_oContext)) {
			fragment.showButtonPopup(null, 6, PopupResourceIds.popup_roaming);
		} else {

			SportsVodItem vodItem = null;
			// A tag of another type throws here; the exception is logged and vodItem stays null,
			// so the click ends at the null check below.
			try {
				vodItem = (SportsVodItem) view.getTag();
			} catch (Exception e) {
				LOG.warning(e.getMessage());
			}

			if (vodItem == null) {
				LOG.warning("-- oMainListData is null");
			} else {
				FragmentActivity activity = fragment.getActivity();
				boolean bTsportsInstalled = TsportsHelper
						.isTsportsInstalled(activity);

				if (bTsportsInstalled == false) {
					fragment.showPopupTbaseballAppInstall();
				} else {
					// 티스포츠가 설치되어 있는 경우 최신여부를 체크해서,
					// 그 결과에 따라 업데이트 하도록 안내문구 팝업을 출력한다.
					try {
						// When isTsportsVersionOlder returns true for this version string, the
						// upgrade popup is shown and playback is skipped. An exception during the
						// check is logged and playback goes on.
						String strMinimumVersion = AppHelper.getLastMessage();
						boolean bOldVersion = TsportsHelper
								.isTsportsVersionOlder(activity,
										strMinimumVersion);
						if (bOldVersion) {

							fragment.showPopupTbaseballAppLowerVersion();
							return;
						}

					} catch (Exception e) {
						// A failure during the version check does not block the launch; playback
						// goes on as if the version were current.
						LOG.warning(e.getMessage());
					}

					// The null check comes first, so hasPendingTask is called only when a task
					// object has been assigned.
					if (fragment.pendingTask != null) {
						if (fragment.hasPendingTask()) {
							fragment.cancelPendingTask();
						}
					}

					TsportsHelper.launchTsportsPlayer(activity,
							vodItem.getPlayUrl1M(), vodItem.getPlayUrl2M(),
							vodItem.getTitle(), vodItem.getVodNumber());
				}
			}
		}
	}
}
