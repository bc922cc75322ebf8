/*
 * Holds 195 named int constants with no behaviour of their own, so other code can refer to an
 * entry by name rather than by number. Together the values fill every number from 0x7f080000 to
 * 0x7f0800c2 exactly once, but the declaration order jumps around that range. Each constant is a
 * static final int set from a literal, which makes it a compile-time constant. Other classes copy
 * the value in when they are compiled, so changing a value here needs those classes recompiled.
 */
package com.skt.tgiftcore;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, and an instance would carry nothing because every member is static.
 */
public final class PopupResourceIds {

    /**
     * The first 35 constants, down to popup_detail_progress_download, take every value from
     * 0x7f080000 to 0x7f080022, though not in declaration order.
     */
    public static final int popup_sample_normal = 0x7f080000;
    public static final int popup_sample_multi_insert_text_data = 0x7f080001;
    public static final int popup_guide_use_certification_adult = 0x7f080002;
    public static final int popup_error_for_product_grade = 0x7f080003;
    public static final int popup_detail_not_accept_adult_product = 0x7f080004;
    public static final int popup_detail_download_storage_notsupport = 0x7f080005;
    public static final int popup_detail_download_over_30 = 0x7f080006;
    public static final int popup_detail_download_vod_roaming = 0x7f080007;
    public static final int popup_detail_download_only_wifi = 0x7f080008;
    public static final int popup_detail_download_only_3g = 0x7f080009;
    /**
     * This is declared before popup_detail_download_pid_error yet is one higher: channel id gets
     * 0x7f08000b and pid gets 0x7f08000a.
     */
    public static final int popup_detail_download_channel_id_error = 0x7f08000b;
    public static final int popup_detail_download_pid_error = 0x7f08000a;
    public static final int popup_detail_download_billkey_error = 0x7f08000c;
    public static final int popup_detail_download_title_error = 0x7f08000d;
    public static final int popup_detail_download_version_error = 0x7f08000e;
    /**
     * Same kind of swap as above: the quality error holds 0x7f080010, and the cid error on the
     * next line holds 0x7f08000f, one below it.
     */
    public static final int popup_detail_download_quality_error = 0x7f080010;
    public static final int popup_detail_download_cid_error = 0x7f08000f;
    public static final int popup_detail_download_file_size_error = 0x7f080011;
    public static final int popup_detail_download_play_time_error = 0x7f080012;
    public static final int popup_detail_download_purchase_time_error = 0x7f080013;
    public static final int popup_detail_download_provider_error = 0x7f080014;
    public static final int popup_detail_download_icon_path_error = 0x7f080015;
    public static final int popup_detail_download_tstore_price_error = 0x7f080016;
    public static final int popup_detail_download_release_date_error = 0x7f080017;
    public static final int popup_detail_download_sub_contents_id_error = 0x7f080018;
    public static final int popup_detail_download_category_num_error = 0x7f080019;
    public static final int popup_detail_download_playtime_error = 0x7f08001a;
    public static final int popup_detail_download_not_support_charging = 0x7f08001b;
    /**
     * popup_detail_confirm_adult (0x7f08001d) and popup_detail_already_download (0x7f08001c) are
     * likewise declared in reverse value order.
     */
    public static final int popup_detail_confirm_adult = 0x7f08001d;
    public static final int popup_detail_already_download = 0x7f08001c;
    /**
     * The two redownload ids take 0x7f080021 and 0x7f080022, the top of this block. The three
     * lines after them step back to 0x7f08001f, then 0x7f08001e, then 0x7f080020.
     */
    public static final int popup_detail_tstore_redownload = 0x7f080021;
    public static final int popup_detail_tstore_redownload_and_purchase = 0x7f080022;
    public static final int popup_detail_down_memory_storage = 0x7f08001f;
    public static final int popup_detail_storage_not_enough = 0x7f08001e;
    public static final int popup_detail_progress_download = 0x7f080020;
    /**
     * From here the values jump to 0x7f080078. The run 0x7f080023 to 0x7f080075 is filled by lines
     * elsewhere in the class.
     */
    public static final int popup_confirm_person_time_over_fail = 0x7f080078;
    public static final int popup_confirm_person_name_over_fail = 0x7f080079;
    /**
     * These two hold 0x7f080076 and 0x7f080077, below the two lines above them. As a result,
     * 0x7f080076 to 0x7f080079 is covered by these four lines in the order ...078, ...079, ...076,
     * ...077.
     */
    public static final int popup_member_confirm_person_ok = 0x7f080076;
    public static final int popup_confirm_person_fail = 0x7f080077;
    /**
     * This jumps ahead to 0x7f08007f. The next four lines then fill 0x7f08007b to 0x7f08007e in
     * step, and 0x7f08007a is held by popup_loading_no_tfreemium_members further down.
     */
    public static final int popup_common_guide_not_support = 0x7f08007f;
    public static final int invalid_product_grade = 0x7f08007b;
    public static final int product_over_12_age = 0x7f08007c;
    public static final int product_over_15_age = 0x7f08007d;
    public static final int product_over_19_age = 0x7f08007e;
    /**
     * Continues upward from 0x7f080080, one above the 0x7f08007f of
     * popup_common_guide_not_support.
     */
    public static final int popup_enough_remaining_point = 0x7f080080;
    public static final int popup_remaining_point_zero = 0x7f080081;
    public static final int popup_request_free_purchase = 0x7f080082;
    /**
     * These two drop back to 0x7f08006e and then 0x7f08006d, before the sequence resumes at
     * 0x7f080083 on popup_download_fail_to_load_data.
     */
    public static final int popup_detail_invalid_grade = 0x7f08006e;
    public static final int popup_detail_not_accept = 0x7f08006d;
    public static final int popup_download_fail_to_load_data = 0x7f080083;
    public static final int popup_download_fail_to_invalid_chapter = 0x7f080084;
    public static final int popup_download_fail_to_differnt_instance = 0x7f080085;
    public static final int popup_download_fail_to_invalid_vector = 0x7f080086;
    public static final int popup_download_fail_to_purchase_key_error = 0x7f080087;
    public static final int popup_send_gift_check_fail = 0x7f080088;
    /**
     * Another reversed trio: data and category take 0x7f08008a and 0x7f08008b, while bundle,
     * declared last, takes the lower 0x7f080089.
     */
    public static final int popup_invalid_detail_request_data = 0x7f08008a;
    public static final int popup_invalid_detail_request_category = 0x7f08008b;
    public static final int popup_invalid_detail_request_bundle = 0x7f080089;
    public static final int popup_cancel_auth = 0x7f08008c;
    public static final int popup_cancel_auth_parent = 0x7f08008d;
    public static final int popup_vodbox_error = 0x7f08008e;
    public static final int popup_viewer_error = 0x7f08008f;
    public static final int popup_launcher_planet_error = 0x7f080090;
    public static final int popup_roaming = 0x7f080091;
    /**
     * The last three lines of this group count down: 0x7f080094, 0x7f080093, 0x7f080092.
     */
    public static final int popup_fail_to_launch_tstore_by_category = 0x7f080094;
    public static final int popup_download_fail_invalid_request_data = 0x7f080093;
    public static final int popup_download_fail_to_invalid_category_type = 0x7f080092;

