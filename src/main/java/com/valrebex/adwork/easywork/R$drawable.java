package com.valrebex.adwork.easywork;

/**
 * Drawable ids use type 0x7F02 and are numbered in name order. The entry is the value minus
 * 2130837504, so app_list_line is entry 0 and white_list_line at 2130837635 is entry 131. Adding
 * or renaming a drawable moves every later id. Never store these numbers in preferences, files or
 * a database; store the name and resolve it at run time.
 */
public final class R$drawable {
    public static final int app_list_line = 2130837504;
    public static final int app_select_bg = 2130837505;
    public static final int area_btn_bg_style = 2130837506;
    public static final int area_btn_n = 2130837507;
    public static final int area_btn_p = 2130837508;
    public static final int area_left = 2130837509;
    public static final int area_right = 2130837510;
    public static final int bg_card = 2130837511;
    public static final int bg_dialog_black = 2130837512;
    public static final int bg_tester = 2130837513;
    public static final int bg_title_top1 = 2130837514;
    public static final int bg_title_top_middle = 2130837515;
    public static final int bg_title_top_small = 2130837516;
    public static final int button_selector = 2130837517;
    public static final int button_selector_contacts = 2130837518;
    public static final int camera_crop_height = 2130837519;
    public static final int camera_crop_width = 2130837520;
    public static final int contact_icon_default = 2130837521;
    public static final int contacts_icon_tips_bg = 2130837522;
    public static final int contacts_list_alpha_bg = 2130837523;
    public static final int dialog_qq_group_bg = 2130837524;
    public static final int dir_choose = 2130837525;
    public static final int help = 2130837526;
    /**
     * The same name is also used in R$bool and R$id. Each type has its own id (2130837527 here,
     * 2131165187 for the bool, 2131361812 for the view), and they cannot be swapped.
     */
    public static final int help_red_point = 2130837527;
    public static final int ic_acc_add = 2130837528;
    public static final int ic_acc_on = 2130837529;
    /**
     * Pairs such as ic_air_off and ic_air_on sit next to each other only because of name order.
     * Choosing one by adding 1 to the other would pick a different drawable once a name sorting
     * between them is added.
     */
    public static final int ic_air_off = 2130837530;
    public static final int ic_air_on = 2130837531;
    public static final int ic_back_arrow = 2130837532;
    public static final int ic_blue_add = 2130837533;
    public static final int ic_blue_off = 2130837534;
    public static final int ic_blue_on = 2130837535;
    public static final int ic_btn_add = 2130837536;
    public static final int ic_camera_off = 2130837537;
    public static final int ic_camera_on = 2130837538;
    public static final int ic_heart = 2130837539;
    public static final int ic_item_not_selected = 2130837540;
    public static final int ic_item_selected = 2130837541;
    public static final int ic_launcher = 2130837542;
    public static final int ic_light_off = 2130837543;
    public static final int ic_light_on = 2130837544;
    public static final int ic_logo = 2130837545;
    public static final int ic_mobile_off = 2130837546;
    public static final int ic_mobile_on = 2130837547;
    public static final int ic_needle = 2130837548;
    /**
     * ic_screen_0 to ic_screen_3 run from 2130837549 to 2130837552 with no gap, but only because
     * of sort order. Computing ic_screen_0 + n breaks as soon as a drawable whose name sorts
     * between them appears. Map n to the constants explicitly.
     */
    public static final int ic_screen_0 = 2130837549;
    public static final int ic_screen_1 = 2130837550;
    public static final int ic_screen_2 = 2130837551;
    public static final int ic_screen_3 = 2130837552;
    public static final int ic_screen_add = 2130837553;
    public static final int ic_selected_delete = 2130837554;
    public static final int ic_set_add = 2130837555;
    public static final int ic_set_on = 2130837556;
    public static final int ic_sound_add = 2130837557;
    public static final int ic_sound_normal = 2130837558;
    public static final int ic_sound_silent = 2130837559;
    public static final int ic_sound_vibrate = 2130837560;
    public static final int ic_wifi_off = 2130837561;
    public static final int ic_wifi_on = 2130837562;
    public static final int icon = 2130837563;
    public static final int icon_dial = 2130837564;
    public static final int icon_sms = 2130837565;
    public static final int indicator_autocrop = 2130837566;
    public static final int item_selector = 2130837567;
    public static final int launch_arrow = 2130837568;
    public static final int launch_bg = 2130837569;
    public static final int launch_btn_n = 2130837570;
    public static final int launch_btn_p = 2130837571;
    public static final int launch_button_selector = 2130837572;
    public static final int launch_first_bg = 2130837573;
    public static final int launch_first_center = 2130837574;
    public static final int launch_last_center = 2130837575;
    public static final int launch_last_center_buttom = 2130837576;
    public static final int launch_mark = 2130837577;
    public static final int launch_point = 2130837578;
    public static final int launch_point_focus = 2130837579;
    public static final int launch_point_style = 2130837580;
    public static final int launch_second_center = 2130837581;
    public static final int launch_third_center = 2130837582;
    public static final int line_x = 2130837583;
    public static final int line_y = 2130837584;
    public static final int list_item_divider = 2130837585;
    /**
     * The trailing underscore makes this a separate drawable from list_item_divider, entry 82
     * against entry 81. Dropping it would name the other resource.
     */
    public static final int list_item_divider_ = 2130837586;
    public static final int mark_bg = 2130837587;
    public static final int mark_btn_bg = 2130837588;
    public static final int md_back_off = 2130837589;
    public static final int md_back_on = 2130837590;
    public static final int md_switch_thumb_disable = 2130837591;
    public static final int md_switch_thumb_off_normal = 2130837592;
    public static final int md_switch_thumb_on_normal = 2130837593;
    public static final int md_thumb = 2130837594;
    public static final int pic_dir = 2130837595;
    public static final int picture_unselected = 2130837596;
    public static final int pictures_no = 2130837597;
    public static final int pictures_selected = 2130837598;
    public static final int progress_bar_white = 2130837599;
    public static final int progress_load = 2130837600;
    public static final int reset_play = 2130837601;
    public static final int seekbar_b = 2130837602;
    public static final int seekbar_bar = 2130837603;
    public static final int seekbar_progressbar = 2130837604;
    public static final int seekbar_w = 2130837605;
    public static final int setting_layout_bg = 2130837606;
    public static final int setting_layout_bg_p = 2130837607;
    public static final int tb_munion_icon = 2130837608;
    public static final int tb_munion_item_selector = 2130837609;
    public static final int tool_arrow = 2130837610;
    public static final int umeng_common_gradient_green = 2130837611;
    public static final int umeng_common_gradient_orange = 2130837612;
    public static final int umeng_common_gradient_red = 2130837613;
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130837614;
    public static final int umeng_update_btn_check_off_holo_light = 2130837615;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837616;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130837617;
    public static final int umeng_update_btn_check_on_holo_light = 2130837618;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837619;
    public static final int umeng_update_button_cancel_bg_focused = 2130837620;
    public static final int umeng_update_button_cancel_bg_normal = 2130837621;
    public static final int umeng_update_button_cancel_bg_selector = 2130837622;
    public static final int umeng_update_button_cancel_bg_tap = 2130837623;
    public static final int umeng_update_button_check_selector = 2130837624;
    public static final int umeng_update_button_close_bg_selector = 2130837625;
    public static final int umeng_update_button_ok_bg_focused = 2130837626;
    public static final int umeng_update_button_ok_bg_normal = 2130837627;
    public static final int umeng_update_button_ok_bg_selector = 2130837628;
    public static final int umeng_update_button_ok_bg_tap = 2130837629;
    public static final int umeng_update_close_bg_normal = 2130837630;
    public static final int umeng_update_close_bg_tap = 2130837631;
    public static final int umeng_update_dialog_bg = 2130837632;
    public static final int umeng_update_title_bg = 2130837633;
    public static final int umeng_update_wifi_disable = 2130837634;
    public static final int white_list_line = 2130837635;
}
