/*
 * Builds the app's dialogs by overriding PopupUtility's show methods and passing this app's
 * layout, view, drawable and animation resource IDs to matching base-class builders. Most
 * overrides only forward their arguments with a fixed resource set. showTextPopup, showNotiPopup
 * and showDialogPopup choose their view IDs by request code, and pass -1 for each view the chosen
 * layout does not use. The constructor fills the inherited slotIds and fallbackIds fields.
 * showTextPopup and showNotiPopup return early on a null context and call closePopup2 before they
 * build.
 */
package com.skt.tgift.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.popup.DropdownMenu;
import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.util.PopupUtility;

import java.util.ArrayList;

/**
 * 앱의 레이아웃과 리소스 ID로 공통 팝업을 구성하는 클래스
 */
public class PopupDialogs extends PopupUtility
{
    /**
     * super() runs first, and then this class sets the inherited slotIds and fallbackIds arrays
     * with its own resource IDs.
     */
    public PopupDialogs()
    {
        super();

        // Three content text views, in the order first, second, third.
        slotIds = new int[] {
                R.id.DLG_TV_CONTENTS_FIRST, 
                R.id.DLG_TV_CONTENTS_SECONDND, 
                R.id.DLG_TV_CONTENTS_THIRD
        };

        // Two selector resources kept under res/xml, download first and share second, not drawable
        // IDs.
        fallbackIds = new int[] {
                R.xml.selector_drawable_btn_optmenu_download, 
                R.xml.selector_drawable_btn_optmenu_share
        };
    }

    /**
     * OPT 팝업
     * view_dialog_popup_list_item_mini 사용   
     */
    @Override
    public DropdownMenu showMiniPopupAbstract(Context iContext, PopupResponseListener iPopupResponseListener, 
            int iReqCode, Object iItems, int iOptionIndex)
    {
        // Returns the DropdownMenu the base class builds. The row layout, item-name text view and
        // popup background come from this app, and iItems is passed on as a plain Object.
        return createMiniPopup(iContext, iPopupResponseListener, iReqCode, iItems, iOptionIndex,
                                           R.layout.view_dialog_popup_list_item_mini, R.id.DLG_TV_POPUP_ITEM_NAME, R.drawable.bg_optmenu_popup);
    }
    
    /**
     * 로딩 팝업
     * view_dialog_progress 사용   
     */
    @Override
    public void showBasicPopup(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode)
    {
        LOG.verbose(">> showProgressPopup()");
        // Progress dialog with one image view animated by anim_progressbar; it passes no text or
        // button IDs.
        showProgressPopup2(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_progress, R.id.DLG_IV_PROGRESS, R.anim.anim_progressbar);
    }
    
    /**
     * view_dialog_popup_address_book 사용 
     */
    @Override
    public void showPopup(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, String iMessage)
    {
        LOG.verbose(">> showAddressBookPopup()");
        // Shows the address-book layout with an edit field and three
        // buttons; iMessage is passed right after the title view id.
        showAddressBookPopup2(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_popup_address_book, R.id.DLG_TV_TITLE, 
                iMessage, R.id.DLG_ACT_EDIT, R.id.DLG_BT_ADDRESS_BOOK, R.id.DLG_BT_LEFT, R.id.DLG_BT_RIGHT);
    }
     
    // view_dialog_alert_popup         
    @Override
    public void showSpannableOneButtonPopup(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, 
            String iTitle, SpannableStringBuilder msgData , SpannableStringBuilder iExtraData0, SpannableStringBuilder iExtraData1, 
            String iOkBtnStr, int iValue)
    {
        LOG.verbose(">> showOneButtonPopup()");
        // One-button alert layout. The spannable message and both spannable extras go on
        // unchanged, and iValue is passed on last.
        showOneButtonSpannablePopup(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_alert_popup, R.id.DLG_TV_TITLE, 
            iTitle, msgData, iExtraData0, iExtraData1, R.id.DLG_BT_CONFIRM, iOkBtnStr, iValue);
    }
    
    
    @Override
    public void showSpannableTwoButtonPopup(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, 
            String iTitle, SpannableStringBuilder msgData, SpannableStringBuilder iExtraData0, SpannableStringBuilder iExtraData1, 
            String iOkBtnStr, String iNoBtnStr, int iValue)
    {
        LOG.verbose(">> showTwoButtonPopup()");
        
        // The left button carries the OK text and the right button carries the other text, on the
        // shared two-button layout.
        showTwoButtonSpannablePopup(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_popup, R.id.DLG_TV_TITLE, 
                   iTitle, msgData, iExtraData0, iExtraData1, R.id.DLG_BT_LEFT, iOkBtnStr, R.id.DLG_BT_RIGHT, iNoBtnStr, iValue);
    }
    