    /**
     * This group starts at 0x7f08009b. 0x7f08009a sits on the next line, and 0x7f080099 is on
     * popup_recommand_product.
     */
    public static final int popup_hoppin_lower_version_installed = 0x7f08009b;
    public static final int popup_hoppin_not_installed = 0x7f08009a;
    public static final int popup_hoppin_action = 0x7f08009c;
    public static final int popup_hoppin_wrong_url = 0x7f08009d;
    public static final int popup_recommand_product = 0x7f080099;
    /**
     * From here to popup_aom_install, the ids fall back into the low range: 0x7f080070,
     * 0x7f080071, 0x7f08006f, 0x7f080055 and 0x7f080056.
     */
    public static final int popup_tfreemium_login_fail = 0x7f080070;
    public static final int popup_tfreemium_login_fail_exit_app = 0x7f080071;
    public static final int popup_agree_finsh = 0x7f08006f;
    public static final int popup_arm_install = 0x7f080055;
    public static final int popup_aom_install = 0x7f080056;
    /**
     * Starts a run that counts up one per line, from 0x7f0800a4 to 0x7f0800a8.
     */
    public static final int popup_list_title_download = 0x7f0800a4;
    public static final int popup_list_title_save_space = 0x7f0800a5;
    public static final int popup_list_line_one_download = 0x7f0800a6;
    public static final int popup_list_line_two_save_space_memory_two = 0x7f0800a7;
    public static final int popup_list_line_two_save_space_memory_three = 0x7f0800a8;

