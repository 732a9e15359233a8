/*
 * Caches the circle geometry when the shader matrix is computed and draws from it in drawShape. So
 * onShaderMatrixComputed or onBitmapMissing must run before any drawing.
 */
package com.valrebex.adwork.easywork.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * ShapeImageHelper that draws the bitmap inside a circle centred in the view, with the border
 * as a ring around it when the border width is above 0.
 */
public class CircleShape extends ShapeImageHelper {

	private float centerX;
	private float centerY;
	private float bitmapRadius;
	private float borderRadius;

	/**
	 * viewWidth and viewHeight are the area inside the border. The circle fits the smaller side;
	 * the border ring is centred on the middle of the border width.
	 */
	@Override
	public void onShaderMatrixComputed(int bitmapWidth, int bitmapHeight, float viewWidth, float viewHeight, float scale, float dx, float dy) {
		// Example: borderWidth 4 and an inner area of 100 by 80 put the centre at (54, 44), with
		// bitmapRadius 40 and borderRadius 42.
		centerX = borderWidth + viewWidth / 2f;
		centerY = borderWidth + viewHeight / 2f;
		bitmapRadius = Math.min(viewWidth, viewHeight) / 2f;
		borderRadius = bitmapRadius + borderWidth / 2f;
	}

	@Override
	public void onBitmapMissing() {
		// A zero radius makes both drawCircle calls draw nothing.
		bitmapRadius = 0;
		borderRadius = 0;
	}

	@Override
	public void drawShape(Canvas canvas, Paint shaderPaint, Paint borderPaint) {
		canvas.drawCircle(centerX, centerY, bitmapRadius, shaderPaint);
		if (borderWidth > 0) {
			canvas.drawCircle(centerX, centerY, borderRadius, borderPaint);
		}
	}

}
