/*
 * Drives one content download from a button press to the download request, as a chain of
 * asynchronous steps. An entry point records chapter, index and icon and copies identifiers from
 * the product detail into fields. It then opens the existing download list, asks the server about
 * an already purchased item, or starts a grade check. Every later step runs from a callback (grade
 * result, popup answer, server result or error, fragment result, serviceable result) and reads the
 * fields that earlier steps set, so an entry point must run first. The chain checks network,
 * quality, storage and points, posts the purchase, then starts the download, queuing a helper app
 * first when its installed version is older.
 */
package com.skt.tgiftcore.download2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.skt.common.callback.FragmentResultListener;
import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config.AppInfo;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.data.structs.ContentInfo;
import com.skt.tgiftcore.listener.AreaChangeListener;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.listener.DownloadEventListener;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.network.InterfaceManager;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo;
import com.skt.tgiftcore.info.membership.ChargeSupportInfo;
import com.skt.tgiftcore.info.membership.MembershipInfo;
import com.skt.tgiftcore.product.model.ChapterInfo;
import com.skt.tgiftcore.product.model.ProductDetail;
import com.skt.tgiftcore.product.model.ProductInfo;
import com.skt.tgiftcore.product.model.book.BookChapter;
import com.skt.tgiftcore.product.model.book.BookProduct;
import com.skt.tgiftcore.ebook2.EBookInfo;
import com.skt.tgiftcore.ebook2.EBookSubItem;
import com.skt.tgiftcore.music.MusicInfo;
import com.skt.tgiftcore.video.VideoEpisode;
import com.skt.tgiftcore.video.VideoInfo;
import com.skt.tgiftcore.purchase.PurchaseInfo;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.DateUtil;
import com.skt.tgiftcore.util.ErrorMessages;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftcore.util.ResultCodes;
import com.skt.tgiftcore.util.TstoreLauncher;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment;
import com.skt.tgiftui.fragment.giftbox.StorageSettingFragment;
import com.skt.tgiftui.model.KeyValue;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Every request, popup, fragment and grade check started here gets this object as its listener, so
 * progress comes back through onChangeData, onChangeError, onResponseFromPopup,
 * onStorageAreaChange, onFragmentResult and onServiceable3. One instance tracks one download at a
 * time. A new entry-point call overwrites the fields the setters write, while fields a path does
 * not touch keep their old values.
 */
public class PurchaseManager implements FragmentResultListener, PopupResponseListener, DataChangeListener, AreaChangeListener, ServiceableListener {
    private InterfaceManager productRequestManager = null;
    private DownloadManager downloadManager = null;
    private PopupUtility popupUtility = null;
    private Context context = null;
    private GradeCheckManager gradeCheckManager = null;
    /**
     * Set by setPurchaseResultListener; sendResult notifies it once after a successful purchase
     * result and then sets it back to null.
     */
    private DownloadEventListener resultListener = null;
    /**
     * Detail of the product being downloaded. Its runtime type (VideoInfo, EBookInfo, BookProduct
     * or MusicInfo) picks the branch in the setters, the checks, downloadCoreApp2 and download2.
     */
    private ProductDetail productDetailData = null;
    /**
     * True while a point check belongs to the purchase flow, false for the refresh sent after a
     * purchase succeeds. Both result handlers read it for the 40997 case to choose between a popup
     * and a toast.
     */
    private boolean requestPointCheckPrePurchase = false;
    /**
     * 0 means the whole product. Any other value is a chapter number, which getSeriesIndex2
     * matches against the series items' getChapter(). Stays -1 until setDefaultDatas2 accepts a
     * value.
     */
    private int chapter = -1;
    /**
     * Copied from isPurchasable() by the type setters. Outside debug, true sends the entry point
     * to postForDownload2 instead of the grade, storage and point checks.
     */
    private boolean purchased = false;
    private String productId = "";
    private String contentName = "";
    /**
     * Name for chapter downloads, built by the type setters. download2 uses title instead when
     * chapter is 0.
     */
    private String displayTitle = "";
    private String title = "";
    private String subContentsId = "";
    /**
     * Price from getFreemiumPrice(). 0 or less leads to the free purchase popup; above 0 leads to
     * the point checks, and performRemainingPointCheck2 subtracts it from the balance.
     */
    private int point = -1;
    /**
     * Compared against free storage and, without Wi-Fi, against 31457280. For video it is filled
     * only by setVodDatasByQuality2, after the user picks a quality.
     */
    private int fileSize = -1;
    private boolean discounted = false;
    private String version = "";
    /**
     * Icon handed to the download manager; kept across the detail request so onChangeData can pass
     * it back into performDownloadButtonClick3.
     */
    private Drawable icon = null;
    private boolean free = false;
    private String payType = "";
    private String qualityName = "";
    private String channelId = "";
    private String categoryId = "";
    private int seasonNumber = -1;
    private String timestamp = "";
    private String seriesId = "";
    private boolean subscription = false;
    private boolean series = false;
    private String downloadKey = "";
    private int encodingType = -1;
    /**
     * Valid date copied from the video detail; setVodDatas2 pads a value of 8 or fewer characters
     * with six zeros.
     */
    private String validDate = "";
    /**
     * Position in the detail's series list, -1 for a whole-product download. onChangeData
     * overwrites it with getSeriesIndex2's result before re-entering performDownloadButtonClick3.
     */
    private int index = -1;
    /**
     * Purchase id from a successful PurchaseInfo result. An empty value stops the chain at that
     * point, and download2 passes it to the music download and to the download notification.
     */
    private String notificationId = "";
    /**
     * Purchase code from the same result. download2 passes it to the video download only when it
     * has exactly 14 characters, and a fixed 14-character value otherwise.
     */
    private String serverDate = "";
    /**
     * Maps each row of the quality list to a quality index (0 normal, 1 HQ, 2 HD), rebuilt each
     * time the list is shown, because rows for missing qualities are skipped.
     */
    private ArrayList<Integer> qualitySlots = new ArrayList<>();

    /**
     * The grade check manager is created here so it already exists, with this object as its result
     * listener, before any grade check is started.
     */
    public PurchaseManager(Context context) {
        LOG.verbose(">> PurchaseManager()");
        this.context = context;
        initGradeCheckManager();
    }

