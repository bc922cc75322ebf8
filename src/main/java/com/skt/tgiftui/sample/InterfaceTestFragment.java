/*
 * Drives a hidden test screen that fires network requests from buttons and chains follow-up
 * requests from their responses. Android builds the view in onCreateView, then onActivityCreated
 * binds the edit fields, fills test defaults and registers this fragment as click listener for
 * every button. onClick posts a request through m_oInterfaceDataManager with this fragment as
 * callback, and onChangeData receives the result by numeric id. For list responses it picks a
 * product and posts a detail request. selectedContentId, comicMode and authInfo carry state
 * between clicks and responses, so some buttons depend on an earlier response. The same screen
 * also runs a local AES encrypt/decrypt round trip and injects a crafted message straight into an
 * AOMBroadcastReceiver.
 */
package com.skt.tgiftui.sample;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AesCipher;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.LayoutRes;
import com.skt.tgiftcore.IdRes;
import com.skt.tgiftcore.aom.AOMBroadcastReceiver;
import com.skt.tgiftcore.download2.GradeCheckManager;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.aom.AomInvokeCommand;
import com.skt.tgiftcore.h.command.certification.KeyParamDiCommand;
import com.skt.tgiftcore.product.model.ProductDetail;
import com.skt.tgiftcore.model.gift.GiftReceiverInfo;
import com.skt.tgiftcore.info.membership.DeviceInfo;
import com.skt.tgiftcore.btv.BtvProduct;
import com.skt.tgiftcore.btv.BtvProductPage;
import com.skt.tgiftcore.ebook.EBookComicPage;
import com.skt.tgiftcore.ebook.EBookComicProduct;
import com.skt.tgiftcore.phonetheme.PhoneThemePage;
import com.skt.tgiftcore.phonetheme.PhoneThemeProduct;
import com.skt.tgiftcore.vod.product.VodProduct;
import com.skt.tgiftcore.vod.product.VodProductList;
import com.skt.tgiftcore.protocol.data.tstore.EncryptedPurchaseInfo;
import com.skt.tgiftcore.util.ProtocolUtils;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.fragment.authentication.AuthenticationFragment;

/**
 * One object is the click listener for all registered buttons and the callback for all requests it
 * posts, so responses from any button arrive in the same onChangeData switch.
 */
public class InterfaceTestFragment extends BaseFragment {
  private TextView resultView = null;
  private EditText inputEdit = null;
  private EditText seriesDetailEdit = null;
  private EditText encryptEdit = null;
  private EditText decryptEdit = null;
  private EditText typeEdit = null;
  private EditText imageEdit = null;
  private EditText productEdit = null;
  private EditText messageEdit = null;

  /**
   * Filled from list responses, first by product id and then by channel id when the product id is
   * empty. The gift buttons and the 18566 response read it, so it stays null until a list response
   * has set it.
   */
  private String selectedContentId = null;
  /**
   * A fixed receiver number that the gift receiver check and the follow-up send both use.
   */
  private String receiverNumber = "01055505678";
  /**
   * Set by the e-book and comic buttons before they post the same list id; the 40968/41032
   * response reads it to choose the category and the detail call.
   */
  private boolean comicMode = false;
  /**
   * Holds the 45062 response; the SMS confirm and resend branches in onClick are skipped while
   * this is null.
   */
  private KeyParamDiCommand authInfo = null;

  private ProductDetail dataManager = null;

  protected GradeCheckManager extraHelper = null;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    LOG.verbose(">> onActivityCreated()");

    super.onActivityCreated(savedInstanceState);

    // The views are looked up once here, after onCreateView has returned the inflated layout, and
    // kept for the life of the fragment.
    resultView = (TextView) findViewFromActivity(IdRes.INTERFACE_TEST_TV_RESULT);
    inputEdit = (EditText) findViewFromActivity(IdRes.INTERFACE_TEST_ET);
    seriesDetailEdit = (EditText) findViewFromActivity(IdRes.ET_VOD_SC_SERI_DETAIL);
    encryptEdit = (EditText) findViewFromActivity(IdRes.AES_TEST_ET_EN_VALUE);
    decryptEdit = (EditText) findViewFromActivity(IdRes.AES_TEST_ET_DE_VALUE);