    /**
     * Each of these ten lines is one above the previous, from 0x7f0800a9 to 0x7f0800b2, directly
     * after the 0x7f0800a8 that ends the group above.
     */
    public static final int popup_list_line_two_downloading_normal = 0x7f0800a9;
    public static final int popup_list_line_two_downloading_vod = 0x7f0800aa;
    public static final int popup_list_line_two_download_stop_vod = 0x7f0800ab;
    public static final int popup_list_line_two_download_stop_vod_without_continue_download = 0x7f0800ac;
    public static final int popup_list_line_two_downloading_fail = 0x7f0800ad;
    public static final int popup_list_line_two_downloading_multimeida = 0x7f0800ae;
    public static final int popup_list_line_two_download_ready = 0x7f0800af;
    public static final int popup_list_line_two_downloading_component = 0x7f0800b0;
    public static final int popup_list_line_two_downloading_component_multimeida = 0x7f0800b1;
    public static final int popup_list_line_two_downloading_retry_install = 0x7f0800b2;

    /**
     * Declared in reverse: the _nomal id is 0x7f0800b4, and the _ather id on the next line is
     * 0x7f0800b3.
     */
    public static final int popup_list_line_two_mypage_downloadelist_nomal = 0x7f0800b4;
    public static final int popup_list_line_two_mypage_downloadelist_ather = 0x7f0800b3;
    /**
     * From here to the end of the group, values rise by one per line from 0x7f0800b5 through
     * 0x7f0800c2. 0x7f0800c2 is the largest value in the class.
     */
    public static final int main_minipopup_item_default = 0x7f0800b5;
    public static final int main_minipopup_item_2 = 0x7f0800b6;
    public static final int pull_down_operator = 0x7f0800b7;
    public static final int pull_down_search_mounth = 0x7f0800b8;
    public static final int pull_down_memory_one = 0x7f0800b9;
    public static final int pull_down_memory_two = 0x7f0800ba;
    public static final int pull_down_memory_two_one = 0x7f0800bb;
    public static final int pull_down_memory_sub_two = 0x7f0800bc;
    public static final int pull_down_memory_sub = 0x7f0800bd;
    public static final int pull_down_memory_sdcard = 0x7f0800be;
    public static final int pull_down_memory_none = 0x7f0800bf;
    public static final int pull_down_memory_three = 0x7f0800c0;
    public static final int pull_down_category_menu = 0x7f0800c1;
    public static final int pull_down_qna_category_menu = 0x7f0800c2;

    /**
     * This low-range group starts at 0x7f08003b, directly above the 0x7f08003a held by
     * popup_comfrim_progress_download.
     */
    public static final int popup_loading_disconnected_network = 0x7f08003b;
    public static final int popup_loading_out_of_service = 0x7f08003c;
    public static final int popup_loading_emergency_only = 0x7f08003d;
    public static final int popup_loading_airplane = 0x7f08003e;
    public static final int popup_loading_incorrect_mdn = 0x7f08003f;
    public static final int popup_loading_incorrect_uacd = 0x7f080040;
    public static final int popup_loading_expired_usim = 0x7f080041;
    public static final int popup_loading_roaming = 0x7f080042;
    /**
     * popup_loading_no_tstore_members (0x7f080044) and popup_loading_not_support_model
     * (0x7f080043) are swapped relative to value order.
     */
    public static final int popup_loading_no_tstore_members = 0x7f080044;
    public static final int popup_loading_not_support_model = 0x7f080043;
    public static final int popup_loading_no_skt_members = 0x7f080045;
    /**
     * This breaks the run with 0x7f08007a, which fills the single gap between
     * popup_confirm_person_name_over_fail (0x7f080079) and invalid_product_grade (0x7f08007b).
     */
    public static final int popup_loading_no_tfreemium_members = 0x7f08007a;
    /**
     * Resumes at 0x7f080046, right after the 0x7f080045 two lines up.
     */
    public static final int popup_loading_server_checking = 0x7f080046;
    public static final int popup_loading_client_upgrade_tstore = 0x7f080047;
    public static final int popup_loading_client_upgrade_google = 0x7f080048;
    /**
     * This holds 0x7f08004b. The 0x7f080049 and 0x7f08004a that fall between it and the line above
     * belong to popup_question_exit_app and popup_pause_charge.
     */
    public static final int popup_search_network_error = 0x7f08004b;

