package com.valrebex.adwork.easywork;

/**
 * Color ids use type 0x7F06, so color_title_contact at 2131099648 is 0x7F060000. Hex digits inside
 * names such as color_bg_f0f0f0 are only part of the name. Nothing here reads them as a color, and
 * the id does not carry the color.
 */
public final class R$color {
    public static final int color_bg_f0f0f0 = 2131099659;
    public static final int color_button_bg_P = 2131099654;
    public static final int color_button_bg_P_contacts = 2131099655;
    public static final int color_item_bg_P = 2131099653;
    public static final int color_item_bg_n = 2131099652;
    public static final int color_launch_point = 2131099660;
    public static final int color_launch_point_focus = 2131099661;
    public static final int color_mark_btn_bg_n = 2131099663;
    public static final int color_mark_btn_bg_p = 2131099664;
    public static final int color_sys_title = 2131099665;
    public static final int color_text_888888 = 2131099658;
    public static final int color_title_app = 2131099649;
    public static final int color_title_contact = 2131099648;
    public static final int color_title_item = 2131099651;
    public static final int color_title_tools = 2131099650;
    public static final int color_titlebar_bg_39bf37 = 2131099657;
    public static final int color_titlebar_bg_3f76f3 = 2131099656;
    public static final int grid_line_e1e1e1 = 2131099662;
    public static final int tb_munion_item_force = 2131099666;
}