    @Override
    public void showTextPopup(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, 
            String iTitle,  String iOkBtnStr)
    {
        LOG.verbose(">> showOneButtonCheckBoxPopup()");
        // On a null context nothing is built and closePopup2 is not called, so any current popup
        // stays as it is.
        if ( iContext == null )
        {
            LOG.error("-- ret-urn ( oContext is null )");
            return;
        }
        closePopup2();
        
        int lLayoutId = R.layout.view_dialog_popup_contents_update;
        // The defaults set -1 for every optional view, so any request code other than 22 or 24
        // gets the update layout with only the start button and the generic OK label.
        int lTitleId = -1;
        int lStartBtnId = R.id.LAYOUT_CONTENTSUPDATE_BT_START;
        int lCheckBoxId = -1;
        int lCloseBtnId = -1;
        int lContentsId = -1;
        int lCheckBoxTextContentsId = -1;
        String lCheckBoxTextContents="";
        // The default label comes from popup_string_ok. Only case 22 replaces it.
        String lOkBtnStr = iContext.getString(R.string.popup_string_ok);
        
        switch (iReqCode)
        {
        // Code 22 keeps the update layout and adds the hide checkbox, its label view and text, and
        // a title close button. The title and contents views stay -1, and the button label comes
        // from the update string.
        case 22:
            lLayoutId = R.layout.view_dialog_popup_contents_update;
            lStartBtnId = R.id.LAYOUT_CONTENTSUPDATE_BT_START;
            lCheckBoxId = R.id.LAYOUT_CONTENTSUPDATE_CB_HIDE;
            lCheckBoxTextContentsId = R.id.LAYOUT_CONTENTSUPDATE_TV_CHECKBOX_TEXT;
            lCheckBoxTextContents = "다음부터 이 화면 안보기";
            lCloseBtnId = R.id.LAYOUT_CONTENTSUPDATE_BT_TITLE_CLOSE;
            lOkBtnStr = iContext.getString(R.string.string_popup_contents_update_button_text);
            break;
                
        // Code 24 switches to the new-contents layout with a title, a first contents view and the
        // checkbox. The close button stays -1 and the label stays popup_string_ok.
        case 24:
            lLayoutId = R.layout.view_dialog_popup_new_contents;
            lTitleId = R.id.DLG_TV_TITLE;
            lStartBtnId = R.id.LAYOUT_NEWCONTENTS_BT_START;
            lCheckBoxId = R.id.LAYOUT_NEWCONTENTS_CB_HIDE;
            lCheckBoxTextContentsId = R.id.LAYOUT_NEWCONTENTS_TV_CHECKBOX_TEXT;
            lCheckBoxTextContents = "다음부터 이 화면 안보기";
            lContentsId = R.id.LAYOUT_NEWCONTENTS_TV_CONTENTS_FIRST;
            break;

        default :
            break;
        }
        // Two button strings go out. iOkBtnStr follows the contents view ID, and lOkBtnStr follows
        // the start button ID. For example, code 24 gives new_contents, DLG_TV_TITLE,
        // LAYOUT_NEWCONTENTS_TV_CONTENTS_FIRST, iOkBtnStr, then the start button and
        // popup_string_ok.
        showOneButtonCheckBoxPopup2(iContext, iPopupResponseListener, iReqCode, lLayoutId, lTitleId, iTitle, lContentsId, iOkBtnStr, lStartBtnId, lOkBtnStr, lCheckBoxId, lCheckBoxTextContentsId, lCheckBoxTextContents, lCloseBtnId);
    }

