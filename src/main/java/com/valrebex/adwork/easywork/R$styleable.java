package com.valrebex.adwork.easywork;

/**
 * Each index constant is a position inside the matching int array below. A TypedArray from
 * obtainStyledAttributes(attrs, R$styleable.SwitchButton) is read at these positions. For example,
 * SwitchButton_insetBottom = 20 reads the 21st and last slot, which holds R$attr.insetBottom.
 */
public final class R$styleable {
    /**
     * GifTextureView_gifSource and GifView_freezesAnimation are both 0 but index different arrays.
     * An index is only valid with its own array.
     */
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView_freezesAnimation = 0;
    public static final int ShaderImageView_siBorderAlpha = 3;
    public static final int ShaderImageView_siBorderColor = 1;
    public static final int ShaderImageView_siBorderWidth = 2;
    public static final int ShaderImageView_siForeground = 4;
    public static final int ShaderImageView_siRadius = 5;
    public static final int ShaderImageView_siShape = 7;
    public static final int ShaderImageView_siSquare = 0;
    public static final int ShaderImageView_siStrokeMiter = 8;
    public static final int ShaderImageView_siTriangleHeight = 6;
    public static final int StaggeredGridView_drawSelectorOnTop = 0;
    public static final int StaggeredGridView_numColumns = 1;
    public static final int SwitchButton_animationVelocity = 14;
    public static final int SwitchButton_insetBottom = 20;
    public static final int SwitchButton_insetLeft = 17;
    public static final int SwitchButton_insetRight = 18;
    public static final int SwitchButton_insetTop = 19;
    public static final int SwitchButton_measureFactor = 16;
    public static final int SwitchButton_offColor = 11;
    public static final int SwitchButton_offDrawable = 1;
    public static final int SwitchButton_onColor = 10;
    public static final int SwitchButton_onDrawable = 0;
    public static final int SwitchButton_radius = 15;
    public static final int SwitchButton_thumbColor = 12;
    public static final int SwitchButton_thumbDrawable = 2;
    public static final int SwitchButton_thumbPressedColor = 13;
    public static final int SwitchButton_thumb_height = 9;
    public static final int SwitchButton_thumb_margin = 3;
    public static final int SwitchButton_thumb_marginBottom = 5;
    public static final int SwitchButton_thumb_marginLeft = 6;
    public static final int SwitchButton_thumb_marginRight = 7;
    public static final int SwitchButton_thumb_marginTop = 4;
    public static final int SwitchButton_thumb_width = 8;
    /**
     * Each array lists its attribute ids in ascending value, not by name. That is why siSquare
     * (2130771970) is index 0 of ShaderImageView and siBorderColor is index 1.
     */
    public static final int[] GifTextureView = {R$attr.gifSource, R$attr.isOpaque};
    public static final int[] GifView = {R$attr.freezesAnimation};
    public static final int[] ShaderImageView = {R$attr.siSquare, R$attr.siBorderColor, R$attr.siBorderWidth, R$attr.siBorderAlpha, R$attr.siForeground, R$attr.siRadius, R$attr.siTriangleHeight, R$attr.siShape, R$attr.siStrokeMiter};
    public static final int[] StaggeredGridView = {R$attr.drawSelectorOnTop, R$attr.numColumns};
    /**
     * There are 21 entries here, matching SwitchButton indexes 0 to 20. Reordering, adding or
     * removing an entry without renumbering the index constants makes every later read return
     * another attribute.
     */
    public static final int[] SwitchButton = {R$attr.onDrawable, R$attr.offDrawable, R$attr.thumbDrawable, R$attr.thumb_margin, R$attr.thumb_marginTop, R$attr.thumb_marginBottom, R$attr.thumb_marginLeft, R$attr.thumb_marginRight, R$attr.thumb_width, R$attr.thumb_height, R$attr.onColor, R$attr.offColor, R$attr.thumbColor, R$attr.thumbPressedColor, R$attr.animationVelocity, R$attr.radius, R$attr.measureFactor, R$attr.insetLeft, R$attr.insetRight, R$attr.insetTop, R$attr.insetBottom};
}