    /**
     * Main entry point once a product detail is at hand. It shows the progress popup, then stores
     * chapter, index and icon, then copies the type-specific fields. A failing setter has already
     * shown its own popup, so this method only logs. With chapter 0 and index -1 the whole product
     * is used.
     */
    public void performDownloadButtonClick3(ProductDetail productDetail, int nChapter, int nIndex, Drawable drawable) {
        LOG.verbose(">> performDownloadButtonClick()");
        int type = 6;
        showDownloadingPopup();
        if (!setDefaultDatas2(nChapter, nIndex, drawable)) {
            LOG.info("-- return( invalid data )");
        } else if (!setDetailDatas2(productDetail)) {
            LOG.info("-- return( invalid data )");
        } else {
            // Debug builds skip the check for an existing download entry and, below, the purchased
            // branch.
            if (!AppConfig.isDebug) {
                initDownloadManager();
                // Already in the download list: show the list instead of downloading again
                if (downloadManager.getDownloadProductData2(productId) != null) {
                    // The stored type follows the content kind: 4 for BookProduct, 6 for
                    // VideoInfo, 3 for EBookInfo, 0 for anything else. The same 3 and 4 are used
                    // by checkRemainingViewerPannel2 and download2.
                    if (productDetailData instanceof BookProduct) {
                        type = 4;
                    } else if (productDetailData instanceof VideoInfo) {
                        type = 6;
                    } else if (productDetailData instanceof EBookInfo) {
                        type = 3;
                    } else {
                        type = 0;
                    }
                    downloadManager.updateProductType2(productId, type);
                    FragmentNavigator extention = FragmentNavigator.dumpFragmentStack2();
                    if (extention == null) {
                        LOG.error("oFragmentHelperExtention is null");
                    } else {
                        // The progress popup is closed before the download list opens. If no
                        // navigator exists, the progress popup stays and nothing opens.
                        dismissPopup();
                        extention.startFragment(DownloadListFragment.class, null);
                    }
                    LOG.info("-- return( not support device )");
                    return;
                }
            }
            if (!productDetailData.isSupportDevice()) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57632);
                LOG.info("-- return( not support device )");
            } else if (!AppConfig.isDebug && purchased) {
                // A purchased item needs its episode id. An empty id, for example from a MusicInfo
                // with a nonzero chapter, ends the chain with a popup.
                String strEpisodeId = getEpisodeId2(productDetail, nChapter, nIndex);
                if (TextUtils.isEmpty(strEpisodeId)) {
                    dismissPopup();
                    PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57749);
                    LOG.info("-- return( EpisodeId is null )");
                    return;
                }
                postForDownload2(productDetail, strEpisodeId);
                LOG.info("-- return( it was purchased, yet )");
            } else if (AppConfig.isDebug || !DeviceUtility.isRoaming2(context)) {
                initGradeCheckManager();
                dismissPopup();
                gradeCheckManager.performGradeCheckForDownload2(productDetail.getGrade());
            } else {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57634);
            }
        }
    }

    /**
     * Returns the product's own id for chapter 0. Otherwise it returns the id of the series item
     * at nIndex, found via VideoInfo, EBookInfo or BookProduct. Another type, a null or empty
     * list, or a null item yields an empty string, which the caller treats as a missing episode.
     */
    private String getEpisodeId2(ProductDetail productDetail, int nChapter, int nIndex) {
        LOG.verbose(">> getEpisodeId()");
        String strProductId = "";
        if (nChapter == 0) {
            strProductId = productDetail.getProductId();
        } else {
            ChapterInfo iChapter = null;
            if (productDetail instanceof VideoInfo) {
                Vector vecEpisode = ((VideoInfo) productDetail).getSeriesProducts();
                if (vecEpisode != null && vecEpisode.size() > 0) {
                    iChapter = (ChapterInfo) vecEpisode.get(nIndex);
                }
            } else if (productDetail instanceof EBookInfo) {
                Vector vecChapter = ((EBookInfo) productDetail).getSeriesProducts();
                if (vecChapter != null && vecChapter.size() > 0) {
                    iChapter = (ChapterInfo) vecChapter.get(nIndex);
                }
            } else if (productDetail instanceof BookProduct) {
                Vector vecChapter2 = ((BookProduct) productDetail).getSeriesProducts();
                if (vecChapter2 != null && vecChapter2.size() > 0) {
                    iChapter = (ChapterInfo) vecChapter2.get(nIndex);
                }
            }
            if (iChapter != null) {
                strProductId = iChapter.getProductId();
            }
        }
        LOG.verbose("-- getEpisodeId() strProductId: " + strProductId);
        return strProductId;
    }

    /**
     * Sends the download request that fits the detail's type for strEpisodeId, with this object as
     * callback. The video and ebook requests take true as an extra argument. A detail of another
     * type sends nothing and leaves the progress popup showing.
     */
    private void postForDownload2(ProductDetail oInterfaceProductDetailData, String strEpisodeId) {
        LOG.verbose(">> postForDownload() strEpisodeId: %s", strEpisodeId);
        if (oInterfaceProductDetailData == null) {
            LOG.info("-- postForDownload() return( oInterfaceProductDetailData is null )");
            return;
        }
        initProductRequestManager();
        if (oInterfaceProductDetailData instanceof VideoInfo) {
            productRequestManager.postForDownloadVodTSProtocolVer3(strEpisodeId, true, this);
        } else if (oInterfaceProductDetailData instanceof EBookInfo) {
            productRequestManager.postForDownloadEbookTSProtocolVer3(strEpisodeId, true, this);
        } else if (oInterfaceProductDetailData instanceof BookProduct) {
            productRequestManager.postForDownloadComicTSProtocolVer3(strEpisodeId, this);
        } else if (oInterfaceProductDetailData instanceof MusicInfo) {
            productRequestManager.postForDownloadAppTSProtocolVer3(strEpisodeId, this);
        }
    }

    @Override
    public void onStorageAreaChange(int nResponseCode) {
        LOG.verbose(">> onGradeCheckResultForDownload( nResponseCode = %d )", nResponseCode);
        if (nResponseCode == 0) {
            showDownloadingPopup();
            if (productDetailData instanceof VideoInfo) {
                if (checkSupportNetworkForVod2()) {
                    showVodQualityPopup2((VideoInfo) productDetailData);
                }
            } else if (productDetailData instanceof MusicInfo) {
                checkDownloadableStorageSize();
            } else if (checkRemainingViewerPannel2()) {
                checkDownloadableStorageSize();
            }
        }
    }

    /**
     * Closes whatever popup is showing, usually the progress popup, before the list appears. A
     * null context gives an empty title instead of a resource lookup.
     */
    public void showListPopup(int nDialogId, int rsrcMsg, String[] completeEntries) {
        String msg = context != null ? context.getString(rsrcMsg) : "";
        initPopupUtility();
        dismissPopup();
        popupUtility.showSimpleList(context, this, nDialogId, msg, completeEntries);
    }

    /**
     * Collects size and quality text for each of the three qualities. It uses the whole product
     * when chapter is 0, and otherwise the episode at index, whose position must pass the index
     * check first. The list answer arrives as dialog 7 in onResponseFromPopup.
     */
    private void showVodQualityPopup2(VideoInfo oInterfaceVODProductDetailData) {
        LOG.verbose(">> showVodQualityPopup()");
        if (oInterfaceVODProductDetailData != null) {
            int nFileSize1 = 0;
            int nFileSize2 = 0;
            int nFileSize3 = 0;
            String strSubscriberId1 = "";
            String strSubscriberId2 = "";
            String strSubscriberId3 = "";
            if (chapter == 0) {
                nFileSize1 = oInterfaceVODProductDetailData.getNormalFileSize();
                nFileSize2 = oInterfaceVODProductDetailData.getHqFileSize();
                nFileSize3 = oInterfaceVODProductDetailData.getHdFileSize();
                strSubscriberId1 = oInterfaceVODProductDetailData.getNormalQualityInfo();
                strSubscriberId2 = oInterfaceVODProductDetailData.getHqQualityInfo();
                strSubscriberId3 = oInterfaceVODProductDetailData.getHdQualityInfo();
            } else {
                LOG.info("++ m_nChapter = %d", chapter);
                Vector vecEpisode = oInterfaceVODProductDetailData.getSeriesProducts();
                if (!XmlUtil.isValidVectorIndex2(vecEpisode, index)) {
                    PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57721);
                    LOG.info("-- return( invalid vector data )");
                    return;
                }
                VideoEpisode oVODEpisodeData = (VideoEpisode) vecEpisode.get(index);
                nFileSize1 = oVODEpisodeData.getNormalFileSize();
                nFileSize2 = oVODEpisodeData.getHqFileSize();
                nFileSize3 = oVODEpisodeData.getHdFileSize();
                strSubscriberId1 = oVODEpisodeData.getNormalQualityInfo();
                strSubscriberId2 = oVODEpisodeData.getHqQualityInfo();
                strSubscriberId3 = oVODEpisodeData.getHdQualityInfo();
            }
            // A row is empty when its size is 0 or less. Example: normal 0, HQ 700, HD 1500 gives
            // two rows and qualitySlots [1, 2], so choosing the first row selects HQ.
            String strSubscriberId = buildVodQualityInfo(ResourceIds.normal_quality, nFileSize1, strSubscriberId1);
            String strSubscriberId4 = buildVodQualityInfo(ResourceIds.hq_quality, nFileSize2, strSubscriberId2);
            String strSubscriberId5 = buildVodQualityInfo(ResourceIds.hd_quality, nFileSize3, strSubscriberId3);
            ArrayList<String> oPopupList = new ArrayList<>();
            qualitySlots.clear();
            if (!TextUtil.isEmpty(strSubscriberId)) {
                oPopupList.add(strSubscriberId);
                qualitySlots.add(0);
            }
            if (!TextUtil.isEmpty(strSubscriberId4)) {
                oPopupList.add(strSubscriberId4);
                qualitySlots.add(1);
            }
            if (!TextUtil.isEmpty(strSubscriberId5)) {
                oPopupList.add(strSubscriberId5);
                qualitySlots.add(2);
            }
            // The list is copied into an array because showSimpleList takes String[]; with all
            // sizes missing the array is empty.
            String[] strPopupList = new String[oPopupList.size()];
            for (int i = 0; i < oPopupList.size(); i++) {
                strPopupList[i] = oPopupList.get(i);
            }
            showListPopup(7, ResourceIds.download_list_title_txt, strPopupList);
            return;
        }
        PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57712);
        LOG.info("-- return( oInterfaceVODProductDetailData is null )");
    }

    /**
     * Builds one row as quality name, formatted size, separator and the quality text, joined by
     * single spaces. An empty result, from a null context or a size of 0 or less, makes
     * showVodQualityPopup2 leave that quality out.
     */
    private String buildVodQualityInfo(int nNmTxt, int nFileSize, String strDate) {
        LOG.verbose(">> makeVodQualityInfoString()");
        if (context == null) {
            LOG.info("-- return( null, m_oContext is null )");
            return "";
        } else if (nFileSize <= 0) {
            LOG.info("-- return( null, nFileSize is %d )", nFileSize);
            return "";
        } else {
            String strPurchaseInfoString = context.getString(nNmTxt) + " ";
            return ((strPurchaseInfoString + FormatUtils.formatMegabytes((float) nFileSize)) + " " + context.getString(ResourceIds.symbol_bar)) + " " + strDate;
        }
    }

    /**
     * The listener is cleared after its first notification, so it has to be set again for every
     * purchase that should report.
     */
    public void setPurchaseResultListener(DownloadEventListener oPurchaseProcessResultListener) {
        resultListener = oPurchaseProcessResultListener;
    }

    /**
     * Chapter 0 with index -1 selects the whole product in every setter.
     */
    public void performDownloadButtonClickForSingle3(ProductDetail detailData, Drawable drawable) {
        LOG.verbose(">> performDownloadButtonClickForSingle()");
        performDownloadButtonClick3(detailData, 0, -1, drawable);
    }

    /**
     * Entry point when only a request code and product id are known. It records chapter and icon
     * with index -1, then requests the detail. The response re-enters through onChangeData, which
     * calls performDownloadButtonClick3 with the detail and, for a chapter, the index found by
     * getSeriesIndex2.
     */
    public void performDownloadButtonClick2(KeyValue item, int nChapter, Drawable drawable) {
        LOG.verbose(">> performDownloadButtonClick( nChapter = %d )", nChapter);
        showDownloadingPopup();
        if (!setDefaultDatas2(nChapter, -1, drawable)) {
            LOG.info("-- return( invalid data )");
        } else {
            postProductDetail3(item);
        }
    }

    public void performDownloadButtonClickForSingle2(KeyValue item, Drawable drawable) {
        LOG.verbose(">> performDownloadButtonClickForSingle()");
        performDownloadButtonClick2(item, 0, drawable);
    }

    @Override
    public void onMultimediaAreaChange(int nResponseCode) {
        LOG.verbose(">> onGradeCheckResultForDisplay( nResponseCode = %d )", nResponseCode);
    }

    /**
     * The KeyValue code picks the request and must be one of the detail cases in onChangeData and
     * onChangeError, which handle the answer. The six video codes share one request, which
     * receives the code itself. A null item or an unknown code shows a popup and sends nothing.
     */
    private void postProductDetail3(KeyValue oInterfaceSingleData) {
        LOG.verbose(">> postProductDetail()");
        if (oInterfaceSingleData == null) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57670);
            LOG.info("-- return ( oProductDetailData is null )");
            return;
        }
        initProductRequestManager();
        int nRequestId = oInterfaceSingleData.getCode();
        String strProductId = oInterfaceSingleData.getText();
        LOG.info("++ nRequestId = %d, strProductId = %s", nRequestId, strProductId);
        switch (nRequestId) {
            case 40977:
            case 40979:
            case 41046:
            case 40969:
            case 40976:
            case 40978:
                productRequestManager.postVODProductDetail(nRequestId, strProductId, this);
                return;
            case 40980:
                productRequestManager.postEBookProductDetail(strProductId, this);
                return;
            case 40981:
                productRequestManager.postComicProductDetail(strProductId, this);
                return;
            case 41043:
                productRequestManager.postPhoneThemeProductDetail(strProductId, this);
                return;
            default:
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57671);
                return;
        }
    }

    @Override
    public void onChangeData(BaseCommand oInterfaceData, int nInterfaceDataID) {
        LOG.verbose(">> onChangeData( nInterfaceDataID = %d )", nInterfaceDataID);
        if (oInterfaceData == null) {
            LOG.info("-- return( oInterfaceData is null )");
        } else if (FragmentNavigator.dumpFragmentStack2() == null) {
            LOG.info("-- return( FragmentHelperExtention.getInstance() is null )");
        } else {
            int nResultCode = oInterfaceData.getResultCode();
            LOG.info("++ nResultCode = %d", nResultCode);
            switch (nInterfaceDataID) {
                case 41001:
                    // Charge support result: a supported charge system leads to the point check
                    // for the purchase, an unsupported one to a popup.
                    if (oInterfaceData instanceof ChargeSupportInfo) {
                        if (nResultCode == 0) {
                            if (((ChargeSupportInfo) oInterfaceData).isSupportChargeSystem()) {
                                postPointCheck2(true);
                                return;
                            } else {
                                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57624);
                                return;
                            }
                        } else {
                            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 11, 57616, nResultCode);
                            return;
                        }
                    } else {
                        return;
                    }
                case 40961:
                    // Member result: success continues with the price-based point check; four
                    // codes (4001 to 4004) get their own popup group, any other failure the
                    // generic one.
                    if (oInterfaceData instanceof GiftMemberInfo) {
                        if (nResultCode == 0) {
                            performPurchasePointCheck2();
                            return;
                        } else if (nResultCode == 4001 || nResultCode == 4002 || nResultCode == 4003 || nResultCode == 4004) {
                            if (context == null) {
                                LOG.error("-- return( m_oContext is null )");
                                return;
                            } else {
                                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 552, nResultCode);
                                return;
                            }
                        } else {
                            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 11, 57609, nResultCode);
                            return;
                        }
                    } else {
                        return;
                    }
                case 40997:
                    if (oInterfaceData instanceof MembershipInfo) {
                        // The stored flag tells which point check this answers. Before a purchase,
                        // the balance goes to performRemainingPointCheck2. After a purchase, only
                        // a failure is reported, as a toast.
                        if (requestPointCheckPrePurchase) {
                            if (nResultCode == 0) {
                                performRemainingPointCheck2(((MembershipInfo) oInterfaceData).getRemainingPoint());
                                return;
                            } else {
                                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 11, 57617, nResultCode);
                                return;
                            }
                        } else if (nResultCode != 0) {
                            UiUtils.showToastById(context, ResourceIds.toast_gift_count_err);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                case 40982:
                    // The cast here is unchecked, unlike the other cases, so this id must only
                    // ever carry a PurchaseInfo.
                    PurchaseInfo oInterfacePurchaseData = (PurchaseInfo) oInterfaceData;
                    if (nResultCode == 0) {
                        notificationId = oInterfacePurchaseData.getPurchaseId();
                        serverDate = oInterfacePurchaseData.getPurchaseCode();
                        if (TextUtil.isEmpty(notificationId)) {
                            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57625);
                            return;
                        }
                        // Order matters. The listener hears about the purchase before the download
                        // starts. The timestamp is replaced with the current time in
                        // yyyyMMddHHmmss form. Then a point refresh is sent with the flag false,
                        // so its failure only shows a toast.
                        sendResult(0);
                        timestamp = DateUtil.getCurTime2("yyyyMMddHHmmss");
                        postPointCheck2(false);
                        // Unless the feature flag is on, a music item goes through provisioning
                        // and downloads only once onServiceable3 reports it as available. Every
                        // other type downloads at once.
                        if (FeatureFlags.isEnabled() || !(productDetailData instanceof MusicInfo)) {
                            download2();
                            return;
                        } else {
                            requestDownloadProvisioning2();
                            return;
                        }
                    } else if (ResultCodes.isTstoreBillResultCode2(nResultCode)) {
                        if (context == null) {
                            LOG.error("-- return( m_oContext is null )");
                            return;
                        }
                        int nErrorCodeNoneSign = ResultCodes.trimTstoreBillResultCode2(nResultCode);
                        if (nErrorCodeNoneSign == 7101) {
                            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 555, nErrorCodeNoneSign);
                            return;
                        }
                        PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 555, nErrorCodeNoneSign);
                        return;
                    } else {
                        PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 11, 57619, nResultCode);
                        return;
                    }
                case 41043:
                case 40977:
                case 40979:
                case 41046:
                case 40969:
                case 40976:
                case 40978:
                case 40980:
                case 40981:
                    // Detail response for the request made by postProductDetail3. Chapter 0
                    // re-enters as a single download. Otherwise the series position of the stored
                    // chapter is looked up first. Example: series chapters 3, 4, 5 and chapter 4
                    // give index 1; a chapter not found gives -1 and ends here.
                    if (oInterfaceData instanceof ProductDetail) {
                        if (nResultCode == 0) {
                            if (chapter == 0) {
                                performDownloadButtonClickForSingle3((ProductDetail) oInterfaceData, icon);
                                return;
                            }
                            int nSeriesIndex = getSeriesIndex2((ProductDetail) oInterfaceData);
                            index = nSeriesIndex;
                            if (nSeriesIndex < 0) {
                                LOG.info("-- return( m_nIndex = %d )", Integer.valueOf(nSeriesIndex));
                                return;
                            } else {
                                performDownloadButtonClick3((ProductDetail) oInterfaceData, chapter, nSeriesIndex, icon);
                                return;
                            }
                        } else {
                            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 11, ErrorMessages.toDetailCode(nInterfaceDataID), nResultCode);
                            return;
                        }
                    } else {
                        return;
                    }
                case 45060:
                    // A result of this type with result and error code 0 shows one of two popups,
                    // chosen by whether the chapter count is empty. Anything else falls through to
                    // the error popup.
                    if (oInterfaceData instanceof com.skt.tgiftcore.purchase.ProductInfo && nResultCode == 0) {
                        com.skt.tgiftcore.purchase.ProductInfo obj = (com.skt.tgiftcore.purchase.ProductInfo) oInterfaceData;
                        if (obj.getErrorCode() == 0) {
                            int msgCd = TextUtils.isEmpty(obj.getChapterCount()) ? 57674 : 57633;
                            dismissPopup();
                            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, msgCd);
                            LOG.info("-- return( it was purchased, yet )");
                            return;
                        }
                    }
                    dismissPopup();
                    // The result code wins over the data's own error code. Example: result 0 with
                    // error 12 shows 12, while result 500 shows 500.
                    int errorCode = oInterfaceData.getErrorCode();
                    if (nResultCode != 0) {
                        errorCode = nResultCode;
                    }
                    displayErrorPopupForDownload2(errorCode);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The same value serves as both the message and the shown code for the download error popup.
     */
    private void displayErrorPopupForDownload2(int nMsgId) {
        LOG.verbose(">> displayErrorPopupForDownload()");
        PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 20, nMsgId, nMsgId);
    }

    @Override
    public void onChangeError(int nInterfaceDataID, int nNetworkError) {
        LOG.verbose(">> onChangeError( nInterfaceDataID = %d, nNetworkError = %d )", nInterfaceDataID, nNetworkError);
        dismissPopup();
        if (context == null) {
            LOG.info("-- return ( m_oContext is null )");
        } else if (FragmentNavigator.dumpFragmentStack2() == null) {
            LOG.info("-- return( FragmentHelperExtention.getInstance() is null )");
        } else {
            switch (nInterfaceDataID) {
                case 41001:
                    PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 12, 57702, nNetworkError);
                    return;
                case 40961:
                    PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 12, 57701, nNetworkError);
                    return;
                case 40969:
                case 40976:
                case 40977:
                case 40978:
                case 40979:
                case 40980:
                case 40981:
                case 41043:
                case 41046:
                    PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 12, 57700, nNetworkError);
                    return;
                case 40997:
                    // As in onChangeData, a failed refresh after purchase is a toast, while a
                    // failed check before purchase is a popup.
                    if (requestPointCheckPrePurchase) {
                        PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 12, 57703, nNetworkError);
                        return;
                    } else {
                        UiUtils.showToastById(context, ResourceIds.toast_gift_count_err);
                        return;
                    }
                case 40982:
                    PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 12, 57704, nNetworkError);
                    return;
                case 45060:
                    displayErrorPopupForDownload2(nNetworkError);
                    return;
                default:
                    return;
            }
        }
    }

    private void postTfreemiumLogin() {
        LOG.verbose(">> postTfreemiumLogin3g()");
        initProductRequestManager();
        productRequestManager.postTfreemiumLogin3g(false, this);
    }

    private void postChargeSystemCheck2() {
        LOG.verbose(">> postChargeSystemCheck()");
        initProductRequestManager();
        productRequestManager.postChargeSystemCheck(this);
    }

    /**
     * Sends the purchase with fields set earlier: product id, title, chapter, contentName (the
     * channel id copied in setDetailDatas2) and the discount flag. The answer is the PurchaseInfo
     * case in onChangeData.
     */
    private void postPurchase2() {
        LOG.verbose(">> postPurchase()");
        initProductRequestManager();
        productRequestManager.postDownloadCheck(productId, title, chapter, contentName, discounted, this);
    }

    /**
     * The flag has to be stored before the request goes out, because both result handlers read it
     * to decide how to report the answer.
     */
    private void postPointCheck2(boolean bRequestPointCheckPrePurchase) {
        LOG.verbose(">> postPointCheck( bRequestPointCheckPrePurchase = %d )", bRequestPointCheckPrePurchase);
        requestPointCheckPrePurchase = bRequestPointCheckPrePurchase;
        initProductRequestManager();
        productRequestManager.postPointCheck(this);
    }

    /**
     * Uses notificationId from the purchase result. download2 sends this only in debug builds, for
     * items not flagged purchased, with the feature flag off.
     */
    private void postDownloadNotification2() {
        LOG.verbose(">> postDownloadNotification()");
        initProductRequestManager();
        productRequestManager.postDownloadNotification(productId, notificationId, this);
    }

    /**
     * The popup utility is fetched once and reused by every popup helper here.
     */
    protected void initPopupUtility() {
        LOG.verbose(">> makePopupUtility()");
        if (popupUtility == null) {
            popupUtility = PopupUtility.getInstance3();
        }
    }

    @Override
    public void onFragmentResult(int nRequestCode, Bundle oData, int nResultCode) {
        LOG.verbose(">> onFragmentResult( nRequestCode = %d )", nRequestCode);
        switch (nRequestCode) {
            case 5:
                showDownloadingPopup();
                checkDownloadableStorageSize();
                return;
            default:
                return;
        }
    }

    /**
     * The listener is set again on every call, so this object receives the grade result even when
     * the manager already existed.
     */
    private void initGradeCheckManager() {
        LOG.verbose(">> maekGradeCheckManager()");
        if (gradeCheckManager == null) {
            gradeCheckManager = new GradeCheckManager(context);
        }
        gradeCheckManager.setResultListener(this);
    }

    /**
     * The request manager is obtained lazily and kept, so every request after the first reuses the
     * same instance.
     */
    private void initProductRequestManager() {
        LOG.verbose(">> maekGradeCheckManager()");
        if (productRequestManager == null) {
            productRequestManager = InterfaceManager.getInstance(context);
        }
    }

    private void initDownloadManager() {
        LOG.verbose(">> makeDownloadManager()");
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance(context);
        }
    }

    @Override
    public void onResponseFromPopup(int nDialogId, Object value) {
        LOG.verbose(">> onResponseFromPopup( nDialogId = %d, nPosition = %d )", Integer.valueOf(nDialogId), value);
        switch (nDialogId) {
            case 7:
                showDownloadingPopup();
                // The popup value is the selected list position, mapped to its quality index. The
                // storage check runs only if the fields could be set.
                int nPosition = ((Integer) value).intValue();
                // Example: with qualitySlots [1, 2], position 1 maps to quality 2. A position
                // outside the list is passed on unchanged.
                if (setVodDatasByQuality2(nPosition >= 0 && nPosition < qualitySlots.size() ? qualitySlots.get(nPosition) : nPosition)) {
                    checkDownloadableStorageSize();
                    return;
                }
                return;
            case 8:
                showDownloadingPopup();
                postPurchase2();
                return;
            case 9:
                launchTstoreDetailPage2();
                return;
            case 10:
                showDownloadingPopup();
                performPurchaseConditionCheck2();
                return;
            case 29:
                FragmentNavigator oFragmentHelperExtention = FragmentNavigator.dumpFragmentStack2();
                if (oFragmentHelperExtention == null) {
                    LOG.error("oFragmentHelperExtention is null");
                    return;
                } else {
                    oFragmentHelperExtention.startFragmentForResult(StorageSettingFragment.class, 5, null, this);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCancelResponseFromPopup(int nDialogId, Object oResponse) {
        LOG.verbose(">> onCancelResponseFromPopup( nDialogId = %d )", nDialogId);
        switch (nDialogId) {
            case 32:
                UiUtils.showToastById(context, ResourceIds.downloading);
                return;
            default:
                return;
        }
    }

    @Override
    public void onNegativeResponseFromPopup(int nDialogId) {
    }

    /**
     * A negative chapter is rejected with a popup and false, and leaves chapter, index and icon as
     * they were. Any chapter of 0 or more is accepted, including with index -1.
     */
    private boolean setDefaultDatas2(int nChapter, int nIndex, Drawable oIcon) {
        boolean bResult = false;
        LOG.verbose(">> setDefaultDatas( nChapter = %d, nIndex = %d )", nChapter, nIndex);
        if (nChapter < 0) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57620);
        } else {
            chapter = nChapter;
            index = nIndex;
            icon = oIcon;
            bResult = true;
        }
        return bResult;
    }

    /**
     * Fails with a popup for a null detail, and returns false with no popup for a type other than
     * the four handled. contentName takes the channel id and point the price before the type
     * setter runs; setVodDatas2 sets point again from the same getter.
     */
    private boolean setDetailDatas2(ProductDetail oInterfaceProductDetailData) {
        boolean bResult = false;
        LOG.verbose(">> setDetailDatas()");
        if (oInterfaceProductDetailData == null) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57621);
        } else {
            productDetailData = oInterfaceProductDetailData;
            contentName = productDetailData.getChannelId();
            point = productDetailData.getFreemiumPrice();
            title = productDetailData.getTitle();
            if (productDetailData instanceof VideoInfo) {
                bResult = setVodDatas2();
            } else if (productDetailData instanceof EBookInfo) {
                bResult = setEBookDatas2();
            } else if (productDetailData instanceof BookProduct) {
                bResult = setComicDatas2();
            } else if (productDetailData instanceof MusicInfo) {
                bResult = setPhoneThemeDatas2();
            }
        }
        return bResult;
    }

    /**
     * Copies the video fields for the whole product (chapter 0) or for the episode at index. The
     * quality-dependent fields (sub content id, size, pay type, version) are left for
     * setVodDatasByQuality2. An invalid index shows a popup and returns false.
     */
    private boolean setVodDatas2() {
        boolean bResult = false;
        LOG.verbose(">> setVodDatas()");
        VideoInfo oVODProductDetailData = (VideoInfo) productDetailData;
        if (chapter == 0) {
            // A rate of 0 or more sets discounted; a negative rate leaves the field as it was.
            if (oVODProductDetailData.getDiscountRate() >= 0) {
                discounted = true;
            }
            free = oVODProductDetailData.isFree();
            purchased = oVODProductDetailData.isPurchasable();
            productId = oVODProductDetailData.getProductId();
            channelId = oVODProductDetailData.getChannelId();
            timestamp = oVODProductDetailData.getTimestamp();
            subscription = oVODProductDetailData.isSubscription();
            series = oVODProductDetailData.isSeries();
            validDate = oVODProductDetailData.getValidDate();
        } else {
            Vector vecEpisode = oVODProductDetailData.getSeriesProducts();
            if (!XmlUtil.isValidVectorIndex2(vecEpisode, index)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57719);
                LOG.info("-- return( false, invalid vector data )");
                return bResult;
            }
            VideoEpisode oVODEpisodeData = (VideoEpisode) vecEpisode.get(index);
            if (oVODEpisodeData.getDiscountRate() >= 0) {
                discounted = true;
            }
            // Example: title "News" and episode "Ep 2" give "News [Ep 2]".
            displayTitle = title + " [" + oVODEpisodeData.getTitle() + "]";
            free = oVODEpisodeData.isFree();
            purchased = oVODEpisodeData.isPurchasable();
            productId = oVODEpisodeData.getProductId();
            channelId = oVODEpisodeData.getChannelId();
            timestamp = oVODEpisodeData.getTimestamp();
            subscription = oVODEpisodeData.isSubscription();
            series = oVODEpisodeData.isSeries();
            validDate = oVODProductDetailData.getValidDate();
        }
        point = oVODProductDetailData.getFreemiumPrice();
        categoryId = oVODProductDetailData.getCategoryNumber();
        seasonNumber = oVODProductDetailData.getGrade();
        seriesId = oVODProductDetailData.getSeriesId();
        downloadKey = oVODProductDetailData.getDownloadKey();
        encodingType = oVODProductDetailData.getEncodingType();
        // A date-only value is padded to the yyyyMMddHHmmss form
        if (!TextUtil.isEmpty(validDate) && validDate.length() <= 8) {
            validDate += "000000";
        }
        return true;
    }

    /**
     * For chapter 0, the fields come from the ebook itself. Otherwise they come from the chapter
     * at index, with discount and version always taken from the parent ebook. An invalid index
     * shows a popup and returns false.
     */
    private boolean setEBookDatas2() {
        boolean bResult = false;
        LOG.verbose(">> setEBookDatas()");
        if (chapter == 0) {
            purchased = ((EBookInfo) productDetailData).isPurchasable();
            productId = ((EBookInfo) productDetailData).getProductId();
            subContentsId = ((EBookInfo) productDetailData).getSubContentsId();
            fileSize = ((EBookInfo) productDetailData).getFileSize();
            discounted = ((EBookInfo) productDetailData).isDiscounted();
            version = ((EBookInfo) productDetailData).getVersion();
        } else {
            Vector vecChapter = ((EBookInfo) productDetailData).getSeriesProducts();
            if (!XmlUtil.isValidVectorIndex2(vecChapter, index)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57622);
                LOG.info("-- return( false, invalid vector data )");
                return bResult;
            }
            EBookSubItem oEBookChapterData = (EBookSubItem) vecChapter.get(index);
            purchased = oEBookChapterData.isPurchasable();
            productId = oEBookChapterData.getProductId();
            subContentsId = oEBookChapterData.getSubContentsId();
            fileSize = oEBookChapterData.getFileSize();
            // No space separates chapter and unit. Example: title "Story", chapter 3 and unit
            // "vol" give "Story 3vol".
            displayTitle = ((EBookInfo) productDetailData).getTitle() + " " + oEBookChapterData.getChapter() + oEBookChapterData.getUnit();
            discounted = ((EBookInfo) productDetailData).isDiscounted();
            version = ((EBookInfo) productDetailData).getVersion();
        }
        return true;
    }

    /**
     * Same pattern as the ebook setter, but no discount or version is read. download2 passes an
     * empty version for books.
     */
    private boolean setComicDatas2() {
        boolean bResult = false;
        LOG.verbose(">> setComicDatas()");
        if (chapter == 0) {
            purchased = ((BookProduct) productDetailData).isPurchasable();
            productId = ((BookProduct) productDetailData).getProductId();
            subContentsId = ((BookProduct) productDetailData).getSubContentsId();
            fileSize = ((BookProduct) productDetailData).getFileSize();
        } else {
            Vector vecChapter = ((BookProduct) productDetailData).getSeriesProducts();
            if (!XmlUtil.isValidVectorIndex2(vecChapter, index)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57718);
                LOG.info("-- return( false, invalid vector data )");
                return bResult;
            }
            BookChapter oComicProductDetailData = (BookChapter) vecChapter.get(index);
            purchased = oComicProductDetailData.isPurchasable();
            productId = oComicProductDetailData.getProductId();
            subContentsId = oComicProductDetailData.getSubContentsId();
            fileSize = oComicProductDetailData.getFileSize();
            displayTitle = ((BookProduct) productDetailData).getTitle() + " " + oComicProductDetailData.getChapter() + oComicProductDetailData.getUnit();
        }
        return true;
    }

    /**
     * Music has no chapters, so chapter and index are ignored, and no sub content id is copied,
     * which hasDownloadParameter2 allows for MusicInfo.
     */
    private boolean setPhoneThemeDatas2() {
        LOG.verbose(">> setPhoneThemeDatas()");
        MusicInfo oPhoneThemeData = (MusicInfo) productDetailData;
        purchased = oPhoneThemeData.isPurchasable();
        productId = oPhoneThemeData.getProductId();
        fileSize = oPhoneThemeData.getFileSize();
        return true;
    }

    /**
     * Fills the fields of the chosen quality: 0 normal, 1 HQ, 2 HD. Chapter 0 reads them from the
     * product and other chapters from the episode at index. Another index leaves qualityName and
     * those fields unchanged but still returns true.
     */
    private boolean setVodDatasByQuality2(int nQualityIndex) {
        boolean bResult = false;
        LOG.verbose(">> setVodDatasByQuality( nQualityIndex = %d )", nQualityIndex);
        if (productDetailData == null) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57705);
        } else if (!(productDetailData instanceof VideoInfo)) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57623);
        } else {
            switch (nQualityIndex) {
                case 0:
                    qualityName = ResultCodes.getPictureQuality("\uc77c\ubc18\ud654\uc9c8");
                    break;
                case 1:
                    qualityName = ResultCodes.getPictureQuality("\uace0\ud654\uc9c8HQ");
                    break;
                case 2:
                    qualityName = ResultCodes.getPictureQuality("\ucd08\uace0\ud654\uc9c8HD");
                    break;
            }
            VideoInfo oVODProductDetailData = (VideoInfo) productDetailData;
            if (chapter == 0) {
                switch (nQualityIndex) {
                    case 0:
                        subContentsId = oVODProductDetailData.getNormalSubContentsId();
                        fileSize = oVODProductDetailData.getNormalFileSize();
                        payType = oVODProductDetailData.getNormalPayType();
                        version = oVODProductDetailData.getNormalVersion();
                        break;
                    case 1:
                        subContentsId = oVODProductDetailData.getHqSubContentsId();
                        fileSize = oVODProductDetailData.getHqFileSize();
                        payType = oVODProductDetailData.getHqPayType();
                        version = oVODProductDetailData.getHqVersion();
                        break;
                    case 2:
                        subContentsId = oVODProductDetailData.getHdSubContentsId();
                        fileSize = oVODProductDetailData.getHdFileSize();
                        payType = oVODProductDetailData.getHdPayType();
                        version = oVODProductDetailData.getHdVersion();
                        break;
                }
            } else {
                Vector vecEpisode = oVODProductDetailData.getSeriesProducts();
                if (!XmlUtil.isValidVectorIndex2(vecEpisode, index)) {
                    PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57720);
                    LOG.info("-- return( false, invalid vector data )");
                    return bResult;
                }
                VideoEpisode oVODEpisodeData = (VideoEpisode) vecEpisode.get(index);
                switch (nQualityIndex) {
                    case 0:
                        subContentsId = oVODEpisodeData.getNormalSubContentsId();
                        fileSize = oVODEpisodeData.getNormalFileSize();
                        payType = oVODEpisodeData.getNormalPayType();
                        version = oVODEpisodeData.getNormalVersion();
                        break;
                    case 1:
                        subContentsId = oVODEpisodeData.getHqSubContentsId();
                        fileSize = oVODEpisodeData.getHqFileSize();
                        payType = oVODEpisodeData.getHqPayType();
                        version = oVODEpisodeData.getHqVersion();
                        break;
                    case 2:
                        subContentsId = oVODEpisodeData.getHdSubContentsId();
                        fileSize = oVODEpisodeData.getHdFileSize();
                        payType = oVODEpisodeData.getHdPayType();
                        version = oVODEpisodeData.getHdVersion();
                        break;
                }
            }
            return true;
        }
        return bResult;
    }

    /**
     * Debug goes straight to the purchase. Otherwise, when AppHelper reports version 0, a login
     * request is sent whose member result continues with performPurchasePointCheck2; any other
     * version continues directly.
     */
    private void performPurchaseConditionCheck2() {
        LOG.verbose(">> performPurchaseConditionCheck()");
        if (AppConfig.isDebug) {
            postPurchase2();
        } else if (AppHelper.getTstoreVersion() == 0) {
            postTfreemiumLogin();
        } else {
            performPurchasePointCheck2();
        }
    }

    /**
     * A price above 0 needs the balance. With version 0 the point check is sent directly;
     * otherwise the charge system is checked first, and its success sends the same point check. A
     * free item asks for confirmation with dialog 8, which leads to postPurchase2.
     */
    private void performPurchasePointCheck2() {
        LOG.verbose(">> performPurchasePointCheck()");
        if (point > 0) {
            if (AppHelper.getTstoreVersion() == 0) {
                postPointCheck2(true);
            } else {
                postChargeSystemCheck2();
            }
        } else {
            showPopup(8, PopupResourceIds.popup_request_free_purchase);
        }
    }

    /**
     * Replaces the current popup with a button popup whose answer comes back to
     * onResponseFromPopup under nDialogId.
     */
    private void showPopup(int nDialogId, int nMessageId) {
        initPopupUtility();
        dismissPopup();
        popupUtility.showButtonPopup(context, this, nDialogId, nMessageId);
    }

    /**
     * Subtracts the price from the balance. Example: balance 5000, price 1200 leaves 3800, so the
     * confirm popup (dialog 8) shows price, balance and result. A negative result shows a popup
     * instead, with its own message when the balance is exactly 0.
     */
    private void performRemainingPointCheck2(int nRemainingPoint) {
        LOG.verbose(">> performRemainingPointCheck( nRemainingPoint = %d )", Integer.valueOf(nRemainingPoint));
        int nFinalRemainingPoint = nRemainingPoint - point;
        LOG.info("++ nFinalRemainingPoint = %d", Integer.valueOf(nFinalRemainingPoint));
        if (nFinalRemainingPoint >= 0) {
            if (context == null) {
                LOG.info("-- return( m_oContext is null )");
                return;
            }
            String strRemainingPoint = FormatUtils.formatThousands(Integer.toString(nRemainingPoint));
            String strFinalRemainingPoint = FormatUtils.formatThousands(Integer.toString(nFinalRemainingPoint));
            StringBuffer oPurchaseInfoBuffer = new StringBuffer();
            String strPrice = FormatUtils.formatThousands(Integer.toString(point));
            oPurchaseInfoBuffer.append(String.format(context.getString(ResourceIds.request_charged_purchase), strPrice));
            oPurchaseInfoBuffer.append(context.getString(ResourceIds.symbol_new_line));
            oPurchaseInfoBuffer.append(context.getString(ResourceIds.symbol_new_line));
            oPurchaseInfoBuffer.append(String.format(context.getString(ResourceIds.current_point), strRemainingPoint));
            // The buffer length here marks the end of the balance line, so the first span ends
            // right after the balance value.
            int nRemainingPointIndex = oPurchaseInfoBuffer.toString().length();
            oPurchaseInfoBuffer.append(context.getString(ResourceIds.symbol_new_line));
            oPurchaseInfoBuffer.append(String.format(context.getString(ResourceIds.tobe_point), strFinalRemainingPoint));
            // Highlight the current and the remaining point values
            SpannableStringBuilder oMessageString = new SpannableStringBuilder(oPurchaseInfoBuffer.toString());
            // Each span starts one character before its formatted number. Example: a 5-character
            // value ending at offset 40 is coloured from 34 to 40. The flag value 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            oMessageString.setSpan(new ForegroundColorSpan(Color.parseColor("#2CCFD5")), (nRemainingPointIndex - strRemainingPoint.length()) - 1, nRemainingPointIndex, 33);
            oMessageString.setSpan(new ForegroundColorSpan(Color.parseColor("#2CCFD5")), (oPurchaseInfoBuffer.toString().length() - strFinalRemainingPoint.length()) - 1, oPurchaseInfoBuffer.toString().length(), 33);
            initPopupUtility();
            dismissPopup();
            popupUtility.showTwoButtonSpannableText(context, this, 8, context.getString(ResourceIds.confirm_download), oMessageString, "", "", 17);
            return;
        }
        int nMsgId = 57672;
        if (nRemainingPoint == 0) {
            nMsgId = 57635;
        }
        PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, nMsgId);
    }

    /**
     * Opens the store page that fits the detail's type, using contentName, productId, seasonNumber
     * and categoryId from earlier steps. An unknown type shows a popup.
     */
    private void launchTstoreDetailPage2() {
        LOG.verbose(">> launchTstoreDetailPage()");
        String sort = "DP004301";
        if (productDetailData instanceof VideoInfo) {
            TstoreLauncher.goVODTstoreDetailPage(context, contentName, productId, seasonNumber, categoryId);
        } else if (productDetailData instanceof BookProduct) {
            try {
                // A book with series items switches to the second sort code, and a failing lookup
                // keeps the first, as the existing catch notes.
                if (((BookProduct) productDetailData).getSeriesProducts().size() > 0) {
                    sort = "DP004302";
                }
            } catch (Exception e) {
                // No chapter list: keep the default sort
            }
            TstoreLauncher.goComicTstoreDetailPage(context, contentName, productId, seasonNumber, categoryId, ((BookProduct) productDetailData).getMetaCode(), sort);
        } else if (productDetailData instanceof EBookInfo) {
            String sort2 = "DP004301";
            // An ebook whose meta code equals CT20 switches to the second sort code.
            if ("CT20".equals(((EBookInfo) productDetailData).getMetaCode())) {
                sort2 = "DP004302";
            }
            TstoreLauncher.goEBookTstoreDetailPage(context, contentName, seasonNumber, categoryId, ((EBookInfo) productDetailData).getMetaCode(), sort2);
        } else if (productDetailData instanceof MusicInfo) {
            TstoreLauncher.goProductViewPage(context, contentName);
        } else {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57669);
        }
    }

    /**
     * Final step. It checks that every required field is filled, then makes sure the helper app is
     * current, then hands the job to the download manager for the detail's type. Each failure has
     * already shown its popup, so this method only logs and returns.
     */
    private void download2() {
        LOG.verbose(">> download()");
        if (!hasDownloadParameter2()) {
            LOG.info("-- return( lack of conditions for download )");
            return;
        }
        if (AppConfig.isDebug && !purchased && !FeatureFlags.isEnabled()) {
            postDownloadNotification2();
        }
        if (!downloadCoreApp2()) {
            LOG.info("-- return( fail to download core app )");
        } else if (productDetailData == null) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57713);
            LOG.info("-- return( m_oInterfaceProductDetailData is null )");
        } else {
            UiUtils.showToastById(context, ResourceIds.start_download);
            initDownloadManager();
            String strTitle = displayTitle;
            // A whole-product download uses the product title; a chapter uses displayTitle, built
            // by the setters.
            if (chapter == 0) {
                strTitle = title;
            }
            LOG.info("++ strTitle = %s", strTitle);
            if (productDetailData instanceof VideoInfo) {
                VideoInfo oVODProductDetailData = (VideoInfo) productDetailData;
                String strSeparatedChapter = "Y";
                String strCpId = "broadcast";
                // A chapter download is marked "Y" with "broadcast", a whole product "N" with
                // "movie".
                if (chapter == 0) {
                    strSeparatedChapter = "N";
                    strCpId = "movie";
                }
                String strServerDate = !TextUtils.isEmpty(serverDate) && 14 == serverDate.length() ? serverDate : "99991231235959";
                downloadManager.requestBTVDownload2(contentName, productId, subContentsId, payType, version, strTitle, icon, 6, oVODProductDetailData.getDownloadNetworkType(), qualityName, fileSize, channelId, categoryId, String.valueOf(seasonNumber), timestamp, strServerDate, strSeparatedChapter, String.valueOf(chapter), seriesId, subscription ? "Y" : "N", series ? "Y" : "N", downloadKey, title, strCpId, Integer.toString(encodingType), validDate);
            } else if (productDetailData instanceof EBookInfo) {
                // The ebook and book requests use types 3 and 4, the same values as
                // checkRemainingViewerPannel2 and the type update in performDownloadButtonClick3.
                downloadManager.requestRmDownload2(productId, subContentsId, version, strTitle, icon, 3, 1, "\uc77c\ubc18\ud654\uc9c8");
            } else if (productDetailData instanceof BookProduct) {
                downloadManager.requestRmDownload2(productId, subContentsId, "", strTitle, icon, 4, 1, "\uc77c\ubc18\ud654\uc9c8");
            } else if (productDetailData instanceof MusicInfo) {
                // Music needs the purchase id from the purchase result plus the billing code and
                // package name from the detail.
                downloadManager.requestDownload2(productId, notificationId, ((MusicInfo) productDetailData).getBillingCode(), strTitle, icon, 0, ((MusicInfo) productDetailData).getPackageName());
            }
            // The progress popup is closed only after the request is handed over, and only on this
            // successful path.
            dismissPopup();
        }
    }

    /**
     * Requires a detail, a product id and a title, then a sub content id for every type but music.
     * Video and ebook then get their own checks. Each failure shows its own popup and returns
     * false.
     */
    private boolean hasDownloadParameter2() {
        boolean bResult = false;
        LOG.verbose(">> hasDownloadParameter()");
        if (productDetailData == null) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57714);
            LOG.info("-- return( false, m_oInterfaceProductDetailData is null )");
        } else if (!TextUtil.isEmpty(productId)) {
            if (TextUtil.isEmpty(title)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57637);
                LOG.info("-- return( false, m_strTitle is null )");
            } else if ((productDetailData instanceof MusicInfo) || !TextUtil.isEmpty(subContentsId)) {
                bResult = true;
                if (productDetailData instanceof VideoInfo) {
                    bResult = hasVodDownloadParameter2();
                } else if (productDetailData instanceof EBookInfo) {
                    bResult = hasEBookDownloadParameter2();
                }
            } else {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57638);
                LOG.info("-- return( false, subcontents id is null )");
            }
        } else {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57636);
            LOG.info("-- return( false, m_strProductId is null )");
        }
        return bResult;
    }

    /**
     * An ebook also needs a version; a book goes through without one.
     */
    private boolean hasEBookDownloadParameter2() {
        boolean bResult = false;
        LOG.verbose(">> hasEBookDownloadParameter()");
        if (TextUtil.isEmpty(version)) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57639);
            LOG.info("-- return( false, m_strVersion is null )");
        } else {
            bResult = true;
        }
        return bResult;
    }

    /**
     * Checks the video fields one at a time and reports only the first missing one. Missing values
     * get defaults first: version "1" when the feature flag is off, and a default pay type. These
     * are written into the fields, so they stay for later downloads from this instance.
     */
    private boolean hasVodDownloadParameter2() {
        boolean bResult = false;
        LOG.verbose(">> hasVodDownloadParameter()");
        if (TextUtil.isEmpty(contentName)) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57640);
        } else {
            if (TextUtil.isEmpty(version) && !FeatureFlags.isEnabled()) {
                version = "1";
            }
            if (TextUtil.isEmpty(payType)) {
                payType = "TFEEMIUM";
            }
            if (TextUtil.isEmpty(qualityName)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57648);
            } else if (fileSize <= 0) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57649);
            } else if (TextUtil.isEmpty(channelId)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57650);
            } else if (TextUtil.isEmpty(categoryId)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57651);
            } else if (seasonNumber <= -1) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57652);
            } else if (TextUtil.isEmpty(timestamp)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57653);
            } else if (chapter != 0 && TextUtil.isEmpty(seriesId)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57654);
            } else if (TextUtil.isEmpty(downloadKey)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57655);
            } else if (encodingType <= -1) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57656);
            } else {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Roaming with a roaming-restricted product fails. Otherwise the download network type is
     * compared with Wi-Fi state: type 3 fails with Wi-Fi on, and type 2 fails with it off.
     * Example: Wi-Fi off with type 3 passes. A null or non-video detail fails with a popup.
     */
    private boolean checkSupportNetworkForVod2() {
        boolean bResult = false;
        LOG.verbose(">> checkSupportNetworkForVod()");
        if (productDetailData == null) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57715);
        } else if (!(productDetailData instanceof VideoInfo)) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57729);
        } else {
            VideoInfo oVODProductDetailData = (VideoInfo) productDetailData;
            if (!DeviceUtility.isRoaming2(context) || !oVODProductDetailData.isRoamingRestricted()) {
                bResult = true;
                int nDownloadNetworkType = oVODProductDetailData.getDownloadNetworkType();
                LOG.info("++ nDownloadNetworkType = %d", Integer.valueOf(nDownloadNetworkType));
                if (DeviceUtility.isWifiEnabled(context)) {
                    if (nDownloadNetworkType == 3) {
                        PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57664);
                        bResult = false;
                    }
                } else if (nDownloadNetworkType == 2) {
                    PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57665);
                    bResult = false;
                }
            } else {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57657);
            }
        }
        return bResult;
    }

    /**
     * Fails with a popup when the bookcase for this product is full. The type passed is 4 for
     * BookProduct and 3 otherwise, the same values the download requests use.
     */
    private boolean checkRemainingViewerPannel2() {
        boolean bResult = false;
        LOG.verbose(">> checkRemainingViewerPannel()");
        if (productDetailData == null) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57717);
        } else {
            int nType = productDetailData instanceof BookProduct ? 4 : 3;
            if (BookViewerManager.getInstance(context).isFullBookcase2(nType, productId, contentName)) {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57666);
            } else {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Reads free space on the storage the download manager is set to use: 0 internal, 1 sub, 2
     * external. An unknown choice shows a popup and stops. When external storage is chosen but not
     * supported, the free size stays -1, so a size of 0 or more fails the check below.
     */
    private void checkDownloadableStorageSize() {
        LOG.verbose(">> checkDownlodableStorageSize()");
        initDownloadManager();
        long lngFreeStorageSize = -1L;
        int nStorage = downloadManager.getMultimediaStorage();
        LOG.info("++ nStorage = " + nStorage);
        switch (nStorage) {
            case 0:
                lngFreeStorageSize = DeviceUtility.getAvailableInternalMemorySize2();
                break;
            case 1:
                lngFreeStorageSize = DeviceUtility.getAvailableSubMemorySize2(context);
                break;
            case 2:
                if (DeviceUtility.isSupportExternalMemory2(context)) {
                    lngFreeStorageSize = DeviceUtility.getAvailableExternalMemorySize2(context);
                    break;
                }
                break;
            default:
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57667);
                return;
        }
        // A free and discounted item needs 1024 more than its size. Example: size 5000 with 5500
        // free passes without the margin, and 6024 is also needed only when both flags are set.
        int nMargin = 0;
        if (free && discounted) {
            nMargin = 1024;
        }
        if (((long) (fileSize + nMargin)) > lngFreeStorageSize) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57668);
        } else if (!DeviceUtility.isWifiEnabled(context) && fileSize >= 31457280) {
            showPopup(10, PopupResourceIds.popup_detail_download_over_30);
        } else {
            performPurchaseConditionCheck2();
        }
    }

    /**
     * Closes whatever popup the shared utility is showing.
     */
    private void dismissPopup() {
        initPopupUtility();
        popupUtility.closePopup2();
    }

    /**
     * Replaces any open popup with the cancelable progress popup (dialog 32). Most steps call this
     * first so only one popup is visible at a time.
     */
    private void showDownloadingPopup() {
        initPopupUtility();
        dismissPopup();
        popupUtility.showCancelablePopup(context, this, 32);
    }

    @Override
    public void onServiceable3(String initiatedProdId, int nErrCode, boolean isAvailableService) {
        // Ignores results for another product, or when no product id is set. Otherwise an error
        // code shows a popup carrying the code, availability starts download2, and unavailability
        // shows a popup.
        LOG.verbose(">> onServiceable( strPid = %s, nErrCode = %d, bServiceable = %d )", initiatedProdId, nErrCode, isAvailableService);
        if (TextUtil.isEmpty(productId) || !productId.equals(initiatedProdId)) {
            LOG.info("-- return( strPid is different from m_strProductId. m_strProductId = %s )", productId);
        } else if (nErrCode != 0) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 553, nErrCode);
        } else {
            if (isAvailableService) {
                download2();
            } else {
                PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 550, 57618);
            }
            LOG.info("-- return( the end of app download provisining. )");
        }
    }

    /**
     * Registers this object for the serviceable result before asking. If the request cannot start,
     * the failure is reported through onServiceable3 with code -1, which shows the error popup,
     * since the product id matches.
     */
    private void requestDownloadProvisioning2() {
        LOG.verbose(">> requestDownloadProvisioning()");
        initDownloadManager();
        downloadManager.setCallback2(this);
        if (!downloadManager.requestServiceable(productId)) {
            onServiceable3(productId, -1, false);
        }
    }

    // Installs or updates the viewer app needed for the current content type
    private boolean downloadCoreApp2() {
        // Picks package, icon, product name and messages for the content type. It then finds the
        // newest helper app version among the launcher list entries for that package and compares
        // it with the installed version. An unknown type leaves the package empty, so the first
        // listed entry's package is used.
        LOG.verbose(">> downloadCoreApp()");
        if (productDetailData == null) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57716);
            return false;
        }
        String strCoreAppProductId = "";
        String strCoreAppName = "";
        String strPackage;
        int nIcon;
        int nSuccessMessageId;
        int nErrorNativePopupId = 0;
        int nWarningPopupId;
        Vector vecAppInfo = productDetailData.getLauncherList();
        if (productDetailData instanceof VideoInfo) {
            nIcon = AppHelper.getContentType();
            strCoreAppName = AppInfo.appName;
            nSuccessMessageId = ResourceIds.vodbox_install_notify;
            nErrorNativePopupId = 57601;
            nWarningPopupId = 57605;
            strPackage = "com.skt.skaf.A000VODBOX";
        } else if (productDetailData instanceof BookProduct) {
            nIcon = AppHelper.getRatingLimit();
            strCoreAppName = "T store Book";
            nSuccessMessageId = ResourceIds.viewer_install_notify;
            nErrorNativePopupId = 57602;
            nWarningPopupId = 57606;
            strPackage = "";
        } else if (productDetailData instanceof EBookInfo) {
            strPackage = AppInfo.appId;
            nIcon = AppHelper.getRatingLimit();
            strCoreAppName = "T store Book";
            nSuccessMessageId = ResourceIds.viewer_install_notify;
            nErrorNativePopupId = 57603;
            nWarningPopupId = 57685;
        } else if (productDetailData instanceof MusicInfo) {
            nIcon = AppHelper.getCouponStatus();
            strCoreAppName = "Launcher Planet";
            nSuccessMessageId = ResourceIds.launcher_planet_install_notify;
            nErrorNativePopupId = 57604;
            nWarningPopupId = 57607;
            strPackage = "";
        } else {
            nWarningPopupId = 0;
            nSuccessMessageId = 0;
            strPackage = "";
            nIcon = 0;
        }
        int nLatestVersionCode = 0;
        // An empty package takes the first non-null entry's package. A higher version code of that
        // package replaces the current best. For video, a chosen product id other than the
        // supported service code stops the scan with that entry kept.
        if (vecAppInfo != null && vecAppInfo.size() > 0) {
            for (int i = 0; i < vecAppInfo.size(); i++) {
                ProductInfo oInterfaceHandlerData = (ProductInfo) vecAppInfo.get(i);
                if (oInterfaceHandlerData == null) {
                    LOG.info("-- continue( oInterfaceHandlerData is null )");
                } else {
                    if (TextUtil.isEmpty(strPackage)) {
                        strPackage = oInterfaceHandlerData.getPackageName();
                    }
                    if (strPackage.equals(oInterfaceHandlerData.getPackageName()) && nLatestVersionCode < oInterfaceHandlerData.getVersionCode()) {
                        nLatestVersionCode = oInterfaceHandlerData.getVersionCode();
                        strCoreAppProductId = oInterfaceHandlerData.getProductId();
                        if (productDetailData instanceof VideoInfo) {
                            String strSupportProdId = AppInfo.serviceCodeSecond;
                            if (AppConfig.isAlternateProduct) {
                                strSupportProdId = AppInfo.serviceCodeFirst;
                            }
                            if (!strCoreAppProductId.equals(strSupportProdId)) {
                                LOG.info("-- break ( not suppport vodbox product id )");
                                break;
                            }
                        }
                    }
                }
            }
        }
        int nInstalledAppVersionCode = AppUtils.getAppVersionCode2(context, strPackage);
        LOG.info("++ nInstalledAppVersionCode = %d, nLatestVersionCode = %d", Integer.valueOf(nInstalledAppVersionCode), Integer.valueOf(nLatestVersionCode));
        // An empty list leaves the latest version at 0, so any installed version passes. Example:
        // installed 12, latest 10 returns true; installed 8 needs the helper app.
        if (nInstalledAppVersionCode >= nLatestVersionCode) {
            return true;
        }
        if (TextUtil.isEmpty(strCoreAppProductId)) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 554, nErrorNativePopupId);
            LOG.info("-- return( false, strCoreAppProductId is null )");
            return false;
        }
        // The helper app is queued only when it has no download entry, when its entry is null, or
        // when its flags are 3, 4 or 6. Any other flag counts as already queued, and the method
        // returns true.
        boolean bNeedDownloadCoreApp = false;
        initDownloadManager();
        if (downloadManager.hasDownloadProduct(strCoreAppProductId)) {
            ContentInfo oDownloadProductData = downloadManager.getDownloadProductData2(strCoreAppProductId);
            if (oDownloadProductData == null) {
                bNeedDownloadCoreApp = true;
            } else {
                switch (oDownloadProductData.getFlags()) {
                    case 3:
                    case 4:
                    case 6:
                        bNeedDownloadCoreApp = true;
                        break;
                }
            }
        } else {
            bNeedDownloadCoreApp = true;
        }
        if (!bNeedDownloadCoreApp) {
            return true;
        }
        Drawable oIcon = null;
        // The icon value is used as a drawable resource id only when it is above 0. Otherwise the
        // request goes out without an icon.
        if (context != null && context.getResources() != null && nIcon > 0) {
            oIcon = context.getResources().getDrawable(nIcon);
        }
        // A failed request shows the type's warning popup and stops download2; a started one shows
        // the type's install toast and lets download2 continue.
        if (!downloadManager.requestDownload2(strCoreAppProductId, "FREE1000000000000000", "PD000604", strCoreAppName, oIcon, 7, strPackage)) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 554, nWarningPopupId);
            LOG.info("-- return( false, fail to download core app )");
            return false;
        }
        UiUtils.showToastById(context, nSuccessMessageId);
        return true;
    }

    /**
     * Notifies the listener once with product id, chapter and index, then clears it so later
     * results do not repeat the notice.
     */
    private void sendResult(int nSuccess) {
        LOG.verbose(">> sendResult( nResponseCode = %d )", nSuccess);
        if (resultListener == null) {
            LOG.info("++ m_oPurchaseProcessResultListener is null");
            return;
        }
        resultListener.onDownloadEvent(nSuccess, productId, chapter, index);
        resultListener = null;
    }

    /**
     * Returns the position of the first series item whose chapter equals the stored chapter,
     * skipping null items, or -1 when no item matches.
     */
    private int getSeriesIndex2(ProductDetail productDetailData2) {
        Vector vecChapter;
        LOG.verbose(">> getSeriesIndex()");
        if (productDetailData2 == null) {
            LOG.info("-- return( -1, oInterfaceProductDetailData is null )");
            return -1;
        }
        // Only video episodes, ebook chapters and book chapters are searched. Any other type yields
        // a null list, a popup and -1.
        if (productDetailData2 instanceof VideoInfo) {
            vecChapter = ((VideoInfo) productDetailData2).getSeriesProducts();
        } else if (productDetailData2 instanceof EBookInfo) {
            vecChapter = ((EBookInfo) productDetailData2).getSeriesProducts();
        } else if (productDetailData2 instanceof BookProduct) {
            vecChapter = ((BookProduct) productDetailData2).getSeriesProducts();
        } else {
            vecChapter = null;
        }
        if (!XmlUtil.isValidVectorIndex2(vecChapter, 0)) {
            PopupUtility.getInstance3().showPopupFromResource(context, this, 6, 0, 10, 551, 57728);
            LOG.info("-- return( -1, invalid vector data )");
            return -1;
        }
        // Example: items with chapters 1, null, 3 and stored chapter 3 return 2; stored chapter 5
        // returns -1.
        for (int i = 0; i < vecChapter.size(); i++) {
            ChapterInfo oSeriesItem = (ChapterInfo) vecChapter.get(i);
            if (oSeriesItem == null) {
                LOG.info("-- continue( oSeriesItem is null )");
            } else if (oSeriesItem.getChapter() == chapter) {
                LOG.info("-- break( m_nChapter's index is %d )", Integer.valueOf(i));
                return i;
            }
        }
        return -1;
    }
}
