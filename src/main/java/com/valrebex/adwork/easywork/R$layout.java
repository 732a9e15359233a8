package com.valrebex.adwork.easywork;

/**
 * Layout ids use type 0x7F03 in name order, from activity_first_launch (2130903040, entry 0) to
 * whitelist_select (2130903083, entry 43). They are meant for setContentView or
 * LayoutInflater.inflate.
 */
public final class R$layout {
    public static final int activity_first_launch = 2130903040;
    public static final int activity_help = 2130903041;
    public static final int activity_main = 2130903042;
    public static final int activity_select_img = 2130903043;
    public static final int app_list_item = 2130903044;
    public static final int app_select_list_item = 2130903045;
    public static final int card_switch = 2130903046;
    public static final int card_switch_contacts = 2130903047;
    public static final int card_switch_tools = 2130903048;
    public static final int contacts_list_item = 2130903049;
    public static final int contacts_select_list_item = 2130903050;
    public static final int cropimage = 2130903051;
    public static final int dialog_address = 2130903052;
    public static final int dialog_app_select = 2130903053;
    public static final int dialog_area_set = 2130903054;
    public static final int dialog_area_set_mc = 2130903055;
    public static final int dialog_contacts_select = 2130903056;
    public static final int dialog_grid_item = 2130903057;
    public static final int dialog_qq_group = 2130903058;
    public static final int dialog_sys = 2130903059;
    public static final int empty_activity = 2130903060;
    public static final int grid_item = 2130903061;
    public static final int item_sys = 2130903062;
    /**
     * Name order puts layout_launch_last before layout_launch_second and layout_launch_third, so
     * id order is not page order. Any pager must list these four in its own sequence.
     */
    public static final int layout_launch_first = 2130903063;
    public static final int layout_launch_last = 2130903064;
    public static final int layout_launch_second = 2130903065;
    public static final int layout_launch_third = 2130903066;
    public static final int list_dir = 2130903067;
    public static final int list_dir_item = 2130903068;
    public static final int list_item = 2130903069;
    public static final int list_item_add = 2130903070;
    public static final int list_item_contacts = 2130903071;
    public static final int list_item_contacts_add = 2130903072;
    public static final int list_item_tools = 2130903073;
    public static final int mark_layout = 2130903074;
    public static final int overlay = 2130903075;
    public static final int progress_load = 2130903076;
    public static final int speedup = 2130903077;
    public static final int tb_munion_aditem = 2130903078;
    public static final int tb_munion_adview = 2130903079;
    public static final int test_fan_turntable = 2130903080;
    public static final int umeng_common_download_notification = 2130903081;
    public static final int umeng_update_dialog = 2130903082;
    public static final int whitelist_select = 2130903083;
}
