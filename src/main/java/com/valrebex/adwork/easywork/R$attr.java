package com.valrebex.adwork.easywork;

/**
 * Attribute ids use type 0x7F01, and the low 16 bits are the entry index. drawSelectorOnTop at
 * 2130771968 is entry 0, and freezesAnimation at 2130772002 is entry 34 (0x22). These are
 * compile-time constants, so javac copies them into callers, and a caller keeps the old number
 * until it is recompiled.
 */
public final class R$attr {
    public static final int animationVelocity = 2130771993;
    public static final int drawSelectorOnTop = 2130771968;
    public static final int freezesAnimation = 2130772002;
    public static final int gifSource = 2130772000;
    public static final int insetBottom = 2130771999;
    public static final int insetLeft = 2130771996;
    public static final int insetRight = 2130771997;
    public static final int insetTop = 2130771998;
    public static final int isOpaque = 2130772001;
    public static final int measureFactor = 2130771995;
    public static final int numColumns = 2130771969;
    public static final int offColor = 2130771990;
    public static final int offDrawable = 2130771980;
    public static final int onColor = 2130771989;
    public static final int onDrawable = 2130771979;
    public static final int radius = 2130771994;
    public static final int siBorderAlpha = 2130771973;
    public static final int siBorderColor = 2130771971;
    public static final int siBorderWidth = 2130771972;
    public static final int siForeground = 2130771974;
    public static final int siRadius = 2130771975;
    public static final int siShape = 2130771977;
    public static final int siSquare = 2130771970;
    public static final int siStrokeMiter = 2130771978;
    public static final int siTriangleHeight = 2130771976;
    public static final int thumbColor = 2130771991;
    public static final int thumbDrawable = 2130771981;
    public static final int thumbPressedColor = 2130771992;
    public static final int thumb_height = 2130771988;
    public static final int thumb_margin = 2130771982;
    public static final int thumb_marginBottom = 2130771984;
    public static final int thumb_marginLeft = 2130771985;
    public static final int thumb_marginRight = 2130771986;
    public static final int thumb_marginTop = 2130771983;
    public static final int thumb_width = 2130771987;
}
