/*
 * Holds 74 int constants that map test and button style names to identifier numbers, with no logic
 * or state. Together they fill 2131361936 to 2131362009 with no gap and no repeat, but the blocks
 * are not declared in value order. Each is a compile-time constant, so callers hold a copy of the
 * number, and a change here only reaches them when they are recompiled. Finding the next free
 * number means checking the whole class, not just the last line.
 */
package com.skt.tgiftcore;

public final class IdRes {

	/**
	 * The INTERFACE_TEST_ and AES_TEST_ names interleave by value rather than forming separate
	 * runs: ET here is 2131361938, between TV_RESULT at 2131361937 and AES_TEST_BT_EN at
	 * 2131361939.
	 */
	public static final int INTERFACE_TEST_ET = 2131361938;
	public static final int INTERFACE_TEST_IV_01 = 2131361944;
	public static final int INTERFACE_TEST_IV_02 = 2131361945;
	public static final int INTERFACE_TEST_IV_03 = 2131361946;
	public static final int INTERFACE_TEST_IV_04 = 2131361947;
	public static final int INTERFACE_TEST_TV_RESULT = 2131361937;
	public static final int INTERFACE_TEST_BT_IF_MANAGER_TEST = 2131361955;
	public static final int INTERFACE_TEST_BT_IMAGE_DL_MANAGER_TEST = 2131361956;
	/**
	 * The AES_TEST_ button and text entries alternate by value: BT_EN 2131361939, ET_EN_VALUE
	 * 2131361940, BT_DE 2131361941, ET_DE_VALUE 2131361942.
	 */
	public static final int AES_TEST_BT_EN = 2131361939;
	public static final int AES_TEST_BT_DE = 2131361941;
	public static final int AES_TEST_ET_EN_VALUE = 2131361940;
	public static final int AES_TEST_ET_DE_VALUE = 2131361942;
        
