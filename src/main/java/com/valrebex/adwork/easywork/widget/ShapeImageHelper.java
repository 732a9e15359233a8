/*
 * Draws a bitmap through a BitmapShader inside a shape a subclass defines, with an optional
 * stroked border. ShapeImageView feeds it the drawable (setDrawable), the view size (setViewSize)
 * and styled attributes (loadAttributes). drawWithShader then builds the shader lazily, computing
 * a centre-crop matrix in updateMatrix, and calls the subclass's drawShape. Changing the drawable
 * drops the shader so the next draw rebuilds it.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.valrebex.adwork.easywork.R;

/**
 * Shader-based drawing helper of ShapeImageView.
 * It holds mutable state, so each view needs its own instance.
 */
public abstract class ShapeImageHelper
{
	
	public ShapeImageHelper()
	{
		// borderPaint is already set by its field initializer, which runs before this body;
		// shaderPaint is final and gets its only value here.
		borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
	}
	
	/**
	 * Called when no usable bitmap is available.
	 */
	public abstract void onBitmapMissing();
	
	/**
	 * Called when the shader matrix has been computed, with the
	 * bitmap size, the view size without border, the scale and
	 * the translation used.
	 */
	public abstract void onShaderMatrixComputed(int bitmapWidth, int bitmapHeight, float viewWidth, float viewHeight, float scale, float dx, float dy);

    /**
     * Draw the shape on the given canvas.
     * 
     * @param canvas the canvas to draw on
     * @param shaderPaint the paint to use for drawing the bitmap
     * @param borderPaint the paint to use to draw the border shape
     */
    public abstract void drawShape(Canvas canvas,
    		Paint shaderPaint, Paint borderPaint);

	public void setViewSize(int width, int height)
	{
		viewWidth = width;
		viewHeight = height;
		// A square view uses the shorter side both ways, e.g. 300x200 becomes 200x200.
		if (isSquare())
		{
			viewWidth = viewHeight = Math.min(width, height);
		}
		// Without a shader the matrix is computed later, when drawWithShader builds one.
		if (shader != null)
		{
			updateMatrix();
		}
	}
	
	public final void setDrawable(Drawable drawable)
	{
		this.drawable = drawable;
		// Clearing the shader makes the next drawWithShader rebuild it from the new drawable.
		shader = null;
		shaderPaint.setShader(null);
	}
	
	/**
	 * @return true if the shape has been drawn with the shader
	 */
	public boolean drawWithShader(Canvas canvas)
	{
		if (shader == null)
        {
            createShader();
        }
        // False when there is no bitmap or the size is still 0, so the view falls back to plain
        // ImageView drawing.
        if (shader != null && viewWidth > 0 && viewHeight > 0)
        {
        	drawShape(canvas, shaderPaint, borderPaint);
        	return true;
        }
        return false;
	}
	
	public boolean isSquare()
	{
		return square;
	}
    
    public Bitmap updateMatrix()
    {
    	float dx = 0;
        float dy = 0;
        // The border on both sides is taken out of the area the bitmap fills.
        float b2 = borderWidth * 2f;
        
        Bitmap bitmap = getDrawableBitmap();
        if (bitmap != null)
        {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			if (w > 0 && h > 0)
			{
				float vw = Math.round(viewWidth - b2);
				float vh = Math.round(viewHeight - b2);
				
				float scale;
				
				// Cross products avoid division: this is true when the bitmap is wider than the
				// area, so height is fitted and width cropped equally on both sides. Example:
				// bitmap 800x400, view 220x220 and border 10 give area 200x200, scale 0.5 and dx
				// -200, so bitmap x 200 lands at view x 10.
				if (w * vh > h * vw) {
	                scale = vh / (float) h;
	                dx = Math.round((vw / scale - w) / 2);
	            } else {
	                scale = vw / (float) w;
	                dy = Math.round((vh / scale - h) / 2);
	            }
				
				// The resulting map is view = (bitmap + (dx, dy)) * scale + borderWidth, with the
				// translate before the scale and the border offset after it.
				shaderMatrix.setScale(scale, scale);
				
				shaderMatrix.preTranslate(dx, dy);
	            shaderMatrix.postTranslate(borderWidth, borderWidth);
	            
	            onShaderMatrixComputed(w, h, vw, vh, scale, dx, dy);
				
	            return bitmap;
			}
        }

        // Also reached when the drawable is not a BitmapDrawable or has zero size.
        onBitmapMissing();
        return null;
    }
    
    protected void createShader()
    {
    	Bitmap bitmap = updateMatrix();
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0)
        {
            // CLAMP repeats edge pixels wherever the shape reaches past the bitmap.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shaderPaint.setShader(shader);
        }
    }
	
	protected Bitmap getDrawableBitmap()
    {
    	if (drawable != null && (drawable instanceof BitmapDrawable))
        {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        return null;
    }
	
	public void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
		// With no attrs the field defaults are kept, and the paint is still set up below.
		if(attrs!=null) {
	    	TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.ShaderImageView, defStyle, 0);
	    	borderColor = attributes.getColor(
	        		R.styleable.ShaderImageView_siBorderColor, borderColor);

	        borderWidth = attributes.getDimensionPixelSize(R.styleable.ShaderImageView_siBorderWidth, borderWidth);
	        borderAlpha = attributes.getFloat(R.styleable.ShaderImageView_siBorderAlpha, borderAlpha);

	        square = attributes.getBoolean(R.styleable.ShaderImageView_siSquare, square);

	        attributes.recycle();
    	}

    	borderPaint.setColor(borderColor);

        // borderAlpha is a 0..1 fraction scaled to 0..255 and truncated, e.g. 0.5 becomes 127.
        borderPaint.setAlpha(Float.valueOf(borderAlpha * 255f).intValue());
        borderPaint.setStrokeWidth(borderWidth);
	}
	
	protected float borderAlpha = 1f;
	protected BitmapShader shader;
	protected final Paint shaderPaint;
    protected final Paint borderPaint = new Paint();
    protected Drawable drawable;
    protected boolean square = false;
	protected int borderColor = Color.BLACK;
	protected int borderWidth = 0;
	/**
	 * Both stay 0 until setViewSize runs, which keeps drawWithShader from drawing.
	 */
	protected int viewWidth, viewHeight;
	
	protected final Matrix shaderMatrix = new Matrix();
}
