package com.valrebex.adwork.easywork;

/**
 * String ids use type 0x7F05, but these are not in name order. _debug at 2131034112 is entry 0,
 * and CHANNEL_STR at 2131034133 is entry 21. Each value is an id, not text; getString resolves it
 * for the current locale.
 */
public final class R$string {
    public static final int CHANNEL_STR = 2131034133;
    public static final int UMAppUpdate = 2131034181;
    public static final int UMBreak_Network = 2131034173;
    public static final int UMDialog_InstallAPK = 2131034185;
    public static final int UMGprsCondition = 2131034179;
    public static final int UMIgnore = 2131034183;
    public static final int UMNewVersion = 2131034175;
    public static final int UMNotNow = 2131034182;
    public static final int UMTargetSize = 2131034178;
    public static final int UMToast_IsUpdating = 2131034184;
    public static final int UMUpdateCheck = 2131034186;
    public static final int UMUpdateContent = 2131034176;
    public static final int UMUpdateNow = 2131034180;
    public static final int UMUpdateSize = 2131034177;
    public static final int UMUpdateTitle = 2131034174;
    /**
     * The leading underscore is what makes a name that starts with a digit a legal Java
     * identifier. Removing it from _360 does not compile.
     */
    public static final int _360 = 2131034113;
    public static final int _360zs = 2131034127;
    public static final int _anzhi = 2131034119;
    public static final int _anzhuo = 2131034115;
    public static final int _baiduzs = 2131034114;
    public static final int _debug = 2131034112;
    public static final int _dianxin = 2131034123;
    public static final int _dxt1 = 2131034126;
    public static final int _dxtdl1 = 2131034125;
    public static final int _liantong = 2131034121;
    public static final int _meizu = 2131034122;
    public static final int _txyyb = 2131034118;
    public static final int _wdj = 2131034117;
    public static final int _xiaomi = 2131034116;
    public static final int _yidongmm = 2131034120;
    public static final int _youmeng1 = 2131034124;
    public static final int adr_list = 2131034129;
    public static final int app_QQ = 2131034140;
    public static final int app_list = 2131034128;
    public static final int app_name = 2131034134;
    public static final int app_praise = 2131034139;
    public static final int app_select_title_big = 2131034146;
    public static final int app_selected_title = 2131034147;
    public static final int app_white_list = 2131034138;
    public static final int area_status = 2131034137;
    public static final int btn_dial = 2131034144;
    public static final int btn_sms = 2131034145;
    public static final int contacts_select_title_big = 2131034148;
    public static final int contacts_select_title_small = 2131034149;
    public static final int contacts_selected_title = 2131034150;
    public static final int no_storage_card = 2131034155;
    public static final int not_enough_space = 2131034156;
    public static final int open_status = 2131034136;
    public static final int preparing_card = 2131034154;
    public static final int saving_image = 2131034153;
    public static final int service_status = 2131034135;
    public static final int sys_list = 2131034130;
    public static final int tb_munion_tip_download_prefix = 2131034157;
    public static final int title_apps = 2131034142;
    public static final int title_contact = 2131034143;
    public static final int title_tools = 2131034141;
    public static final int umeng_common_action_cancel = 2131034162;
    public static final int umeng_common_action_continue = 2131034161;
    public static final int umeng_common_action_info_exist = 2131034158;
    public static final int umeng_common_action_pause = 2131034160;
    public static final int umeng_common_download_failed = 2131034168;
    public static final int umeng_common_download_finish = 2131034169;
    public static final int umeng_common_download_notification_prefix = 2131034163;
    public static final int umeng_common_icon = 2131034172;
    public static final int umeng_common_info_interrupt = 2131034159;
    public static final int umeng_common_network_break_alert = 2131034167;
    public static final int umeng_common_patch_finish = 2131034170;
    public static final int umeng_common_pause_notification_prefix = 2131034164;
    public static final int umeng_common_silent_download_finish = 2131034171;
    public static final int umeng_common_start_download_notification = 2131034165;
    public static final int umeng_common_start_patch_notification = 2131034166;
    public static final int white_default = 2131034132;
    public static final int white_list = 2131034131;
    public static final int white_select_guide = 2131034152;
    public static final int white_select_title = 2131034151;
}