    @Override
    public void showNotiPopup(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, 
            String iTitle,  String ibtnText, Bitmap ibitmap)
    {
        LOG.verbose(">> showOneButtonNotiPopup()");
        if ( iContext == null )
        {
            LOG.error("-- ret-urn ( oContext is null )");
            return;
        }
        closePopup2();
        
        // The layout is the same for every request code; only the bound view IDs change.
        int lLayoutId = R.layout.view_dialog_popup_new_contents_noti;
        int lTitleId = -1;
        int lContentsId = -1;
        int lStartBtnId = R.id.LAYOUT_CONTENTSUPDATE_BT_START;
        int lCheckBoxId = -1;
        int lCloseBtnId = -1;
        int lCheckBoxTextContentsId = -1;
        // The background container ID is set whatever the request code. It is passed next to a
        // fixed -1 and the bitmap at the end of the call.
        int lBackgroundImg = R.id.LAYOUT_NEWCONTENTS_LL_MAIN_NOTI_BACK_IMG;
        String lCheckBoxTextContents="";
        // Default label from popup_string_close, kept for every code because no case changes it.
        String lOkBtnStr = iContext.getString(R.string.popup_string_close);
        
        switch (iReqCode)
        {
        // Code 35 fills in the title, start button, hide checkbox with its label, and the first
        // contents view. lCloseBtnId stays -1 here as well.
        case 35:
            lTitleId = R.id.DLG_TV_TITLE;
            lStartBtnId = R.id.LAYOUT_NEWCONTENTS_BT_START;
            lCheckBoxId = R.id.LAYOUT_NEWCONTENTS_CB_HIDE;
            lCheckBoxTextContentsId = R.id.LAYOUT_NEWCONTENTS_TV_CHECKBOX_TEXT;
            lCheckBoxTextContents = "다음부터 이 화면 보지 않기";
            lContentsId = R.id.LAYOUT_NEWCONTENTS_TV_CONTENTS_FIRST;
            break;

        default :
            break;
        }
        

        // ibtnText goes right after the contents view ID, and lOkBtnStr after the start button ID.
        showOneButtonNotiPopup2(iContext, iPopupResponseListener, iReqCode, lLayoutId, lTitleId, iTitle, lContentsId, ibtnText, lStartBtnId, lOkBtnStr, lCheckBoxId, lCheckBoxTextContentsId, lCheckBoxTextContents, lCloseBtnId, lBackgroundImg, -1, ibitmap);
    }

    
    @Override
    public void showFiveTextPopup(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, 
            String iTitle, String iMessage, String iExtraData0, String iExtraData1, String iOkBtnStr)
    {
        LOG.verbose(">> showOneButtonPopup()");
        // Uses the same alert layout and confirm button as the spannable one-button popup, but
        // with plain strings and no value argument.
        showOneButtonPopup2(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_alert_popup, R.id.DLG_TV_TITLE, 
                iTitle, iMessage, iExtraData0, iExtraData1, R.id.DLG_BT_CONFIRM, iOkBtnStr);
        
    }
    @Override
    public void showFiveTextPopupWithType(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode,
    		String iTitle, String iMessage, String iExtraData0, String iExtraData1, String iOkBtnStr, int iValue)
    {
    	LOG.verbose(">> showOneButtonPopup()");
    	// The same as showFiveTextPopup except that iValue is passed on to
    	// showOneButtonPopupWithType.
    	showOneButtonPopupWithType(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_alert_popup, R.id.DLG_TV_TITLE, 
    			iTitle, iMessage, iExtraData0, iExtraData1, R.id.DLG_BT_CONFIRM, iOkBtnStr, iValue);
    }
    
    @Override
    public void showSixTextPopup(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, 
            String iTitle, String iMessage, String iExtraData0, String iExtraData1, String iOkBtnStr, String iNoBtnStr)
    {
        LOG.verbose(">> showTwoButtonPopup()");
        // The plain two-button variant calls showTwoButtonPopupWithType with no value argument.
        showTwoButtonPopupWithType(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_popup, R.id.DLG_TV_TITLE, 
                iTitle, iMessage, iExtraData0, iExtraData1, R.id.DLG_BT_LEFT, iOkBtnStr, R.id.DLG_BT_RIGHT, iNoBtnStr);
    }
    

