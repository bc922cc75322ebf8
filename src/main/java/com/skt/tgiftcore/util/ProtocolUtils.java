/*
 * Maps integer protocol codes to readable labels for logging, sorts those codes into groups, and
 * turns string fields into flags, codes and text for building and reading messages.
 * getProtocolName is the one lookup the rest of the class reuses: isCacheProtocol calls it to log
 * its argument, and its default branch renders any unlisted code as two hex bytes. The
 * is...Protocol checks are independent switches over the same code space, so one code can fall
 * into several groups, as 0x0100 counts both as a request and as a session protocol. The field
 * parsers treat input that TextUtil.isEmpty reports as empty as a fallback value, and most of them
 * log a warning when they do. The class has no fields, so calls share no state and need no order.
 */
package com.skt.tgiftcore.util;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.TextUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ProtocolUtils {

    /**
     * The result is text for logs only. Matching is on the exact int, so a value whose low 16 bits
     * equal a listed code but which has higher bits set falls to the default. Labels for the
     * 0xA000 range add a second name in parentheses. Labels for the B and C ranges add a path
     * instead, and some of those paths carry a POST body pattern.
     */
    public static String getProtocolName(int nProtocol) {
        String strProtocolName;
        switch (nProtocol) {
            case 0x0100:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_LOGIN( 0x0100 )";
                break;

            case 0x0101:
                strProtocolName = "ProtocolConsts.RESP_TSTORE_LOGIN ( 0x0101 )";
                break;

            case 0x0102:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_MEMBER_JOIN( 0x0102 )";
                break;

            case 0x0103:
                strProtocolName = "ProtocolConsts.RESP_TSTORE_MEMBER_JOIN( 0x0103 )";
                break;

            case 0x1501:
                strProtocolName = "ProtocolConsts.RESP_TSTORE_DOWNLOAD_NOTIFICATION( 0x1501 )";
                break;

            case 0x2321:
                strProtocolName = "ProtocolConsts.RESP_TSTORE_APP_PRODUCT_DETAIL( 0x2321 )";
                break;

            case 0x4886:
                strProtocolName = "REQ_TSTORE_SENDING_GIFT_CHECK( 0x4886 )";
                break;

            case 0x4887:
                strProtocolName = "RESP_TSTORE_SENDING_GIFT_CHECK( 0x4887 )";
                break;

            case 0x0910:
                strProtocolName = "REQ_TSTORE_NAME_CHECK_SMS_SEND( 0x0910 )";
                break;

            case 0x0911:
                strProtocolName = "RESP_TSTORE_NAME_CHECK_SMS_SEND( 0x0911 )";
                break;

            case 0x0912:
                strProtocolName = "REQ_TSTORE_NAME_CHECK_SMS_CONFIRM( 0x0912 )";
                break;

            case 0x0913:
                strProtocolName = "RESP_TSTORE_NAME_CHECK_SMS_CONFIRM( 0x0913 )";
                break;

            case 0x0914:
                strProtocolName = "REQ_TSTORE_NAME_CHECK_SMS_RESEND( 0x0914 )";
                break;

            case 0x0915:
                strProtocolName = "RESP_TSTORE_NAME_CHECK_SMS_RESEND( 0x0915 )";
                break;

            case 0x1126:
                strProtocolName = "REQ_TSTORE_PARENTS_CHECK_SMS_SEND( 0x1126 )";
                break;

            case 0x1127:
                strProtocolName = "RESP_TSTORE_PARENTS_CHECK_SMS_SEND( 0x1127 )";
                break;

            case 0x1116:
                strProtocolName = "REQ_TSTORE_PARENTS_CHECK_SMS_CONFIRM( 0x1116 )";
                break;

            case 0x1117:
                strProtocolName = "RESP_TSTORE_PARENTS_CHECK_SMS_CONFIRM( 0x1117 )";
                break;

            case 0x1128:
                strProtocolName = "REQ_TSTORE_PARENTS_CHECK_SMS_RESEND( 0x1128 )";
                break;

            case 0x1129:
                strProtocolName = "RESP_TSTORE_PARENTS_CHECK_SMS_RESEND( 0x1129 )";
                break;

            case 0x1500:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_DOWNLOAD_NOTIFICATION( 0x1500 )";
                break;

            case 0x2320:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_APP_PRODUCT_DETAIL( 0x2320 )";
                break;

            case 0x6320:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_UACD_CHECK ( 0x6320 )";
                break;

            case 0x6321:
                strProtocolName = "ProtocolConsts.RESP_TSTORE_UACD_CHECK ( 0x6321 )";
                break;

            case 0x4022:
                strProtocolName = "ProtocolREQ_TSTORE_SEED_APP_VERSION_CHECK( 0x4023 )";
                break;

            case 0x4023:
                strProtocolName = "ProtocolRESP_TSTORE_SEED_APP_VERSION_CHECK( 0x4024 )";
                break;

            case 0xA000:
                strProtocolName = "ProtocolConsts.TFREEMIUM_LOGIN ( SC_TFS_LOGIN )";
                break;

            case 0xA001:
                strProtocolName = "ProtocolConsts.TFREEMIUM_LOGIN_3G ( SC_TFS_LOGIN_EX3G )";
                break;

            case 0xA002:
                strProtocolName = "ProtocolConsts.TFREEMIUM_MAIN( SC_MAIN )";
                break;

            case 0xA049:
                strProtocolName = "ProtocolConsts.TFREEMIUM_MAIN_BANNER ( SC_MAIN_BANNER )";
                break;

            case 0xA003:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_LIST_MOVIE( SC_MOVIE_LIST )";
                break;

            case 0xA004:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_LIST_DRAMA( SC_DRAMA_LIST )";
                break;

            case 0xA005:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_LIST_ENTERTAINMENT( SC_ENT_LIST )";
                break;

            case 0xA006:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_LIST_FOREIGN_DRAMA_FOR_MAIN( SC_DRAMA_F_LIST )";
                break;

            case 0xA007:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_LIST_MUSIC_VIDEO( SC_MV_LIST )";
                break;

            case 0xA054:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_LIST_SERI_CEO ( SC_SERI_LIST )";
                break;

            case 0xA008:
                strProtocolName = "ProtocolConsts.TFREEMIUM_BOOK_LIST_FOR_MAIN( SC_BOOK_LIST )";
                break;

            case 0xA009:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_DETAIL_MOVIE( SC_MOVIE_DETAIL )";
                break;

            case 0xA010:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_DETAIL_DRAMA( SC_DRAMA_DETAIL )";
                break;

            case 0xA011:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_DETAIL_ENTERTAINMENT( SC_ENT_DETAIL )";
                break;

            case 0xA012:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_DETAIL_FOREIGN_DRAMA( SC_FDRAMA_DETAIL )";
                break;

            case 0xA013:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_DETAIL_MUSIC_VIDEO( SC_MV_DETAIL )";
                break;

            case 0xA056:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_DETAIL_SERI_CEO ( SC_SERI_DETAIL )";
                break;

            case 0xA014:
                strProtocolName = "ProtocolConsts.TFREEMIUM_EBOOK_PRODUCT_DETAIL( SC_EBOOK_DETAIL )";
                break;

            case 0xA015:
                strProtocolName = "ProtocolConsts.TFREEMIUM_COMIC_PRODUCT_DETAIL( SC_COMIC_DETAIL )";
                break;

            case 0xA016:
                strProtocolName = "ProtocolConsts.TFREEMIUM_PURCHASE( SC_DOWNLOAD )";
                break;

            case 0xA017:
                strProtocolName = "ProtocolConsts.TFREEMIUM_PURCHASE_LIST( SC_DWLD_HISTORY )";
                break;

            case 0xA019:
                strProtocolName = "ProtocolConsts.TFREEMIUM_DELETE_PURCHASE_ITEM( SC_DWLD_HISTORY_DP )";
                break;

            case 0xA018:
                strProtocolName = "ProtocolConsts.TFREEMIUM_REDOWNLOAD_NOTI( SC_RE_DWLD )";
                break;

            case 0xA020:
                strProtocolName = "ProtocolConsts.TFREEMIUM_NOTICE_LIST( SC_NOTI_LIST )";
                break;

            case 0xA022:
                strProtocolName = "ProtocolConsts.TFREEMIUM_NOTICE_DETAIL( SC_NOTI_DETAIL )";
                break;

            case 0xA021:
                strProtocolName = "ProtocolConsts.TFREEMIUM_NOTICE_LIST( SC_NOTI_LIST )";
                break;

            case 0xA024:
                strProtocolName = "ProtocolConsts.TFREEMIUM_SERVICE_CHECK( SC_SVC_CHECK )";
                break;

            case 0xA025:
                strProtocolName = "ProtocolConsts.TFREEMIUM_POINT_CHECK( SC_GNB_BNF_COUNT )";
                break;

            case 0xA026:
                strProtocolName = "ProtocolConsts.TFREEMIUM_FAQ_LIST( SC_FAQ_LIST )";
                break;

            case 0xA027:
                strProtocolName = "ProtocolConsts.TFREEMIUM_FAQ_DETAIL( SC_FAQ_DETAIL )";
                break;

            case 0xA028:
                strProtocolName = "ProtocolConsts.TFREEMIUM_SEND_QNA( SC_REG_QNA )";
                break;

            case 0xA029:
                strProtocolName = "ProtocolConsts.TFREEMIUM_CHARGE_SYSTEM_CHECK( SC_TFS_YN )";
                break;

            case 0xA030:
                strProtocolName = "ProtocolConsts.TFREEMIUM_RECEIVE_AD( SC_REG_AD_AGREE )";
                break;

            case 0xA031:
                strProtocolName = "ProtocolConsts.TFREEMIUM_AD_STATUS( SC_AD_AGREE )";
                break;

            case 0xA032:
                strProtocolName = "ProtocolConsts.TFREEMIUM_DATA_CHECK ( SC_TFS_DATA_INQUIRY )";
                break;

            case 0xA033:
                strProtocolName = "ProtocolConsts.TFREEMIUM_AOM_TOKEN ( SC_TFS_AOM_TOKEN )";
                break;

            case 0xA034:
                strProtocolName = "ProtocolConsts.TFREEMIUM_AOM_AGREE ( SC_TFS_AOM_AGREE )";
                break;

            case 0xA061:
                strProtocolName = "ProtocolConsts.TFREEMIUM_AOM_DETAIL ( SC_TFS_AOM_DETAIL )";
                break;

            case 0xA035:
                strProtocolName = "ProtocolConsts.TFREEMIUM_GIFT_SENDER_CHECK ( SC_GIFT_SNDR_CHECK )";
                break;

            case 0xA036:
                strProtocolName = "ProtocolConsts.TFREEMIUM_GIFT_RECEIVER_CHECK ( SC_GIFT_RECVR_CHECK )";
                break;

            case 0xA037:
                strProtocolName = "ProtocolConsts.TFREEMIUM_SENDING_GIFT ( SC_GIFT_SEND )";
                break;

            case 0xA039:
                strProtocolName = "ProtocolConsts.TFREEMIUM_RECEPTIVE_GIFT_LIST ( SC_GIFT_BOX_RCV_LIST )";
                break;

            case 0xA038:
                strProtocolName = "ProtocolConsts.TFREEMIUM_SENDABLE_GIFT_LIST ( SC_GIFT_BOX_SND_LIST )";
                break;

            case 0xA050:
                strProtocolName = "ProtocolConsts.TFREEMIUM_RECOMMAND_NOTIFICATION ( SC_RCMD_PROD_HIST )";
                break;

            case 0xA051:
                strProtocolName = "ProtocolConsts.TFREEMIUM_PHONE_THEME_LIST_FOR_MAIN ( SC_LAUN_LIST )";
                break;

            case 0xA052:
                strProtocolName = "ProtocolConsts.TFREEMIUM_PHONE_THEME_LIST ( SC_LAUN_C_LIST )";
                break;

            case 0xA053:
                strProtocolName = "ProtocolConsts.TFREEMIUM_PHONE_THEME_DETAIL ( SC_LAUN_DETAIL )";
                break;

            case 0xA047:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_CHANNEL_LIST_MUSIC_VIDEO ( SC_MV_C_LIST )";
                break;

            case 0xA043:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_CHANNEL_LIST_MOVIE ( SC_MOVIE_C_LIST )";
                break;

            case 0xA044:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_CHANNEL_LIST_DRAMA ( SC_DRAMA_C_LIST )";
                break;

            case 0xA045:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_CHANNEL_LIST_ENTERTAINMENT ( SC_ENT_C_LIST )";
                break;

            case 0xA046:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_CHANNEL_LIST_FOREIGN_DRAMA ( SC_FDRAMA_C_LIST )";
                break;

            case 0xA055:
                strProtocolName = "ProtocolConsts.TFREEMIUM_VOD_CHANNEL_LIST_SERI_CEO ( SC_SERI_C_LIST )";
                break;

            case 0xA048:
                strProtocolName = "ProtocolConsts.TFREEMIUM_BOOK_CHANNEL_LIST( SC_BOOK_C_LIST )";
                break;

            case 0xA040:
                strProtocolName = "ProtocolConsts.TFREEMIUM_SPORTS_CATEGORY_STATS ( SC_SPORTS_STAT )";
                break;

            case 0xA059:
                strProtocolName = "ProtocolConsts.TFREEMIUM_BTV_MAIN_LIST ( SC_BTV_LIST )";
                break;

            case 0xA060:
                strProtocolName = "ProtocolConsts.REQ_BTV_CHANNEL_LIST ( SC_BTV_PRG_LIST )";
                break;

            case 0xA062:
                strProtocolName = "ProtocolConsts.REQ_SPORTS_MAIN_LIST ( SC_SPORTS_LIST )";
                break;

            case 0xA063:
                strProtocolName = "ProtocolConsts.REQ_SPORTS_CHANNEL_LIST ( SC_SPORTS_C_LIST )";
                break;

            case 0xA041:
                strProtocolName = "ProtocolConsts.REQ_TBASEBALL_PLAY_SCHEDULE";
                break;

            case 0xA042:
                strProtocolName = "ProtocolConsts.REQ_TBASEBALL_VOD_INFO";
                break;

            case 0xB002:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_LOGIN_PROTOCOL_VER3 ( /entity/user/login )";
                break;

            case 0xB005:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_MEMBER_JOIN_PROTOCOL_VER3 ( /entity/user/join )";
                break;

            case 0xB006:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_NAME_CHECK_SMS_SEND_PROTOCOL_VER3 ( /miscellaneous/auth/sms )";
                break;

            case 0xB007:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_NAME_CHECK_SMS_CONFIRM_PROTOCOL_VER3 ( /miscellaneous/auth/sms )";
                break;

            case 0xB008:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_NAME_CHECK_SMS_RESEND_PROTOCOL_VER3 ( /miscellaneous/auth/sms )";
                break;

            case 0xC004:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_MBRNO_SESSIONID_PROTOCOL_VER3 ( /miscellaneous/method )";
                break;

            case 0xB004:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_FOR_DOWNLOAD_PROTOCOL_VER3 ( /entity/user/purchase/download )";
                break;

            case 0xC009:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_SEEDAPP_DOWNLOAD_PROTOCOL_VER3 ( /product/category/seedApp/download?gcid={GCID} )";
                break;

            case 0xC005:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_APP_VERSION_CHECK_VER3 ( /entity/user/purchase/download )";
                break;

            case 0xC006:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_UPDATE_CHECK_VER3 ( /entity/user/device/sw"
                        + " [post] action=updatedList&installed=com.example/1/unknown; )";
                break;

            case 0xC007:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_DOWNLOAD_NOTIFICATION_VER3 ( /miscellaneous/downloadrequest"
                        + " [post] type={reqest|acknowledge}&path={multimedia|usrweb|shopclient|wap|pcsuite}&productId={PID}&purchaseId={PRCHS_ID} )";
                break;

            case 0xC008:
                strProtocolName = "ProtocolConsts.REQ_TSTORE_NONCE_PROTOCOL_VER3 ( /miscellaneous/auth/nonce )";
                break;

            default:
                // The default branch masks the code to its low 16 bits, which also turns a
                // negative input into a non-negative value, and then splits it into bytes: for
                // 0x1A07 the high byte is 0x1A07 / 0x100 = 0x1A and the low byte is 0x1A07 % 0x100
                // = 0x07.
                int nValHigh = (0xFFFF & nProtocol) / 0x100;
                int nValLow = (0xFFFF & nProtocol) % 0x100;
                // The (byte) casts turn values above 0x7F into negative bytes, so 0xA0 reaches
                // FormatUtils.byteToHex as -96.
                strProtocolName = "ProtocolConsts.REQ_UNKNOWN( 0x"
                        + FormatUtils.byteToHex((byte) nValHigh) + FormatUtils.byteToHex((byte) nValLow) + " )";

        }
        // Every branch, the default included, assigns a string literal or a concatenation, so the
        // method never returns null.
        return strProtocolName;
    }

    /**
     * Wraps text in CDATA for XML output. The replace ends the section just after "]]" and opens a
     * new one before ">", so a parser joins the pieces back into the original text: "a]]>b"
     * becomes <![CDATA[a]]]]><![CDATA[>b]]>. With null input, text stays null and
     * StringBuffer.append writes the four letters null, giving <![CDATA[null]]>.
     */
    public static String toCData(String str) {
        // "]]>" 가 CDATA 구간을 닫지 않도록 나눈다
        String text = str == null ? null : str.replace("]]>", "]]]]><![CDATA[>");
        return new StringBuffer().append("<![CDATA[").append(text).append("]]>").toString();
    }

    /**
     * Encodes in the application/x-www-form-urlencoded form that URLEncoder produces with UTF-8,
     * so a space becomes + rather than %20: "a b&c" gives a+b%26c. Null input returns the empty
     * string without calling the encoder.
     */
    static public String urlEncode(String str) {
        String result = "";
        if (str == null) {
            result = "";
        } else {
            try {
                result = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //------------------------------    protocol checker   --------------------------------------//
    static public boolean isVer3Protocol(int nProtocol) {

        boolean bIsVer3 = false;

        // True only for the B and C range codes listed one by one, not for whole ranges, so a code
        // such as 0xB003 or 0xC00A stays false. 0xB009 and 0xC001 to 0xC003 count as version 3
        // here, yet getProtocolName has no case for them and labels them through its default
        // branch.
        switch (nProtocol) {
            case 0xB002:
            case 0xB004:
            case 0xB005:
            case 0xB006:
            case 0xB007:
            case 0xB008:
            case 0xB009:
            case 0xC001:
            case 0xC002:
            case 0xC003:
            case 0xC004:
            case 0xC005:
            case 0xC006:
            case 0xC007:
            case 0xC008:
            case 0xC009:

                bIsVer3 = true;

                break;
            default:

                bIsVer3 = false;

                break;
        }

        return bIsVer3;
    }


    /**
     * True only for 0xA002. The argument of LOG.verbose is built by getProtocolName before the
     * call runs, so every call does the label lookup whatever the log level. The result is then
     * logged at info level on the way out.
     */
    static public boolean isCacheProtocol(int nProtocol) {
        LOG.verbose(">> isCacheProtocol( %s )", ProtocolUtils.getProtocolName(nProtocol));

        boolean bCacheProtocol = false;
        switch (nProtocol) {
            case 0xA002:
                bCacheProtocol = true;
                break;
            default:
                bCacheProtocol = false;
                break;
        }
        LOG.info("-- return ( %b )", bCacheProtocol);
        return bCacheProtocol;
    }

    /**
     * True for thirteen codes, all below 0xA000. The code one above each of them, such as 0x0101
     * for 0x0100, returns false. Codes from 0xA000 up also return false, including those whose
     * labels contain REQ_, such as 0xA060 or 0xB002.
     */
    static public boolean isRequestProtocol(int nProtocol) {

        boolean bIsRequest = false;

        switch (nProtocol) {
            case 0x0100:
            case 0x0102:
            case 0x1500:
            case 0x2320:
            case 0x6320:
            case 0x4022:
            case 0x4886:
            case 0x0910:
            case 0x0912:
            case 0x0914:
            case 0x1126:
            case 0x1116:
            case 0x1128:
                bIsRequest = true;
                break;

            default:
                bIsRequest = false;
                break;
        }

        return bIsRequest;
    }


    /**
     * Lists nine codes: 0x0100 and eight from the 0xA000 range. The set shares only 0x0100 with
     * isRequestProtocol and none of its codes with isVer3Protocol, so a caller testing groups one
     * after another can get more than one true for the same code.
     */
    static public boolean isSessionProtocol(int nProtocol) {

        boolean isSession = false;

        switch (nProtocol) {

            case 0x0100:
            case 0xA000:
            case 0xA001:
            case 0xA020:
            case 0xA021:
            case 0xA025:
            case 0xA029:
            case 0xA032:
            case 0xA033:
                isSession = true;
                break;
            default:
                isSession = false;
                break;
        }

        return isSession;
    }

    /**
     * True for 0xA041 and 0xA042 only. These are the two 0xA000-range codes whose getProtocolName
     * labels carry no second name in parentheses.
     */
    static public boolean isBaseballProtocol(int nProtocol) {

        boolean bIsBaseball = false;

        switch (nProtocol) {
            case 0xA041:
            case 0xA042:
                bIsBaseball = true;
                break;
            default:
                bIsBaseball = false;
                break;
        }

        return bIsBaseball;
    }

    /**
     * Only two results are possible: the initial PD000601, kept and logged with a warning when
     * TextUtil.isEmpty is true, or N. The content of a non-empty input is never read, so "Y", "N"
     * and "abc" all give N.
     */
    public static String getGNB(String strGNB) {
        LOG.verbose(">> getGNB()");

        String strResult = "PD000601";
        if (TextUtil.isEmpty(strGNB)) {
            LOG.warning("-- strGNB is null");
        } else {
            // 값이 있으면 종류와 관계없이 "N"
            strResult = "N";
        }

        return strResult;
    }


    /**
     * True only for 02, compared ignoring case. The 01 branch and the catch-all both assign false,
     * so every other input ends as false, whether "01", "03" or empty, and empty input logs no
     * warning.
     */
    static public boolean isBlackOut(String strBlackOut) {
        LOG.verbose(">> isBlackOut()");

        boolean bIsBlackOut = false;
        if (!TextUtil.isEmpty(strBlackOut)) {

            if ("02".equalsIgnoreCase(strBlackOut)) {
                bIsBlackOut = true;
            } else if ("01".equalsIgnoreCase(strBlackOut)) {
                bIsBlackOut = false;
            } else {
                bIsBlackOut = false;
            }
        }
        return bIsBlackOut;
    }

    /**
     * Matching is case-sensitive: only the exact lowercase yes gives true. "Yes" and "YES" give
     * false, the same as no, any other word or empty input. Only the empty case logs a warning.
     */
    public static boolean isYesNo(String strYesNo) {
        LOG.verbose(">> isYesNo()");

        boolean obIsYesNo = false;
        if (TextUtil.isEmpty(strYesNo)) {
            LOG.warning("-- strYesNo is null");
        } else {
            if (strYesNo.equals("yes")) {
                obIsYesNo = true;
            } else if (strYesNo.equals("no")) {
                obIsYesNo = false;
            }
        }

        return obIsYesNo;

    }

    /**
     * Maps the state word to an int: payment gives 1, gift 2, expired 3, any other non-empty word
     * 0, and empty input -1 with a warning. Comparison is case-sensitive, so "Payment" gives 0.
     * Every path assigns nPurchaseState, so the starting value 1 never reaches the return
     * unchanged.
     */
    public static int getPurchaseState(String strPurchaseState) {
        LOG.verbose(">> getPurchaseState()");

        int nPurchaseState = 1;
        if (TextUtil.isEmpty(strPurchaseState)) {
            LOG.warning("-- strPurchaseState is null");
            nPurchaseState = -1;
        } else {
            if (strPurchaseState.equals("payment")) { // 결제완료
                nPurchaseState = 1;
            } else if (strPurchaseState.equals("gift")) { // 선물하기
                nPurchaseState = 2;
            } else if (strPurchaseState.equals("expired")) { // 만료
                nPurchaseState = 3;
            } else {
                nPurchaseState = 0;
            }
        }

        return nPurchaseState;
    }


    /**
     * Returns the second slash-separated field, so "1990/05/12" gives "05". Empty input, or input
     * without any slash, gives the empty string with a warning, and a caller cannot tell these
     * apart from a second field that is itself empty.
     */
    public static String getBirthDate(String strBirthDate) {
        LOG.verbose(">> getBirthDate()");

        String obBirthDate = "";
        if (TextUtil.isEmpty(strBirthDate)) {
            LOG.warning("-- strBirthDate is null");
        } else {
            if (!strBirthDate.contains("/")) {
                LOG.warning("-- strBirthDate do not contain '/' string");
            } else {
                // With a negative limit split keeps trailing empty fields as well as leading ones,
                // so the field at index 1 is read from that array.
                String[] oArr = strBirthDate.split("/", -1);
                // At least one slash is present here, so split yields at least two fields and
                // oArr[1] always exists. "1990/" gives ["1990", ""] and an empty result, and "/05"
                // gives ["", "05"] and "05".
                obBirthDate = oArr[1];
            }
        }
        return obBirthDate;
    }

    /**
     * True only for support in any letter case. restrict, any other value and empty input all give
     * false. Unlike getGNB or isYesNo, empty input logs no warning here.
     */
    static public boolean isSupport(String strSupport) {
        LOG.verbose(">> isSupport()");

        boolean bIsSupport = false;
        if (!TextUtil.isEmpty(strSupport)) {

            if ("support".equalsIgnoreCase(strSupport)) {
                bIsSupport = true;
            } else if ("restrict".equalsIgnoreCase(strSupport)) {
                bIsSupport = false;
            } else {
                bIsSupport = false;
            }
        }
        return bIsSupport;
    }
}
