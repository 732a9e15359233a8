/*
 * Tracks the pulse set of CardStackManager.playPulseAnimation. Its start marks the owner as
 * animating and queues one scaleDown pass (message 1) 100 ms later. Its end sends the
 * "close_table_frame" broadcast only while closeRequested is true, then clears animating. It also
 * ends the "CardView" analytics page session that AnimationStateListener began.
 */
package com.valrebex.adwork.easywork.widget;

import android.animation.Animator;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

class CloseAnimationListener implements Animator.AnimatorListener {

        final CardStackManager owner;

        CloseAnimationListener(CardStackManager owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            owner.animating = true;
            owner.handler.removeMessages(1);
            owner.handler.sendEmptyMessageDelayed(1, 100);

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if(owner.closeRequested) {
                owner.container.getContext().sendBroadcast(new Intent("close_table_frame"));
            }
            owner.animating = false;
            //结束统计
            MobclickAgent.onPageEnd("CardView"); //统计页面
            MobclickAgent.onPause(owner.container.getContext());
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
