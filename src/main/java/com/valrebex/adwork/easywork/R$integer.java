package com.valrebex.adwork.easywork;

/**
 * Integer ids use type 0x7F08. These are ids; the numbers they stand for come from
 * Resources.getInteger, not from these constants.
 */
public final class R$integer {
    public static final int area_status_l = 2131230720;
    public static final int area_status_r = 2131230721;
    public static final int update_behavior_time = 2131230723;
    public static final int update_check_time = 2131230722;
}
