/*
 * Runs the card rescale passes that CardStackManager's animation listeners queue on its handler.
 * Message 0 calls applyScale with each child's index, and any other code (CloseAnimationListener
 * sends 1) calls scaleDown. Both pass whether the owner's side is Gravity.LEFT. Children that are
 * not CardView are skipped, yet they still advance the index.
 */
package com.valrebex.adwork.easywork.widget;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

class CardStackHandler extends Handler {

        final CardStackManager owner;

        CardStackHandler(CardStackManager owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                View child = null;
                // The index passed is the child's position at the moment the message runs, so a
                // pass queued during a shift sees the reordered stack.
                for(int count = 0; count < owner.container.getChildCount(); count++) {
                    child = owner.container.getChildAt(count);
                    if(child instanceof CardView) {
                        ((CardView) child).applyScale(count, owner.side == Gravity.LEFT);
                    }
                }
            }else {
                View child = null;
                for(int count = 0; count < owner.container.getChildCount(); count++) {
                    child = owner.container.getChildAt(count);
                    if(child instanceof CardView) {
                        ((CardView) child).scaleDown(owner.side == Gravity.LEFT);
                    }
                }
            }
        }

    }
