/*
 * ImageView that draws its image through a ShapeImageHelper the subclass creates. Every image
 * setter passes the resulting drawable to the helper, and onSizeChanged passes the size. onDraw
 * uses the helper's shader drawing and falls back to ImageView's own drawing when the helper
 * cannot draw.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class ShapeImageView extends ImageView
{
	
	/**
     * View constructor.
     * @param context the current context
     */
    public ShapeImageView(Context context)
    {
    	super(context);
    	initPathHelper(context, null, 0);
    }
    
    /**
     * View constructor.
     * @param context the current context
     * @param attrs the layout attributes
     */
	public ShapeImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPathHelper(context, attrs, 0);
	}

    /**
     * View constructor.
     * @param context the current context
     * @param attrs the layout attributes
     * @param defStyle the default style
     */
	public ShapeImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPathHelper(context, attrs, defStyle);
	}
	
	private void initPathHelper(Context context, AttributeSet attrs, int defStyle)
	{
		getPathHelper().loadAttributes(context, attrs, defStyle);
	}
	
	protected abstract ShapeImageHelper createPathHelper();
	
	/**
	 * Created lazily because ImageView's constructor can call the image setters before this
	 * class's constructor body runs.
	 */
	protected ShapeImageHelper getPathHelper()
	{
		if (pathHelper == null)
		{
			pathHelper = createPathHelper();
		}
		return pathHelper;
	}
	
	@Override
    public void onDraw(Canvas canvas)
    {
		if (!getPathHelper().drawWithShader(canvas))
		{
			super.onDraw(canvas);
		}
    }
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A square helper forces both measured sides to the shorter one.
        if (getPathHelper().isSquare())
        {
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
        }
    }
	
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        
        getPathHelper().setViewSize(w, h);
    }
    
    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        // getDrawable() is passed rather than bm, since the helper needs the drawable ImageView
        // now holds.
        getPathHelper().setDrawable(getDrawable());
    }
    
    @Override
    public void setImageDrawable(Drawable drawable)
    {
    	super.setImageDrawable(drawable);
    	getPathHelper().setDrawable(getDrawable());
    }
    
    @Override
    public void setImageResource(int resId)
    {
    	super.setImageResource(resId);
    	getPathHelper().setDrawable(getDrawable());
    }
    
    /**
     * Having no initializer, a helper created during the ImageView constructor is not reset when
     * this class's fields are initialized.
     */
    private ShapeImageHelper pathHelper;
	
}