    typeEdit = (EditText) findViewFromActivity(IdRes.AOM_MESSAGE_TEST_ET_TYPE_VALUE);
    imageEdit = (EditText) findViewFromActivity(IdRes.AOM_MESSAGE_TEST_ET_IMAGE_VALUE);
    productEdit = (EditText) findViewFromActivity(IdRes.AOM_MESSAGE_TEST_ET_PROD_VALUE);
    messageEdit = (EditText) findViewFromActivity(IdRes.AOM_MESSAGE_TEST_ET_MESSAGE_VALUE);

    // The series detail button sends whatever this field holds, so this id is used unless the user
    // edits it.
    seriesDetailEdit.setText("H900623218");

    // Defaults must be set after the fields above are bound, because setTestDefaults writes into
    // them directly.
    setTestDefaults();

    // Registration goes through getView(), which returns the view from onCreateView only once that
    // has returned; onActivityCreated runs after it, so the buttons can be found here.
    registerClickListeners();

  }

  /**
   * Returns element 0 of the product vector when XmlUtil.isValidVectorIndex2 accepts index 0,
   * otherwise null, so each caller checks for null before using the product.
   */
  private VodProduct firstItem(VodProductList page) {
    if (XmlUtil.isValidVectorIndex2(page.getVODProduct(), 0)) {
      return (VodProduct) page.getVODProduct().get(0);
    }

    return null;
  }

  /**
   * The hints describe the AOM message fields as category type, product id and title-and-body
   * text, and the texts become the four slash-separated parts of the test message.
   */
  private void setTestDefaults() {
    typeEdit.setHint("카테고리 종류 타입");
    productEdit.setHint("상품 아이디");
    messageEdit.setHint("타이틀 문구&상세내용 문구");

    typeEdit.setText("MO");
    imageEdit.setText("768");
    productEdit.setText("H001378976");
    messageEdit
        .setText("타이틀테스트입니다.&#xa;가나다라마바사아자차카타파하가나다라마바사아자차카타파하");
  }

  /**
   * Logs the cipher text and puts it in encryptEdit, which the decrypt button later reads back.
   */
  private void showEncrypted(String strEn) {

    Log.i("testLog", "strEn: " + strEn);
    encryptEdit.setText(strEn);
  }

  /**
   * Each id gets this fragment as listener; a button whose id is not registered here never reaches
   * onClick, even if onClick has a branch for it.
   */
  private void registerClickListeners() {
    UiUtils.setClickListenerById(getView(), IdRes.BT_TF_LOGIN, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_TF_LOGIN3G, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_MAIN, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_LIST_MOVIE, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_TF_VOD_LIST_DRAMA, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_LIST_ENTERTAINENT, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_LIST_FOREIGN_DRAMA, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_LIST_MUSIC_VIDEO, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_LIST_SERI_CEO, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_EBOOK_CHANNEL_LIST_FOR_MAIN, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_COMIC_CHANNEL_LIST_FOR_MAIN, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_DATA_INQUIRY, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_AOM_TOKEN_INQUIRY, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_GIFT_SENDER_CHECK, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_GIFT_RECEIVER_CHECK, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_SENDING_GIFT, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_SENDABLE_GIFT_LIST, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_RECEPTIVE_GIFT_LIST, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_SPORTS_CATEGORY_STATS, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_CHANNEL_LIST_MOVIE, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_TF_VOD_CHANNEL_LIST_DRAMA, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_CHANNEL_LIST_ENTERTAINENT, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_CHANNEL_LIST_FOREIGN_DRAMA, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_CHANNEL_LIST_MUSIC_VIDEO, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_CHANNEL_LIST_SERI_CEO, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_EBOOK_CHANNEL_LIST, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_COMIC_CHANNEL_LIST, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_MAIN_BANNER, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_MAIN_BANNER_CLICK, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_RECOMMAND_NOTIFICATION, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_PHONE_THEME_CHANNEL_LIST, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_PHONE_THEME_CHANNEL_LIST_FOR_MAIN, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_BTV_LIST_FOR_MAIN, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_BTV_CHANNEL_LIST, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_SEARCH_AOM_REQUET, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_VOD_SC_SERI_DETAIL, this);
    UiUtils.setClickListenerById(getView(), IdRes.AES_TEST_BT_EN, this);
    UiUtils.setClickListenerById(getView(), IdRes.AES_TEST_BT_DE, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_UACD_CHECK, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_PARENT_AGREE, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_AOM_MESSAGE_TEST, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_AOM_MESSAGE_TEST_INIT, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_AOM_DETAIL, this);



    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_LOGIN, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_FOR_DOWNLOAD, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_JOIN, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_AUTH_SMS_SEND, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_AUTH_SMS_RESEND, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_AUTH_SMS_COMFIRM, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_SEED_APP, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_APP_DETAIL, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_GIFT_PROVISIONING, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_DEVICE_INFO, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_MBRNO_SESSION, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_UPDATE_CHECK, this);
    UiUtils.setClickListenerById(getView(), IdRes.BT_3_0_TS_GET_NONCE, this);

  }

  /**
   * Logs the plain text and puts it in decryptEdit so it can be compared with the encrypted input.
   */
  private void showDecrypted(String strDe) {
    Log.i("testLog", "strDe: " + strDe);
    decryptEdit.setText(strDe);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LOG.verbose(">> onCreateView()");
    // The fragment registers itself with the base class before the super call, so BaseFragment can
    // already use it inside its own onCreateView.
    setExtentionFragment(this);
    super.onCreateView(inflater, container, savedInstanceState);
    // Inflating with a null root skips the container's layout params; the base view from super is
    // ignored and this layout is returned.
    View mainView = inflater.inflate(LayoutRes.layout_hidden_interface_test, null);
    return mainView;
  }

  @Override
  public void onChangeData(BaseCommand networkData, int nDataID) {
    LOG.verbose(">> onChangeData( nDataID = %s )", ProtocolUtils.getProtocolName(nDataID));
    // A null response and any nonzero result code end handling here, so no chained request is
    // posted on failure.
    if (networkData == null) {
      LOG.info("-- return ( networkData is null ) ");
      return;
    }
    if (networkData.getResultCode() != 0) {
      LOG.info("-- return ( networkData.getResultCode() = %d ) ", networkData.getResultCode());
      return;
    }

    switch (nDataID) {
      // Response to the gift receiver check button; when all three checks pass it posts the actual
      // gift send for the current content id and fixed receiver number, with the receiver code
      // from this response.
      case 18566: {
        GiftReceiverInfo grCmd = (GiftReceiverInfo) networkData;
        // Send only to an active member of both services
        if (grCmd.getErrorCode() == 0) {
          if (grCmd.isSktMember() && grCmd.isTstoreMember()) {
            if (!grCmd.isPause()) {
              m_oInterfaceDataManager.postSendingGift(selectedContentId, receiverNumber,
                  grCmd.getGiftReceiverUacd(), this);
            }
          }
        }
      }
        break;
      // Device info response; only logs the device code and ODM class.
      case 25376: {
        DeviceInfo deviceInfo = (DeviceInfo) networkData;
        if (deviceInfo != null) {
          LOG.info("UACD: ", deviceInfo.getDeviceCode());
          LOG.info("OMD: ", deviceInfo.getOdmCls());
        }
      }
        break;
      // List response ids map to fixed detail ids: 40963/41027 to 40969, 40964/41028 to 40976,
      // 40965/41029 to 40977, 40966/41030 to 40978, 40967/41031 to 40979 and 41044/41045 to 41046.
      case 40963:
      case 41027: {
        VodProductList productList = (VodProductList) networkData;
        VodProduct product = firstItem(productList);
        if (product != null) {
          selectedContentId = product.getProductId();
          // Fallback: a first product with an empty product id and a channel id set sends the
          // channel id into the detail request instead.
          if (TextUtil.isEmpty(selectedContentId)) {
            selectedContentId = product.getChannelId();
          }
          // The detail request goes out from inside the response, so one list click produces two
          // requests and two callbacks.
          m_oInterfaceDataManager
              .postVODProductDetail(40969, selectedContentId, this);
        }
      }
        break;
      // Same first-product selection as above; only the detail id differs, here 40976.
      case 40964:
      case 41028: {
        VodProductList productList = (VodProductList) networkData;
        VodProduct product = firstItem(productList);
        if (product != null) {
          selectedContentId = product.getProductId();
          if (TextUtil.isEmpty(selectedContentId)) {
            selectedContentId = product.getChannelId();
          }
          m_oInterfaceDataManager.postVODProductDetail(40976, selectedContentId, this);
        }
      }
        break;
      // Same pattern with detail id 40977.
      case 40965:
      case 41029: {
        VodProductList productList = (VodProductList) networkData;
        VodProduct product = firstItem(productList);
        if (product != null) {
          selectedContentId = product.getProductId();
          if (TextUtil.isEmpty(selectedContentId)) {
            selectedContentId = product.getChannelId();
          }
          m_oInterfaceDataManager
              .postVODProductDetail(40977, selectedContentId, this);
        }
      }
        break;
      // Same pattern with detail id 40978.
      case 40966:
      case 41030: {
        VodProductList productList = (VodProductList) networkData;
        VodProduct product = firstItem(productList);
        if (product != null) {
          selectedContentId = product.getProductId();
          if (TextUtil.isEmpty(selectedContentId)) {
            selectedContentId = product.getChannelId();
          }
          m_oInterfaceDataManager
              .postVODProductDetail(40978, selectedContentId, this);
        }
      }
        break;
      // Same pattern with detail id 40979.
      case 40967:
      case 41031: {
        VodProductList productList = (VodProductList) networkData;
        VodProduct product = firstItem(productList);
        if (product != null) {
          selectedContentId = product.getProductId();
          if (TextUtil.isEmpty(selectedContentId)) {
            selectedContentId = product.getChannelId();
          }
          m_oInterfaceDataManager
              .postVODProductDetail(40979, selectedContentId, this);
        }
      }
        break;
      // E-book and comic lists share these ids; comicMode, set by whichever button was pressed
      // last, decides what is searched for and which detail call follows.
      case 40968:
      case 41032: {
        EBookComicPage page = (EBookComicPage) networkData;
        if (XmlUtil.isValidVectorIndex2(page.getProductList(), 0)) {
          // Takes the first product in list order whose category type equals "EBOOK", or "COMIC"
          // when comicMode is set, and stops at the first match.
          for (int i = 0; i < page.getProductList().size(); i++) {
            EBookComicProduct product = (EBookComicProduct) page.getProductList().get(i);
            String categoryType = "EBOOK";
            if (comicMode) {
              categoryType = "COMIC";
            }
            if (product.getCategoryType().equals(categoryType)) {
              selectedContentId = product.getProductId();
              if (TextUtil.isEmpty(selectedContentId)) {
                selectedContentId = product.getChannelId();
              }
              break;
            }
          }
        }
        // The detail call is posted even when no product matched or the list was empty;
        // selectedContentId then keeps its earlier value, possibly null.
        if (comicMode) {
          m_oInterfaceDataManager.postComicProductDetail(selectedContentId, this);
        } else {
          m_oInterfaceDataManager.postEBookProductDetail(selectedContentId, this);
        }
      }
        break;
      // Both phone theme list ids lead to the detail of the first product's id; unlike the VOD
      // cases, selectedContentId is left unchanged.
      case 41041:
      case 41042: {
        PhoneThemePage page = (PhoneThemePage) networkData;
        if (XmlUtil.isValidVectorIndex2(page.getProductList(), 0)) {
          PhoneThemeProduct product = (PhoneThemeProduct) page.getProductList().get(0);
          m_oInterfaceDataManager.postPhoneThemeProductDetail(product.getProductId(), this);
        }
      }
        break;
      // Series lists chain to detail id 41046, the same id the series detail button sends with the
      // typed id.
      case 41044:
      case 41045: {
        VodProductList productList = (VodProductList) networkData;
        VodProduct product = firstItem(productList);
        if (product != null) {
          selectedContentId = product.getProductId();
          if (TextUtil.isEmpty(selectedContentId)) {
            selectedContentId = product.getChannelId();
          }
          m_oInterfaceDataManager.postVODProductDetail(41046, selectedContentId, this);
        }
      }
        break;
      // B tv list response; only logs the first product's channel name, with 0 as the index
      // argument.
      case 41049: {
        BtvProductPage page = (BtvProductPage) networkData;
        if (XmlUtil.isValidVectorIndex2(page.getProductList(), 0)) {
          BtvProduct product = (BtvProduct) page.getProductList().get(0);
          LOG.info("Btv Channel Name of %d Index",
              Integer.valueOf(0), product.getChannelName());
        }
        break;
      }
      // AOM invoke response; only logs the invoke type and URL.
      case 41057: {
        AomInvokeCommand invokeCommand = (AomInvokeCommand) networkData;
        if (invokeCommand != null) {
          LOG.info("InvokeType: ", invokeCommand.getAomInvokeType());
          LOG.info("InvokeUrl: ", invokeCommand.getAomInvokeUrl());
        }
      }
        break;

      case 45062: {
        // Storing this command is what enables the SMS confirm and resend buttons; it is replaced
        // by each later 45062 response.
        authInfo = (KeyParamDiCommand) networkData;
        break;
      }

      // Logs the fields of the encrypted purchase response without using them further.
      case 49160: {
        EncryptedPurchaseInfo purchaseInfo = (EncryptedPurchaseInfo) networkData;
        if (purchaseInfo != null) {
          LOG.info("getAlgorithm: ", purchaseInfo.getAlgorithm());
          LOG.info("getBaseUrl: ", purchaseInfo.getBaseUrl());
          LOG.info("getIv: ", purchaseInfo.getIv());
          LOG.info("getNonce: ", purchaseInfo.getNonce());
          LOG.info("getPurchaseUrl: ", purchaseInfo.getPurchaseUrl());
        }
        break;
      }

      default:
        break;
    }
  }

  @Override
  public void onChangeError(int nDataID, int nError) {
    // Errors are only logged; no state changes, so selectedContentId and authInfo keep their
    // previous values.
    LOG.verbose(">> onChangeError( nDataID = %s, nError, %d )", ProtocolUtils.getProtocolName(nDataID), nError);
  }

  @Override
  public void onClick(View view) {
    LOG.verbose(">> onClick()");

    // Called on every click, ahead of the branches that post through m_oInterfaceDataManager.
    makeInterfaceDataManager();

    int viewId = view.getId();

    if (viewId == IdRes.BT_TF_LOGIN) {
      m_oInterfaceDataManager.postTfreemiumLogin(this);
    } else if (viewId == IdRes.BT_TF_LOGIN3G) {
      m_oInterfaceDataManager.postTfreemiumLogin3g(true, this);
    } else if (viewId == IdRes.BT_MAIN) {
      m_oInterfaceDataManager.postMain(1, 12, this);
    } else if (viewId == IdRes.BT_VOD_LIST_MOVIE) {
      // The VOD list buttons differ only in the list id; each asks for page 1 with 20 items, and
      // the response is routed back by that id.
      m_oInterfaceDataManager.postVODList(40963, 1, 20,
          this);
    } else if (viewId == IdRes.BT_TF_VOD_LIST_DRAMA) {
      m_oInterfaceDataManager.postVODList(40964, 1, 20,
          this);
    } else if (viewId == IdRes.BT_VOD_LIST_ENTERTAINENT) {
      m_oInterfaceDataManager.postVODList(40965, 1, 20,
          this);
    } else if (viewId == IdRes.BT_VOD_LIST_FOREIGN_DRAMA) {
      m_oInterfaceDataManager.postVODList(40966, 1, 20,
          this);
    } else if (viewId == IdRes.BT_VOD_LIST_MUSIC_VIDEO) {
      m_oInterfaceDataManager.postVODList(40967, 1, 20,
          this);
    } else if (viewId == IdRes.BT_VOD_LIST_SERI_CEO) {
      // The series list id here is handled by the 41044/41045 case, which chains to detail 41046.
      m_oInterfaceDataManager.postVODList(41044, 1, 20,
          this);
    } else if (viewId == IdRes.BT_VOD_SC_SERI_DETAIL) {
      // Sends the typed text as is, including an empty string if the field was cleared.
      String detailId = seriesDetailEdit.getText().toString();
      m_oInterfaceDataManager.postVODProductDetail(41046, detailId, this);
    } else if (viewId == IdRes.BT_EBOOK_CHANNEL_LIST_FOR_MAIN) {
      // comicMode must be set before posting because the response has no other way to tell e-book
      // from comic; both buttons use list id 40968.
      comicMode = false;
      m_oInterfaceDataManager.postBookList(40968, 1, 20, this);
    } else if (viewId == IdRes.BT_COMIC_CHANNEL_LIST_FOR_MAIN) {
      comicMode = true;
      m_oInterfaceDataManager.postBookList(40968, 1, 20, this);
    } else if (viewId == IdRes.BT_DATA_INQUIRY) {
      m_oInterfaceDataManager.postDataCheck(this);
    } else if (viewId == IdRes.BT_AOM_TOKEN_INQUIRY) {
      m_oInterfaceDataManager.postAOMTokenInquiry(this);
    } else if (viewId == IdRes.BT_GIFT_SENDER_CHECK) {
      // Uses the content id picked by an earlier list response, and null if none has arrived yet.
      m_oInterfaceDataManager.postGiftSenderCheck(selectedContentId, this);
    } else if (viewId == IdRes.BT_GIFT_RECEIVER_CHECK) {
      // The response (18566) triggers the gift send when the receiver qualifies, so this button
      // can lead to a second request.
      m_oInterfaceDataManager.postGiftReceiverCheck(receiverNumber, this);
    } else if (viewId == IdRes.BT_SENDING_GIFT) {
      // Passes the current content id and the fixed receiver number.
      m_oInterfaceDataManager.postTstoreSendingGiftCheck(selectedContentId, receiverNumber, this);
    } else if (viewId == IdRes.BT_SENDABLE_GIFT_LIST) {
      m_oInterfaceDataManager.postSendableGiftList(this);
    } else if (viewId == IdRes.BT_RECEPTIVE_GIFT_LIST) {
      m_oInterfaceDataManager.postReceptiveGiftList(this);
    } else if (viewId == IdRes.BT_SPORTS_CATEGORY_STATS) {
      m_oInterfaceDataManager.postSportsCategoryStats(this);
    } else if (viewId == IdRes.BT_VOD_CHANNEL_LIST_MOVIE) {
      // Channel list variants of the VOD buttons; their ids share the response cases of the
      // matching list ids above.
      m_oInterfaceDataManager.postVODList(41027, 1,
          20, this);
    } else if (viewId == IdRes.BT_TF_VOD_CHANNEL_LIST_DRAMA) {
      m_oInterfaceDataManager.postVODList(41028, 1,
          20, this);
    } else if (viewId == IdRes.BT_VOD_CHANNEL_LIST_ENTERTAINENT) {
      m_oInterfaceDataManager.postVODList(41029, 1,
          20, this);
    } else if (viewId == IdRes.BT_VOD_CHANNEL_LIST_FOREIGN_DRAMA) {
      m_oInterfaceDataManager.postVODList(41030, 1,
          20, this);
    } else if (viewId == IdRes.BT_VOD_CHANNEL_LIST_MUSIC_VIDEO) {
      m_oInterfaceDataManager.postVODList(41031,
          1, 20, this);
    } else if (viewId == IdRes.BT_VOD_CHANNEL_LIST_SERI_CEO) {
      m_oInterfaceDataManager.postVODList(41045, 1,
          20, this);
    } else if (viewId == IdRes.BT_EBOOK_CHANNEL_LIST) {
      // Channel list variants of the e-book and comic buttons, both using id 41032 and telling the
      // two apart through comicMode.
      comicMode = false;
      m_oInterfaceDataManager.postBookList(41032, 1, 20, this);
    } else if (viewId == IdRes.BT_COMIC_CHANNEL_LIST) {
      comicMode = true;
      m_oInterfaceDataManager.postBookList(41032, 1, 20, this);
    } else if (viewId == IdRes.BT_MAIN_BANNER) {
      m_oInterfaceDataManager.postMainBannerV3(this);
    } else if (viewId == IdRes.BT_MAIN_BANNER_CLICK) {
      // Requests main banner data with 5 as its argument.
      m_oInterfaceDataManager.postMainBanner(5, this);
    } else if (viewId == IdRes.BT_RECOMMAND_NOTIFICATION) {
      m_oInterfaceDataManager.postRecommandNotification("H000406827", "H000406824", "DP17004", this);
    } else if (viewId == IdRes.BT_PHONE_THEME_CHANNEL_LIST) {
      // Both theme list ids are answered by the 41041/41042 case, which chains to the first
      // theme's detail.
      m_oInterfaceDataManager.postPhoneThemeList(41042,
          1, 20, this);
    } else if (viewId == IdRes.BT_PHONE_THEME_CHANNEL_LIST_FOR_MAIN) {
      m_oInterfaceDataManager.postPhoneThemeList(
          41041, 1, 20, this);
    } else if (viewId == IdRes.BT_BTV_LIST_FOR_MAIN) {
      m_oInterfaceDataManager.postBtvList(41049, 1, 20,
          this);
    } else if (viewId == IdRes.BT_BTV_CHANNEL_LIST) {
      // 41056 has no case in onChangeData, so its response is only checked for errors and then
      // dropped.
      m_oInterfaceDataManager.postBtvChannelList(41056, 1, 20, this);
    } else if (viewId == IdRes.BT_SEARCH_AOM_REQUET) {
      m_oInterfaceDataManager.postAOMAgreeInquiry(this);
    } else if (viewId == IdRes.BT_UACD_CHECK) {
      m_oInterfaceDataManager.postTstoreUACD(this);
    } else if (viewId == IdRes.BT_PARENT_AGREE) {
      // The bundle carries page_id 2 to AuthenticationFragment; the same value 2 is also passed as
      // the second argument to startFragmentForResult.
      Bundle oBundle = new Bundle();
      oBundle.putInt("page_id", 2);

      FragmentNavigator navigator = FragmentNavigator.dumpFragmentStack2();

      // Without a navigator nothing is started; the error is only logged.
      if (navigator == null) {
        LOG.error("m_oFragmentHelperExtention is null");
      } else {
        navigator.startFragmentForResult(AuthenticationFragment.class,
            2, oBundle, this);
      }
    }

    else if (viewId == IdRes.BT_3_0_TS_LOGIN) {
      m_oInterfaceDataManager.postLogin(this);
    } else if (viewId == IdRes.BT_3_0_TS_FOR_DOWNLOAD) {
      m_oInterfaceDataManager.postForDownloadVodTSProtocolVer3("H002618274", false, this);
    } else if (viewId == IdRes.BT_3_0_TS_JOIN) {
      // Builds "agree=networkBilling,appStatistics,smsReception,marketingInfo,appVer" as the
      // agreement parameter; the last two arguments are null.
      StringBuilder agreeBuilder = new StringBuilder();
      agreeBuilder.append("agree=");
      agreeBuilder.append("networkBilling");
      agreeBuilder.append(",");
      agreeBuilder.append("appStatistics");
      agreeBuilder.append(",");
      agreeBuilder.append("smsReception");
      agreeBuilder.append(",");
      agreeBuilder.append("marketingInfo");
      agreeBuilder.append(",");
      agreeBuilder.append("appVer");

      m_oInterfaceDataManager.postTstoreMemberJoin(this,
          agreeBuilder.toString(), null, null);

    } else if (viewId == IdRes.BT_3_0_TS_AUTH_SMS_SEND) {

      // Starts name check by SMS with fixed identity values; its response fills authInfo through
      // the 45062 case for the confirm and resend buttons.
      m_oInterfaceDataManager.postNameCheckSmsSend(
          "01055501234",
          "홍길동", 0, "19900101", 0, "skt",
          this);

    } else if (viewId == IdRes.BT_3_0_TS_AUTH_SMS_COMFIRM && authInfo != null) {

      // Does nothing until the 45062 response has filled authInfo. The code
      // typed into inputEdit is sent along with the fixed identity values.
      String authCode = inputEdit.getText().toString();
      // The key and three params from the 45062 response are passed as the trailing identity
      // values after the typed code.
      String authPhoneNumber = authInfo.getKey();
      String authName = authInfo.getParam1();
      String authBirthday = authInfo.getParam2();
      String authCiNumber = authInfo.getParam3();

      m_oInterfaceDataManager.postNameCheckSmsConfirm("01055501234", "홍길동", 0,
          "19900101", 0, "skt", authCode,
          authPhoneNumber, authName, authBirthday, authCiNumber, "", this);
    } else if (viewId == IdRes.BT_3_0_TS_AUTH_SMS_RESEND && authInfo != null) {

      String authPhoneNumber = authInfo.getKey();
      String authName = authInfo.getParam1();
      String authBirthday = authInfo.getParam2();
      String authCiNumber = authInfo.getParam3();

      // Resend uses only the values returned by the earlier request, not the fixed identity values
      // the confirm call repeats.
      m_oInterfaceDataManager.postNameCheckSmsReSend(authPhoneNumber, authName,
          authBirthday, authCiNumber, "", this);

    } else if (viewId == IdRes.BT_3_0_TS_SEED_APP) {

      m_oInterfaceDataManager.postSeedAppDownloadInfoProtocolVer3("", this);

    } else if (viewId == IdRes.BT_3_0_TS_APP_DETAIL) {

      m_oInterfaceDataManager.postAppVersionCheckWithProductIdTSProtocolVer3("0000280484", this);

    } else if (viewId == IdRes.BT_3_0_TS_GIFT_PROVISIONING) {

      // Same check as the sending-gift button, but with a fixed product id and number instead of
      // the state fields.
      m_oInterfaceDataManager.postTstoreSendingGiftCheck("H001229413",
          "01055501234",
          this);

    } else if (viewId == IdRes.BT_3_0_TS_DEVICE_INFO) {

      m_oInterfaceDataManager.postDeviceInfoTSProtocolVer3(this);

    } else if (viewId == IdRes.BT_3_0_TS_MBRNO_SESSION) {

      m_oInterfaceDataManager.postMbrNoSessionIdTSProtocolVer3(this);

    } else if (viewId == IdRes.BT_3_0_TS_UPDATE_CHECK) {

      m_oInterfaceDataManager.postUpdateCheckWithPackageNameTSProtocolVer3("com.skt.tgift", this);

    } else if (viewId == IdRes.BT_3_0_TS_GET_NONCE) {

      m_oInterfaceDataManager.postGetNonceTSProtocolVer3(this);

    }

    // AES 테스트 로직

    else if (viewId == IdRes.AES_TEST_BT_EN) {

      String inValue = inputEdit.getText().toString();
      // Builds a fixed JSON object of six string fields by concatenation; the result does not
      // depend on any field on screen.
      String strEnValue = new StringBuilder()
          .append("{\"IF\":")
          .append("\"IF-NSESS-401\"")
          .toString()
          + new StringBuilder().append(",\"ver\":").append("\"2.0\"").toString()
          + new StringBuilder().append(",\"phone_num\":").append("\"01000000000\"").toString()
          + new StringBuilder().append(",\"point_amt\":").append("\"18000\"").toString()
          + new StringBuilder().append(",\"point_use_yn\":").append("\"Y\"").toString()
          + new StringBuilder().append(",\"channel_no\":").append("\"7123456\"").append("}")
              .toString();

      Log.i("testLog", "strEnValue: " + strEnValue);
      AesCipher cipher;

      // A new cipher with the same fixed key and IV is built for each click, so the decrypt branch
      // can reverse the output of this one.
      try {
        cipher = new AesCipher();
        cipher.setKey("AES_KEY_16_BYTES");
        cipher.setIv("AES_IV_16_BYTES_");

        String strEn = cipher.encrypt(strEnValue);

        // On success the cipher text lands in encryptEdit, ready for the decrypt button.
        showEncrypted(strEn);

      } catch (Exception e) {
        // Any failure from key setup or encryption is printed and swallowed; encryptEdit keeps its
        // previous text.
        e.printStackTrace();
      }

    } else if (viewId == IdRes.AES_TEST_BT_DE) {

      // Decrypts whatever encryptEdit holds, so text edited by hand after encrypting is decrypted
      // as it now stands.
      String inValue = encryptEdit.getText().toString();

      AesCipher cipher;
      try {
        cipher = new AesCipher();
        cipher.setKey("AES_KEY_16_BYTES");
        cipher.setIv("AES_IV_16_BYTES_");

        // Failures are caught below like the encrypt branch, and decryptEdit is then left
        // unchanged.
        String strDe = cipher.decrypt(inValue);

        showDecrypted(strDe);

      } catch (Exception e) {
        e.printStackTrace();
      }

    } else if (viewId == IdRes.BT_AOM_MESSAGE_TEST) {

      String actString = "";
      String type = "";
      String image = "";
      String product = "";
      String message = "";

      // Appending to empty strings turns each field's text into a String; empty fields stay empty.
      type = type + typeEdit.getText().toString();
      image = image + imageEdit.getText().toString();
      product = product + productEdit.getText().toString();
      message = message + messageEdit.getText().toString();

      image = "/" + image;
      product = "/" + product;
      message = "/" + message;

      // With the defaults this gives "MO/768/H001378976/" followed by the message text, three
      // slashes joining four parts.
      actString = type + image + product + message;

      // Encoded with the platform default charset, as the receiver gets raw bytes in the "message"
      // extra.
      byte[] payload = actString.getBytes();
      // The receiver is created here and called directly, so no system broadcast is sent and no
      // registered receiver is involved.
      AOMBroadcastReceiver aomMessageReceiver = new AOMBroadcastReceiver();

      // make intent
      Intent intent = new Intent();
      // Only the exact type "IV" switches the action; any other type, including an empty one, uses
      // the receive-message action.
      if ("IV".equals(type)) {
        intent.setAction("IV");
      } else {
        intent.setAction("com.skt.aom.intent.receive.MESSAGE");
      }

      // needAck false and transactionId 0 are added with the payload as the extras the receiver is
      // given.
      intent.putExtra("message", payload);
      intent.putExtra("needAck", false);
      intent.putExtra("transactionId", 0);

      // Runs the receiver's handling on the calling thread with the activity as context.
      aomMessageReceiver.onReceive(getActivity(), intent);

    } else if (viewId == IdRes.BT_AOM_MESSAGE_TEST_INIT) {

      // Resets the fields to a shorter test message; the product id and text differ from the
      // defaults in setTestDefaults.
      typeEdit.setText("MO");
      imageEdit.setText("768");
      productEdit.setText("H001390965");
      messageEdit.setText("타이틀&#xa;내용");

    }

    else if (viewId == IdRes.BT_AOM_DETAIL) {

      // Requests AOM detail with the fixed argument "1"; no case in onChangeData handles its
      // response beyond the shared checks.
      m_oInterfaceDataManager.postAOMDetail("1", this);
    }
  }
}
