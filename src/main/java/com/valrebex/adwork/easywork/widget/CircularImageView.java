/*
 * An image view shaped by ShapeImageView, with createPathHelper supplying a CircleShape to give
 * the circle. The three constructors only pass their arguments on to the superclass.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Implementation of a circular image view
 *
 */
public class CircularImageView extends ShapeImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ShapeImageHelper createPathHelper() {
        return new CircleShape();
    }
}
