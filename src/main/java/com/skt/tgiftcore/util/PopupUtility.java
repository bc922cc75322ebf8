/*
 * Shows popups through one shared object: setPopupClass registers a concrete subclass, and
 * getInstance3 creates it by reflection the first time and returns that same object afterwards.
 * The subclass implements the abstract show methods. The concrete methods here either build
 * ButtonPopup, ListPopup, ProgressPopup, ContactPickerPopup and DropdownMenu views, or route
 * string-array and resource content to those abstract methods. Most builders follow one order:
 * close the tracked popup, resolve the Context through rememberContext, construct the popup, store
 * it in basePopup, configure it, then show it. The static appContext is shared across calls, and
 * the subclass must fill slotIds and fallbackIds before content or dropdown popups are built.
 */
package com.skt.tgiftcore.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.callback.TitlePair;
import com.skt.common.popup.BasePopup;
import com.skt.common.popup.ButtonPopup;
import com.skt.common.popup.ContactPickerPopup;
import com.skt.common.popup.DropdownMenu;
import com.skt.common.popup.ListPopup;
import com.skt.common.popup.ProgressPopup;
import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.ResourceIds;

import java.util.ArrayList;

public abstract class PopupUtility
{

	/**
	 * View slot ids for the up to three content lines, read at indexes 0, 1 and 2 by
	 * getBuilderSlotId and getStringSlotId. It is null until a subclass assigns it, so any content
	 * popup with non-empty text needs it to hold at least three entries.
	 */
	protected int[] slotIds = null;
	/**
	 * Handed unchanged to every DropdownMenu built by createMiniPopup; nothing in this class fills
	 * it.
	 */
	protected int[] fallbackIds = null;

	/**
	 * The single object returned by getInstance3, built once from popupClass and then kept.
	 */
	private static PopupUtility instance = null;
	/**
	 * Concrete subclass to instantiate. Until it is registered through setPopupClass, getInstance3
	 * returns null.
	 */
	private static Class popupClass = null;

	/**
	 * Static, so it is shared by every instance. It holds the last Activity passed to any builder,
	 * or the first Context seen while nothing was stored; see rememberContext.
	 */
	private static Context appContext = null;

	/**
	 * Popup most recently built by a show method. Each show replaces it, and closePopup2 does not
	 * clear it, so isShowing asks the popup itself.
	 */
	private BasePopup basePopup = null;
	/**
	 * Dropdown created by createMiniPopup; closeMiniPopup2 dismisses it and sets the field back to
	 * null.
	 */
	private DropdownMenu miniPopup = null;

	/**
	 * Creates the instance lazily with the no-argument constructor of popupClass. On any failure
	 * the error is logged and instance stays null, so the next call tries again. Once an instance
	 * exists, later setPopupClass calls do not replace it.
	 */
	public static PopupUtility getInstance3()
	{
		LOG.verbose(">> getInstance()");
		if ((instance == null) && (popupClass != null))
		{
			try
			{
				// newInstance needs an accessible no-argument constructor. A registered class that
				// does not extend PopupUtility fails the cast with ClassCastException, which the
				// last catch logs.
				instance = (PopupUtility) popupClass.newInstance();
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
				LOG.error("InstantiationException. It fail to PopupUtility(), %s )", e.getMessage());
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
				LOG.error("IllegalAccessException. It fail to PopupUtility(), %s )", e.getMessage());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				LOG.error("It fail to PopupUtility(), %s )", e.getMessage());
			}

		}
		LOG.info("-- return( s_oPopupUtility = %s)", instance);
		return instance;
	}

	/**
	 * Only stores the class; nothing is created until getInstance3 runs.
	 */
	public static void setPopupClass(Class popupClass)
	{
		PopupUtility.popupClass = popupClass;
	}