    /**
     * Counts up one per line from 0x7f08004c to 0x7f080054. The next two values, 0x7f080055 and
     * 0x7f080056, belong to popup_arm_install and popup_aom_install.
     */
    public static final int popup_mypage_tstore = 0x7f08004c;
    public static final int popup_rlause_check_error = 0x7f08004d;
    public static final int popup_promotion_agree = 0x7f08004e;
    public static final int popup_tfreemium_join_cancel = 0x7f08004f;
    public static final int popup_membership_rc_already_join = 0x7f080050;
    public static final int popup_membership_rc_wait_join = 0x7f080051;
    public static final int popup_membership_rc_mdn_auth_not_wireless_join = 0x7f080052;
    public static final int popup_membership_fail = 0x7f080053;
    public static final int popup_membership_cancel = 0x7f080054;
    /**
     * The popup_downloadlist_ lines rise by one each, from 0x7f080057 through 0x7f08006a, with no
     * gaps or swaps.
     */
    public static final int popup_downloadlist_confrim_delete_list = 0x7f080057;
    public static final int popup_downloadlist_confrim_installing_viewer = 0x7f080058;
    public static final int popup_downloadlist_confrim_not_install_viewer = 0x7f080059;
    public static final int popup_downloadlist_confrim_not_enough_storage = 0x7f08005a;
    public static final int popup_downloadlist_confirm_not_support_sd = 0x7f08005b;
    public static final int popup_downloadlist_confirm_only_wifi = 0x7f08005c;
    public static final int popup_downloadlist_confirm_only_mobile = 0x7f08005d;
    public static final int popup_downloadlist_confirm_system_busy = 0x7f08005e;
    public static final int popup_downloadlist_confirm_not_enough_download = 0x7f08005f;
    public static final int popup_downloadlist_yesno_install_file_not_exist = 0x7f080060;
    public static final int popup_downloadlist_yesno_install_failed = 0x7f080061;
    public static final int popup_downloadlist_yesno_downlaod_parse_fail = 0x7f080062;
    public static final int popup_downloadlist_yesno_os_version_not_match = 0x7f080063;
    public static final int popup_downloadlist_yesno_not_support_storage = 0x7f080064;
    public static final int popup_downloadlist_yesno_network_error = 0x7f080065;
    public static final int popup_downloadlist_yesno_network_timeout = 0x7f080066;
    public static final int popup_downloadlist_yesno_network_dd_url_parse = 0x7f080067;
    public static final int popup_downloadlist_yesno_redirect_tstore = 0x7f080068;
    public static final int popup_downloadlist_yesno_download_fail = 0x7f080069;
    public static final int popup_downloadlist_yesno_download_cancel = 0x7f08006a;
    /**
     * Falls back to 0x7f080023, the value right after the 0x7f080022 of
     * popup_detail_tstore_redownload_and_purchase, and counts up from there.
     */
    public static final int popup_member_name_not_error = 0x7f080023;
    public static final int popup_member_register_not_error = 0x7f080024;
    public static final int popup_member_cretify_not_error = 0x7f080025;
    public static final int popup_member_cretify_not_recived_error = 0x7f080026;
    public static final int popup_member_confirm_person_fail = 0x7f080027;
    /**
     * Agency and phone are swapped: agency holds 0x7f080029 and phone holds 0x7f080028.
     */
    public static final int popup_member_agency_not_error = 0x7f080029;
    public static final int popup_member_phone_not_error = 0x7f080028;
    /**
     * After that swap, the count resumes at 0x7f08002a and runs in step to 0x7f08003a at
     * popup_comfrim_progress_download.
     */
    public static final int popup_member_prevent_illegal_use_error = 0x7f08002a;
    public static final int popup_member_invalid_social_number_error = 0x7f08002b;
    public static final int popup_member_rc_hsj_other_error = 0x7f08002c;
    public static final int popup_member_rc_discord_name_error = 0x7f08002d;
    public static final int popup_member_rc_socail_number_checksum_error = 0x7f08002e;
    public static final int popup_member_rc_nice_likaage_fail_error = 0x7f08002f;
    public static final int popup_member_rc_mac_generate_fail_error = 0x7f080030;
    public static final int popup_member_confrim_success = 0x7f080031;
    public static final int popup_member_confrim_receved_success = 0x7f080032;
    public static final int popup_member_confrim_receved_fail = 0x7f080033;
    public static final int popup_member_confrim_receved_fail_ = 0x7f080034;
    public static final int popup_mobile_auth_fail = 0x7f080035;
    public static final int popup_member_confrim_info_fail = 0x7f080036;
    public static final int popup_member_confrim_protocol_error = 0x7f080037;
    public static final int popup_protocol_error = 0x7f080038;
    public static final int popup_member_confrim_protocol_reset_error = 0x7f080039;
    public static final int popup_comfrim_progress_download = 0x7f08003a;
    /**
     * These two take 0x7f080049 and 0x7f08004a, the pair skipped between
     * popup_loading_client_upgrade_google and popup_search_network_error.
     */
    public static final int popup_question_exit_app = 0x7f080049;
    public static final int popup_pause_charge = 0x7f08004a;

