/*
 * Drives a stack of cards held as the children of one RelativeLayout, where each child's tag holds
 * its current child index. A click moves a card through the stack by handing each card the layout
 * params of its neighbour, reordering the children and animating translationY back to 0.
 * remainingTaps counts the running shift animations so clicks are refused until they end. Scale
 * and alpha of the whole container are animated to open (startTransparentTransition, which also
 * starts TransparentActivity) or to shrink away (playPulseAnimation). The listeners of those sets
 * flip animating and closeRequested and queue rescale messages on handler.
 */
package com.valrebex.adwork.easywork.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.valrebex.adwork.easywork.TransparentActivity;
import com.valrebex.adwork.easywork.device.DensityUtils;

public class CardStackManager implements View.OnClickListener {

    RelativeLayout container;
    /**
     * Handler() binds to the looper of the thread that builds this manager, so the rescale passes
     * posted by the listeners run on that thread.
     */
    Handler handler = new CardStackHandler(this);

    /**
     * Example: with four cards, a click on index 0 starts four shift animations and takes this
     * from 3 to -1. Clicks stay refused until all four ends raise it back to 3.
     */
    int remainingTaps = 3;
    /**
     * Set by playPulseAnimation and cleared by startTransparentTransition. CloseAnimationListener
     * broadcasts the close only if this is still true when the pulse ends, so starting a
     * transition mid-pulse keeps the frame open.
     */
    boolean closeRequested = false;
    /**
     * CardStackHandler passes side == Gravity.LEFT to every CardView.
     */
    int side = Gravity.LEFT;
    /**
     * True from start to end of either container animation set; only playPulseAnimation reads it.
     */
    boolean animating = false;

    //全局偏移步长
    private int stepOffset = 30;

    public CardStackManager(RelativeLayout container) {
        this.container = container;

        // Tags and click listeners are set only here, so views added to the container later are
        // neither tagged nor listened to.
        bindChildren();
    }

    /**
     * Moves the card at position to the last child index. Every card after it moves down one index
     * and takes the layout params of the card before it, and the clicked card takes the params the
     * last card had. Example with four cards and position 2: child 3 gets child 2's params and tag
     * 2 and starts 30 dp low. Child 2 then gets child 3's params and tag 3, is re-added at the end
     * and starts 30 dp high.
     */
    private void moveCardToBottom(int position) {

        //位置为1时改为把末尾卡片移到最前
        if(position == 1) {
            moveCardToTop();
            return;
        }

        View toRearrange;


        toRearrange = container.getChildAt(position);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toRearrange.getLayoutParams();

        View next;
        int current = position + 1;
        int totalY = 0;

        while(current < container.getChildCount()) {
            next = container.getChildAt(current);
            RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) next.getLayoutParams();

            // Read nextParams first, so the next card in the chain can inherit it.
            next.setLayoutParams(layoutParams);

            //向下偏移
            animateOffset(next, stepOffset, current - 1);
            // Summed so the moved card starts as far off as all shifts together, e.g. 90 dp when
            // three cards shift.
            totalY += stepOffset;

            // Tags must match the new index, since onClick passes the tag back in as position.
            next.setTag(current - 1);

            layoutParams = nextParams;

            current++;
        }

        // Holds the params the last card had, or the card's own if it was already last. In that
        // case it is re-added in place and animates from 0, yet it still uses a tap slot.
        toRearrange.setLayoutParams(layoutParams);
        toRearrange.setTag(container.getChildCount() - 1);
        // Removing and re-adding puts the card at the end of the child list, which ViewGroup draws
        // last, over the others.
        container.removeView(toRearrange);
        container.addView(toRearrange);

