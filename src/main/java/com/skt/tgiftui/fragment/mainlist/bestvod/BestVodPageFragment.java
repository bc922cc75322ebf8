/*
 * Fragment for one page of the best-VOD pager. Each page shows three consecutive items of a list
 * that all pages share through static fields. makeFragmentData2 stores the list and click listener
 * statically and puts the page number in the arguments bundle. findView3 attaches the listener to
 * each slot's two layouts and, when the list is non-empty, calls notifyDataSetChanged2. That
 * method maps page N to list positions 3N to 3N+2 and draws each item into slot position mod 3.
 * Drawing tags both layouts so that the shared listener can read the item back.
 */
package com.skt.tgiftui.fragment.mainlist.bestvod;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.customview.CustomGradeTextView;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftcore.model.main.MainProduct;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.model.MenuItem;

import java.util.ArrayList;

public class BestVodPageFragment extends Fragment {

	private Context context = null;
	/**
	 * Title text width shared by all pages; 0 means it has not been measured yet.
	 */
	private static int sTextWidth = 0;

	private static View.OnClickListener sClickListener = null;
	/**
	 * Shared by every page instance, so setting data for one page replaces it for all of them.
	 */
	private static ArrayList sMainListData = null;
	final private int defaultIndex = -1;
	/**
	 * Written under tag key -2 on both layouts of each drawn slot.
	 */
	private int savedIndex = defaultIndex;
	protected int pageNo;
	/**
	 * Slot arrays indexed 0 to 2, one entry for each item shown on the page.
	 */
	protected LinearLayout[] rootLayouts = null;
	protected RelativeLayout[] itemLayouts = null;
	protected CustomGradeTextView[] titleViews = null;
	protected CustomThumbnailView[] thumbnailViews = null;
	protected TextView[] countViews = null;
	protected TextView[] priceViews = null;
	protected TextView[] pointViews = null;
	protected ImageView[] adultIcons = null;
	protected RatingBar[] ratingBars = null;

	/**
	 * Returns the cached width, or measures the given view. A non-positive measurement is not
	 * cached, so 0 is returned and the next call measures again.
	 */
	private int getCachedTextWidth(CustomGradeTextView view) {
		int nTextWidth;
		if (sTextWidth != 0) {
			nTextWidth = sTextWidth;
		} else {

			int nViewWidth = view.getTextViewWidth();
			if (nViewWidth > 0) {
				sTextWidth = nViewWidth;
			}
			nTextWidth = sTextWidth;
		}
		return nTextWidth;
	}

	/**
	 * An out-of-range position (for example 10 on a list of 9), a null list or a non-MenuItem
	 * entry is logged and yields null, which drawContents2 treats as an empty slot.
	 */
	private MenuItem getMainListData2(int nPosition) {
		LOG.verbose(">> getMainListData()");
		MenuItem oItem = null;
		try {
			oItem = (MenuItem) sMainListData.get(nPosition);
		} catch (Exception e) {
			LOG.warning(e.getMessage());
		}
		return oItem;
	}

	/**
	 * Keys -1, -2 and -3 hold the slot index, savedIndex and the item, so a click handler reading
	 * key -3 gets the MenuItem.
	 */
	private void setTag2(int nPosition, MenuItem oItem) {
		LOG.verbose(">> setTag()");
		try {
			rootLayouts[nPosition].setTag(-1, nPosition);
			rootLayouts[nPosition].setTag(-2, savedIndex);
			rootLayouts[nPosition].setTag(-3, oItem);

			itemLayouts[nPosition].setTag(-1, nPosition);
			itemLayouts[nPosition].setTag(-2, savedIndex);
			itemLayouts[nPosition].setTag(-3, oItem);

		} catch (Exception e) {
			LOG.warning(e.getMessage());
		}
	}

