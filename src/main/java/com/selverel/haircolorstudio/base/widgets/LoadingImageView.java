/*
 * Shows a LoadingDrawable that is created at construction; each setter and start pass straight to
 * that drawable, and restart just calls start again.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selverel.haircolorstudio.base.drawable.LoadingDrawable;

public class LoadingImageView extends ImageView {

	/**
	 * Set once in init and never replaced, so the setters always reach the same drawable.
	 */
	LoadingDrawable drawable;
	
	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		drawable = new LoadingDrawable();
		setImageDrawable(drawable);
	}
	
	public void setColors(int onColor, int offColor)
	{
		drawable.setColors(onColor, offColor);
	}
	
	public void setShape(LoadingDrawable.EShape shape)
	{
		drawable.setShape(shape);
	}
	
	public void setNumberOfBlocks(int numBlocks)
	{
		drawable.setNumberOfBlocks(numBlocks);
	}
	
	public void setBlockTime(long time)
	{
		drawable.setBlockTime(time);
	}
	
	public void start(){
		drawable.start();
	}
	public void restart(){
		start();
	}
}