        //向上偏移
        animateOffset(toRearrange, -totalY, container.getChildCount() - 1);
    }

    /**
     * Animates translationY from fromY dp to 0 over 600 ms. Every call takes one tap slot, which
     * ShiftAnimationListener gives back when the animation ends.
     */
    private void animateOffset(View view, float fromY, int newFrontPosition) {
        //记录进行中的动画，结束时恢复
        remainingTaps--;

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                DensityUtils.dpToPx(container.getContext(), fromY), 0);

        animator.setDuration(600);

        // The listener queues a delayed rescale pass at start and returns the tap slot at end.
        animator.addListener(createShiftListener(newFrontPosition));

        if(animator != null) {
            animator.start();
        }
    }

    /**
     * Each shift animation gets a fresh ShiftAnimationListener bound to this manager.
     */
    private Animator.AnimatorListener createShiftListener(final int newFrontPosition) {
        return new ShiftAnimationListener(this);
    }

    /**
     * Gives each child its starting index as tag, which onClick reads back.
     */
    private void bindChildren() {
        if(container != null) {
            for(int count = 0; count < container.getChildCount(); count++) {
                View current = container.getChildAt(count);
                current.setTag(count);

                current.setOnClickListener(this);
            }
        }
    }

    //循环广告卡片
    public void cycleCards() {
        // Moves child 0 to the last index the way moveCardToBottom does, but without the index-1
        // case and without checking remainingTaps or blockUntilMillis. With three cards, children
        // 1 and 2 take the params of children 0 and 1, get tags 0 and 1 and start 30 dp low. Child
        // 0 takes child 2's params and starts 60 dp high.
        View next;
        View front = container.getChildAt(0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) front.getLayoutParams();

        int total = 0;

        for(int count = 1; count < container.getChildCount(); count ++) {
            next = container.getChildAt(count);
            RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) next.getLayoutParams();

            next.setLayoutParams(layoutParams);
            animateOffset(next, stepOffset, count - 1);
            total += stepOffset;
            next.setTag(count - 1);

            layoutParams = nextParams;
        }

        front.setLayoutParams(layoutParams);
        container.removeView(front);
        container.addView(front);
        animateOffset(front, -total, 0);
        front.setTag(container.getChildCount() - 1);
    }

    public void playPulseAnimation(float scale) {
        // Returns while any container set runs, so a pulse cannot start over a running pulse or
        // transition.
        if(animating) return;

        closeRequested = true;

        //缩小
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(container, "scaleX", scale, 0);
        shrinkX.setDuration(200);

        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(container, "scaleY", scale, 0);
        shrinkY.setDuration(200);

        //放大
        ObjectAnimator growX = ObjectAnimator.ofFloat(container, "scaleX", scale, scale + 0.1f);
        growX.setDuration(60);

        ObjectAnimator growY = ObjectAnimator.ofFloat(container, "scaleY", scale, scale + 0.1f);
        growY.setDuration(60);

        //回弹
        ObjectAnimator reboundX = ObjectAnimator.ofFloat(container, "scaleX", scale + 0.1f, scale);
        reboundX.setDuration(60);

        ObjectAnimator reboundY = ObjectAnimator.ofFloat(container, "scaleY", scale + 0.1f, scale);
        reboundY.setDuration(60);

        // Plays grow (60 ms), then rebound (60 ms), then shrink to 0 (200 ms), with X and Y
        // together. With scale 0.8 the container goes 0.8, 0.9, 0.8, 0 over 320 ms, each step
        // linear.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        set.play(growX).with(growY);
        set.play(reboundX).with(reboundY);
        set.play(reboundX).after(growX);
        set.play(shrinkX).with(shrinkY);
        set.play(shrinkX).after(reboundX);

        // Its start queues the scaleDown pass, and its end sends the close broadcast if
        // closeRequested is still set.
        set.addListener(new CloseAnimationListener(this));
        set.start();
    }

    public void startTransparentTransition(float scale, int side) {
        // Stored first because CardStackHandler reads side on every rescale pass the listener
        // triggers.
        this.side = side;
        closeRequested = false;

        // growX, growY and fadeIn run together for 200 ms, then settle runs for 60 ms. With scale
        // 0.5, scale and alpha both start at 0.5; scale peaks at 1.1 and ends at 1.0 while alpha
        // reaches 1.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());

        ObjectAnimator growX = ObjectAnimator.ofFloat(container, "scaleX", scale, 1.1f);
        growX.setDuration(200);

        ObjectAnimator growY = ObjectAnimator.ofFloat(container, "scaleY", scale, 1.1f);
        growY.setDuration(200);

        ObjectAnimator settleX = ObjectAnimator.ofFloat(container, "scaleX", 1.1f, 1.0f);
        settleX.setDuration(60);

        ObjectAnimator settleY = ObjectAnimator.ofFloat(container, "scaleY", 1.1f, 1.0f);
        settleY.setDuration(60);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(container, "alpha", scale, 1);
        fadeIn.setDuration(200);

        set.play(settleX).with(settleY);
        set.play(growX).with(growY);
        set.play(settleX).after(growX);
        set.play(fadeIn).with(growX);

        set.addListener(new AnimationStateListener(this));

        set.start();

        // The activity starts right after the set is started, not when it ends.
        // FLAG_ACTIVITY_NEW_TASK is required when the container's context is not an Activity.
        Intent intent = new Intent(container.getContext(),
                TransparentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        container.getContext().startActivity(intent);
    }

    /**
     * Clicks are refused until System.currentTimeMillis() passes this value; the default 0 never
     * blocks.
     */
    public void setBlockUntilMillis(long blockUntilMillis) {
        this.blockUntilMillis = blockUntilMillis;
    }


    /**
     * Moves the last child to index 0. Each other card moves up one index, takes the params of the
     * card after it and starts 30 dp high, while the moved card takes child 0's params and starts
     * the summed offset low. With four cards, children 2, 1 and 0 get the params of 3, 2 and 1 and
     * tags 3, 2 and 1. Child 3 gets child 0's params, tag 0 and a 90 dp start.
     */
    public void moveCardToTop() {
        View toRearrange;
        toRearrange = container.getChildAt(container.getChildCount() - 1);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toRearrange.getLayoutParams();
        View previous;
        int current = container.getChildCount() - 2;
        int totalY = 0;

        while(current > -1) {
            previous = container.getChildAt(current);
            RelativeLayout.LayoutParams previousParams = (RelativeLayout.LayoutParams) previous.getLayoutParams();


            previous.setLayoutParams(layoutParams);
            //向上偏移
            animateOffset(previous, -stepOffset, current + 1);
            totalY += stepOffset;

            previous.setTag(current + 1);

            layoutParams = previousParams;

            current--;
        }

        toRearrange.setLayoutParams(layoutParams);
        toRearrange.setTag(0);
        container.removeView(toRearrange);
        // Index 0 puts the card first in drawing order, under the others.
        container.addView(toRearrange, 0);

        //向下偏移
        animateOffset(toRearrange, totalY, 0);
    }

    public void setCardScaleX(float scale) {
        container.setScaleX(scale);
    }

    /**
     * Measured size, which is 0 until the container has been measured.
     */
    public int getCardHeight() {
        return container.getMeasuredHeight();
    }

    public void setCardScaleY(float scale) {
        container.setScaleY(scale);
    }

    /**
     * Also 0 before the first measure pass.
     */
    public int getCardWidth() {
        return container.getMeasuredWidth();
    }

    /**
     * A positive pivot gives the container a 30 dp left margin and pivots every child on its right
     * edge. Zero or negative gives a right margin and child pivot 0. The margins change the
     * existing params object in place, and child widths read here are 0 before the first layout.
     */
    public void setCardPivotX(float pivotX) {
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();

        container.setPivotX(pivotX);
        int margin = DensityUtils.dpToPx(container.getContext(), 30f);
        //居右
        if(pivotX > 0) {
            lp.setMargins(margin, 0, 0, 0);
        }else {
            lp.setMargins(0, 0, margin, 0);
        }

        for(int count = 0; count < container.getChildCount(); count++) {
            View current = container.getChildAt(count);

            if(pivotX > 0) {
                current.setPivotX(current.getWidth());
            }else {
                current.setPivotX(0);
            }
        }
    }

    public float getCardScaleX() {
        return container.getScaleX();
    }

    public void setCardPivotY(float pivotY) {
        container.setPivotY(pivotY);
    }

    /**
     * Flags every CardView for relayout, lets it refresh, then requests a layout pass; other
     * children are skipped.
     */
    public void refreshCards() {
        for(int count = 0; count < container.getChildCount(); count++) {
            View child = container.getChildAt(count);
            if(child instanceof CardView) {
                ((CardView) child).needsRelayout = true;
                ((CardView) child).refreshCards();
                ((CardView) child).requestLayout();
            }
        }
    }

    public void setCardAlpha(float alpha) {
        container.setAlpha(alpha);
    }


    /**
     * Wall-clock milliseconds compared in onClick.
     */
    private long blockUntilMillis = 0;

    @Override
    public void onClick(View view) {
        // Needs all of: a tagged view, at least one free tap slot, and the block time passed. The
        // tag is cast to Integer, as bindChildren and the moves store it.
        if(view != null && view.getTag() != null &&
                remainingTaps > 0 && blockUntilMillis < System.currentTimeMillis()) {
            moveCardToBottom((Integer) view.getTag());
        }
    }
}
