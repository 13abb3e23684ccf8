package com.ixdebex.hpsupplies;

/**
 * Each constant is a string resource ID in the packed 0xPPTTEEEE form: package byte 0x7f, type
 * byte 0x07 (shared by every entry here, so all are strings) and a 16-bit entry index. The fields
 * are compile-time constants, so javac copies their values into every class that reads them.
 * Changing a number here therefore does not reach classes compiled earlier, and the IDs must keep
 * matching the resource table packaged with the app or lookups return the wrong string or fail.
 */
public final class R$string {
    /**
     * The abc_ entries take the lowest entry indexes, 0x0000 through 0x0012. The next index,
     * 0x0013, belongs to status_bar_notification_info_overflow further down, not to any entry in
     * this block.
     */
    public static final int abc_action_bar_home_description = 0x7f070000;
    public static final int abc_action_bar_home_description_format = 0x7f070001;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f070002;
    public static final int abc_action_bar_up_description = 0x7f070003;
    public static final int abc_action_menu_overflow_description = 0x7f070004;
    public static final int abc_action_mode_done = 0x7f070005;
    public static final int abc_activity_chooser_view_see_all = 0x7f070006;
    public static final int abc_activitychooserview_choose_application = 0x7f070007;
    public static final int abc_capital_off = 0x7f070008;
    public static final int abc_capital_on = 0x7f070009;
    public static final int abc_search_hint = 0x7f07000a;
    public static final int abc_searchview_description_clear = 0x7f07000b;
    public static final int abc_searchview_description_query = 0x7f07000c;
    public static final int abc_searchview_description_search = 0x7f07000d;
    public static final int abc_searchview_description_submit = 0x7f07000e;
    public static final int abc_searchview_description_voice = 0x7f07000f;
    public static final int abc_shareactionprovider_share_with = 0x7f070010;
    public static final int abc_shareactionprovider_share_with_application = 0x7f070011;
    public static final int abc_toolbar_collapse_description = 0x7f070012;
    /**
     * The app's own strings begin at entry 0x00a5 (165), right after the last ssdk_ index 0x00a4.
     * Declaration order in this file is not ID order, so neighbouring lines are not a reliable
     * guide to neighbouring IDs.
     */
    public static final int about = 0x7f0700a5;
    public static final int about_copyright = 0x7f0700a6;
    public static final int about_tips = 0x7f0700a7;
    public static final int account_audit_loading_tips = 0x7f0700a8;
    public static final int account_manager = 0x7f0700a9;
    public static final int add = 0x7f0700aa;
    public static final int add_collect_tips = 0x7f0700ab;
    public static final int add_works = 0x7f0700ac;
    public static final int add_works_has_end_hint = 0x7f0700ad;
    public static final int add_works_not_start_hint = 0x7f0700ae;
    public static final int add_works_photo_hint = 0x7f0700af;
    public static final int add_works_unable_hint = 0x7f0700b0;
    public static final int add_works_vote_has_end_hint = 0x7f0700b1;
    public static final int add_works_vote_not_start_hint = 0x7f0700b2;
    public static final int add_works_vote_unable_hint = 0x7f0700b3;
    /**
     * app_name is entry 0x00b4 (180), counting from 0 within the string type, like every other
     * index here.
     */
    public static final int app_name = 0x7f0700b4;
    public static final int appbar_scrolling_view_behavior = 0x7f0700b5;
    public static final int avatar_upload_failed = 0x7f0700b6;
    public static final int avatar_upload_success = 0x7f0700b7;
    public static final int back = 0x7f0700b8;
    public static final int bind_mobile_tips = 0x7f0700b9;
    public static final int bind_string = 0x7f0700ba;
    public static final int bottom_sheet_behavior = 0x7f0700bb;
    public static final int call_service = 0x7f0700bc;
    public static final int cancel = 0x7f0700bd;
    public static final int cancel_collect_tips = 0x7f0700be;
    /**
     * The _pattern and _format suffixes are part of the resource names. Callers must refer to them
     * exactly as written.
     */
    public static final int character_counter_pattern = 0x7f0700bf;
    public static final int common_user_register = 0x7f0700c0;
    public static final int company_name_empty_hint = 0x7f0700c1;
    public static final int confim_to_call_service_tips = 0x7f0700c2;
    public static final int confirm_delete_works_tips = 0x7f0700c3;
    public static final int confirm_password_empty_hint = 0x7f0700c4;
    public static final int confirm_save_picture_tips = 0x7f0700c5;
    public static final int confirm_save_picture_tips_2 = 0x7f0700c6;
    public static final int confirm_to_exit_account_tips = 0x7f0700c7;
    public static final int current_can_join_activity = 0x7f0700c8;
    public static final int current_password = 0x7f0700c9;
    public static final int current_period_mvc_report_count = 0x7f0700ca;
    public static final int current_score = 0x7f0700cb;
    public static final int dealer_division = 0x7f0700cc;
    public static final int dealer_id_empty_hint = 0x7f0700cd;
    public static final int dealer_register = 0x7f0700ce;
    public static final int delete = 0x7f0700cf;
    public static final int delete_failed = 0x7f0700d0;
    public static final int delete_success = 0x7f0700d1;
    public static final int details_tips = 0x7f0700d2;
    public static final int election_works = 0x7f0700d3;
    public static final int email_bind_success = 0x7f0700d4;
    public static final int email_empty_hint = 0x7f0700d5;
    public static final int email_not_match_hint = 0x7f0700d6;
    public static final int empty_no_data = 0x7f0700d7;
    public static final int ever_period_gift_confirm = 0x7f0700d8;
    public static final int exit_account = 0x7f0700d9;
    public static final int exit_app_hint = 0x7f0700da;
    public static final int forget_password = 0x7f0700db;
    public static final int get_validate_code = 0x7f0700dc;
    public static final int grant_time = 0x7f0700dd;
    public static final int history_event_query = 0x7f0700de;
    public static final int history_query = 0x7f0700df;
    public static final int hp_user_register = 0x7f0700e0;
    public static final int idea_feedback = 0x7f0700e1;
    public static final int input_company_name_hint = 0x7f0700e2;
    public static final int input_confirm_email_hint = 0x7f0700e3;
    public static final int input_confirm_mobile_hint = 0x7f0700e4;
    public static final int input_confirm_password_hint = 0x7f0700e5;
    public static final int input_dealer_id_hint = 0x7f0700e6;
    public static final int input_dealer_username_hint = 0x7f0700e7;
    public static final int input_email_hint = 0x7f0700e8;
    public static final int input_hp_email_hint = 0x7f0700e9;
    public static final int input_mobile_hint = 0x7f0700ea;
    public static final int input_new_email_hint = 0x7f0700eb;
    public static final int input_new_mobile_hint = 0x7f0700ec;
    public static final int input_old_password_hint = 0x7f0700ed;
    public static final int input_password_hint = 0x7f0700ee;
    public static final int input_sale_email_hint = 0x7f0700ef;
    public static final int input_sale_name_hint = 0x7f0700f0;
    public static final int input_search_key_hint = 0x7f0700f1;
    public static final int input_supplies_validate_code_tips = 0x7f0700f2;
    public static final int input_user_name_or_id = 0x7f0700f3;
    public static final int input_username_hint = 0x7f0700f4;
    public static final int input_username_hint_2 = 0x7f0700f5;
    public static final int input_validate_code_hint = 0x7f0700f6;
    public static final int input_works_description_hint = 0x7f0700f7;
    public static final int input_your_idea_feedback = 0x7f0700f8;
    public static final int input_your_mobile_hint = 0x7f0700f9;
    public static final int intellect_recommend = 0x7f0700fa;
    public static final int item_app_share = 0x7f0700fb;
    public static final int item_bind_email = 0x7f0700fc;
    public static final int item_bind_mobile = 0x7f0700fd;
    public static final int item_call_service = 0x7f0700fe;
    public static final int item_channel_action = 0x7f0700ff;
    public static final int item_dealer_division = 0x7f070100;
    public static final int item_dealer_user = 0x7f070101;
    public static final int item_election_campaign = 0x7f070102;
    public static final int item_exam_center = 0x7f070103;
    public static final int item_exam_paper_center = 0x7f070104;
    public static final int item_hp_call_service = 0x7f070105;
    public static final int item_idea_feedback = 0x7f070106;
    public static final int item_modify_avatar = 0x7f070107;
    public static final int item_modify_password = 0x7f070108;
    public static final int item_mohe_service_phone = 0x7f070109;
    public static final int item_month = 0x7f07010a;
    public static final int item_other_user = 0x7f07010b;
    public static final int item_photo_album = 0x7f07010c;
    public static final int item_privacy = 0x7f07010d;
    public static final int item_product_line = 0x7f07010e;
    public static final int item_rebate_money = 0x7f07010f;
    public static final int item_relate_account = 0x7f070110;
    public static final int item_resource_download_center = 0x7f070111;
    public static final int item_scan_code = 0x7f070112;
    public static final int item_sn_query = 0x7f070113;
    public static final int item_supply_authenticate_phone = 0x7f070114;
    public static final int item_supply_is_shut_down = 0x7f070115;
    public static final int item_supply_model = 0x7f070116;
    public static final int item_supply_name = 0x7f070117;
    public static final int item_supply_price = 0x7f070118;
    public static final int item_supply_print_count = 0x7f070119;
    public static final int item_supply_service_email = 0x7f07011a;
    public static final int item_supply_service_phone = 0x7f07011b;
    public static final int item_take_photo = 0x7f07011c;
    public static final int item_train = 0x7f07011d;
    public static final int item_train_data_download = 0x7f07011e;
    public static final int item_valid_report_count = 0x7f07011f;
    public static final int item_value_common_user = 0x7f070120;
    public static final int item_value_dealer = 0x7f070121;
    public static final int item_value_default = 0x7f070122;
    public static final int item_value_hp_user = 0x7f070123;
    public static final int item_value_other_user = 0x7f070124;
    public static final int item_value_t2_dealer = 0x7f070125;
    public static final int item_value_t3_dealer = 0x7f070126;
    public static final int item_xigu_service_phone = 0x7f070127;
    public static final int last_rebate_info = 0x7f070128;
    public static final int load_more_default = 0x7f070129;
    public static final int load_more_end = 0x7f07012a;
    public static final int load_more_error = 0x7f07012b;
    public static final int load_more_loading = 0x7f07012c;
    public static final int login = 0x7f07012d;
    public static final int login_is_dealer_staff = 0x7f07012e;
    public static final int login_loading = 0x7f07012f;
    public static final int login_success = 0x7f070130;
    public static final int logoff = 0x7f070131;
    public static final int logout = 0x7f070132;
    public static final int main_label_action_info = 0x7f070133;
    public static final int main_label_discern = 0x7f070134;
    public static final int main_label_hp_score = 0x7f070135;
    public static final int main_label_printer_query = 0x7f070136;
    public static final int main_label_supplies_query = 0x7f070137;
    public static final int main_label_supply_score = 0x7f070138;
    public static final int main_tab_discern = 0x7f070139;
    public static final int main_tab_home_page = 0x7f07013a;
    public static final int main_tab_more = 0x7f07013b;
    public static final int main_tab_print_query = 0x7f07013c;
    public static final int main_tab_supplies_query = 0x7f07013d;
    public static final int mobile_bind_success = 0x7f07013e;
    public static final int mobile_empty_hint = 0x7f07013f;
    public static final int mobile_error_hint = 0x7f070140;
    public static final int mobile_not_match_hint = 0x7f070141;
    public static final int mobile_or_email_modify_reject = 0x7f070142;
    public static final int model = 0x7f070143;
    public static final int modify_failed = 0x7f070144;
    public static final int modify_login_password = 0x7f070145;
    public static final int modify_password = 0x7f070146;
    public static final int modify_success = 0x7f070147;
    public static final int more_share_description = 0x7f070148;
    public static final int mvc_report_query = 0x7f070149;
    public static final int my_collect = 0x7f07014a;
    public static final int network_request_failed_tips = 0x7f07014b;
    public static final int new_confirm_password = 0x7f07014c;
    public static final int new_password = 0x7f07014d;
    public static final int next_step = 0x7f07014e;
    public static final int no = 0x7f07014f;
    public static final int no_can_join_activity_data = 0x7f070150;
    public static final int no_mvc_report_count_data = 0x7f070151;
    public static final int no_rebate_data = 0x7f070152;
    public static final int not_login = 0x7f070153;
    public static final int not_login_to_operate = 0x7f070154;
    public static final int not_relate = 0x7f070155;
    public static final int num = 0x7f070156;
    public static final int ok = 0x7f070157;
    public static final int other_size = 0x7f070158;
    public static final int password_empty_hint = 0x7f070159;
    public static final int password_find = 0x7f07015a;
    public static final int password_not_match_hint = 0x7f07015b;
    public static final int password_update_success = 0x7f07015c;
    public static final int perfect_info = 0x7f07015d;
    public static final int perfect_info_tips = 0x7f07015e;
    public static final int print_count = 0x7f07015f;
    public static final int printer_details = 0x7f070160;
    public static final int qr_code_tip = 0x7f070161;
    public static final int query = 0x7f070162;
    public static final int query_dealer = 0x7f070163;
    public static final int query_end_month = 0x7f070164;
    public static final int query_start_month = 0x7f070165;
    public static final int query_with_month = 0x7f070166;
    public static final int query_with_quarter = 0x7f070167;
    public static final int rebate_query = 0x7f070168;
    public static final int refresh_complete = 0x7f070169;
    public static final int refresh_loading = 0x7f07016a;
    public static final int register = 0x7f07016b;
    public static final int register_app_user = 0x7f07016c;
    public static final int register_confirm_password = 0x7f07016d;
    public static final int register_email = 0x7f07016e;
    public static final int register_failed = 0x7f07016f;
    public static final int register_has_account = 0x7f070170;
    public static final int register_loading = 0x7f070171;
    public static final int register_mobile = 0x7f070172;
    public static final int register_partner_no = 0x7f070173;
    public static final int register_password = 0x7f070174;
    public static final int register_success = 0x7f070175;
    public static final int related_printer = 0x7f070176;
    public static final int related_supply = 0x7f070177;
    public static final int release_to_refresh = 0x7f070178;
    public static final int safe_exit = 0x7f070179;
    public static final int sale_email_empty_hint = 0x7f07017a;
    public static final int sale_name_empty_hint = 0x7f07017b;
    public static final int scan_code = 0x7f07017c;
    public static final int scan_code_discern = 0x7f07017d;
    public static final int scan_result_empty = 0x7f07017e;
    public static final int score_query = 0x7f07017f;
    public static final int server_error = 0x7f070180;
    public static final int settings = 0x7f070181;
    public static final int share_failed = 0x7f070182;
    /**
     * The ssdk_ block covers entries 0x0014 through 0x00a4, but it has holes. For example, 0x0015,
     * 0x0019 and 0x0020 are skipped here. Those indexes are taken by the *_client_inavailable and
     * similar entries declared near the end of the file. Moving or renaming either group does not
     * change these numbers, because the IDs are fixed by the values.
     */
    public static final int ssdk_alipay = 0x7f070014;
    public static final int ssdk_alipaymoments = 0x7f070016;
    public static final int ssdk_bluetooth = 0x7f070017;
    public static final int ssdk_dingding = 0x7f070018;
    public static final int ssdk_douban = 0x7f07001a;
    public static final int ssdk_dropbox = 0x7f07001b;
    public static final int ssdk_email = 0x7f07001c;
    public static final int ssdk_evernote = 0x7f07001d;
    public static final int ssdk_facebook = 0x7f07001e;
    public static final int ssdk_facebookmessenger = 0x7f07001f;
    public static final int ssdk_flickr = 0x7f070021;
    public static final int ssdk_foursquare = 0x7f070022;
    public static final int ssdk_gender_female = 0x7f070023;
    public static final int ssdk_gender_male = 0x7f070024;
    public static final int ssdk_googleplus = 0x7f070026;
    public static final int ssdk_instagram = 0x7f070027;
    public static final int ssdk_instapaper = 0x7f07002a;
    public static final int ssdk_instapaper_email = 0x7f07002b;
    public static final int ssdk_instapaper_login = 0x7f07002c;
    public static final int ssdk_instapaper_logining = 0x7f07002d;
    public static final int ssdk_instapaper_pwd = 0x7f07002e;
    public static final int ssdk_kaixin = 0x7f07002f;
    public static final int ssdk_kakaostory = 0x7f070030;
    public static final int ssdk_kakaotalk = 0x7f070032;
    public static final int ssdk_laiwang = 0x7f070034;
    public static final int ssdk_laiwangmoments = 0x7f070036;
    public static final int ssdk_line = 0x7f070037;
    public static final int ssdk_linkedin = 0x7f070039;
    public static final int ssdk_meipai = 0x7f07003a;
    public static final int ssdk_mingdao = 0x7f07003b;
    public static final int ssdk_mingdao_share_content = 0x7f07003c;
    public static final int ssdk_neteasemicroblog = 0x7f07003d;
    public static final int ssdk_oks_cancel = 0x7f07003e;
    public static final int ssdk_oks_confirm = 0x7f07003f;
    public static final int ssdk_oks_contacts = 0x7f070040;
    public static final int ssdk_oks_multi_share = 0x7f070041;
    public static final int ssdk_oks_pull_to_refresh = 0x7f070042;
    public static final int ssdk_oks_refreshing = 0x7f070043;
    public static final int ssdk_oks_release_to_refresh = 0x7f070044;
    public static final int ssdk_oks_share = 0x7f070045;
    public static final int ssdk_oks_share_canceled = 0x7f070046;
    public static final int ssdk_oks_share_completed = 0x7f070047;
    public static final int ssdk_oks_share_failed = 0x7f070048;
    public static final int ssdk_oks_sharing = 0x7f070049;
    public static final int ssdk_pinterest = 0x7f07004a;
    public static final int ssdk_plurk = 0x7f07004c;
    public static final int ssdk_pocket = 0x7f07004d;
    public static final int ssdk_qq = 0x7f07004e;
    public static final int ssdk_qzone = 0x7f070050;
    public static final int ssdk_renren = 0x7f070051;
    public static final int ssdk_share_to_facebook = 0x7f070052;
    public static final int ssdk_share_to_googleplus = 0x7f070053;
    public static final int ssdk_share_to_mingdao = 0x7f070054;
    public static final int ssdk_share_to_qq = 0x7f070055;
    public static final int ssdk_share_to_qzone = 0x7f070056;
    public static final int ssdk_share_to_qzone_default = 0x7f070057;
    public static final int ssdk_share_to_youtube = 0x7f070058;
    public static final int ssdk_shortmessage = 0x7f070059;
    public static final int ssdk_sina_web_close = 0x7f07005a;
    public static final int ssdk_sina_web_login_title = 0x7f07005b;
    public static final int ssdk_sina_web_net_error = 0x7f07005c;
    public static final int ssdk_sina_web_refresh = 0x7f07005d;
    public static final int ssdk_sina_web_title = 0x7f07005e;
    public static final int ssdk_sinaweibo = 0x7f07005f;
    public static final int ssdk_sms_btn_next = 0x7f070060;
    public static final int ssdk_sms_btn_sende_voice = 0x7f070061;
    public static final int ssdk_sms_btn_submit = 0x7f070062;
    public static final int ssdk_sms_china = 0x7f070063;
    public static final int ssdk_sms_choose_country = 0x7f070064;
    public static final int ssdk_sms_code = 0x7f070065;
    public static final int ssdk_sms_country_search = 0x7f070066;
    public static final int ssdk_sms_dialog_btn_back = 0x7f070067;
    public static final int ssdk_sms_dialog_btn_cancel = 0x7f070068;
    public static final int ssdk_sms_dialog_btn_login = 0x7f070069;
    public static final int ssdk_sms_dialog_btn_ok = 0x7f07006a;
    public static final int ssdk_sms_dialog_btn_sure = 0x7f07006b;
    public static final int ssdk_sms_dialog_btn_wait = 0x7f07006c;
    public static final int ssdk_sms_dialog_close_identify_page = 0x7f07006d;
    public static final int ssdk_sms_dialog_confirm_des = 0x7f07006e;
    public static final int ssdk_sms_dialog_confirm_title = 0x7f07006f;
    public static final int ssdk_sms_dialog_error_code = 0x7f070070;
    public static final int ssdk_sms_dialog_error_des = 0x7f070071;
    /**
     * The ten error_desc_100 to error_desc_109 entries sit on consecutive indexes 0x0072 through
     * 0x007b. Nothing in this class guarantees that run, so code should name each field rather
     * than adding an offset to the first one.
     */
    public static final int ssdk_sms_dialog_error_desc_100 = 0x7f070072;
    public static final int ssdk_sms_dialog_error_desc_101 = 0x7f070073;
    public static final int ssdk_sms_dialog_error_desc_102 = 0x7f070074;
    public static final int ssdk_sms_dialog_error_desc_103 = 0x7f070075;
    public static final int ssdk_sms_dialog_error_desc_104 = 0x7f070076;
    public static final int ssdk_sms_dialog_error_desc_105 = 0x7f070077;
    public static final int ssdk_sms_dialog_error_desc_106 = 0x7f070078;
    public static final int ssdk_sms_dialog_error_desc_107 = 0x7f070079;
    public static final int ssdk_sms_dialog_error_desc_108 = 0x7f07007a;
    public static final int ssdk_sms_dialog_error_desc_109 = 0x7f07007b;
    public static final int ssdk_sms_dialog_error_title = 0x7f07007c;
    public static final int ssdk_sms_dialog_login_success = 0x7f07007d;
    public static final int ssdk_sms_dialog_net_error = 0x7f07007e;
    public static final int ssdk_sms_dialog_send_success = 0x7f07007f;
    public static final int ssdk_sms_dialog_smart_dec = 0x7f070080;
    public static final int ssdk_sms_dialog_smart_title = 0x7f070081;
    public static final int ssdk_sms_dialog_system_error = 0x7f070082;
    public static final int ssdk_sms_dialog_voice_text = 0x7f070083;
    public static final int ssdk_sms_input_code_hint = 0x7f070084;
    public static final int ssdk_sms_input_phone_hint = 0x7f070085;
    public static final int ssdk_sms_input_voice_code = 0x7f070086;
    public static final int ssdk_sms_login = 0x7f070087;
    public static final int ssdk_sms_phone = 0x7f070088;
    public static final int ssdk_sms_send_again = 0x7f070089;
    public static final int ssdk_sms_top_identify_text = 0x7f07008a;
    public static final int ssdk_sms_top_text = 0x7f07008b;
    public static final int ssdk_sms_zone = 0x7f07008c;
    public static final int ssdk_sohumicroblog = 0x7f07008d;
    public static final int ssdk_sohusuishenkan = 0x7f07008e;
    /**
     * ssdk_symbol_ellipsis is a string resource like the rest, with index 0x008f. It is an ID, not
     * the character itself.
     */
    public static final int ssdk_symbol_ellipsis = 0x7f07008f;
    public static final int ssdk_telegram = 0x7f070090;
    public static final int ssdk_tencentweibo = 0x7f070092;
    public static final int ssdk_tumblr = 0x7f070093;
    public static final int ssdk_twitter = 0x7f070094;
    public static final int ssdk_use_login_button = 0x7f070095;
    public static final int ssdk_vkontakte = 0x7f070096;
    public static final int ssdk_website = 0x7f070097;
    public static final int ssdk_wechat = 0x7f070098;
    public static final int ssdk_wechatfavorite = 0x7f07009a;
    public static final int ssdk_wechatmoments = 0x7f07009b;
    public static final int ssdk_weibo_oauth_regiseter = 0x7f07009c;
    public static final int ssdk_weibo_upload_content = 0x7f07009d;
    public static final int ssdk_yixin = 0x7f0700a0;
    public static final int ssdk_yixinmoments = 0x7f0700a2;
    public static final int ssdk_youdao = 0x7f0700a3;
    public static final int ssdk_youtube = 0x7f0700a4;
    /**
     * This ssdk_ entry is not in the ssdk_ range. Its index, 0x0183 (387), falls between
     * share_failed (0x0182) and submit (0x0184) in the app-string range. A range check on
     * 0x0014..0x00a4 would not find it.
     */
    public static final int ssdk_instapager_login_html = 0x7f070183;
    public static final int submit = 0x7f070184;
    public static final int submit_success = 0x7f070185;
    public static final int supply_details = 0x7f070186;
    public static final int swipe_to_refresh = 0x7f070187;
    /**
     * The IDs from about (0x00a5) up to yes (0x0197) run without gaps once
     * ssdk_instapager_login_html at 0x0183 is counted in.
     */
    public static final int update_success = 0x7f070188;
    public static final int user_center = 0x7f070189;
    public static final int user_center_qrcode_text = 0x7f07018a;
    public static final int user_dealer_no = 0x7f07018b;
    public static final int user_name_empty_hint = 0x7f07018c;
    public static final int user_name_length_too_long_hint = 0x7f07018d;
    public static final int user_type_empty_hint = 0x7f07018e;
    public static final int validate_code_send_success = 0x7f07018f;
    public static final int vote = 0x7f070190;
    public static final int vote_has_end = 0x7f070191;
    public static final int vote_not_start = 0x7f070192;
    public static final int vote_success = 0x7f070193;
    public static final int vote_times_empty_hint = 0x7f070194;
    public static final int wechat_client_not_valid = 0x7f070195;
    public static final int wechat_login = 0x7f070196;
    /**
     * yes holds the highest index, 0x0197 (407). Indexes 0 through 407 are each used exactly once
     * across this file, which makes 408 IDs for 408 fields. A new string takes a new index and a
     * new field; reusing an existing number would make two names resolve to the same text.
     */
    public static final int yes = 0x7f070197;
    /**
     * This entry fills index 0x0013, the single slot between the last abc_ entry (0x0012) and the
     * first ssdk_ entry (0x0014). Its position near the end of the file has no effect on its
     * value.
     */
    public static final int status_bar_notification_info_overflow = 0x7f070013;
    /**
     * The entries from here to the end fill the holes left in the ssdk_ range above. Example:
     * ssdk_alipay is 0x0014, this one is 0x0015, and ssdk_alipaymoments is 0x0016. Each
     * *_client_inavailable ID sits directly after the platform entry of the same prefix, except
     * where another entry lies between them.
     */
    public static final int ssdk_alipay_client_inavailable = 0x7f070015;
    /**
     * Index 0x0019 lies between ssdk_dingding (0x0018) and ssdk_douban (0x001a).
     */
    public static final int ssdk_dont_keep_activitys_client = 0x7f070019;
    public static final int ssdk_facebookmessenger_client_inavailable = 0x7f070020;
    public static final int ssdk_google_plus_client_inavailable = 0x7f070025;
    public static final int ssdk_instagram_client_inavailable = 0x7f070028;
    /**
     * Index 0x0029 lies between ssdk_instagram_client_inavailable (0x0028) and ssdk_instapaper
     * (0x002a). It is spelled instapager here, as in ssdk_instapager_login_html, and must be
     * referenced with that spelling.
     */
    public static final int ssdk_instapager_email_or_password_incorrect = 0x7f070029;
    public static final int ssdk_kakaostory_client_inavailable = 0x7f070031;
    public static final int ssdk_kakaotalk_client_inavailable = 0x7f070033;
    public static final int ssdk_laiwang_client_inavailable = 0x7f070035;
    public static final int ssdk_line_client_inavailable = 0x7f070038;
    public static final int ssdk_pinterest_client_inavailable = 0x7f07004b;
    public static final int ssdk_qq_client_inavailable = 0x7f07004f;
    public static final int ssdk_telegram_client_inavailable = 0x7f070091;
    public static final int ssdk_wechat_client_inavailable = 0x7f070099;
    /**
     * ssdk_whatsapp appears only in this trailing group, at 0x009e, between
     * ssdk_weibo_upload_content (0x009d) and ssdk_yixin (0x00a0). Searching the main ssdk_ block
     * alone will not find it.
     */
    public static final int ssdk_whatsapp = 0x7f07009e;
    public static final int ssdk_whatsapp_client_inavailable = 0x7f07009f;
    /**
     * The last declared field is not the highest ID. ssdk_yixin_client_inavailable is 0x00a1,
     * while yes at 0x0197 remains the maximum.
     */
    public static final int ssdk_yixin_client_inavailable = 0x7f0700a1;
}
