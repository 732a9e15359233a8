/*
 * Draws a vertical index bar of 27 labels, "#" then A to Z, in equal horizontal bands. A touch
 * maps its y position to a band, and the listener hears the letter whenever the band changes.
 * While a finger is down, the background turns light gray and the selected letter is drawn blue
 * and bold. Every event is consumed.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引列表
 *
 */
public class LetterView extends View {
	LetterChangeListener listener;
	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z"};

	/**
	 * -1 means no letter is highlighted.
	 */
	int selectedIndex=-1;
	Paint paint = new Paint();
	boolean touching = false;
	Context context;
	
	public LetterView(Context context) {
		super(context);
		this.context=context;
	}

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public LetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldindex = selectedIndex;
		final LetterChangeListener listener = this.listener;
		// With height 540 and 27 letters each band is 20 px; y=105 gives 105/540*27=5.25,
		// truncated to 5, which is "E". The int cast truncates toward zero, so y between -20 and 0
		// still gives 0.
		int curindex =(int) (y / getHeight() * letters.length);
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			touching=true;
			// selectedIndex changes only when a listener is set; without one, nothing is
			// highlighted.
			if (oldindex != curindex) {
				if (listener != null) {
					// Only indices 0 to length-1 are reported, and only when the index changes.
					// Touches below the view give an index past the end and are ignored.
					if(curindex>=0 && curindex<letters.length){
						listener.onTouchingLetterChanged(letters[curindex]);
						this.selectedIndex = curindex;
						invalidate();
					}
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (oldindex != curindex) {
				if (listener != null) {
					if(curindex>=0 && curindex<letters.length){
						listener.onTouchingLetterChanged(letters[curindex]);
						this.selectedIndex = curindex;
						invalidate();
					}
				}
			}
			break;

		// Lifting the finger clears the highlight and the gray background, but the listener is not
		// told.
		case MotionEvent.ACTION_UP:
			touching=false;
			this.selectedIndex=-1;			
			invalidate();
			break;
		}
		return true;
	}


	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(touching){			
			canvas.drawColor(Color.parseColor("#f0f0f0"));
		}
		int height = getHeight();
		int width = getWidth();
		// Integer division; leftover pixels stay empty at the bottom. The baseline of letter i
		// sits at the bottom of its band, for example 120 for band 5 when singleHeight is 20.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#888888"));
			paint.setTextSize(20);
			paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "HiraginoSans.ttf")); 
			paint.setAntiAlias(true); 
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			// Centers each label horizontally by its measured width.
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The reset clears color, size, typeface and bold, which is why every setting is
			// reapplied on each pass.
			paint.reset();
		}

	}
	

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}


	public void setOnTouchingLetterChangedListener(
			LetterChangeListener listener) {
		this.listener = listener;
	}


}
