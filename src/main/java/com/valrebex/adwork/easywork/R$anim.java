package com.valrebex.adwork.easywork;

/**
 * Animation ids use type byte 0x04 under package 0x7F, so activity_aipha_in at 2130968576 is
 * 0x7F040000, entry 0.
 */
public final class R$anim {
    public static final int activity_aipha_in = 2130968576;
    public static final int activity_aipha_out = 2130968577;
    public static final int anim_first_launch_dismiss = 2130968578;
    public static final int anim_popup_slide_in = 2130968579;
    public static final int anim_popup_slide_out = 2130968580;
}
