package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrebex.adwork.easywork.device.MemoryUtils;
import com.valrebex.adwork.easywork.device.SizeFormatter;

public class CleanUpActivity extends Activity {

	int currentAngle;

	int targetAngle;
	
	int totalAngle;

	int progress;

	int shownProgress;

	TextView sizeView;

	TextView countView;

	long cleanedBytes;

	private long totalSize;

	private final int longDuration = 2000;

	private final int shortDuration = 1000;

	private ImageView needleView;

	private final int msgRotateToTotal = 16;

	private final int msgRotateToTarget = 17;

	private final int msgCountUp = 18;

	private final int msgCountDown = 19;

	private final int msgStartCleaning = 20;

	private final int msgClose = 80;

	Context context;

	private long usedMemory;

	private long totalMemory;

	Handler handler = new CleanUpHandler(this);

	boolean isRunning = false;

	final void startCleaning() {
		new ProcessCleanThread(this).start();
	}

	// maps a memory size onto the 0..180 degree needle range
	public int toAngle(long size) {

		// The multiply runs in long before dividing. For example, size 1 GB of 2 GB total gives
		// 90. A totalMemory of 0 throws ArithmeticException.
		return (int) (180 * size / totalMemory);
	}

	protected void animateRotationLong(int current, int target) {

		AnimationSet animation = new AnimationSet(true);
		// With RELATIVE_TO_SELF pivots, the needle turns about its own
		// bottom-right corner (1f, 1f).
		RotateAnimation rotateAnimation = new RotateAnimation(current, target, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
		rotateAnimation.setDuration(longDuration);
		
		// Without fillAfter, the needle would snap back to its start angle when the rotation ends.
		animation.setFillAfter(true);
		animation.setAnimationListener(new CleanAnimationEndListener(this));
		animation.addAnimation(rotateAnimation);
		needleView.startAnimation(animation);
	}

	protected void animateRotationShort(int current, int target) {

		AnimationSet animation = new AnimationSet(true);
		RotateAnimation rotateAnimation = new RotateAnimation(current, target, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
		rotateAnimation.setDuration(shortDuration);
		
		animation.setFillAfter(true);
		animation.setAnimationListener(new CleanCompleteAnimationListener(this));
		animation.addAnimation(rotateAnimation);
		
		needleView.startAnimation(animation);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cleanup);

		context = this;

		totalMemory = MemoryUtils.getTotalMemory();

		needleView = (ImageView) findViewById(R.id.needle);

		countView = (TextView) findViewById(R.id.card_remain_count);
		sizeView = (TextView) findViewById(R.id.mem_total);
		sizeView.setText(SizeFormatter.formatSize(totalMemory));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// usedMemory is read before it is refreshed two lines down, so this angle uses the value
		// from the previous start (0 the first time).
		currentAngle = toAngle(usedMemory);
		totalAngle = toAngle(totalMemory);
		usedMemory = MemoryUtils.getUsedMemory(this);
		progress = MemoryUtils.getAvailableMemoryPercent(this);
		shownProgress = progress;
		targetAngle = toAngle(usedMemory);
		
		// The counter always restarts at 0; the available percent read above is overwritten.
		shownProgress = 0;
		progress = 0;
		countView.setText("" + progress);
		// Messages arrive in a fixed order: needle turn at 100 ms, count-up at 300 ms, cleaning at 800
		// ms after start.
		handler.sendEmptyMessageDelayed(msgRotateToTotal, 100);

		handler.sendEmptyMessageDelayed(msgCountUp, 300);

		handler.sendEmptyMessageDelayed(msgStartCleaning, 800);
		
	}
}
