package com.valrebex.adwork.easywork;

/**
 * View ids use type 0x7F0A, from 2131361792 (launchpager, entry 0) to 2131361950 (top_tips, entry
 * 158). They are not in name order; aa is entry 122. Name order says nothing about their values.
 * findViewById returns null for an id that the current layout does not contain.
 */
public final class R$id {
    public static final int aa = 2131361914;
    public static final int ad_image = 2131361923;
    public static final int alpha = 2131361823;
    public static final int app_image = 2131361824;
    public static final int app_item_checked = 2131361827;
    public static final int app_list_view = 2131361859;
    public static final int app_name = 2131361825;
    public static final int app_praise_ll = 2131361809;
    public static final int app_qq_ll = 2131361813;
    public static final int app_recycler_view = 2131361858;
    public static final int app_select_ll = 2131361856;
    public static final int app_select_ok_btn = 2131361855;
    public static final int app_title = 2131361799;
    public static final int app_title_ll = 2131361798;
    public static final int area_left = 2131361871;
    public static final int area_right = 2131361872;
    public static final int area_set_left_seekbar = 2131361863;
    public static final int area_set_ll = 2131361805;
    public static final int area_set_right_seekbar = 2131361866;
    public static final int bottom_point_ll = 2131361793;
    public static final int cancel_btn = 2131361885;
    /**
     * card0, card1 and card2 are consecutive (2131361929 to 2131361931), but nothing guarantees
     * it. Look each one up by name rather than by card0 + i.
     */
    public static final int card0 = 2131361929;
    public static final int card1 = 2131361930;
    public static final int card2 = 2131361931;
    public static final int card_title = 2131361828;
    public static final int change_icon = 2131361851;
    public static final int clean_num = 2131361922;
    public static final int contacts_image = 2131361840;
    public static final int contacts_item_checked = 2131361843;
    public static final int contacts_list_view = 2131361879;
    public static final int contacts_name = 2131361841;
    public static final int contacts_number = 2131361842;
    public static final int contacts_recycler_view = 2131361877;
    public static final int contacts_select_ll = 2131361875;
    public static final int contacts_select_ok_btn = 2131361874;
    public static final int contacts_title_ll = 2131361873;
    public static final int crop_title_ll = 2131361844;
    public static final int dialog_area_set_mc = 2131361815;
    public static final int dialog_contacts_select_rl = 2131361878;
    public static final int dialog_set_area_ll = 2131361816;
    public static final int dialog_set_title = 2131361861;
    public static final int dialog_sys_gridView = 2131361890;
    public static final int dialog_sys_ok = 2131361891;
    public static final int dialog_sys_title = 2131361889;
    public static final int discard = 2131361845;
    public static final int first_img = 2131361896;
    public static final int gifImageView = 2131361794;
    public static final int go_qq_btn = 2131361887;
    public static final int grid_item_icon = 2131361881;
    public static final int grid_item_title = 2131361882;
    public static final int help_ll = 2131361810;
    public static final int help_red_point = 2131361812;
    public static final int i_got_it = 2131361797;
    public static final int id_bottom_ly = 2131361820;
    public static final int id_choose_dir = 2131361821;
    public static final int id_dir_item_count = 2131361904;
    public static final int id_dir_item_image = 2131361902;
    public static final int id_dir_item_name = 2131361903;
    public static final int id_gridView = 2131361819;
    public static final int id_item_image = 2131361892;
    public static final int id_item_select = 2131361893;
    public static final int id_list_dir = 2131361901;
    public static final int id_total_count = 2131361822;
    public static final int image = 2131361847;
    public static final int item_icon = 2131361906;
    public static final int item_image_del1 = 2131361908;
    public static final int item_ll = 2131361905;
    public static final int item_sys_icon = 2131361894;
    public static final int item_sys_title = 2131361895;
    public static final int item_title = 2131361907;
    public static final int items_ll = 2131361829;
    public static final int iv_heart = 2131361917;
    public static final int iv_needle = 2131361916;
    public static final int iv_pic_address = 2131361850;
    public static final int iv_tester = 2131361915;
    public static final int launch_arrow = 2131361899;
    public static final int launch_btn = 2131361897;
    public static final int launch_mark_ll = 2131361898;
    public static final int launchpager = 2131361792;
    public static final int letterview = 2131361880;
    /**
     * The line_ ids run in the order 0, 00, 01, 02, 03, 1, 10 and so on, from 2131361830 to
     * 2131361839. A loop over a numeric suffix does not match the value order.
     */
    public static final int line_0 = 2131361830;
    public static final int line_00 = 2131361831;
    public static final int line_01 = 2131361832;
    public static final int line_02 = 2131361833;
    public static final int line_03 = 2131361834;
    public static final int line_1 = 2131361835;
    public static final int line_10 = 2131361836;
    public static final int line_11 = 2131361837;
    public static final int line_12 = 2131361838;
    public static final int line_13 = 2131361839;
    public static final int loading = 2131361927;
    /**
     * This view id shares its name with R$layout.mark_layout but has a different id. Passing one
     * where the other is expected inflates or finds the wrong thing.
     */
    public static final int mark_layout = 2131361909;
    public static final int ok_area_set_btn = 2131361869;
    public static final int open_area_ll = 2131361802;
    public static final int open_float_btn = 2131361910;
    public static final int overlay_pb = 2131361912;
    public static final int overlay_tv = 2131361913;
    public static final int percent = 2131361920;
    public static final int percent_num = 2131361919;
    public static final int percent_tips = 2131361921;
    public static final int progress_frame = 2131361925;
    public static final int progress_layout = 2131361911;
    public static final int promoter_frame = 2131361924;
    public static final int qq_tv1 = 2131361883;
    public static final int qq_tv2 = 2131361884;
    public static final int qq_tv3 = 2131361886;
    public static final int qq_tv4 = 2131361888;
    public static final int rel_test = 2131361928;
    public static final int relativeLayout1 = 2131361918;
    public static final int reset_area_set_btn = 2131361867;
    public static final int reset_play_btn = 2131361796;
    public static final int reset_play_ll = 2131361795;
    public static final int save = 2131361846;
    public static final int sb_open_status = 2131361801;
    public static final int sb_use_in_desktop = 2131361804;
    public static final int second_img = 2131361900;
    public static final int selected_app_num = 2131361857;
    public static final int selected_contacts_num = 2131361876;
    public static final int speed_list_white_ll = 2131361807;
    public static final int status_msg = 2131361926;
    public static final int stub_load = 2131361860;
    public static final int suggest_tips = 2131361826;
    public static final int title_back_btn = 2131361818;
    public static final int title_big = 2131361854;
    public static final int title_ll = 2131361817;
    public static final int title_tips = 2131361949;
    public static final int top_tips = 2131361950;
    /**
     * The tv ids are not ordered by their number: tv6 is 2131361811 and tv5 is 2131361814. tv10
     * and tv11 fall between tv7 and tv9.
     */
    public static final int tv1 = 2131361800;
    public static final int tv10 = 2131361868;
    public static final int tv11 = 2131361870;
    public static final int tv2 = 2131361803;
    public static final int tv3 = 2131361806;
    public static final int tv4 = 2131361808;
    public static final int tv5 = 2131361814;
    public static final int tv6 = 2131361811;
    public static final int tv7 = 2131361862;
    public static final int tv8 = 2131361864;
    public static final int tv9 = 2131361865;
    public static final int tv_dial_btn = 2131361848;
    public static final int tv_icon_btn = 2131361849;
    public static final int tv_name_address = 2131361852;
    public static final int tv_sms_btn = 2131361853;
    public static final int umeng_common_icon_view = 2131361932;
    public static final int umeng_common_notification = 2131361936;
    public static final int umeng_common_notification_controller = 2131361933;
    public static final int umeng_common_progress_bar = 2131361939;
    public static final int umeng_common_progress_text = 2131361938;
    public static final int umeng_common_rich_notification_cancel = 2131361935;
    public static final int umeng_common_rich_notification_continue = 2131361934;
    public static final int umeng_common_title = 2131361937;
    public static final int umeng_update_content = 2131361943;
    public static final int umeng_update_frame = 2131361940;
    public static final int umeng_update_id_cancel = 2131361946;
    public static final int umeng_update_id_check = 2131361944;
    public static final int umeng_update_id_close = 2131361942;
    public static final int umeng_update_id_ignore = 2131361947;
    public static final int umeng_update_id_ok = 2131361945;
    public static final int umeng_update_wifi_indicator = 2131361941;
    public static final int white_list_title = 2131361948;
}