    /**
     * 0x7f08006b and 0x7f08006c follow on from 0x7f08006a, the last popup_downloadlist_ value.
     */
    public static final int popup_servic_center_use_not_support_charging = 0x7f08006b;
    public static final int popup_ad_detail = 0x7f08006c;
    /**
     * Counts from 0x7f080072 to 0x7f080075. These sit between popup_tfreemium_login_fail_exit_app
     * (0x7f080071) and popup_member_confirm_person_ok (0x7f080076).
     */
    public static final int popup_member_birthday_not_error = 0x7f080072;
    public static final int popup_member_birthday_not_available = 0x7f080073;
    public static final int popup_member_birthday_over_14_age = 0x7f080074;
    public static final int popup_member_confirm_not_error = 0x7f080075;
    /**
     * These four fill 0x7f080095 to 0x7f080098 in the order ...098, ...096, ...097, ...095.
     */
    public static final int popup_not_support_tbaseball = 0x7f080098;
    public static final int popup_viewer_install_fail_notify = 0x7f080096;
    public static final int popup_launcher_planet_install_fail_notify = 0x7f080097;
    public static final int popup_vodbox_install_fail_notify = 0x7f080095;

    /**
     * The final group mixes values from 0x7f08009e to 0x7f0800a3. popup_request_btv, declared
     * last, holds the smallest of them.
     */
    public static final int popup_tstore_join_check_14age = 0x7f0800a0;
    public static final int popup_kitkat_external_memory_noti = 0x7f0800a1;
    public static final int popup_download_delete_fail_with_kitkat = 0x7f08009f;
    public static final int popup_can_not_be_changed_repository = 0x7f0800a2;
    public static final int popup_null_episodeid_when_redownload = 0x7f0800a3;
    /**
     * With this line, every value from 0x7f080000 to 0x7f0800c2 is used exactly once, so all 195
     * constants can serve together as case labels in one switch. Reusing a value would make such a
     * switch fail with a duplicate label. The first unused value above the range is 0x7f0800c3.
     */
    public static final int popup_request_btv = 0x7f08009e;

}