	// 리스트 아이템에 컨텐츠를 그리는 함수
	private void drawContents2(final MenuItem oMainListData, final int position) {

		LOG.verbose(">> drawContents()");

		// 리스트 아이템에 표시할 컨텐츠 값이 없는 경우에는 화면에 데이터를 표시하지 않음.
		if (oMainListData == null) {
			LOG.warning("-- return oMainListData is null");
			return;
		}

		MainProduct oInterfaceMainProductData = (MainProduct) oMainListData
				.getPayload();

		if (oInterfaceMainProductData == null) {
			LOG.warning("-- return oInterfaceMainProductData is null");
			return;
		}

		// Tags are set only after both null checks pass, so an empty slot keeps the tags from its
		// previous draw.
		setTag2(position, oMainListData);
		// Overwrites the item's title with the product id, so a handler calling getTitle on this
		// item receives the id.
		oMainListData.setTitle(oInterfaceMainProductData.getProductId());

		String sTitle = oInterfaceMainProductData.getTitle();

		int nChapter = oInterfaceMainProductData.getChapter();

		// Adds a chapter prefix; for example, chapter 12 with title T becomes "12회 | T". The
		// prefix is skipped for chapter 0 and for codes 0xa013 and 0xa012.
		if ((nChapter != 0) && (oMainListData.getCode() != 0xa013)
				&& (oMainListData.getCode() != 0xa012)) {
			StringBuilder oStringBuilder = new StringBuilder(
					String.valueOf(nChapter));

			oStringBuilder.append("회").append(" | ").append(sTitle);
			sTitle = oStringBuilder.toString();
		}

		try {
			// Text View 의 Tag 에 View 의 좌표와 사이즈로 로직 분기

			titleViews[position].setTagToView(getCachedTextWidth(titleViews[position]));

			boolean bIsAdult = AppHelper
					.isAdultProduct2(oInterfaceMainProductData.getGrade());
			// Adult-grade titles go through the 19-grade text setter instead of plain setText.
			if (bIsAdult == true) {
				titleViews[position].setTextWidth19Grade(sTitle);
			} else {

				titleViews[position].setText(sTitle);
			}

		} catch (Exception e) {

			LOG.warning(e.getMessage());
		}

		int nPurchaseCount = oInterfaceMainProductData.getPurchaseCount();

		String strCount = "" + FormatUtils.formatThousands(""
				+ nPurchaseCount);
		UiUtils.setTextWithSelection(countViews[position], strCount);

		int nPrice = oInterfaceMainProductData.getTstorePrice();

		// Both prices are formatted as thousands; the store price gets a 원 suffix and the freemium
		// price gets a P suffix.
		String strPrice = FormatUtils.formatThousands("" + nPrice) + "원";
		UiUtils.setTextWithSelection(priceViews[position], strPrice);

		int nFPrice = oInterfaceMainProductData.getTfreemiumPrice();

		String strPoint = FormatUtils.formatThousands("" + nFPrice) + "P";

		UiUtils.setTextWithSelection(pointViews[position], strPoint);

		boolean bIsNew = oInterfaceMainProductData.isNew();
		// The adultIcons slot is shown or hidden from isNew, not from the grade.
		if (bIsNew) {
			UiUtils.setVisibilityIfChanged(adultIcons[position], View.VISIBLE);
		} else {
			UiUtils.setVisibilityIfChanged(adultIcons[position], View.GONE);
		}

		// The rating bar may be absent from a slot, so it is the only slot view checked for null.
		if (null != ratingBars[position]) {
			ratingBars[position].setRating(oInterfaceMainProductData.getRate());
		}

		try {
			Drawable bThumbnail = oMainListData.getIcon();

			// A null icon explicitly clears the thumbnail, so a redrawn slot does not keep the
			// previous item's image.
			if (null != bThumbnail) {
				thumbnailViews[position].setThumbnailDrawable(bThumbnail);
			} else {
				thumbnailViews[position].setThumbnailDrawable(null);
			}

			thumbnailViews[position].invalidate();
		} catch (Exception e) {

			LOG.warning(e.getMessage());
		}
	}

	public void notifyDataSetChanged2() {
		LOG.verbose(">> notifyDataSetChanged()");

		// For example, page 2 covers list positions 6, 7 and 8, drawn into slots 0, 1 and 2.
		final int nStart = pageNo * 3;
		final int nEnd = nStart + 3;

		int nPos = nStart;
		while (nPos < nEnd) {
			MenuItem oMainListData = getMainListData2(nPos);
			drawContents2(oMainListData, nPos % 3);

			nPos++;
		}
	}

	public void makeFragmentData2(int pageNo,
			ArrayList oMainListData, View.OnClickListener oListener,
			int layoutId) {
		LOG.verbose(">> makeFragmentData()");

		// These are static assignments, so the most recently built page's list and listener become
		// those of every page.
		sMainListData = oMainListData;
		sClickListener = oListener;

		Bundle b = new Bundle();
		// The page number goes into the arguments bundle, which the fragment framework keeps
		// across recreation.
		b.putInt("page_no", pageNo);
		this.setArguments(b);
	}

	protected void findView3(View parent) {
		LOG.verbose(">> findView()");

		// Fixed to three slots, so the layout arrays must already hold three entries when this
		// runs.
		for (int i = 0; i < 3; i++) {
			// Item View 들의 클릭
			UiUtils.setClickListener(rootLayouts[i], sClickListener);
			UiUtils.setClickListener(itemLayouts[i], sClickListener);

		}// for
		// Drawing is skipped when no data has been set or the list is empty.
		if (null != sMainListData) {
			if (sMainListData.size() > 0) {
				notifyDataSetChanged2();
			}
		} // if

		return;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LOG.verbose(">> onCreate()");
		super.onCreate(savedInstanceState);
	}

}