        /**
         * This entry and BT_VOD_LIST_MOVIE (2131361960) are declared in reverse value order. From
         * BT_VOD_LIST_ENTERTAINENT at 2131361962 down to HIDDEN_SAMPLE_TV_BUILD_INFO at
         * 2131362009, each line is one more than the line before.
         */
        public static final int BT_TF_VOD_LIST_DRAMA = 2131361961;
        public static final int BT_VOD_LIST_MOVIE = 2131361960;
        public static final int BT_VOD_LIST_ENTERTAINENT = 2131361962;
        public static final int BT_VOD_LIST_FOREIGN_DRAMA = 2131361963;
        public static final int BT_VOD_LIST_MUSIC_VIDEO = 2131361964;
        public static final int BT_VOD_LIST_SERI_CEO = 2131361965;
        public static final int ET_VOD_SC_SERI_DETAIL = 2131361966;
        public static final int BT_VOD_SC_SERI_DETAIL = 2131361967;
        public static final int BT_EBOOK_CHANNEL_LIST_FOR_MAIN = 2131361968;
        public static final int BT_COMIC_CHANNEL_LIST_FOR_MAIN = 2131361969;
        public static final int BT_PHONE_THEME_CHANNEL_LIST_FOR_MAIN = 2131361970;
        public static final int BT_DATA_INQUIRY = 2131361971;
        public static final int BT_AOM_TOKEN_INQUIRY = 2131361972;
        public static final int BT_SEARCH_AOM_REQUET = 2131361973;
        public static final int BT_GIFT_SENDER_CHECK = 2131361974;
        public static final int BT_GIFT_RECEIVER_CHECK = 2131361975;
        public static final int BT_SENDING_GIFT = 2131361976;
        public static final int BT_SENDABLE_GIFT_LIST = 2131361977;
        public static final int BT_RECEPTIVE_GIFT_LIST = 2131361978;
        public static final int BT_SPORTS_CATEGORY_STATS = 2131361979;
        public static final int BT_VOD_CHANNEL_LIST_MOVIE = 2131361980;
        public static final int BT_TF_VOD_CHANNEL_LIST_DRAMA = 2131361981;
        public static final int BT_VOD_CHANNEL_LIST_ENTERTAINENT = 2131361982;
        public static final int BT_VOD_CHANNEL_LIST_FOREIGN_DRAMA = 2131361983;
        public static final int BT_VOD_CHANNEL_LIST_MUSIC_VIDEO = 2131361984;
        public static final int BT_VOD_CHANNEL_LIST_SERI_CEO = 2131361985;
        public static final int BT_EBOOK_CHANNEL_LIST = 2131361986;
        public static final int BT_COMIC_CHANNEL_LIST = 2131361987;
        public static final int BT_PHONE_THEME_CHANNEL_LIST = 2131361988;
        public static final int BT_BTV_LIST_FOR_MAIN = 2131361989;
        public static final int BT_BTV_CHANNEL_LIST = 2131361990;
        public static final int BT_MAIN_BANNER = 2131361991;
        public static final int BT_MAIN_BANNER_CLICK = 2131361992;
        public static final int BT_RECOMMAND_NOTIFICATION = 2131361993;
        public static final int BT_UACD_CHECK = 2131361994;
        public static final int BT_PARENT_AGREE = 2131361995;
        /**
         * The BT_3_0_TS_ entries take thirteen consecutive values, 2131361996 to 2131362008, in
         * declaration order.
         */
        public static final int BT_3_0_TS_LOGIN = 2131361996;
        public static final int BT_3_0_TS_FOR_DOWNLOAD = 2131361997;
        public static final int BT_3_0_TS_JOIN = 2131361998;
        public static final int BT_3_0_TS_AUTH_SMS_SEND = 2131361999;
        public static final int BT_3_0_TS_AUTH_SMS_RESEND = 2131362000;
        public static final int BT_3_0_TS_AUTH_SMS_COMFIRM = 2131362001;
        public static final int BT_3_0_TS_SEED_APP = 2131362002;
        public static final int BT_3_0_TS_APP_DETAIL = 2131362003;
        public static final int BT_3_0_TS_GIFT_PROVISIONING = 2131362004;
        public static final int BT_3_0_TS_DEVICE_INFO = 2131362005;
        public static final int BT_3_0_TS_MBRNO_SESSION = 2131362006;
        public static final int BT_3_0_TS_UPDATE_CHECK = 2131362007;
        public static final int BT_3_0_TS_GET_NONCE = 2131362008;
        public static final int HIDDEN_SAMPLE_TV_BUILD_INFO = 2131362009;
        /**
         * These last three BT_ entries hold the lowest values of their block, 2131361957 to
         * 2131361959, just below BT_VOD_LIST_MOVIE at 2131361960, even though they are declared
         * last.
         */
        public static final int BT_TF_LOGIN = 2131361957;
        public static final int BT_TF_LOGIN3G = 2131361958;
        public static final int BT_MAIN = 2131361959;
        
        
        /**
         * The AOM entries fill 2131361948 to 2131361954, between INTERFACE_TEST_IV_04 at
         * 2131361947 and INTERFACE_TEST_BT_IF_MANAGER_TEST at 2131361955. The ET values come first
         * by number, 2131361948 to 2131361951, though the BT lines are declared first.
         */
        public static final int BT_AOM_MESSAGE_TEST_INIT = 2131361952;
        public static final int BT_AOM_MESSAGE_TEST = 2131361953;
        public static final int BT_AOM_DETAIL = 2131361954;
        public static final int AOM_MESSAGE_TEST_ET_TYPE_VALUE = 2131361948;
        public static final int AOM_MESSAGE_TEST_ET_IMAGE_VALUE = 2131361949;
        public static final int AOM_MESSAGE_TEST_ET_PROD_VALUE = 2131361950;
        public static final int AOM_MESSAGE_TEST_ET_MESSAGE_VALUE = 2131361951;
        
        /**
         * scrollView1 holds the lowest value in the class, 2131361936. linearLayout2 at 2131361943
         * fills the single gap between AES_TEST_ET_DE_VALUE and INTERFACE_TEST_IV_01.
         */
        public static final int scrollView1 = 2131361936;
        public static final int linearLayout2 = 2131361943;
}
