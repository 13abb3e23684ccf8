package com.ixdebex.hpsupplies;

/**
 * 控件ID的资源类
 */

public final class R$id {
    /**
     * Every member is static, so no caller needs an instance, and this explicit public constructor
     * has no state to set up.
     */
    public R$id() {
    }

    /**
     * Each field is a static final int set from a literal, so it is a compile-time constant. javac
     * copies the number into every class that reads it. Changing a value here does nothing for
     * classes compiled earlier; they keep the old id until they are recompiled alongside this
     * file. Being constants also lets these fields appear as switch case labels, so dropping final
     * would break any such switch.
     */
    public static final int action0 = 2131624236;
    public static final int action_bar = 2131624050;
    /**
     * The values follow Android's packed resource id layout 0xPPTTEEEE: a package byte, a type
     * byte, then a 16-bit entry index. This is the lowest value in the class: 2131623936 is
     * 0x7F0E0000, which is package 0x7F, type 0x0E, entry 0. Every id here shares the 0x7F0E
     * prefix. For example, action0 at 2131624236 is 0x7F0E012C, entry 300.
     */
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624049;
    public static final int action_bar_root = 2131624045;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131624019;
    public static final int action_bar_title = 2131624018;
    public static final int action_context_bar = 2131624051;
    public static final int action_divider = 2131624240;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624047;
    public static final int action_mode_bar_stub = 2131624046;
    public static final int action_mode_close_button = 2131624020;
    public static final int activity_chooser_view_content = 2131624021;
    public static final int alertTitle = 2131624033;
    public static final int always = 2131624009;
    /**
     * Fields are listed by name, not by value. bottom, at 2131623980, sits after banner, at
     * 2131624165, even though its number is far lower. No code should infer a field's number from
     * where it sits in this list.
     */
    public static final int banner = 2131624165;
    public static final int beginning = 2131624007;
    public static final int body = 2131624254;
    public static final int bottom = 2131623980;
    public static final int btn_activity_history_query = 2131624095;
    public static final int btn_cancel = 2131624268;
    public static final int btn_dialog_negative = 2131624262;
    public static final int btn_dialog_positive = 2131624260;
    public static final int btn_exit_account = 2131624161;
    public static final int btn_get_validate_code = 2131624075;
    public static final int btn_gift_history_query = 2131624102;
    public static final int btn_login = 2131624126;
    public static final int btn_login_status = 2131624182;
    public static final int btn_logoff = 2131624148;
    public static final int btn_modify_login_password = 2131624103;
    public static final int btn_mvc_history_query = 2131624098;
    public static final int btn_ok = 2131624078;
    public static final int btn_query = 2131624121;
    public static final int btn_rebate_history_query = 2131624092;
    public static final int btn_score_query = 2131624101;
    public static final int btn_submit = 2131624107;
    /**
     * btn_title_bar_right (2131624293) and iv_title_bar_right (2131624292) are different ids with
     * adjacent values. Code that handles the right side of the title bar has to pick the one
     * matching the view that layout declares.
     */
    public static final int btn_title_bar_right = 2131624293;
    public static final int buttonPanel = 2131624028;
    public static final int cancel_action = 2131624237;
    /**
     * The capture_* ids fill the block 2131624082 to 2131624089, but not in name order.
     * capture_preview is the lowest at 2131624082, and capture_mask_top, at 2131624084, sits
     * between capture_container and capture_crop_view. The same rule holds here: use each name on
     * its own, never an offset from another.
     */
    public static final int capture_container = 2131624083;
    public static final int capture_crop_view = 2131624085;
    public static final int capture_mask_bottom = 2131624087;
    public static final int capture_mask_left = 2131624088;
    public static final int capture_mask_right = 2131624089;
    public static final int capture_mask_top = 2131624084;
    public static final int capture_preview = 2131624082;
    public static final int capture_scan_line = 2131624086;
    public static final int center = 2131623981;
    public static final int centerCrop = 2131624000;
    public static final int centerInside = 2131624001;
    public static final int center_horizontal = 2131623982;
    public static final int center_vertical = 2131623983;
    public static final int checkbox = 2131624042;
    public static final int chronometer = 2131624243;
    public static final int civ_user_header = 2131624191;
    public static final int clip_horizontal = 2131623995;
    public static final int clip_vertical = 2131623996;
    public static final int collapseActionView = 2131624010;
    public static final int content = 2131624131;
    public static final int contentPanel = 2131624034;
    public static final int custom = 2131624040;
    public static final int customPanel = 2131624039;
    /**
     * decode, decode_failed and decode_succeeded hold 2131623940 to 2131623942. They fall in the
     * low run that begins at 2131623936, next to home (2131623943) and quit (2131623947). They are
     * plain ints like every other field here and can be compared with any other id.
     */
    public static final int decode = 2131623940;
    public static final int decode_failed = 2131623941;
    public static final int decode_succeeded = 2131623942;
    public static final int decor_content_parent = 2131624048;
    public static final int defaultView = 2131624222;
    public static final int default_activity_button = 2131624024;
    public static final int design_bottom_sheet = 2131624168;
    public static final int design_menu_item_action_area = 2131624175;
    public static final int design_menu_item_action_area_stub = 2131624174;
    public static final int design_menu_item_text = 2131624173;
    public static final int design_navigation_view = 2131624172;
    public static final int disableHome = 2131623965;
    public static final int edit_company_name = 2131624155;
    public static final int edit_confirm_email = 2131624077;
    public static final int edit_confirm_mobile = 2131624080;
    public static final int edit_confirm_password = 2131624119;
    public static final int edit_dealer_id = 2131624154;
    public static final int edit_desc = 2131624106;
    public static final int edit_email = 2131624147;
    public static final int edit_idea_feedback = 2131624124;
    public static final int edit_mobile = 2131624123;
    public static final int edit_new_email = 2131624076;
    public static final int edit_new_mobile = 2131624079;
    public static final int edit_old_password = 2131624142;
    public static final int edit_password = 2131624118;
    public static final int edit_query = 2131624052;
    public static final int edit_sale_email = 2131624157;
    public static final int edit_sale_name = 2131624156;
    public static final int edit_scan_key = 2131624204;
    public static final int edit_search_key = 2131624138;
    public static final int edit_user_name = 2131624116;
    public static final int edit_validate_code = 2131624074;
    public static final int empty_view = 2131624214;
    public static final int end = 2131623984;
    public static final int end_padder = 2131624248;
    public static final int enterAlways = 2131623972;
    public static final int enterAlwaysCollapsed = 2131623973;
    public static final int errorView = 2131624221;
    public static final int exitUntilCollapsed = 2131623974;
    public static final int expand_activities_button = 2131624022;
    public static final int expand_lv_banner_list = 2131624141;
    public static final int expand_lv_collect_list = 2131624146;
    public static final int expand_lv_printer_list = 2131624201;
    public static final int expand_lv_supplies_list = 2131624206;
    public static final int expanded_menu = 2131624041;
    public static final int fill = 2131623997;
    public static final int fill_horizontal = 2131623998;
    public static final int fill_vertical = 2131623985;
    public static final int fitCenter = 2131624002;
    public static final int fitEnd = 2131624003;
    public static final int fitStart = 2131624004;
    public static final int fitXY = 2131624005;
    public static final int fixed = 2131624014;
    public static final int fl_root = 2131624297;
    public static final int focusCrop = 2131624006;
    public static final int gridview = 2131624250;
    public static final int home = 2131623943;
    public static final int homeAsUp = 2131623966;
    public static final int icon = 2131624026;
    public static final int ifRoom = 2131624011;
    public static final int image = 2131624023;
    public static final int imageView_anim = 2131624162;
    public static final int info = 2131624247;
    public static final int item_touch_helper_previous_elevation = 2131623944;
    public static final int ivArrow = 2131624225;
    public static final int ivSuccess = 2131624227;
    public static final int iv_add_photo = 2131624105;
    public static final int iv_arrow_right = 2131624203;
    public static final int iv_banner_image = 2131624166;
    public static final int iv_edit_search = 2131624139;
    public static final int iv_item_image = 2131624284;
    public static final int iv_printer_image = 2131624273;
    public static final int iv_recommend_arrow_right = 2131624187;
    public static final int iv_search = 2131624205;
    public static final int iv_supply_image = 2131624287;
    public static final int iv_title_bar_left = 2131624290;
    public static final int iv_title_bar_right = 2131624292;
    public static final int iv_works_image = 2131624108;
    public static final int layout_dialog_button = 2131624259;
    public static final int layout_dialog_message = 2131624256;
    public static final int layout_item_election_works = 2131624207;
    public static final int layout_login = 2131624112;
    public static final int layout_scan_code = 2131624202;
    public static final int left = 2131623986;
    public static final int line1 = 2131624241;
    public static final int line3 = 2131624245;
    public static final int line_recommend = 2131624188;
    public static final int line_relate_account = 2131624072;
    public static final int linear_content = 2131624067;
    public static final int linear_wechat_login = 2131624127;
    public static final int linear_works_info = 2131624109;
    public static final int listMode = 2131623962;
    public static final int list_item = 2131624025;
    /**
     * loadingView (2131624223) and loading_view (2131624215) are likewise distinct ids. Looking up
     * one in a layout that declares the other returns no view.
     */
    public static final int loadingView = 2131624223;
    public static final int loading_view = 2131624215;
    public static final int lv_content_list = 2131624149;
    public static final int lv_printer_list = 2131624164;
    public static final int lv_query_list = 2131624122;
    public static final int lv_rebase_list = 2131624151;
    public static final int lv_supply_list = 2131624163;
    public static final int lv_works_list = 2131624104;
    public static final int main_function_group = 2131624132;
    public static final int media_actions = 2131624239;
    public static final int middle = 2131624008;
    public static final int mini = 2131623999;
    public static final int multiply = 2131623990;
    public static final int navigation_header_container = 2131624171;
    public static final int never = 2131624012;
    public static final int niv_image = 2131624125;
    public static final int niv_menu_image = 2131624230;
    public static final int niv_recommend_image = 2131624184;
    public static final int niv_recommend_image_right = 2131624186;
    public static final int no_lv_authority_list = 2131624194;
    public static final int non_lv_menu_list = 2131624189;
    public static final int none = 2131623967;
    public static final int normal = 2131623963;
    /**
     * page_indicator holds the highest value, 2131624299, which is 0x7F0E016B, entry 363. So every
     * id in this class lies between entry 0 and entry 363. A new field given a number already in
     * use would share it with another name, and a view lookup could not tell the two apart.
     */
    public static final int page_indicator = 2131624299;
    public static final int parallax = 2131623978;
    public static final int parentPanel = 2131624030;
    public static final int pin = 2131623979;
    public static final int platform_logo = 2131624249;
    /**
     * progressBar, progress_bar and progressbar are three separate ids: 2131624218, 2131624224 and
     * 2131624228. Their names differ only in case and underscores. A lookup must use the exact
     * name declared in the layout it searches, or it finds no view.
     */
    public static final int progressBar = 2131624218;
    public static final int progress_bar = 2131624224;
    public static final int progress_circular = 2131623945;
    public static final int progress_horizontal = 2131623946;
    public static final int progress_loading = 2131624252;
    public static final int progressbar = 2131624228;
    public static final int quit = 2131623947;
    public static final int radio = 2131624044;
    /**
     * radio_1 through radio_5 happen to hold five consecutive values, 2131624133 to 2131624137.
     * Nothing in this class keeps them adjacent. Mapping an index to a button by adding it to
     * radio_1 relies on spacing that this file does not fix.
     */
    public static final int radio_1 = 2131624133;
    public static final int radio_2 = 2131624134;
    public static final int radio_3 = 2131624135;
    public static final int radio_4 = 2131624136;
    public static final int radio_5 = 2131624137;
    public static final int recycler_platform_list = 2131624271;
    public static final int recycler_view = 2131624213;
    public static final int relative_account = 2131624190;
    public static final int relative_authority = 2131624295;
    public static final int relative_recommend = 2131624183;
    public static final int restart_preview = 2131623948;
    public static final int return_scan_result = 2131623949;
    public static final int right = 2131623987;
    public static final int screen = 2131623991;
    public static final int scroll = 2131623975;
    public static final int scrollIndicatorDown = 2131624038;
    public static final int scrollIndicatorUp = 2131624035;
    public static final int scrollView = 2131624036;
    public static final int scrollable = 2131624015;
    public static final int search_badge = 2131624054;
    public static final int search_bar = 2131624053;
    public static final int search_button = 2131624055;
    public static final int search_close_btn = 2131624060;
    public static final int search_edit_frame = 2131624056;
    public static final int search_go_btn = 2131624062;
    public static final int search_mag_icon = 2131624057;
    public static final int search_plate = 2131624058;
    public static final int search_src_text = 2131624059;
    public static final int search_voice_btn = 2131624063;
    public static final int select_dialog_listview = 2131624064;
    public static final int shortcut = 2131624043;
    public static final int showCustom = 2131623968;
    public static final int showHome = 2131623969;
    public static final int showTitle = 2131623970;
    public static final int snackbar_action = 2131624170;
    public static final int snackbar_text = 2131624169;
    public static final int snap = 2131623976;
    public static final int spacer = 2131624029;
    public static final int spinner_dealer = 2131624143;
    public static final int spinner_end_month = 2131624145;
    public static final int spinner_query_list = 2131624120;
    public static final int spinner_query_time = 2131624283;
    public static final int spinner_start_month = 2131624144;
    public static final int split_action_bar = 2131623950;
    public static final int src_atop = 2131623992;
    public static final int src_in = 2131623993;
    public static final int src_over = 2131623994;
    /**
     * The ssdk_* fields fill the run 2131623951 to 2131623959. These nine values are packed in the
     * low range, apart from the ids near them alphabetically, such as spinner_dealer at
     * 2131624143.
     */
    public static final int ssdk_sina_web_title_id = 2131623951;
    public static final int ssdk_sms_id_clCountry = 2131623952;
    public static final int ssdk_sms_id_et_put_identify = 2131623953;
    public static final int ssdk_sms_id_ivSearch = 2131623954;
    public static final int ssdk_sms_id_iv_clear = 2131623955;
    public static final int ssdk_sms_id_llSearch = 2131623956;
    public static final int ssdk_sms_id_llTitle = 2131623957;
    public static final int ssdk_sms_id_ll_back = 2131623958;
    public static final int ssdk_sms_id_tv_title = 2131623959;
    public static final int start = 2131623988;
    public static final int status_bar_latest_event_content = 2131624238;
    public static final int submit_area = 2131624061;
    public static final int tabMode = 2131623964;
    public static final int text = 2131624246;
    public static final int text2 = 2131624244;
    public static final int textSpacerNoButtons = 2131624037;
    public static final int theEndView = 2131624220;
    public static final int time = 2131624242;
    public static final int title = 2131624027;
    public static final int title_bar = 2131624081;
    public static final int title_template = 2131624032;
    public static final int top = 2131623989;
    public static final int topPanel = 2131624031;
    public static final int triangle = 2131624016;
    public static final int tvError = 2131624217;
    public static final int tvLoadMore = 2131624216;
    public static final int tvRefresh = 2131624226;
    public static final int tvTheEnd = 2131624219;
    public static final int tv_about_copyright = 2131624066;
    public static final int tv_app_name = 2131624065;
    public static final int tv_app_title = 2131624181;
    public static final int tv_back = 2131624128;
    public static final int tv_banner_title = 2131624167;
    public static final int tv_bind_method = 2131624073;
    /**
     * tv_cancel (2131624140) and btn_cancel (2131624268) are separate ids. A handler registered
     * under one does not receive clicks for a view declared with the other.
     */
    public static final int tv_cancel = 2131624140;
    public static final int tv_current_can_join_activity_text = 2131624093;
    public static final int tv_current_score = 2131624099;
    public static final int tv_details_tips = 2131624150;
    public static final int tv_dialog_message = 2131624257;
    public static final int tv_empty_tips = 2131624212;
    public static final int tv_forget_password = 2131624130;
    public static final int tv_grant_time_text = 2131624282;
    public static final int tv_has_account = 2131624158;
    public static final int tv_item_about = 2131624160;
    public static final int tv_item_account_manager = 2131624196;
    public static final int tv_item_app_share = 2131624197;
    public static final int tv_item_authority = 2131624294;
    public static final int tv_item_bind_email = 2131624070;
    public static final int tv_item_bind_mobile = 2131624069;
    public static final int tv_item_call_service = 2131624198;
    public static final int tv_item_common_user = 2131624152;
    public static final int tv_item_dealer_user = 2131624114;
    public static final int tv_item_election_campaign = 2131624200;
    public static final int tv_item_event_time = 2131624229;
    public static final int tv_item_hp_user = 2131624153;
    public static final int tv_item_idea_feedback = 2131624159;
    public static final int tv_item_model = 2131624288;
    public static final int tv_item_modify_password = 2131624068;
    public static final int tv_item_mohe_service_phone = 2131624269;
    public static final int tv_item_month = 2131624232;
    public static final int tv_item_my_collect = 2131624195;
    public static final int tv_item_name = 2131624285;
    public static final int tv_item_other_user = 2131624113;
    public static final int tv_item_print_count = 2131624289;
    public static final int tv_item_privacy = 2131624199;
    public static final int tv_item_product_line = 2131624233;
    public static final int tv_item_project_name = 2131624277;
    public static final int tv_item_rebate_money = 2131624235;
    public static final int tv_item_rebate_number = 2131624279;
    public static final int tv_item_relate_account = 2131624071;
    public static final int tv_item_scan_code = 2131624177;
    public static final int tv_item_sn_query = 2131624176;
    public static final int tv_item_supply_authenticate_phone = 2131624179;
    public static final int tv_item_supply_service_email = 2131624180;
    public static final int tv_item_time = 2131624278;
    public static final int tv_item_train = 2131624178;
    public static final int tv_item_valid_report_count = 2131624234;
    public static final int tv_item_xigu_service_phone = 2131624270;
    public static final int tv_last_rebate_info_text = 2131624090;
    public static final int tv_market_banner_child_item_title = 2131624264;
    public static final int tv_market_banner_item_title = 2131624265;
    public static final int tv_menu_name = 2131624231;
    public static final int tv_message = 2131624255;
    public static final int tv_mvc_report_text = 2131624096;
    public static final int tv_name = 2131624211;
    public static final int tv_no_can_join_activity_tips = 2131624094;
    public static final int tv_no_mvc_data_tips = 2131624097;
    public static final int tv_no_rebate_data_tips = 2131624091;
    public static final int tv_number = 2131624263;
    public static final int tv_photo_album = 2131624267;
    public static final int tv_printer_child_item_title = 2131624275;
    public static final int tv_printer_item_title = 2131624276;
    public static final int tv_printer_title = 2131624272;
    public static final int tv_query_with_month = 2131624281;
    public static final int tv_query_with_quarter = 2131624280;
    public static final int tv_recommend_title = 2131624185;
    public static final int tv_register_app_user = 2131624129;
    public static final int tv_score = 2131624100;
    public static final int tv_show_details = 2131624274;
    public static final int tv_supplies_child_item_title = 2131624286;
    public static final int tv_supplies_item_title = 2131624253;
    public static final int tv_take_photo = 2131624266;
    public static final int tv_title_name = 2131624291;
    public static final int tv_user_sub_title = 2131624193;
    public static final int tv_user_title = 2131624192;
    public static final int tv_user_type = 2131624115;
    public static final int tv_validate_method = 2131624117;
    public static final int tv_vote = 2131624210;
    public static final int tv_works_add_time = 2131624209;
    public static final int tv_works_desc = 2131624110;
    public static final int tv_works_no = 2131624208;
    public static final int underline = 2131624017;
    public static final int up = 2131623960;
    public static final int useLogo = 2131623971;
    public static final int view_line_1 = 2131624258;
    public static final int view_offset_helper = 2131623961;
    public static final int view_pager = 2131624298;
    public static final int view_tips = 2131624296;
    public static final int view_vertical_line = 2131624261;
    public static final int view_web_layout = 2131624111;
    public static final int web_view = 2131624251;
    public static final int withText = 2131624013;
    public static final int wrap_content = 2131623977;

}
