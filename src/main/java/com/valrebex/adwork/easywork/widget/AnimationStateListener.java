/*
 * Tracks the scale-and-fade set started by CardStackManager.startTransparentTransition. While it
 * runs, the owner's animating flag is true, which makes playPulseAnimation return early. Its end
 * opens the "CardView" analytics page session that CloseAnimationListener later closes.
 */
package com.valrebex.adwork.easywork.widget;

import android.animation.Animator;

import com.umeng.analytics.MobclickAgent;

class AnimationStateListener implements Animator.AnimatorListener {

        final CardStackManager owner;

        AnimationStateListener(CardStackManager owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            owner.animating = true;
            // Dropping any pending message 0 first leaves a single rescale pass, run right away by
            // CardStackHandler, instead of a queued duplicate.
            owner.handler.removeMessages(0);
            owner.handler.sendEmptyMessage(0);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            owner.animating = false;
            //开始统计
            MobclickAgent.onPageStart("CardView"); //统计页面
            MobclickAgent.onResume(owner.container.getContext());
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
