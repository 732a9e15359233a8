/*
 * Runs on the loader's looper thread. Each message hands the next queued task to the pool, then
 * blocks on poolSemaphore until a slot frees.
 */
package com.valrebex.adwork.easywork.device;

import android.os.Handler;
import android.os.Message;

class LoopHandler extends Handler {
	final ImageLoadThread thread;

	LoopHandler(ImageLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message message) {
		this.thread.loader.threadPool.execute(this.thread.loader.nextTask());
		try {
			this.thread.loader.poolSemaphore.acquire();
		} catch (InterruptedException e) {
		}
	}
}
