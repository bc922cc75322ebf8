/*
 * Holds a flat table of named int constants and nothing else: the final class has no methods and
 * no mutable state, so other code uses it only by reading a constant such as ResourceIds.app_name
 * and passing the number on. Each member is public static final int with a literal initializer,
 * which makes it a compile-time constant that the Java compiler copies into every class that reads
 * it. After a number here changes, those classes keep the old value until they are recompiled.
 * Because the values are constant expressions, they can also serve as case labels in a switch.
 */
package com.skt.tgiftcore;

/**
 * String resource identifiers.
 */
public final class ResourceIds {

    /**
     * The download_list constants take the nine consecutive values 2131099781 through 2131099789,
     * but they are declared in three separate places: this title constant, the run just below, and
     * download_list_download_setting, download_list_button_execute and
     * download_list_download_count_text much further down. Search by name prefix, not by position,
     * when looking for every member of the group.
     */
    public static final int download_list_title_txt = 2131099781;
    /**
     * The nine symbol constants use the consecutive values 2131099768 to 2131099776, but the list
     * is not in numeric order. symbol_bar is 2131099768 and sits second, symbol_hypen is
     * 2131099769 and sits first, and the square brackets (2131099772, 2131099773) come below the
     * round ones (2131099774, 2131099775). Any code that walks this range numerically meets them
     * in a different order from the one shown here.
     */
    public static final int symbol_hypen = 2131099769;
    public static final int symbol_bar = 2131099768;
    public static final int symbol_swung_dash = 2131099770;
    public static final int symbol_dot = 2131099771;
    public static final int symbol_left_bracket = 2131099774;
    public static final int symbol_right_bracket = 2131099775;
    public static final int symbol_left_square_bracket = 2131099772;
    public static final int symbol_right_square_bracket = 2131099773;
    public static final int symbol_new_line = 2131099776;
    /**
     * These five download_list values are 2131099787, 2131099785, 2131099783, 2131099784 and
     * 2131099788, so their declaration order matches neither ascending nor descending value. The
     * gaps at 2131099782, 2131099786 and 2131099789 belong to download_list constants declared
     * elsewhere in the class.
     */
    public static final int download_list_download_play = 2131099787;
    public static final int download_list_download_install = 2131099785;
    public static final int download_list_download_excute = 2131099783;
    public static final int download_list_download_watch = 2131099784;
    public static final int download_list_not_exist_file_text = 2131099788;
    /**
     * From viewer_install_notify to normal_quality, the values fall by exactly one per line, from
     * 2131099981 down to 2131099973. Inserting a line into this stretch does not shift any
     * neighbour's value, because each number is written out literally rather than computed from
     * its position.
     */
    public static final int viewer_install_notify = 2131099981;
    public static final int vodbox_install_notify = 2131099980;
    public static final int request_charged_purchase = 2131099979;
    public static final int confirm_download = 2131099978;
    public static final int downloading = 2131099977;
    public static final int start_download = 2131099976;
    /**
     * The three quality constants read 2131099975, 2131099974 and 2131099973 in declaration order.
     * Any ranking of these three has to be spelled out in code, because comparing the numbers
     * gives the reverse of the order written here.
     */
    public static final int hd_quality = 2131099975;
    public static final int hq_quality = 2131099974;
    public static final int normal_quality = 2131099973;
    /**
     * Unlike its neighbours, this gift_box constant has the value 2131099999. That places it
     * inside the gift_box run (2131099985 up to 2131100001), which is declared alphabetically much
     * later, rather than next to current_point and tobe_point here.
     */
    public static final int gift_box_listitem_user_current_point = 2131099999;
    /**
     * tobe_point is 2131099984 and current_point is 2131099983, one apart and adjacent to
     * launcher_planet_install_notify at 2131099982. The three sit between the quality run ending
     * at 2131099973 and the gift_box run starting at 2131099985.
     */
    public static final int tobe_point = 2131099984;
    public static final int current_point = 2131099983;
    public static final int launcher_planet_install_notify = 2131099982;
    /**
     * app_name holds 2131099648, one below the 2131099649 held by
     * error_toast_message_provisioning_network_error. It does not belong to the detail constants
     * that follow it in the source, whose values start near 2131100015.
     */
    public static final int app_name = 2131099648;
    /**
     * The constants from detail_download_data_title down to app_destruction, together with grade,
     * detail_download_vod_data_title and detail_not_exist_contents declared further down, have
     * values between 2131100015 and 2131100066. For example, detail_download_data_title is
     * 2131100038, data_description 2131100039, and the vod variant of the title, declared far
     * below, is 2131100040.
     */
    public static final int detail_download_data_title = 2131100038;
    public static final int data_description = 2131100039;
    public static final int drm_description = 2131100035;
    public static final int drm_notify = 2131100034;
    /**
     * drm_use_of_period_normal is 2131100037 and drm_use_of_period_sericeo is 2131100036, one
     * below it. Both follow drm_notify at 2131100034 and drm_description at 2131100035, so the
     * four drm constants form one contiguous run of values even though the declarations list the
     * description first.
     */
    public static final int drm_use_of_period_normal = 2131100037;
    public static final int drm_use_of_period_sericeo = 2131100036;
    /**
     * The credit constants here are not in value order. writer is 2131100025, translator
     * 2131100026, publisher 2131100028, artist 2131100030, comic_writer 2131100031, illustrator
     * 2131100032 and story 2131100033, while ebook_release_date (2131100027) and book_release_date
     * (2131100029) fill the gaps between them.
     */
    public static final int writer = 2131100025;
    public static final int illustrator = 2131100032;
    public static final int translator = 2131100026;
    public static final int publisher = 2131100028;
    public static final int comic_writer = 2131100031;
    public static final int artist = 2131100030;
    public static final int story = 2131100033;
    public static final int display_period = 2131100024;
    public static final int movie_release_date = 2131100022;
    public static final int play_time = 2131100023;
    /**
     * Each bracket constant sits two below its plain counterpart:
     * vod_total_chapter_count_value_bracket is 2131100050 against 2131100052, and
     * book_total_chapter_count_value_bracket is 2131100049 against 2131100051. That offset is a
     * property of these literals only. Nothing in the class enforces it, so code should name the
     * constant it wants rather than add 2.
     */
    public static final int vod_total_chapter_count_value_bracket = 2131100050;
    public static final int ebook_release_date = 2131100027;
    public static final int book_total_chapter_count_value_bracket = 2131100049;
    public static final int seller = 2131100045;
    public static final int product_explain = 2131100046;
    public static final int data_size = 2131100044;
    public static final int vod_preview_quality_notify = 2131100048;
    /**
     * cast, director and broadcaster take 2131100018, 2131100019 and 2131100020. They are
     * contiguous with play_period (2131100015), section (2131100016) and teacher (2131100017)
     * declared below them, and with grade (2131100021), which appears much later in the
     * alphabetical tail of the class.
     */
    public static final int cast = 2131100018;
    public static final int director = 2131100019;
    public static final int broadcaster = 2131100020;
    public static final int writer_introduction = 2131100042;
    public static final int vod_guide = 2131100041;
    public static final int index = 2131100043;
    public static final int recommend_product_description = 2131100066;
    public static final int recommend_product = 2131100065;
    public static final int vod_total_chapter_count_value = 2131100052;
    public static final int book_total_chapter_count_value = 2131100051;
    public static final int book_release_date = 2131100029;
    public static final int book_pages = 2131100054;
    public static final int count = 2131100053;
    public static final int play_period = 2131100015;
    public static final int play_time_value = 2131100055;
    /**
     * price is 2131100057 and point is 2131100058. valuer_count, declared after both, is
     * 2131100056. Together with count (2131100053), book_pages (2131100054) and play_time_value
     * (2131100055), these six form the run 2131100053 to 2131100058.
     */
    public static final int price = 2131100057;
    public static final int point = 2131100058;
    public static final int valuer_count = 2131100056;
    public static final int section = 2131100016;
    public static final int teacher = 2131100017;
    /**
     * The grade constants run grade_none 2131100059, grade_all 2131100060, grade_over_15
     * 2131100061, grade_over_12 2131100062 and grade_over_19 2131100063. Comparing these numbers
     * does not rank the age limits in their names, since over_15 holds a smaller value than
     * over_12. Any age comparison must map each constant explicitly.
     */
    public static final int grade_none = 2131100059;
    public static final int grade_all = 2131100060;
    public static final int grade_over_15 = 2131100061;
    public static final int grade_over_12 = 2131100062;
    public static final int grade_over_19 = 2131100063;
    /**
     * app_destruction is 2131100064. It is followed in value by recommend_product at 2131100065
     * and recommend_product_description at 2131100066, which are declared earlier in the file;
     * recommend_product_description is the largest value in the detail range.
     */
    public static final int app_destruction = 2131100064;
    /**
     * The sixteen constants from not_installed_aom_client to description_permission_group fill
     * 2131099945 through 2131099960 without gaps, in a scrambled order. For instance,
     * not_exist_token is 2131099960 but is declared third, and label_permission_group is
     * 2131099945 but is declared second to last.
     */
    public static final int not_installed_aom_client = 2131099959;
    public static final int not_available_aom = 2131099958;
    public static final int not_exist_token = 2131099960;
    public static final int error_configure_error = 2131099956;
    public static final int error_fail_to_create_token = 2131099955;
    public static final int error_internal_error = 2131099957;
    public static final int error_not_supported_condition = 2131099954;
    public static final int error_server_error = 2131099953;
    public static final int error_unknown_error = 2131099951;
    public static final int error_network_error = 2131099952;
    public static final int description_permission_aom_send = 2131099950;
    public static final int description_permission_aom_receive = 2131099948;
    public static final int label_permission_aom_send = 2131099949;
    public static final int label_permission_aom_receive = 2131099947;
    public static final int label_permission_group = 2131099945;
    public static final int description_permission_group = 2131099946;
    /**
     * hypen (2131099944) and symbol_hypen (2131099769) are separate constants with different
     * values. Replacing one name with the other changes which resource number the caller passes
     * on, even though the names differ only by the symbol_ prefix.
     */
    public static final int hypen = 2131099944;
    /**
     * The four constants here descend by one, from data_refrsh_rejection_msg at 2131099943 down to
     * notify at 2131099940. notify lies just above the permission guide run, which begins at
     * 2131099939.
     */
    public static final int data_refrsh_rejection_msg = 2131099943;
    public static final int unlimited = 2131099942;
    public static final int destruction_by_configuration_change = 2131099941;
    public static final int notify = 2131099940;
    /**
     * The str_mobile_permission_guide constants cover 2131099924 through 2131099939 and mostly
     * descend by one per line. The exception is str_mobile_permission_guide_desc3: it holds
     * 2131099933 yet is declared after desc_personal_info (2131099932) and title_personal_info
     * (2131099931). The numeric suffixes in these names (desc2, desc3, desc7, desc11, desc12) do
     * not predict the values.
     */
    public static final int str_mobile_permission_guide_desc12 = 2131099939;
    public static final int str_mobile_permission_guide_desc11 = 2131099938;
    public static final int str_mobile_permission_guide_desc_use_date = 2131099937;
    public static final int str_mobile_permission_guide_title_use_date = 2131099936;
    public static final int str_mobile_permission_guide_desc7 = 2131099935;
    public static final int str_mobile_permission_guide_desc_personal_info2 = 2131099934;
    public static final int str_mobile_permission_guide_desc_personal_info = 2131099932;
    public static final int str_mobile_permission_guide_title_personal_info = 2131099931;
    public static final int str_mobile_permission_guide_desc3 = 2131099933;
    public static final int str_mobile_permission_guide_desc2 = 2131099930;
    public static final int str_mobile_permission_guide_desc_input_data2 = 2131099929;
    public static final int str_mobile_permission_guide_desc = 2131099928;
    public static final int str_mobile_permission_guide_desc_input_data = 2131099927;
    public static final int str_mobile_permission_guide_title_input_data = 2131099926;
    public static final int str_mobile_permission_guide_desc_agree = 2131099925;
    public static final int str_mobile_permission_guide_title_agree = 2131099924;
    /**
     * The parents_argge constants hold 2131099917 through 2131099923, descending in declaration
     * order except that parents_argge_name_txt (2131099918) comes before parents_argge_guide_txt
     * (2131099919).
     */
    public static final int parents_argge_ipin_guide_txt = 2131099923;
    public static final int parents_argge_phone_guide_1_txt = 2131099922;
    public static final int parents_argge_phone_guide_txt = 2131099921;
    public static final int parents_argge_phone_txt = 2131099920;
    public static final int parents_argge_name_txt = 2131099918;
    public static final int parents_argge_guide_txt = 2131099919;
    public static final int parents_argge_title_txt = 2131099917;
    /**
     * parentsagreement_guide_3_txt, _2 and _1 hold 2131099916, 2131099915 and 2131099914, so the
     * value falls as the suffix falls. parentsagreement_guide_txt, declared elsewhere, is
     * 2131099792 and lies nowhere near this run, so the plain name and its numbered variants
     * cannot be reached from one another by arithmetic.
     */
    public static final int parentsagreement_guide_3_txt = 2131099916;
    public static final int parentsagreement_guide_2_txt = 2131099915;
    public static final int parentsagreement_guide_1_txt = 2131099914;
    /**
     * The phone_argge constants hold 2131099907 through 2131099913 and descend one per line, from
     * phone_argge_certification_txt at 2131099913 to phone_argge_title_txt at 2131099907.
     */
    public static final int phone_argge_certification_txt = 2131099913;
    public static final int phone_argge_guide_2_txt = 2131099912;
    public static final int phone_argge_check_txt = 2131099911;
    public static final int phone_argge_rlause_all_view_txt = 2131099910;
    public static final int phone_argge_guide_1_txt = 2131099909;
    public static final int phone_argge_guide_txt = 2131099908;
    public static final int phone_argge_title_txt = 2131099907;
    /**
     * Among these three mypage constants the values are 2131099900, 2131099902 and 2131099901, so
     * mypage_date sits above mypage_phonge numerically despite being declared before it.
     */
    public static final int mypage_charge_guide = 2131099900;
    public static final int mypage_date = 2131099902;
    public static final int mypage_phonge = 2131099901;
    /**
     * The three main_browsing constants hold 2131099898, 2131099899 and 2131099897, so numeric
     * order is news, fortune, weather, which differs from the order declared here.
     */
    public static final int main_browsing_btn_fortune = 2131099898;
    public static final int main_browsing_btn_weather = 2131099899;
    public static final int main_browsing_btn_news = 2131099897;
    public static final int toast_finish_app = 2131099896;
    public static final int string_copyright_info_all_view_txt = 2131099895;
    /**
     * The ad constants from ad_agree (2131099882) up to ad_check_txt (2131099894) form one
     * contiguous run. It includes error_ad_respone, error_ad_respone_for_mypage and
     * error_ad_status at 2131099891 to 2131099893.
     */
    public static final int ad_check_txt = 2131099894;
    public static final int error_ad_status = 2131099893;
    public static final int error_ad_respone_for_mypage = 2131099892;
    public static final int error_ad_respone = 2131099891;
    public static final int ad_privacypolicy_txt = 2131099889;
    public static final int ad_privacypolicy_title = 2131099888;
    public static final int ad_promotion_check_agree_txt_4 = 2131099887;
    public static final int ad_promotion_check_agree_txt_3 = 2131099886;
    public static final int ad_promotion_check_agree_txt_1 = 2131099885;
    public static final int ad_promotion_check_agree_txt = 2131099884;
    public static final int ad_promotion_title = 2131099883;
    public static final int ad_agree = 2131099882;
    /**
     * ad_ad_agree_title holds 2131099890, between ad_privacypolicy_txt (2131099889) and
     * error_ad_respone (2131099891). It is declared last in its group, after ad_agree at
     * 2131099882.
     */
    public static final int ad_ad_agree_title = 2131099890;
    /**
     * The three category constants hold 2131099879, 2131099881 and 2131099880, so
     * category_sports_app_install_information is numerically below
     * category_sports_app_upgrade_guide even though it is declared after it.
     */
    public static final int category_charge_guide = 2131099879;
    public static final int category_sports_app_upgrade_guide = 2131099881;
    public static final int category_sports_app_install_information = 2131099880;
    /**
     * The mypage constants from here to remain_tgift_txt span 2131099857 to 2131099877.
     * mypage_content_save_guide_2, declared much later among the alphabetised names, is 2131099878
     * and continues the run.
     */
    public static final int mypage_content_save_guide = 2131099877;
    public static final int mypage_tfreemium_info_version = 2131099875;
    public static final int mypage_tfreemium_info_device = 2131099876;
    public static final int mypage_content_save_available_space = 2131099874;
    public static final int mypage_content_save_position = 2131099873;
    public static final int mypage_content_install_file_save_position = 2131099871;
    public static final int mypage_rlause_all_view_txt = 2131099872;
    public static final int mypage_slim_title_copyright_info = 2131099870;
    public static final int mypage_slim_title_tfreemium_info = 2131099869;
    public static final int mypage_slim_title_download = 2131099868;
    public static final int mypage_balance_string = 2131099867;
    public static final int mypage_purchase_string = 2131099866;
    public static final int mypage_download_string = 2131099865;
    /**
     * The six mypage_cash_degrade_case constants rise with their suffix, from case_1 at 2131099859
     * to case_6 at 2131099864, so case_n equals case_1 plus n minus 1 for these literals.
     * mypage_cash_degrade_view, declared after them, holds 2131099858, one below case_1.
     */
    public static final int mypage_cash_degrade_case_1 = 2131099859;
    public static final int mypage_cash_degrade_case_2 = 2131099860;
    public static final int mypage_cash_degrade_case_3 = 2131099861;
    public static final int mypage_cash_degrade_case_4 = 2131099862;
    public static final int mypage_cash_degrade_case_5 = 2131099863;
    public static final int mypage_cash_degrade_case_6 = 2131099864;
    public static final int mypage_cash_degrade_view = 2131099858;
    public static final int remain_tgift_txt = 2131099857;
    /**
     * The cumoster_center, membership, certification and confirm constants declared from here to
     * cumoster_center_membership_guide_txt are interleaved in the source, but their values fill
     * 2131099790 through 2131099841. For example, realnamecertification_guide_txt is 2131099790,
     * cumoster_center_title_txt is 2131099800 and membership_finish_page_finish_guide_3_txt is
     * 2131099841.
     */
    public static final int cumoster_center_use_cash_guide_txt = 2131099818;
    public static final int membership_page_guide_2_txt = 2131099829;
    public static final int membership_page_guide_1_txt = 2131099828;
    public static final int cumoster_center_service_center_guide_txt = 2131099817;
    public static final int cumoster_center_download_guide_txt = 2131099815;
    public static final int cumoster_center_mypage_guide_txt = 2131099816;
    public static final int cumoster_center_upgrade_guide_txt = 2131099814;
    public static final int cumoster_center_upgrade_guide_title_txt = 2131099813;
    /**
     * The cumoster_center_rlause_guide constants numbered 0 to 6 take 2131099806 to 2131099812,
     * rising with the suffix though declared in falling order. The under_1 to under_7 constants
     * separately take 2131099819 to 2131099825, also rising with the suffix.
     */
    public static final int cumoster_center_rlause_guide_6_txt = 2131099812;
    public static final int cumoster_center_rlause_guide_5_txt = 2131099811;
    public static final int cumoster_center_rlause_guide_4_txt = 2131099810;
    public static final int cumoster_center_rlause_guide_3_txt = 2131099809;
    public static final int cumoster_center_rlause_guide_2_txt = 2131099808;
    public static final int cumoster_center_rlause_guide_1_txt = 2131099807;
    public static final int cumoster_center_rlause_guide_0_txt = 2131099806;
    public static final int cumoster_center_rlause_guide_under_7_txt = 2131099825;
    /**
     * confirmAdult_title_txt (2131099796) and confirmPerson_title_txt (2131099797) are the only
     * names here that use capital letters. Java names are case-sensitive, so callers must match
     * this spelling exactly.
     */
    public static final int confirmAdult_title_txt = 2131099796;
    public static final int cumoster_center_rlause_guide_under_6_txt = 2131099824;
    public static final int cumoster_center_rlause_guide_under_5_txt = 2131099823;
    public static final int cumoster_center_rlause_guide_under_4_txt = 2131099822;
    public static final int confirmPerson_title_txt = 2131099797;
    public static final int cumoster_center_rlause_guide_under_3_txt = 2131099821;
    public static final int adultcertification_guide_txt = 2131099791;
    public static final int cumoster_center_rlause_guide_under_2_txt = 2131099820;
    public static final int parentsagreement_certification_guide_txt = 2131099793;
    public static final int cumoster_center_rlause_guide_under_1_txt = 2131099819;
    public static final int parentsagreement_recertification_guide_txt = 2131099794;
    public static final int parentsagreement_guide_txt = 2131099792;
    public static final int realnamecertification_guide_txt = 2131099790;
    public static final int membership_finish_page_finish_guide_3_txt = 2131099841;
    public static final int membership_finish_page_finish_guide_2_txt = 2131099840;
    public static final int membership_finish_page_finish_guide_txt = 2131099838;
    public static final int membership_finish_page_finish_guide_1_txt = 2131099839;
    public static final int membership_finish_page_finish_2_txt = 2131099837;
    public static final int membership_finish_page_finish_1_txt = 2131099836;
    public static final int membership_page_title_txt = 2131099835;
    public static final int membership_page_information_guide_txt = 2131099833;
    public static final int membership_page_information_guide_1_txt = 2131099834;
    public static final int membership_page_rlause_check_txt = 2131099832;
    public static final int membership_page_rlause_all_view_txt = 2131099831;
    public static final int membership_page_rlause_guide_txt = 2131099830;
    /**
     * mypage_title_txt holds 2131099798 and mypage_download_header_txt 2131099799. Both sit in the
     * cumoster_center range, well below the other mypage constants that start near 2131099857.
     */
    public static final int mypage_title_txt = 2131099798;
    public static final int download_list_download_setting = 2131099786;
    public static final int mypage_download_header_txt = 2131099799;
    public static final int cumoster_center_title_txt = 2131099800;
    public static final int download_list_button_execute = 2131099789;
    public static final int cumoster_center_qna_txt = 2131099801;
    public static final int cumoster_center_qna_txt_first = 2131099802;
    public static final int cumoster_center_qna_txt_second = 2131099803;
    public static final int cumoster_center_qna_txt_third = 2131099804;
    public static final int cumoster_center_membership_guide_txt = 2131099805;
    /**
     * The adult_guide constants hold 2131099903 to 2131099906 in suffix order, but
     * adult_guide_4_txt (2131099906) is declared before adult_guide_3_txt (2131099905).
     */
    public static final int adult_guide_1_txt = 2131099903;
    public static final int adult_guide_2_txt = 2131099904;
    public static final int adult_guide_4_txt = 2131099906;
    public static final int adult_guide_3_txt = 2131099905;
    public static final int detail_not_exist_contents = 2131100047;
    public static final int download_list_download_count_text = 2131099782;
    /**
     * foreground_service_starting (2131099826) and foreground_service_controller (2131099827) fall
     * between cumoster_center_rlause_guide_under_7_txt (2131099825) and
     * membership_page_guide_1_txt (2131099828), even though their names share nothing with those
     * neighbours.
     */
    public static final int foreground_service_starting = 2131099826;
    public static final int foreground_service_controller = 2131099827;
    /**
     * Error and toast constants with the prefixes error_contents_popup, error_toast_message and
     * error_toast_string, plus error_null_episodeid_when_redownload, take values between
     * 2131099649 and 2131099767. Their declarations are split between this early block and the
     * alphabetised block further down, so a name search is the dependable way to find them all.
     */
    public static final int error_contents_popup_download_fail_to_inquiry_product_info = 2131099679;
    public static final int error_contents_popup_tfreemuim_remain_days_fail = 2131099680;
    /**
     * network_server_error is 2131099777, just above symbol_new_line at 2131099776.
     * toast_gift_count_err, toast_charge_check_err and toast_search_err, declared at the end of
     * the class, continue with 2131099778 to 2131099780, up to where the download_list run starts
     * at 2131099781.
     */
    public static final int network_server_error = 2131099777;
    public static final int error_toast_message_network_invalid_session_expired = 2131099659;
    public static final int error_toast_message_network_io = 2131099655;
    /**
     * The confirm_only_mobile and confirm_only_wifi popups are not adjacent in value: the mobile
     * one is 2131099662 and the wifi one is 2131099657.
     */
    public static final int error_contents_popup_downloadlist_confirm_only_mobile = 2131099662;
    public static final int error_toast_message_network_connect_fail_content_delivery = 2131099651;
    /**
     * The sample_multi_insert_text_data title and contents constants hold 2131100137 and
     * 2131100172. Each sits one above its sample_normal counterpart (2131100136 and 2131100171),
     * which shows how titles and contents occupy separate ranges.
     */
    public static final int info_title_popup_sample_multi_insert_text_data = 2131100137;
    public static final int info_contents_popup_sample_multi_insert_text_data = 2131100172;
    public static final int info_contents_popup_comfrim_progress_download = 2131100250;
    public static final int info_contents_popup_downloadlist_yesno_not_support_storage = 2131100225;
    public static final int info_contents_popup_hoppin_lower_version_installed = 2131100276;
    public static final int error_toast_message_network_download_fail_content_delivery = 2131099669;
    public static final int error_toast_message_network_wrong_response = 2131099668;
    public static final int error_toast_message_network_is_not_wifi_content_delivery = 2131099656;
    public static final int error_contents_popup_downloadlist_confirm_only_wifi = 2131099657;
    public static final int error_toast_message_network_timeout_connector = 2131099653;
    /**
     * This install-fail popup holds 2131099678, while the matching
     * error_title_popup_launcher_planet_install_fail_notify holds 2131100129. A popup's title and
     * content numbers have to be chosen individually by name.
     */
    public static final int error_contents_popup_launcher_planet_install_fail_notify = 2131099678;
    /**
     * From aol_slim_title_bar_text to the last constant, declarations follow ASCII order of the
     * name, with an underscore sorting before lowercase letters. For example,
     * error_toast_message_can_not_open_file_for_write comes before
     * error_toast_message_cancel_install_by_user. Keeping new constants in that order here makes
     * them easy to find.
     */
    public static final int aol_slim_title_bar_text = 2131099971;
    public static final int aom_all_update_notification_message = 2131099970;
    public static final int detail_download_vod_data_title = 2131100040;
    public static final int error_contents_popup_common_guide_not_support = 2131099691;
    public static final int error_contents_popup_detail_down_memory_storage = 2131099717;
    public static final int error_contents_popup_detail_download_category_num_error = 2131099706;
    public static final int error_contents_popup_detail_download_channel_id_error = 2131099701;
    public static final int error_contents_popup_detail_download_cid_error = 2131099702;
    public static final int error_contents_popup_detail_download_file_size_error = 2131099704;
    public static final int error_contents_popup_detail_download_icon_path_error = 2131099710;
    public static final int error_contents_popup_detail_download_not_support_charging = 2131099689;
    public static final int error_contents_popup_detail_download_only_3g = 2131099713;
    public static final int error_contents_popup_detail_download_only_wifi = 2131099714;
    public static final int error_contents_popup_detail_download_pid_error = 2131099697;
    public static final int error_contents_popup_detail_download_playtime_error = 2131099705;
    public static final int error_contents_popup_detail_download_provider_error = 2131099709;
    public static final int error_contents_popup_detail_download_purchase_time_error = 2131099708;
    public static final int error_contents_popup_detail_download_quality_error = 2131099703;
    public static final int error_contents_popup_detail_download_storage_notsupport = 2131099716;
    public static final int error_contents_popup_detail_download_sub_contents_id_error = 2131099699;
    public static final int error_contents_popup_detail_download_title_error = 2131099698;
    public static final int error_contents_popup_detail_download_tstore_price_error = 2131099711;
    public static final int error_contents_popup_detail_download_version_error = 2131099700;
    public static final int error_contents_popup_detail_download_vod_roaming = 2131099712;
    public static final int error_contents_popup_detail_invalid_grade = 2131099707;
    public static final int error_contents_popup_detail_storage_not_enough = 2131099715;
    public static final int error_contents_popup_detail_tstore_for_download = 2131099694;
    public static final int error_contents_popup_detail_tstore_redownload = 2131099692;
    public static final int error_contents_popup_detail_tstore_redownload_and_purchase = 2131099693;
    public static final int error_contents_popup_download_fail = 2131099684;
    public static final int error_contents_popup_download_fail_invalid_request_data = 2131099719;
    public static final int error_contents_popup_download_fail_to_differnt_instance = 2131099688;
    public static final int error_contents_popup_download_fail_to_inquiry_charge_system = 2131099681;
    public static final int error_contents_popup_download_fail_to_inquiry_point = 2131099682;
    public static final int error_contents_popup_download_fail_to_invalid_category_type = 2131099720;
    public static final int error_contents_popup_download_fail_to_invalid_chapter = 2131099685;
    public static final int error_contents_popup_download_fail_to_invalid_vector = 2131099687;
    public static final int error_contents_popup_download_fail_to_load_data = 2131099686;
    public static final int error_contents_popup_download_fail_to_purchase_key_error = 2131099690;
    public static final int error_contents_popup_downloadlist_yesno_network_dd_url_parse = 2131099670;
    public static final int error_contents_popup_downloadlist_yesno_network_error = 2131099650;
    public static final int error_contents_popup_downloadlist_yesno_network_timeout = 2131099654;
    public static final int error_contents_popup_enough_remaining_point = 2131099721;
    public static final int error_contents_popup_fail_to_launch_tstore_by_category = 2131099718;
    public static final int error_contents_popup_launcher_planet_error = 2131099675;
    /**
     * The provisioning error constants for specific device checks fill 2131099728 through
     * 2131099744, though the alphabetical declaration scatters them. Two provisioning names fall
     * outside that run: error_contents_popup_provisioning_not_support_error is 2131099683 and
     * error_contents_popup_provisioning_unknwon_error is 2131099765.
     */
    public static final int error_contents_popup_provisioning_3d_sound_error = 2131099738;
    public static final int error_contents_popup_provisioning_color_error = 2131099733;
    public static final int error_contents_popup_provisioning_cpu_error = 2131099735;
    public static final int error_contents_popup_provisioning_drm_error = 2131099736;
    public static final int error_contents_popup_provisioning_flash_error = 2131099743;
    public static final int error_contents_popup_provisioning_giga_error = 2131099737;
    public static final int error_contents_popup_provisioning_lcd_error = 2131099734;
    public static final int error_contents_popup_provisioning_mapping_error = 2131099744;
    public static final int error_contents_popup_provisioning_not_support_error = 2131099683;
    public static final int error_contents_popup_provisioning_os_type_error = 2131099740;
    public static final int error_contents_popup_provisioning_os_version_error = 2131099741;
    public static final int error_contents_popup_provisioning_parse_error = 2131099728;
    public static final int error_contents_popup_provisioning_sound_error = 2131099732;
    public static final int error_contents_popup_provisioning_touch_type_error = 2131099742;
    public static final int error_contents_popup_provisioning_unknwon_error = 2131099765;
    public static final int error_contents_popup_provisioning_virtual_key_error = 2131099739;
    public static final int error_contents_popup_provisioning_vm_error = 2131099731;
    public static final int error_contents_popup_remaining_point_zero = 2131099696;
    public static final int error_contents_popup_roaming = 2131099695;
    public static final int error_contents_popup_viewer_error = 2131099674;
    public static final int error_contents_popup_viewer_install_fail_notify = 2131099677;
    public static final int error_contents_popup_vodbox_error = 2131099673;
    public static final int error_contents_popup_vodbox_install_fail_notify = 2131099676;
    public static final int error_null_episodeid_when_redownload = 2131099726;
    /**
     * The error_title constants hold 2131100105 through 2131100115 for the plain titles and
     * 2131100129 through 2131100135 for the error_title_popup ones. The info_title_string
     * constants, declared later, fill 2131100116 to 2131100128 between the two.
     */
    public static final int error_title_download_server_error = 2131100106;
    public static final int error_title_login_result = 2131100108;
    public static final int error_title_network_error = 2131100107;
    public static final int error_title_not_support_product_notify = 2131100105;
    public static final int error_title_popup_common_guide_not_support = 2131100134;
    public static final int error_title_popup_detail_download_not_support_charging = 2131100132;
    public static final int error_title_popup_fail_to_launch_tstore_by_category = 2131100133;
    public static final int error_title_popup_launcher_planet_install_fail_notify = 2131100129;
    public static final int error_title_popup_roaming = 2131100135;
    public static final int error_title_popup_viewer_install_fail_notify = 2131100131;
    public static final int error_title_popup_vodbox_install_fail_notify = 2131100130;
    public static final int error_title_remaining_point_zero = 2131100115;
    public static final int error_title_server_error = 2131100109;
    public static final int error_title_string_delay = 2131100113;
    public static final int error_title_string_download = 2131100114;
    public static final int error_title_string_download_error = 2131100110;
    public static final int error_title_string_error = 2131100111;
    public static final int error_title_string_fail = 2131100112;
    /**
     * The error_toast_message file constants show near-identical names with distinct values. For
     * example, error_toast_message_file_not_exist is 2131099747 and
     * error_toast_message_file_is_not_exist is 2131099756, and
     * error_toast_message_file_not_support_sd_card is 2131099748 against
     * error_toast_message_not_support_sd_card at 2131099757.
     */
    public static final int error_toast_message_billkey_not_found = 2131099724;
    public static final int error_toast_message_btv_dd_response_no_data = 2131099667;
    public static final int error_toast_message_btv_download_fail_content_delivery = 2131099666;
    public static final int error_toast_message_buf_alloc_fail_content_delivery = 2131099663;
    public static final int error_toast_message_can_not_open_file_for_write = 2131099755;
    public static final int error_toast_message_cancel_install_by_user = 2131099766;
    public static final int error_toast_message_content_parse_fail = 2131099727;
    public static final int error_toast_message_encrypt_fail = 2131099725;
    public static final int error_toast_message_error_for_download = 2131099760;
    public static final int error_toast_message_error_seedapp_download = 2131099761;
    public static final int error_toast_message_error_tstore_login = 2131099759;
    public static final int error_toast_message_file_diff_size = 2131099754;
    public static final int error_toast_message_file_install_fail = 2131099767;
    public static final int error_toast_message_file_is_not_exist = 2131099756;
    public static final int error_toast_message_file_not_exist = 2131099747;
    public static final int error_toast_message_file_not_found = 2131099746;
    public static final int error_toast_message_file_not_support_sd_card = 2131099748;
    public static final int error_toast_message_file_open_fail = 2131099745;
    public static final int error_toast_message_file_path_unuseable = 2131099752;
    public static final int error_toast_message_file_short_internal_storage_down = 2131099751;
    public static final int error_toast_message_file_short_storage_down = 2131099750;
    public static final int error_toast_message_file_short_storage_install = 2131099753;
    public static final int error_toast_message_file_write_fail = 2131099749;
    public static final int error_toast_message_internal = 2131099722;
    public static final int error_toast_message_internal_no_mdn = 2131099723;
    public static final int error_toast_message_network_invalid_session_downloader_reciver = 2131099660;
    public static final int error_toast_message_network_malformed_url = 2131099652;
    public static final int error_toast_message_network_no_response_serviceble_checker = 2131099658;
    public static final int error_toast_message_network_not_using_mobile_content_delivery = 2131099661;
    public static final int error_toast_message_network_session_loop = 2131099671;
    public static final int error_toast_message_not_enougch_memory_for_install_apk = 2131099758;
    public static final int error_toast_message_not_support_sd_card = 2131099757;
    public static final int error_toast_message_null_product_pid = 2131099764;
    public static final int error_toast_message_os_version_not_match = 2131099729;
    public static final int error_toast_message_provisioning_network_error = 2131099649;
    public static final int error_toast_message_rms_download_fail_content_delivery = 2131099665;
    public static final int error_toast_message_rms_read_fail_content_delivery = 2131099664;
    public static final int error_toast_message_system_busy = 2131099730;
    public static final int error_toast_message_unknown_mac_data = 2131099762;
    public static final int error_toast_message_wrong_argument = 2131099763;
    public static final int error_toast_string_waiting = 2131099672;
    /**
     * fail_to_tbaseball_version_check is 2131100093 and not_support_tbaseball is 2131100094,
     * following the customer center range that ends at 2131100092. The tbaseball popup title and
     * contents are far away, at 2131100168 and 2131100279.
     */
    public static final int fail_to_tbaseball_version_check = 2131100093;
    /**
     * The gift_box constants, together with gift_box_listitem_user_current_point declared near the
     * top, take 2131099985 up to 2131100001. The string_popup_gift constants continue straight on
     * from 2131100002 to 2131100014, so the two prefixes form one unbroken numeric run.
     */
    public static final int gift_box_empty_recv_box = 2131100000;
    public static final int gift_box_empty_send_box = 2131100001;
    public static final int gift_box_goto_tfreemium_home = 2131099987;
    /**
     * gift_box_listitem_download_n is 2131099993 and gift_box_listitem_download_y is 2131099992.
     * Alphabetical declaration puts n first while y has the lower value, so a flag should be
     * mapped to a constant by name, not by adding an offset.
     */
    public static final int gift_box_listitem_download_n = 2131099993;
    public static final int gift_box_listitem_download_y = 2131099992;
    public static final int gift_box_listitem_empty_count = 2131099997;
    public static final int gift_box_listitem_prefix_receive_person = 2131099989;
    public static final int gift_box_listitem_prefix_recv_date = 2131099990;
    public static final int gift_box_listitem_prefix_send_date = 2131099988;
    public static final int gift_box_listitem_prefix_send_person = 2131099991;
    /**
     * The three recv_gift constants rise with their suffix, from 2131099994 to 2131099996, and
     * gift_box_listitem_empty_count follows at 2131099997.
     */
    public static final int gift_box_listitem_recv_gift_1 = 2131099994;
    public static final int gift_box_listitem_recv_gift_2 = 2131099995;
    public static final int gift_box_listitem_recv_gift_3 = 2131099996;
    public static final int gift_box_receive_button = 2131099986;
    public static final int gift_box_send_button = 2131099985;
    public static final int gift_box_send_gift_check_error = 2131099998;
    public static final int grade = 2131100021;
    /**
     * info_contents constants span 2131100171 to 2131100284: info_contents_popup_sample_normal
     * holds the lowest of these, and info_contents_product_over_15_age holds the highest.
     * info_title_popup constants lie below them, from 2131100136 to 2131100170.
     */
    public static final int info_contents_invalid_product_grade = 2131100236;
    public static final int info_contents_popup_ad_detail = 2131100263;
    public static final int info_contents_popup_agree_finsh = 2131100264;
    public static final int info_contents_popup_aom_install = 2131100213;
    public static final int info_contents_popup_arm_install = 2131100212;
    public static final int info_contents_popup_cancel_auth = 2131100281;
    public static final int info_contents_popup_cancel_auth_parent = 2131100280;
    public static final int info_contents_popup_confirm_person_fail = 2131100234;
    public static final int info_contents_popup_confirm_person_name_over_fail = 2131100271;
    public static final int info_contents_popup_confirm_person_time_over_fail = 2131100270;
    public static final int info_contents_popup_detail_already_download = 2131100180;
    public static final int info_contents_popup_detail_confirm_adult = 2131100181;
    public static final int info_contents_popup_detail_download_billkey_error = 2131100177;
    public static final int info_contents_popup_detail_download_over_30 = 2131100176;
    public static final int info_contents_popup_detail_download_play_time_error = 2131100178;
    public static final int info_contents_popup_detail_download_release_date_error = 2131100179;
    public static final int info_contents_popup_detail_not_accept = 2131100231;
    public static final int info_contents_popup_detail_not_accept_adult_product = 2131100175;
    public static final int info_contents_popup_detail_progress_download = 2131100242;
    public static final int info_contents_popup_download_delete_fail_with_kitkat = 2131100228;
    public static final int info_contents_popup_downloadlist_confirm_not_enough_download = 2131100220;
    public static final int info_contents_popup_downloadlist_confirm_not_support_sd = 2131100218;
    public static final int info_contents_popup_downloadlist_confirm_system_busy = 2131100219;
    public static final int info_contents_popup_downloadlist_confrim_delete_list = 2131100214;
    public static final int info_contents_popup_downloadlist_confrim_installing_viewer = 2131100215;
    public static final int info_contents_popup_downloadlist_confrim_not_enough_storage = 2131100217;
    public static final int info_contents_popup_downloadlist_confrim_not_install_viewer = 2131100216;
    public static final int info_contents_popup_downloadlist_yesno_downlaod_parse_fail = 2131100223;
    public static final int info_contents_popup_downloadlist_yesno_download_cancel = 2131100227;
    public static final int info_contents_popup_downloadlist_yesno_download_fail = 2131100226;
    public static final int info_contents_popup_downloadlist_yesno_install_failed = 2131100222;
    public static final int info_contents_popup_downloadlist_yesno_install_file_not_exist = 2131100221;
    public static final int info_contents_popup_downloadlist_yesno_os_version_not_match = 2131100224;
    public static final int info_contents_popup_downloadlist_yesno_redirect_tstore = 2131100229;
    public static final int info_contents_popup_error_for_product_grade = 2131100174;
    public static final int info_contents_popup_guide_use_certification_adult = 2131100173;
    public static final int info_contents_popup_hoppin_action = 2131100275;
    public static final int info_contents_popup_hoppin_not_installed = 2131100277;
    public static final int info_contents_popup_hoppin_wrong_url = 2131100241;
    public static final int info_contents_popup_invalid_detail_request_bundle = 2131100238;
    public static final int info_contents_popup_invalid_detail_request_category = 2131100240;
    public static final int info_contents_popup_invalid_detail_request_data = 2131100239;
    public static final int info_contents_popup_loading_airplane = 2131100254;
    /**
     * The two client-upgrade popups differ only in the last word of the name. The _google variant
     * is 2131100204 and the _tstore variant is 2131100203, so choosing between them swaps the
     * number passed on.
     */
    public static final int info_contents_popup_loading_client_upgrade_google = 2131100204;
    public static final int info_contents_popup_loading_client_upgrade_tstore = 2131100203;
    public static final int info_contents_popup_loading_disconnected_network = 2131100251;
    public static final int info_contents_popup_loading_emergency_only = 2131100253;
    public static final int info_contents_popup_loading_expired_usim = 2131100257;
    public static final int info_contents_popup_loading_incorrect_mdn = 2131100255;
    public static final int info_contents_popup_loading_incorrect_uacd = 2131100256;
    public static final int info_contents_popup_loading_no_skt_members = 2131100201;
    public static final int info_contents_popup_loading_no_tfreemium_members = 2131100235;
    public static final int info_contents_popup_loading_no_tstore_members = 2131100200;
    public static final int info_contents_popup_loading_not_support_model = 2131100199;
    public static final int info_contents_popup_loading_out_of_service = 2131100252;
    public static final int info_contents_popup_loading_roaming = 2131100198;
    public static final int info_contents_popup_loading_server_checking = 2131100202;
    public static final int info_contents_popup_member_agency_not_error = 2131100249;
    public static final int info_contents_popup_member_birthday_not_available = 2131100266;
    public static final int info_contents_popup_member_birthday_not_error = 2131100265;
    public static final int info_contents_popup_member_birthday_over_14_age = 2131100267;
    public static final int info_contents_popup_member_confirm_not_error = 2131100268;
    public static final int info_contents_popup_member_confirm_person_fail = 2131100247;
    public static final int info_contents_popup_member_confirm_person_ok = 2131100269;
    public static final int info_contents_popup_member_confrim_info_fail = 2131100194;
    public static final int info_contents_popup_member_confrim_protocol_error = 2131100195;
    public static final int info_contents_popup_member_confrim_protocol_reset_error = 2131100197;
    public static final int info_contents_popup_member_confrim_receved_fail = 2131100191;
    /**
     * This name ends in an underscore, which makes it a separate identifier from
     * info_contents_popup_member_confrim_receved_fail on the line above: the values are 2131100192
     * and 2131100191.
     */
    public static final int info_contents_popup_member_confrim_receved_fail_ = 2131100192;
    public static final int info_contents_popup_member_confrim_receved_success = 2131100190;
    public static final int info_contents_popup_member_confrim_success = 2131100189;
    public static final int info_contents_popup_member_cretify_not_error = 2131100245;
    public static final int info_contents_popup_member_cretify_not_recived_error = 2131100246;
    public static final int info_contents_popup_member_invalid_social_number_error = 2131100183;
    public static final int info_contents_popup_member_name_not_error = 2131100243;
    public static final int info_contents_popup_member_phone_not_error = 2131100248;
    public static final int info_contents_popup_member_prevent_illegal_use_error = 2131100182;
    public static final int info_contents_popup_member_rc_discord_name_error = 2131100185;
    public static final int info_contents_popup_member_rc_hsj_other_error = 2131100184;
    public static final int info_contents_popup_member_rc_mac_generate_fail_error = 2131100188;
    public static final int info_contents_popup_member_rc_nice_likaage_fail_error = 2131100187;
    public static final int info_contents_popup_member_rc_socail_number_checksum_error = 2131100186;
    public static final int info_contents_popup_member_register_not_error = 2131100244;
    public static final int info_contents_popup_membership_cancel = 2131100262;
    public static final int info_contents_popup_membership_fail = 2131100211;
    public static final int info_contents_popup_membership_rc_already_join = 2131100208;
    public static final int info_contents_popup_membership_rc_mdn_auth_not_wireless_join = 2131100210;
    public static final int info_contents_popup_membership_rc_wait_join = 2131100209;
    public static final int info_contents_popup_mobile_auth_fail = 2131100193;
    public static final int info_contents_popup_mypage_tstore = 2131100207;
    public static final int info_contents_popup_not_support_tbaseball = 2131100279;
    public static final int info_contents_popup_pause_charge = 2131100205;
    public static final int info_contents_popup_promotion_agree = 2131100260;
    public static final int info_contents_popup_protocol_error = 2131100196;
    public static final int info_contents_popup_question_exit_app = 2131100258;
    public static final int info_contents_popup_recommand_product = 2131100278;
    public static final int info_contents_popup_request_btv = 2131100274;
    public static final int info_contents_popup_request_free_purchase = 2131100282;
    public static final int info_contents_popup_rlause_check_error = 2131100259;
    public static final int info_contents_popup_sample_normal = 2131100171;
    public static final int info_contents_popup_search_network_error = 2131100206;
    public static final int info_contents_popup_send_gift_check_fail = 2131100237;
    public static final int info_contents_popup_servic_center_use_not_support_charging = 2131100230;
    public static final int info_contents_popup_tfreemium_join_cancel = 2131100261;
    public static final int info_contents_popup_tfreemium_login_fail = 2131100232;
    public static final int info_contents_popup_tfreemium_login_fail_exit_app = 2131100233;
    public static final int info_contents_popup_tstore_join_check_14age = 2131100273;
    /**
     * The product age constants are over_12 at 2131100272, over_19 at 2131100283 and over_15 at
     * 2131100284, so their numeric order does not follow the age in the name.
     */
    public static final int info_contents_product_over_12_age = 2131100272;
    public static final int info_contents_product_over_15_age = 2131100284;
    public static final int info_contents_product_over_19_age = 2131100283;
    /**
     * info_firstbutton_popup_sample_normal (2131100295) and info_secondbutton_popup_sample_normal
     * (2131100296) follow the popup_string run that ends at 2131100294.
     */
    public static final int info_firstbutton_popup_sample_normal = 2131100295;
    public static final int info_secondbutton_popup_sample_normal = 2131100296;
    /**
     * Titles and contents for the same popup are not a fixed distance apart.
     * info_title_popup_agree_finsh is 2131100138 against contents 2131100264, a gap of 126, while
     * info_title_popup_cancel_auth is 2131100166 against 2131100281, a gap of 115. Code has to
     * name both constants instead of deriving one from the other.
     */
    public static final int info_title_popup_ad_detail = 2131100164;
    public static final int info_title_popup_agree_finsh = 2131100138;
    public static final int info_title_popup_cancel_auth = 2131100166;
    public static final int info_title_popup_cancel_auth_parent = 2131100167;
    public static final int info_title_popup_comfrim_progress_download = 2131100161;
    public static final int info_title_popup_detail_not_accept = 2131100154;
    public static final int info_title_popup_detail_progress_download = 2131100157;
    public static final int info_title_popup_download_delete_fail_with_kitkat = 2131100151;
    public static final int info_title_popup_downloadlist_confirm_not_enough_download = 2131100150;
    public static final int info_title_popup_downloadlist_yesno_redirect_tstore = 2131100152;
    public static final int info_title_popup_guide_use_certification_adult = 2131100139;
    public static final int info_title_popup_loading_no_tstore_members = 2131100147;
    public static final int info_title_popup_loading_roaming = 2131100146;
    public static final int info_title_popup_loading_server_checking = 2131100148;
    public static final int info_title_popup_member_agency_not_error = 2131100160;
    public static final int info_title_popup_member_confirm_person_fail = 2131100159;
    public static final int info_title_popup_member_confrim_info_fail = 2131100145;
    public static final int info_title_popup_member_cretify_not_error = 2131100158;
    public static final int info_title_popup_member_invalid_social_number_error = 2131100141;
    public static final int info_title_popup_member_prevent_illegal_use_error = 2131100140;
    public static final int info_title_popup_member_rc_discord_name_error = 2131100142;
    public static final int info_title_popup_member_rc_nice_likaage_fail_error = 2131100143;
    public static final int info_title_popup_mobile_auth_fail = 2131100144;
    public static final int info_title_popup_mypage_tstore = 2131100149;
    public static final int info_title_popup_not_support_tbaseball = 2131100168;
    public static final int info_title_popup_promotion_agree = 2131100163;
    public static final int info_title_popup_recommand_product = 2131100169;
    public static final int info_title_popup_request_free_purchase = 2131100165;
    public static final int info_title_popup_rlause_check_error = 2131100162;
    public static final int info_title_popup_sample_normal = 2131100136;
    public static final int info_title_popup_send_gift_check_fail = 2131100156;
    public static final int info_title_popup_servic_center_use_not_support_charging = 2131100153;
    public static final int info_title_popup_tfreemium_login_fail = 2131100155;
    public static final int info_title_popup_tstore_join_check_14age = 2131100170;
    /**
     * The info_title_string constants fill 2131100116 to 2131100128. For example,
     * info_title_string_download_info is the lowest at 2131100116 and
     * info_title_string_yesno_download_cancel the highest at 2131100128.
     */
    public static final int info_title_string_authentication_success = 2131100124;
    public static final int info_title_string_do_not_use = 2131100123;
    public static final int info_title_string_download_info = 2131100116;
    public static final int info_title_string_exit_tfreemium = 2131100118;
    public static final int info_title_string_failed_to_send = 2131100125;
    public static final int info_title_string_install_guide = 2131100127;
    public static final int info_title_string_membership_cancel = 2131100120;
    public static final int info_title_string_membership_fail = 2131100121;
    public static final int info_title_string_notification = 2131100117;
    public static final int info_title_string_registering_error = 2131100119;
    public static final int info_title_string_request_data_error = 2131100122;
    public static final int info_title_string_upgrade_guide = 2131100126;
    public static final int info_title_string_yesno_download_cancel = 2131100128;
    /**
     * loading_notification_data_charge holds 2131100102, between string_tictoc (2131100101) and
     * string_copyright_detail_title (2131100103), so its value does not group with any other
     * loading constant.
     */
    public static final int loading_notification_data_charge = 2131100102;
    public static final int membership_page_information_collection_txt = 2131099856;
    /**
     * The mpv constants and the string_tstore_join_privacypolicy_view constants share one run.
     * mpv_memberpolicy_view01 is 2131099842, the two brief and consign entries take 2131099843 and
     * 2131099844, the eight tstore_join views take 2131099845 to 2131099852, and the three
     * privacy_info briefs take 2131099853 to 2131099855.
     */
    public static final int mpv_memberpolicy_view01 = 2131099842;
    public static final int mpv_privacy_info_view_brief1 = 2131099853;
    public static final int mpv_privacy_info_view_brief2 = 2131099854;
    public static final int mpv_privacy_info_view_brief3 = 2131099855;
    public static final int mpv_privacypolicy_view_brief = 2131099843;
    public static final int mpv_privacypolicy_view_consign = 2131099844;
    public static final int mypage_content_save_guide_2 = 2131099878;
    public static final int not_support_tbaseball = 2131100094;
    public static final int parentsagreement_title_txt = 2131099795;
    /**
     * The popup_string constants fill 2131100285 to 2131100294, but the alphabetical listing hides
     * that order: close is 2131100285, ok 2131100286, cancel 2131100287 and yes 2131100290, while
     * reset is the highest at 2131100294.
     */
    public static final int popup_string_cancel = 2131100287;
    public static final int popup_string_close = 2131100285;
    public static final int popup_string_more_than_14years = 2131100293;
    public static final int popup_string_move = 2131100288;
    public static final int popup_string_no = 2131100291;
    public static final int popup_string_null = 2131100289;
    public static final int popup_string_ok = 2131100286;
    public static final int popup_string_reset = 2131100294;
    public static final int popup_string_under_the_14age = 2131100292;
    public static final int popup_string_yes = 2131100290;
    /**
     * The string_aom_tv constants run from string_aom_tv_title_top at 2131099961 to
     * string_aom_tv_label_theme at 2131099969. aom_all_update_notification_message (2131099970)
     * and aol_slim_title_bar_text (2131099971) follow, and string_aom_tv_label_seri_ceo comes
     * after them at 2131099972.
     */
    public static final int string_aom_tv_label_drama = 2131099963;
    public static final int string_aom_tv_label_ebook = 2131099966;
    public static final int string_aom_tv_label_entertainment = 2131099964;
    public static final int string_aom_tv_label_foreign_drama = 2131099965;
    public static final int string_aom_tv_label_move = 2131099962;
    public static final int string_aom_tv_label_music_video = 2131099967;
    public static final int string_aom_tv_label_seri_ceo = 2131099972;
    public static final int string_aom_tv_label_sports = 2131099968;
    public static final int string_aom_tv_label_theme = 2131099969;
    public static final int string_aom_tv_title_top = 2131099961;
    public static final int string_copyright_detail_contents_total = 2131100104;
    public static final int string_copyright_detail_title = 2131100103;
    /**
     * The customer center qna constants take 2131100074 to 2131100092 without gaps. The category
     * entries run from string_customer_center_qna_type_category_default at 2131100083 to _etc at
     * 2131100092, in an order that differs from the alphabetical declaration.
     */
    public static final int string_customer_center_qna_button = 2131100082;
    public static final int string_customer_center_qna_contents = 2131100079;
    public static final int string_customer_center_qna_contents_bytes = 2131100080;
    public static final int string_customer_center_qna_contents_bytes_text = 2131100081;
    public static final int string_customer_center_qna_email = 2131100075;
    public static final int string_customer_center_qna_email_hint = 2131100076;
    public static final int string_customer_center_qna_regdate = 2131100074;
    public static final int string_customer_center_qna_title = 2131100078;
    public static final int string_customer_center_qna_type_category = 2131100077;
    public static final int string_customer_center_qna_type_category_contents_inquiry = 2131100089;
    public static final int string_customer_center_qna_type_category_contents_play = 2131100087;
    public static final int string_customer_center_qna_type_category_contents_product = 2131100088;
    public static final int string_customer_center_qna_type_category_default = 2131100083;
    public static final int string_customer_center_qna_type_category_etc = 2131100092;
    public static final int string_customer_center_qna_type_category_fail_connection = 2131100086;
    public static final int string_customer_center_qna_type_category_point = 2131100084;
    public static final int string_customer_center_qna_type_category_rate_system = 2131100085;
    public static final int string_customer_center_qna_type_category_service = 2131100090;
    public static final int string_customer_center_qna_type_category_suggested_improvement = 2131100091;
    /**
     * The sharing constants take 2131100095 to 2131100101: string_sns_share is 2131100095,
     * followed by facebook, twitter, kakaotalk, cyworld, kakaostory and tictoc in that numeric
     * order, which differs from the alphabetical order shown here.
     */
    public static final int string_cyworld = 2131100099;
    public static final int string_facebook = 2131100096;
    public static final int string_kakaostory = 2131100100;
    public static final int string_kakaotalk = 2131100098;
    /**
     * The string_popup constants for content update, the kitkat external memory notice and the
     * repository change notice take 2131100067 to 2131100073. In each notice the title is numbered
     * below its content, for example 2131100069 for the kitkat title and 2131100070 for its
     * content.
     */
    public static final int string_popup_can_not_be_changed_repository_content_text = 2131100073;
    public static final int string_popup_can_not_be_changed_repository_title_text = 2131100072;
    public static final int string_popup_contents_update_button_text = 2131100068;
    public static final int string_popup_contents_update_text = 2131100067;
    public static final int string_popup_gift_check = 2131100014;
    public static final int string_popup_gift_confirm = 2131100006;
    public static final int string_popup_gift_confirm_1 = 2131100007;
    public static final int string_popup_gift_confirm_2 = 2131100008;
    public static final int string_popup_gift_confirm_3 = 2131100009;
    public static final int string_popup_gift_confirm_4 = 2131100010;
    public static final int string_popup_gift_confirm_5 = 2131100011;
    public static final int string_popup_gift_hint_1 = 2131100003;
    public static final int string_popup_gift_hint_2 = 2131100004;
    public static final int string_popup_gift_hint_3 = 2131100005;
    public static final int string_popup_gift_product = 2131100012;
    public static final int string_popup_gift_product_1 = 2131100013;
    public static final int string_popup_gift_recipient = 2131100002;
    /**
     * The three kitkat notice constants use the values 2131100069 for the title, 2131100070 for
     * the content and 2131100071 for the first button, although the alphabetical listing puts the
     * content first.
     */
    public static final int string_popup_kitkat_external_memory_noti_content_text = 2131100070;
    public static final int string_popup_kitkat_external_memory_noti_first_button_text = 2131100071;
    public static final int string_popup_kitkat_external_memory_noti_title_text = 2131100069;
    public static final int string_sns_share = 2131100095;
    public static final int string_tictoc = 2131100101;
    /**
     * The eight string_tstore_join_privacypolicy_view constants rise with their suffix from
     * 2131099845 to 2131099852, so view_n is 2131099844 plus n for these literals.
     */
    public static final int string_tstore_join_privacypolicy_view_1 = 2131099845;
    public static final int string_tstore_join_privacypolicy_view_2 = 2131099846;
    public static final int string_tstore_join_privacypolicy_view_3 = 2131099847;
    public static final int string_tstore_join_privacypolicy_view_4 = 2131099848;
    public static final int string_tstore_join_privacypolicy_view_5 = 2131099849;
    public static final int string_tstore_join_privacypolicy_view_6 = 2131099850;
    public static final int string_tstore_join_privacypolicy_view_7 = 2131099851;
    public static final int string_tstore_join_privacypolicy_view_8 = 2131099852;
    public static final int string_twitter = 2131100097;
    /**
     * The three toast constants hold 2131099779, 2131099778 and 2131099780, just below the
     * download_list run. Like every value in this class, they are compile-time constants, so a
     * class that reads them must be recompiled to see a changed number.
     */
    public static final int toast_charge_check_err = 2131099779;
    public static final int toast_gift_count_err = 2131099778;
    public static final int toast_search_err = 2131099780;
}