    @Override
    public void showSixTextPopupWithType(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, 
            String iTitle, String iMessage, String iExtraData0, String iExtraData1, String iOkBtnStr, String iNoBtnStr, int iValue)
    {
        LOG.verbose(">> showTwoButtonPopup()");
        // The overload that takes iValue calls showTwoButtonPopupWithCounter instead, with the
        // same layout and button IDs.
        showTwoButtonPopupWithCounter(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_popup, R.id.DLG_TV_TITLE, 
                iTitle, iMessage, iExtraData0, iExtraData1, R.id.DLG_BT_LEFT, iOkBtnStr, R.id.DLG_BT_RIGHT, iNoBtnStr, iValue);
    }
    
        
    @Override
    public void showTwoLineList(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, 
            String iTitle, ArrayList items)
    {
        LOG.verbose(">> showTwoLineListPopup()");
        // List dialog whose rows use the two-line item layout with a first and second text view.
        // The raw ArrayList is passed on unchanged.
        showTwoLineListPopup2(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_popup_list, R.id.DLG_TV_TITLE, 
                          iTitle, R.id.POPUP_LV_LIST, R.layout.view_dialog_popup_list_second_item, R.id.POPUP_TV_LIST_TEXT_FIRST, R.id.POPUP_TV_LIST_TEXT_SECOND, items);
    }
    
    
    @Override
    public void showSimpleList(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, String iTitle, String[] items)
    {
        LOG.verbose(">> showListPopup()");
        // Same list container as showTwoLineList, but its rows have a single text view and the
        // items come as a String array.
        showListPopup2(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_popup_list, R.id.DLG_TV_TITLE, iTitle, R.id.POPUP_LV_LIST, R.layout.view_dialog_popup_list_item, R.id.POPUP_TV_LIST_TEXT, items);
    }


    @Override
    public void showCancelablePopup(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode)
    {
        LOG.verbose(">> showAddToDownloadProgressPopup()");
        // Loading dialog with an animated image and a title view; no title string is passed.
        showAddToDownloadProgressPopup2(iContext, iPopupResponseListener, iReqCode, R.layout.view_dialog_loading_popup, R.id.DLG_IV_PROGRESS, R.anim.anim_loading_popup, R.id.DLG_TV_TITLE);
    }
    

    @Override
    public void showDialogPopup(Context iContext, PopupResponseListener iPopupResponseListener, int iReqCode, 
            String iContents, String iOKBtnStr)
    {
        LOG.verbose(">> showTwoButtonCheckBoxPopup()");
        
        // Every ID starts at -1 and every string starts empty. Only request code 19 fills them in,
        // so any other code gets the gift layout with no views bound.
        int lPayCountId = -1;
        int lCheckBoxContentId = -1;
        int lOkBtnId = -1;
        int lCancelBtnId = -1;
        // lEditId is -1 in every case, including 19.
        int lEditId = -1;
        
        int lCheckBoxTextContentsId = -1;
        String lCheckBoxTextContents="";
        String lOkBtnStr="";
        String lCancelBtnStr="";
        
        switch (iReqCode)
        {
            // Code 19 binds the count text, the agreement checkbox and its label, and OK and
            // cancel buttons, with Korean labels for the agree and cancel actions.
            case 19:
                lPayCountId = R.id.LAYOUT_GIFT_TV_COUNT;
                lCheckBoxContentId = R.id.LAYOUT_GIFT_CB_HIDE;
                lOkBtnId = R.id.LAYOUT_GIFT_BT_OK;
                lCancelBtnId = R.id.LAYOUT_GIFT_BT_CANCEL;
                lCheckBoxTextContentsId = R.id.LAYOUT_GIFT_TV_CHECKBOX_TEXT;
                lCheckBoxTextContents = "위 내용을 확인하였으며 구매 진행에 동의합니다.";
                lOkBtnStr="동의하기";
                lCancelBtnStr="취소";
            break;

            default :
            break;
        }
        
       // The gift layout is used for every request code. iContents and iOKBtnStr come before the
       // layout ID, and the case-chosen lOkBtnStr and lCancelBtnStr come last.
       showTwoButtonCheckBoxPopup2(iContext, iPopupResponseListener, iReqCode, iContents, iOKBtnStr, R.layout.view_dialog_popup_gift,
                                  lPayCountId, lCheckBoxContentId, lOkBtnId, lCancelBtnId, lEditId, lCheckBoxTextContentsId, lCheckBoxTextContents, lOkBtnStr, lCancelBtnStr);
    }
}
