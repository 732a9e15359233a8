package com.valrebex.adwork.easywork;

/**
 * Style ids use type 0x7F09, so AppBaseTheme at 2131296256 is entry 0. They are passed where a
 * theme or style id is expected.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;
    public static final int MD = 2131296263;
    public static final int MaterialDesignStyle = 2131296264;
    public static final int anim_popup_dir = 2131296262;
    public static final int cmsg_list_custom = 2131296261;
    public static final int custom_activity_dialog = 2131296260;
    public static final int custom_dialog = 2131296259;
    public static final int emptydialog = 2131296258;
}
