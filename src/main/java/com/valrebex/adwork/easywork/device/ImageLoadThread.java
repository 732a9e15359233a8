package com.valrebex.adwork.easywork.device;

import android.os.Looper;

class ImageLoadThread extends Thread {
	final ImageLoader loader;

	ImageLoadThread(ImageLoader loader) {
		this.loader = loader;
	}

	/**
	 * Assigns taskHandler before releasing loopReady, so a waiting addTask finds it set.
	 */
	@Override
	public void run() {
		// initialize Loop in the sub thread for create the LOOPHandler in it.
		// 在子线程中创建Handler，首先需要初始化一个Looper。当前线程将成为looper线程。
		Looper.prepare();
		this.loader.taskHandler = new LoopHandler(this);
		this.loader.loopReady.release();
		Looper.loop();
	}
}
