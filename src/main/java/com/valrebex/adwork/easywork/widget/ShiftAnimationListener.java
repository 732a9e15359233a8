/*
 * Listener attached to each card shift animation from CardStackManager.animateOffset.
 */
package com.valrebex.adwork.easywork.widget;

import android.animation.Animator;

class ShiftAnimationListener implements Animator.AnimatorListener {

        final CardStackManager owner;

        ShiftAnimationListener(CardStackManager owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            // Replacing the pending message means shifts started together trigger one applyScale
            // pass, 200 ms after the last start.
            owner.handler.removeMessages(0);
            owner.handler.sendEmptyMessageDelayed(0, 200);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Gives back the tap slot animateOffset took.
            owner.remainingTaps++;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
