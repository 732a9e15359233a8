/*
 * Feeds every touch headed for its children through a GestureDetector, without consuming it, and
 * turns flings into moves on a CardStackManager. onFling acts only when pendingFling was made
 * positive beforehand, and it always resets the flag to 0. setRoller must be called before a fling
 * is acted on, because onFling uses roller directly.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** 
 * 手势控制响应的View能够直接处理cardroller
 */
public class GestureLayout extends RelativeLayout {

    private CardStackManager roller;
    private GestureDetector gestureDetector;
    private long lastFlingTime = 0;

    public GestureLayout(Context context) {
        super(context);

        initGestureDetector();
    }

    public GestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initGestureDetector();
    }

    public GestureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initGestureDetector();
    }

    public GestureLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);

        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureCallback(this));
    }

    /**
     * Package-visible flag that onFling requires to be above 0; the class itself only clears it.
     */
    int pendingFling = 0;

    public void onFling(float velocityX) {
        if (pendingFling > 0) {
            long now = System.currentTimeMillis();
            // Accepts a fling only 500 ms after the last accepted one; a last time in the future,
            // such as after a clock change, also counts as expired. With last 1000 and now 1300
            // the fling is ignored; at 1600 it is accepted and the roller is blocked until 2400.
            if (lastFlingTime > now || (now - lastFlingTime > 500)) {
                lastFlingTime = now;
                roller.setBlockUntilMillis(lastFlingTime + 800);

                // A positive velocity cycles the cards; zero or a negative velocity moves a card
                // to the top.
                if (velocityX > 0) roller.cycleCards();
                else roller.moveCardToTop();
            }
            // Cleared even when throttled, so each raised flag allows at most one attempt.
            pendingFling = 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Detection happens here while the result of super is returned, so the layout observes
        // events without taking them from its children.
        gestureDetector.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    public void setRoller(CardStackManager roller) {
        this.roller = roller;
    }
}
