/*
 * Handles a tap on a product view by reading the GiftModel stored in the view's tag and picking an
 * outcome from its category index. Index 41056 stores a channel and invoke URL in
 * CategoryListFragment's static setters and shows the Btv request popup. Index 41059 checks
 * through TsportsHelper that the player app is installed and recent enough, then launches it.
 * Every other index resolves a product id and chapter and passes them, with the model's image, to
 * the fragment's startPurchaseFlow.
 */
package com.skt.tgiftui.fragment.category;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config.ServerUrls;
import com.skt.tgiftcore.download2.TsportsHelper;
import com.skt.tgiftcore.btv.BtvProduct;
import com.skt.tgiftcore.vod.product.VodProduct;
import com.skt.tgiftcore.vod.sports.SportsVodItem;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.model.GiftModel;

class ProductClickListener implements View.OnClickListener {

	final CategoryListFragment fragment;

	ProductClickListener(final CategoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (UiUtils.isClickAllowed() == false) {
			return;
		}
		Object oObject = view.getTag();

		if (null == oObject) {
			LOG.warning("-- oObject is null");

			return;
		}
		// The tag must be a GiftModel; any other non-null tag makes this cast throw
		// ClassCastException.
		GiftModel oSearchGiftModel = (GiftModel) oObject;

		int nChapter = 0;
		int nCategoryType = oSearchGiftModel.getIndex();
		BitmapDrawable oDrawable = oSearchGiftModel.getImage();

		String strProductId;

		if (41056 == nCategoryType) {

			// B tv: store the channel and invoke URL, then ask the user to launch it
			final BtvProduct oServerVodItem = oSearchGiftModel.getOption();
			// Concatenating with "" always yields a non-null String, so the isEmpty check below
			// fails only when the service id itself prints as empty.
			String mServiceid = oServerVodItem.getServiceId() + "";
			final String mInvokeUrl = oServerVodItem.getChannelLinkUrl();

			if (TextUtils.isEmpty(mServiceid) == false) {

				// A case-insensitive "BTV_BANNER" id stores channel "0" with the item's own link
				// URL. Any other id becomes the channel, and AppConfig.useMemberJoinUrl picks one
				// of the two ServerUrls join URLs.
				if ("BTV_BANNER".equalsIgnoreCase(mServiceid)) {
					CategoryListFragment.setBtvChannel("0");
					CategoryListFragment.setBtvInvokeUrl(mInvokeUrl);
				} else {
					CategoryListFragment.setBtvChannel(mServiceid);
					if (AppConfig.useMemberJoinUrl)
						CategoryListFragment.setBtvInvokeUrl(ServerUrls.memberJoinUrl);
					else
						CategoryListFragment.setBtvInvokeUrl(ServerUrls.memberJoinSecondaryUrl);
				}
				
				fragment.showPopupRequestBtv();

			}
			// Returns even when the service id is empty, so that case shows no popup and never
			// reaches the purchase flow.
			return;
		} else if (41059 == nCategoryType) {

			// T sports: check installation and version before handing over to the player
			FragmentActivity activity = fragment.getActivity();
			if(TsportsHelper.isTsportsInstalled(activity) == false) {
				fragment.showBaseballInstallPopup();
				return;
			}
			
			// An exception from the version check is only logged, so the player still launches as
			// if the version were current.
			try {
				if (TsportsHelper.isTsportsVersionOlder(activity, AppHelper.getLastMessage())) {
					fragment.showBaseballUpgradePopup();
					return;
				}
			} catch (Exception e) {
				LOG.warning(e.getMessage());
			}

			SportsVodItem summaryItem = oSearchGiftModel.getSummary();
			
			String sPlayUrl1M = summaryItem.getPlayUrl1M();
			String sPlayUrl2M = summaryItem.getPlayUrl2M();
			String sTitle = summaryItem.getTitle();
			String sVodNumber = summaryItem.getVodNumber();
			TsportsHelper.launchTsportsPlayer(activity, sPlayUrl1M, sPlayUrl2M,
					sTitle, sVodNumber);
			return;

		} else if (41043 == nCategoryType) {
			// The product id comes from extra for 41043, changed info otherwise, else the detail
			// product id. nChapter stays 0 unless the info is changed.
			strProductId = oSearchGiftModel.getExtra().getProductId();
		} else {
			if (oSearchGiftModel.isChanged()) {
				VodProduct oChangeProduct = oSearchGiftModel.getInfo();
				strProductId = oChangeProduct.getProductId();
				nChapter = oChangeProduct.getChapter();
			} else {
				strProductId = oSearchGiftModel.getDetail().getProductId();
			}
		}
		LOG.info("++ nChapter = [%d]", nChapter);
		LOG.info("++ nCategoryType = [%d]", nCategoryType);
		LOG.info("++ strProductId = [%s]", strProductId);
		LOG.info("++ oDrawable = [%s]", oDrawable);

		// For example, an unchanged model with index 41030 arrives here with chapter 0 and its
		// detail's product id.
		fragment.startPurchaseFlow(
				nChapter,
				nCategoryType,
				strProductId,
				oDrawable);
	}

}