	/**
	 * Dismisses the tracked base popup first, then builds the DropdownMenu with the subclass's
	 * fallbackIds and keeps it in miniPopup. It returns the menu without calling show on it here.
	 */
	protected DropdownMenu createMiniPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, Object oExtra, int iAnchor, int iPopupLayout, int iDropdownArrayID,
			int iCurrentIdx)
	{
		closePopup2();
		// A passed Activity is used; any other Context falls back to the last remembered one.
		oContext = rememberContext(oContext);
		miniPopup = new DropdownMenu(oContext, oPopupResponseListener, iPopupID, oExtra, iAnchor, iPopupLayout, iDropdownArrayID, iCurrentIdx, fallbackIds);
		return miniPopup;
	}

	/**
	 * The abstract show methods are supplied by the registered subclass. The concrete helpers
	 * below route to them; for example, showButtonPopup picks between the five- and six-text
	 * variants.
	 */
	public abstract DropdownMenu showMiniPopupAbstract(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, Object oExtra, int iAnchor);

	public abstract void showBasicPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID);

	public abstract void showPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sMsg);

	// 텍스트가 비어 있는지 여부로 code slot 을 결정한다. 비어 있으면 -1.
	private int getBuilderSlotId(SpannableStringBuilder buffer, int index)
	{
		int result = -1;
		// Example: index 1 with a builder holding text returns slotIds[1]. A null or empty builder
		// returns -1 without reading slotIds, so an unset slotIds matters only when text is
		// present.
		if ((buffer != null) && (!"".equals(buffer.toString())))
		{
			result = slotIds[index];
		}
		return result;
	}

	/**
	 * String twin of getBuilderSlotId: it returns -1 for null or "" and otherwise the slot at
	 * index. A string of spaces counts as text.
	 */
	private int getStringSlotId(String text, int index)
	{
		int result = -1;
		if ((text != null) && (!"".equals(text)))
		{
			result = slotIds[index];
		}
		return result;
	}

	// 전달된 Activity 를 그대로 쓰고 보관한다. 그 밖의 Context 나 null 에는 마지막으로 보관한 것을 돌려준다.
	private static Context rememberContext(Context oContext)
	{
		// Example: a first call with an application Context A stores and returns A. A later
		// Activity X replaces it. After that, null or a non-Activity B returns X, and B is not
		// stored. A null first call stores null, so the method returns null until some Context
		// arrives.
		if ((oContext instanceof Activity) || (appContext == null))
		{
			appContext = oContext;
		}
		return (oContext instanceof Activity) ? oContext : appContext;
	}

	/**
	 * Turns a null or empty builder into null, so the spannable setters get null text together
	 * with slot -1.
	 */
	private SpannableStringBuilder nonEmptyText(SpannableStringBuilder text)
	{
		return ((text == null) || ("".equals(text.toString()))) ? null : text;
	}

	/**
	 * Unlike nonEmptyText, this turns null into an empty string rather than null, so the
	 * plain-text setters never receive null.
	 */
	protected String nonEmptyString(String text)
	{
		return ((text == null) || ("".equals(text))) ? "" : text;
	}

	public abstract void showCancelablePopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID);

	public abstract void showNotiPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String sMsg, Bitmap oNotiBitmap);

	public abstract void showTextPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String sMsg);

	public abstract void showFiveTextPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String s1, String s2, String s3, String sPositiveText);

	public abstract void showFiveTextPopupWithType(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String s1, String s2, String s3, String sPositiveText,
			int gravity);

	public abstract void showSixTextPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String s1, String s2, String s3, String sPositiveText,
			String sNegativeText);

	public abstract void showSixTextPopupWithType(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String s1, String s2, String s3, String sPositiveText,
			String sNegativeText, int gravity);

	public abstract void showSimpleList(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String[] astrList);

	public abstract void showTwoLineList(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, ArrayList<TitlePair> alTitlePairList);

	public abstract void showDialogPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String sMsg);

	public abstract void showSpannableOneButtonPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, SpannableStringBuilder text1, SpannableStringBuilder text2,
			SpannableStringBuilder text3, String sButtonText, int gravity);

	public abstract void showSpannableTwoButtonPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, SpannableStringBuilder text1, SpannableStringBuilder text2,
			SpannableStringBuilder text3, String sPositiveButtonText, String sNegativeButtonText, int gravity);

	/**
	 * False when no popup was ever built. Otherwise it reports on the last tracked popup, which
	 * may already have been dismissed.
	 */
	public boolean isShowing()
	{
		return (basePopup == null) ? false : basePopup.isShowing();
	}

	/**
	 * Only dismisses. basePopup keeps its reference, so a second call dismisses the same popup
	 * again and isShowing keeps asking it.
	 */
	public void closePopup2()
	{
		LOG.verbose(">> closePopup()");
		if (basePopup == null)
		{
			LOG.info("-- return ( m_oBasePopup is null )");
		}
		// popups 22, 24 and 35 are not closed here
		else if ((basePopup.getPopupId() != 22) && (basePopup.getPopupId() != 24) && (basePopup.getPopupId() != 35))
		{
			basePopup.dismiss();
		}
	}

	/**
	 * Independent of closePopup2: the base popup is left alone. The field is cleared, so a second
	 * call only logs.
	 */
	public void closeMiniPopup2()
	{
		LOG.verbose(">> closeMiniPopup()");
		if (miniPopup == null)
		{
			LOG.info("-- return ( m_oMiniPopup is null )");
		}
		else
		{
			miniPopup.dismiss();
			miniPopup = null;
		}
	}

	/**
	 * Reads title, message and button labels from a string-array resource. The array length
	 * chooses the one- or two-button abstract builder, and the popup id chooses the content
	 * gravity.
	 */
	public void showButtonPopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iStringArrayID)
	{
		LOG.verbose(">> showButtonPopup()");
		oContext = rememberContext(oContext);
		if (oContext == null)
		{
			LOG.error("-- return( oContext is null )");
		}
		else
		{
			Resources oResources = oContext.getResources();
			if (oResources == null)
			{
				LOG.error("-- return( oContext.getResources() is null )");
			}
			else
			{
				String[] astrPopup = oResources.getStringArray(iStringArrayID);
				// A null or empty array only logs. The current popup stays open, because
				// closePopup2 runs only after this check.
				if ((astrPopup != null) && (astrPopup.length > 0))
				{
					closePopup2();
					// [0] title, [1] message, [2] positive button, [3] negative button (two-button popups only)
					if (astrPopup.length < 4)
					{
						// Arrays with one to three entries reach here, yet astrPopup[2] is read,
						// so a one-button array needs exactly three entries. Example: id 25 with
						// three entries gives a centered one-button popup; id 7 gives a
						// top-aligned one.
						switch (iPopupID)
						{
							case 5:
							case 6:
							case 25:
							case 26:
							case 27:
							case 2002:
								showFiveTextPopupWithType(oContext, oPopupResponseListener, iPopupID, astrPopup[0], astrPopup[1], "", "", astrPopup[2], Gravity.CENTER);
								break;
							default:
								showFiveTextPopupWithType(oContext, oPopupResponseListener, iPopupID, astrPopup[0], astrPopup[1], "", "", astrPopup[2], Gravity.TOP);
								break;
						}
					}
					else
					{
						// Four or more entries: anything after [3] is ignored. Id 6 is in both
						// center lists, so it is centered whether it has one button or two.
						switch (iPopupID)
						{
							case 6:
							case 9:
							case 16:
							case 29:
							case 30:
							case 34:
							case 40:
							case 41:
							case 42:
							case 46:
								showSixTextPopupWithType(oContext, oPopupResponseListener, iPopupID, astrPopup[0], astrPopup[1], "", "", astrPopup[2], astrPopup[3], Gravity.CENTER);
								break;
							default:
								showSixTextPopupWithType(oContext, oPopupResponseListener, iPopupID, astrPopup[0], astrPopup[1], "", "", astrPopup[2], astrPopup[3], Gravity.TOP);
								break;
						}
					}
				}
				else
				{
					LOG.error("-- return( astrPopup is null )");
				}
			}
		}
	}

	/**
	 * The content comes from ErrorMessages.buildPopupContent, and the fields it fills can override
	 * both the caller's popup id and its button-count default.
	 */
	public void showPopupFromResource(Context oContext, PopupResponseListener oPopupResponseListener, int defaultPopupId, int defaultFiveText, int detaiPopupId, int detailTextId, int textId0)
	{
		oContext = rememberContext(oContext);
		if (oContext == null)
		{
			LOG.error("-- return( oContext is null )");
		}
		else
		{
			// [0] type, [1] title, [2] content, [3] one/two button flag, [4] button title
			String[] astrContent = ErrorMessages.buildPopupContent(oContext, defaultPopupId, detaiPopupId, textId0, detailTextId);

			String sTitle = astrContent[1];
			String sType = astrContent[0];
			// A numeric type replaces defaultPopupId. A non-numeric one makes Integer.parseInt
			// throw NumberFormatException out of this method.
			if (!TextUtils.isEmpty(sType))
			{
				defaultPopupId = Integer.parseInt(sType);
			}

			String sContent;
			// In the two-button case the negative label is this fixed string, not a string
			// resource.
			String sTwoButton = "취소";
			String sButtonTitle = astrContent[4];
			// Example: flag "" with defaultFiveText 0 gives 0, a one-button popup; flag "1" gives
			// 1 and two buttons. Any non-zero value selects two buttons.
			int iFiveText = TextUtils.isEmpty(astrContent[3]) ? defaultFiveText : Integer.parseInt(astrContent[3]);

			sContent = astrContent[2];

			if (iFiveText == 0)
			{
				showFiveTextPopup(oContext, oPopupResponseListener, defaultPopupId, sTitle, sContent, "", "", sButtonTitle);
			}
			else
			{
				showSixTextPopup(oContext, oPopupResponseListener, defaultPopupId, sTitle, sContent, "", "", sButtonTitle, sTwoButton);
			}
		}
	}

	/**
	 * basePopup is set before loading starts and before show, so closePopup2 and isShowing can
	 * reach the progress popup while it runs.
	 */
	protected void showProgressPopup2(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTextID, int iCommentTextID)
	{
		LOG.verbose(">> showProgressPopup()");
		closePopup2();
		oContext = rememberContext(oContext);
		ProgressPopup popup = new ProgressPopup(oContext, oPopupResponseListener, iPopupID, iPopupLayout);
		basePopup = popup;
		popup.startLoading2(iTextID, iCommentTextID);
		popup.show();
	}

	/**
	 * Same sequence as showProgressPopup2, plus a title set through the iContentRowTextID view
	 * with a fixed string.
	 */
	protected void showAddToDownloadProgressPopup2(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTextID, int iCommentTextID, int iContentRowTextID)
	{
		LOG.verbose(">> showAddToDownloadProgressPopup()");
		closePopup2();
		oContext = rememberContext(oContext);
		ProgressPopup popup = new ProgressPopup(oContext, oPopupResponseListener, iPopupID, iPopupLayout);
		basePopup = popup;
		popup.setPopupTitle5(iContentRowTextID, "다운로드 목록 추가");
		popup.startLoading2(iTextID, iCommentTextID);
		popup.show();
	}

	/**
	 * Both button labels are always read from the ok and cancel string resources; no caller text
	 * is used for them. oContext is dereferenced here, so a non-null Context must be passed or
	 * already remembered.
	 */
	protected void showAddressBookPopup2(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iPopupTitleResource, String sPopupTitle,
			int iAddressEditTextResource, int iAddressButtonResource, int iPopupButtonPositiveResource, int iPopupButtonNegativeResource)
	{
		LOG.verbose(">> showAddressBookPopup()");
		closePopup2();
		oContext = rememberContext(oContext);

		ContactPickerPopup popup = new ContactPickerPopup(oContext, oPopupResponseListener, iPopupID, 5, iPopupLayout);
		basePopup = popup;
		String sPositiveText = oContext.getString(ResourceIds.popup_string_ok);
		String sNegativeText = oContext.getString(ResourceIds.popup_string_cancel);

		popup.setPopupTitle2(iPopupTitleResource, sPopupTitle);
		popup.setAddressEditText(iAddressEditTextResource);
		popup.setAddressButtonText2(iAddressButtonResource, "주소록");
		popup.setButtonText2(iPopupButtonPositiveResource, iPopupButtonNegativeResource, sPositiveText, sNegativeText);
		popup.show();
	}

	/**
	 * The list items come from the caller. showTwoLineListPopupFromResource builds them from a string array.
	 */
	protected void showTwoLineListPopup2(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTitle, String sTitle, int iListViewID, int iTextLayoutID,
			int iListViewTextResourceID, int iListBackgroundResource, ArrayList<TitlePair> alTitlePairList)
	{
		LOG.verbose(">> showTwoLineListPopup()");
		// Same close, remember, build, track and show order as showListPopup2, but with two-line
		// TitlePair items.
		closePopup2();
		oContext = rememberContext(oContext);
		ListPopup oListPopup = new ListPopup(oContext, oPopupResponseListener, iPopupID, iPopupLayout);
		basePopup = oListPopup;
		oListPopup.setPopupTitle4(iTitle, sTitle);
		oListPopup.setPopupListView2(iListViewID);
		oListPopup.setListItems(alTitlePairList, iTextLayoutID, iListViewTextResourceID, iListBackgroundResource);
		oListPopup.show();
	}

	/**
	 * Builds a one-line list from astrList. It closes the tracked popup first and stores the new
	 * ListPopup in basePopup before showing it.
	 */
	protected void showListPopup2(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTitle, String sTitle, int iListViewID, int iTextLayoutID,
			int iListViewTextResourceID, String[] astrList)
	{
		LOG.verbose(">> showListPopup()");
		closePopup2();
		oContext = rememberContext(oContext);
		ListPopup popup = new ListPopup(oContext, oPopupResponseListener, iPopupID, iPopupLayout);
		basePopup = popup;
		popup.setPopupTitle4(iTitle, sTitle);
		popup.setPopupListView2(iListViewID);
		popup.setListItems(astrList, iTextLayoutID, iListViewTextResourceID);
		popup.show();
	}

	/**
	 * Unlike most builders here, this does not call closePopup2 first. The previously tracked
	 * popup is not dismissed, and basePopup now points to the new one. The 0 passed to ButtonPopup
	 * matches every one-button builder in this class; the two-button builders pass 1.
	 */
	protected void showOneButtonCheckBoxPopup2(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTitle, String sTitle, int iContentText,
			String sContentText, int iButtonText, String sButtonText, int iCheckBoxText, int iCheckBox, String sCheckBoxText, int iCloseButton)
	{
		LOG.verbose(">> showOneButtonCheckBoxPopup");
		oContext = rememberContext(oContext);
		ButtonPopup popup = new ButtonPopup(oContext, oPopupResponseListener, iPopupID, 0, iPopupLayout);

		basePopup = popup;
		popup.setPopupTitle3(iTitle, sTitle);
		popup.setContentText2(iContentText, sContentText);

		popup.setSingleButtonText(iButtonText, sButtonText);
		popup.setCheckBox2(iCheckBoxText, iCheckBox, sCheckBoxText);
		popup.setCloseButton2(iCloseButton);
		popup.show();
	}

	/**
	 * Also skips closePopup2; the bitmap is used only when the content text is exactly empty.
	 */
	protected void showOneButtonNotiPopup2(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTitle, String sTitle, int iContentText,
			String sContentText, int iButtonText, String sButtonText, int iCheckBoxText, int iCheckBox, String sCheckBoxText, int iCloseButton, int iPopupImage, int iBuilderText,
			Bitmap oNotiBitmap)
	{
		LOG.verbose(">> showOneButtonNotiPopup");
		oContext = rememberContext(oContext);
		ButtonPopup popup = new ButtonPopup(oContext, oPopupResponseListener, iPopupID, 0, iPopupLayout);

		basePopup = popup;

		popup.setPopupTitle3(iTitle, sTitle);
		// Only an exact empty string selects the image path. With no bitmap, the text view shows a
		// placeholder; with a bitmap, the text is hidden and the image is shown. Any other
		// content, null included, goes to the text branch.
		if ("".equals(sContentText))
		{
			if (oNotiBitmap == null)
			{
				popup.setPopupContentsTextVisibility2(iContentText, View.VISIBLE);
				popup.setContentText2(iContentText, "no image");
			}
			else
			{
				popup.setPopupContentsTextVisibility2(iContentText, View.GONE);
				popup.setPopupImage(iPopupImage, oNotiBitmap, View.VISIBLE);
			}
		}
		else
		{
			popup.setPopupContentsTextVisibility2(iContentText, View.VISIBLE);
			popup.setContentText2(iContentText, sContentText);
		}

		popup.setSingleButtonText(iButtonText, sButtonText);
		popup.setCheckBox2(iCheckBoxText, iCheckBox, sCheckBoxText);
		popup.setCloseButton2(iCloseButton);
		popup.show();
	}

	protected void showOneButtonSpannablePopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTitle, String sTitle,
			SpannableStringBuilder builderText1, SpannableStringBuilder builderText2, SpannableStringBuilder builderText3, int iButtonText, String sButtonText, int gravity)
	{
		LOG.verbose(">> showOneButtonPopup()");
		oContext = rememberContext(oContext);
		// An empty button text falls back to the ok string resource. Because this reads oContext,
		// it needs a resolved Context.
		String sButtonTitle = TextUtil.isEmpty(sButtonText) ? oContext.getString(ResourceIds.popup_string_ok) : sButtonText;

		closePopup2();
		ButtonPopup popup = new ButtonPopup(oContext, oPopupResponseListener, iPopupID, 0, iPopupLayout);
		basePopup = popup;
		popup.setPopupTitle3(iTitle, sTitle);
		// Empty lines get slot -1 and null text. Example: builders "A", empty and null give slots
		// slotIds[0], -1 and -1, with texts A, null and null.
		popup.setSpannableContentText(getBuilderSlotId(builderText1, 0), getBuilderSlotId(builderText2, 1), getBuilderSlotId(builderText3, 2), nonEmptyText(builderText1), nonEmptyText(builderText2),
				nonEmptyText(builderText3), gravity);
		popup.setSingleButtonText(iButtonText, sButtonTitle);
		popup.show();
	}

	/**
	 * Two-button spannable variant, public unlike its one-button twin. Empty labels fall back to
	 * the ok and cancel resources before the popup is built.
	 */
	public void showTwoButtonSpannablePopup(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTitle, String sTitle,
			SpannableStringBuilder builderText1, SpannableStringBuilder builderText2, SpannableStringBuilder builderText3, int iPositiveButtonText, String sPositiveButtonText, int iNegativeButtonText,
			String sNegativeButtonText, int gravity)
	{
		LOG.verbose(">> showTwoButtonPopup()");
		closePopup2();
		oContext = rememberContext(oContext);
		sPositiveButtonText = TextUtil.isEmpty(sPositiveButtonText) ? oContext.getString(ResourceIds.popup_string_ok) : sPositiveButtonText;
		sNegativeButtonText = TextUtil.isEmpty(sNegativeButtonText) ? oContext.getString(ResourceIds.popup_string_cancel) : sNegativeButtonText;
		ButtonPopup popup = new ButtonPopup(oContext, oPopupResponseListener, iPopupID, 1, iPopupLayout);
		basePopup = popup;
		popup.setPopupTitle3(iTitle, sTitle);
		popup.setSpannableContentText(getBuilderSlotId(builderText1, 0), getBuilderSlotId(builderText2, 1), getBuilderSlotId(builderText3, 2), nonEmptyText(builderText1), nonEmptyText(builderText2),
				nonEmptyText(builderText3), gravity);
		popup.setButtonTexts(iPositiveButtonText, iNegativeButtonText, sPositiveButtonText, sNegativeButtonText);
		popup.show();
	}

	protected void showOneButtonPopup2(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTitle, String sTitle, String sContentText1,
			String sContentText2, String sContentText3, int iButtonText, String sButtonText)
	{
		LOG.verbose(">> showOneButtonPopup()");
		oContext = rememberContext(oContext);
		// The default label is resolved before closePopup2, so it needs a Context from the
		// argument or from appContext.
		if (TextUtil.isEmpty(sButtonText))
		{
			sButtonText = oContext.getString(ResourceIds.popup_string_ok);
		}

		closePopup2();

		ButtonPopup popup = new ButtonPopup(oContext, oPopupResponseListener, iPopupID, 0, iPopupLayout);
		basePopup = popup;
		popup.setPopupTitle3(iTitle, sTitle);
		// Popup id 6 is the only one given centered content here; every other id uses
		// setContentText3 without a gravity.
		if (6 == iPopupID)
		{
			// Example: "Hi", null and "" give slots slotIds[0], -1 and -1, with texts "Hi", "" and
			// "".
			popup.setContentTextWithGravity(getStringSlotId(sContentText1, 0), getStringSlotId(sContentText2, 1), getStringSlotId(sContentText3, 2), nonEmptyString(sContentText1),
					nonEmptyString(sContentText2), nonEmptyString(sContentText3), Gravity.CENTER);
		}
		else
		{
			popup.setContentText3(getStringSlotId(sContentText1, 0), getStringSlotId(sContentText2, 1), getStringSlotId(sContentText3, 2), nonEmptyString(sContentText1), nonEmptyString(sContentText2),
					nonEmptyString(sContentText3));
		}
		popup.setSingleButtonText(iButtonText, sButtonText);

		popup.show();
	}

	/**
	 * Like showOneButtonPopup2, but the caller picks the gravity for every popup id.
	 */
	protected void showOneButtonPopupWithType(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTitle, String sTitle, String sContentText1,
			String sContentText2, String sContentText3, int iButtonText, String sButtonText, int gravity)
	{
		LOG.verbose(">> showOneButtonPopup()");
		oContext = rememberContext(oContext);
		String sButtonTitle = TextUtil.isEmpty(sButtonText) ? oContext.getString(ResourceIds.popup_string_ok) : sButtonText;
		closePopup2();

		ButtonPopup popup = new ButtonPopup(oContext, oPopupResponseListener, iPopupID, 0, iPopupLayout);
		basePopup = popup;
		popup.setPopupTitle3(iTitle, sTitle);
		popup.setContentTextWithGravity(getStringSlotId(sContentText1, 0), getStringSlotId(sContentText2, 1), getStringSlotId(sContentText3, 2), nonEmptyString(sContentText1),
				nonEmptyString(sContentText2), nonEmptyString(sContentText3), gravity);
		popup.setSingleButtonText(iButtonText, sButtonTitle);
		popup.show();
	}

	/**
	 * Two-button plain-text builder without a gravity. Empty labels become the ok and cancel
	 * resources.
	 */
	protected void showTwoButtonPopupWithType(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTitle, String sTitle, String sContentText1,
			String sContentText2, String sContentText3, int iPositiveButtonText, String sPositiveButtonText, int iNegativeButtonText, String sNegativeButtonText)
	{
		LOG.verbose(">> showTwoButtonPopup()");
		closePopup2();
		oContext = rememberContext(oContext);
		sPositiveButtonText = TextUtil.isEmpty(sPositiveButtonText) ? oContext.getString(ResourceIds.popup_string_ok) : sPositiveButtonText;
		sNegativeButtonText = TextUtil.isEmpty(sNegativeButtonText) ? oContext.getString(ResourceIds.popup_string_cancel) : sNegativeButtonText;
		ButtonPopup popup = new ButtonPopup(oContext, oPopupResponseListener, iPopupID, 1, iPopupLayout);

		basePopup = popup;
		popup.setPopupTitle3(iTitle, sTitle);
		popup.setContentText3(getStringSlotId(sContentText1, 0), getStringSlotId(sContentText2, 1), getStringSlotId(sContentText3, 2), nonEmptyString(sContentText1), nonEmptyString(sContentText2),
				nonEmptyString(sContentText3));
		popup.setButtonTexts(iPositiveButtonText, iNegativeButtonText, sPositiveButtonText, sNegativeButtonText);
		popup.show();
	}

	/**
	 * Same as showTwoButtonPopupWithType, except that the content is set with the caller's gravity
	 * through setContentTextWithGravity.
	 */
	protected void showTwoButtonPopupWithCounter(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, int iPopupLayout, int iTitle, String sTitle, String sContentText1,
			String sContentText2, String sContentText3, int iPositiveButtonText, String sPositiveButtonText, int iNegativeButtonText, String sNegativeButtonText, int gravity)
	{
		LOG.verbose(">> showTwoButtonPopup()");
		closePopup2();
		oContext = rememberContext(oContext);
		sPositiveButtonText = TextUtil.isEmpty(sPositiveButtonText) ? oContext.getString(ResourceIds.popup_string_ok) : sPositiveButtonText;
		sNegativeButtonText = TextUtil.isEmpty(sNegativeButtonText) ? oContext.getString(ResourceIds.popup_string_cancel) : sNegativeButtonText;
		ButtonPopup popup = new ButtonPopup(oContext, oPopupResponseListener, iPopupID, 1, iPopupLayout);

		basePopup = popup;
		popup.setPopupTitle3(iTitle, sTitle);
		popup.setContentTextWithGravity(getStringSlotId(sContentText1, 0), getStringSlotId(sContentText2, 1), getStringSlotId(sContentText3, 2), nonEmptyString(sContentText1),
				nonEmptyString(sContentText2), nonEmptyString(sContentText3), gravity);
		popup.setButtonTexts(iPositiveButtonText, iNegativeButtonText, sPositiveButtonText, sNegativeButtonText);
		popup.show();

	}

	/**
	 * The only ButtonPopup builder here that checks for a null Context. It passes the button
	 * labels unchanged, with no ok or cancel fallback.
	 */
	protected void showTwoButtonCheckBoxPopup2(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String sContentText, int iPopupLayout, int iTitle,
			int iCheckBoxText, int iPositiveButtonText, int iNegativeButtonText, int iContentText, int iCheckBox, String sCheckBoxText, String sPositiveButtonText, String sNegativeButtonText)
	{
		LOG.verbose(">> showTwoButtonCheckBoxPopup()");
		oContext = rememberContext(oContext);
		if (oContext == null)
		{
			LOG.error("-- return ( oContext is null )");
		}
		else
		{
			closePopup2();
			ButtonPopup popup = new ButtonPopup(oContext, oPopupResponseListener, iPopupID, 1, iPopupLayout);

			basePopup = popup;

			popup.setPopupTitle3(iTitle, sTitle);
			popup.setContentText2(iContentText, sContentText);

			popup.setButtonTexts(iPositiveButtonText, iNegativeButtonText, sPositiveButtonText, sNegativeButtonText);
			popup.setCheckBox2(iCheckBoxText, iCheckBox, sCheckBoxText);
			popup.show();
		}
	}

	/**
	 * Reads the list from a string array, so it needs a resolved, non-null Context before
	 * getResources is called.
	 */
	public void showTwoLineListPopupFromResource(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, int iStringArrayID)
	{
		LOG.verbose(">> showTwoLineListPopup()");
		oContext = rememberContext(oContext);
		Resources oResources = oContext.getResources();
		if (oResources != null)
		{
			String[] astrList = oResources.getStringArray(iStringArrayID);
			ArrayList<TitlePair> alTitlePairList = new ArrayList<>();
			int length = astrList.length;
			// the array holds pairs of lines
			for (int i = 0; i < length; i += 2)
			{
				// Even indexes are titles and odd indexes their second lines, so the array needs
				// an even length. Example: {"A","a","B","b"} yields (A,a) and (B,b).
				alTitlePairList.add(new TitlePair(astrList[i], astrList[i + 1]));
			}
			showTwoLineList(oContext, oPopupResponseListener, iPopupID, sTitle, alTitlePairList);
			return;
		}
		LOG.error("-- return( oContext.getResources() is null )");
	}

	/**
	 * One-button wrapper: it resolves the Context, logs and returns when none is available, and
	 * passes empty strings for the two extra text lines.
	 */
	public void showOneButtonPopupSimple(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String sMsg, String sPositiveText)
	{
		oContext = rememberContext(oContext);
		if (oContext == null)
		{
			LOG.error("-- return ( oContext is null )");
		}
		else
		{
			showFiveTextPopup(oContext, oPopupResponseListener, iPopupID, sTitle, sMsg, "", "", sPositiveText);
		}
	}

	/**
	 * Same as showOneButtonPopupSimple, but forwards the caller's gravity.
	 */
	public void showOneButtonPopupSimpleWithType(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String sMsg, String sPositiveText, int gravity)
	{
		oContext = rememberContext(oContext);
		if (oContext == null)
		{
			LOG.error("-- return ( oContext is null )");
		}
		else
		{
			showFiveTextPopupWithType(oContext, oPopupResponseListener, iPopupID, sTitle, sMsg, "", "", sPositiveText, gravity);
		}
	}

	/**
	 * Two-button wrapper with the same Context check. It passes empty strings for the two middle
	 * lines and the labels unchanged.
	 */
	public void showTwoButtonPopupSimple(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, String sMsg, String sPositiveText, String sNegativeText)
	{
		oContext = rememberContext(oContext);
		if (oContext == null)
		{
			LOG.error("-- return ( oContext is null )");
		}
		else
		{
			showSixTextPopup(oContext, oPopupResponseListener, iPopupID, sTitle, sMsg, "", "", sPositiveText, sNegativeText);
		}
	}

	/**
	 * Fills only the first spannable line. The second and third are passed as null, which the
	 * spannable helpers here treat as absent.
	 */
	public void showOneButtonSpannableText(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, SpannableStringBuilder stringText, String sPositiveText, int gravity)
	{
		oContext = rememberContext(oContext);
		if (oContext == null)
		{
			LOG.error("-- return ( oContext is null )");
		}
		else
		{
			showSpannableOneButtonPopup(oContext, oPopupResponseListener, iPopupID, sTitle, stringText, null, null, sPositiveText, gravity);
		}
	}

	/**
	 * Two-button twin of showOneButtonSpannableText, with the same null check and null second and
	 * third lines.
	 */
	public void showTwoButtonSpannableText(Context oContext, PopupResponseListener oPopupResponseListener, int iPopupID, String sTitle, SpannableStringBuilder stringText, String sPositiveText,
			String sNegativeText, int gravity)
	{
		oContext = rememberContext(oContext);
		if (oContext == null)
		{
			LOG.error("-- return ( oContext is null )");
		}
		else
		{
			showSpannableTwoButtonPopup(oContext, oPopupResponseListener, iPopupID, sTitle, stringText, null, null, sPositiveText, sNegativeText, gravity);
		}
	}
}
