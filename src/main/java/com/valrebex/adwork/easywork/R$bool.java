package com.valrebex.adwork.easywork;

/**
 * Bool ids use type 0x7F07, so open_status at 2131165184 is entry 0. Each is a resource id, not
 * the boolean itself.
 */
public final class R$bool {
    public static final int first_usage = 2131165186;
    public static final int help_red_point = 2131165187;
    public static final int home_status = 2131165185;
    public static final int open_status = 2131165184;
}
