/*
 * Draws two equally sized drawables through a zoom and scroll matrix that the parent view
 * supplies: the first to the left of a vertical divider, the second to its right, each with an
 * optional caption. The divider position is stored as a fraction of the view width. A one-finger
 * drag that starts within 30 dp of the divider moves it; all other touches go to the parent for
 * scrolling and zooming. onMatrixChanged keeps a copy of the matrix and its inverse, which onDraw
 * uses to draw the images in content space and the captions in view space.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selverel.libs.drawable.BasicDrawableCallback;
import com.selverel.libs.utils.events.TouchEvent;
import com.selverel.libs.utils.events.TouchMoveAllGesture;
import com.selverel.libs.widget.ScrollZoomView;
import com.selverel.math.NumberUtils;
import com.selverel.math.Vector2D;
import com.selverel.utils.DeviceInfo;

/**
 * A basic widget used for rendering two bitmaps side-by-side with a draggable slider divider
 * 
 * *Can slide the divider
 */
public class BeforeAfterSliderView extends ScrollZoomView
		implements TouchMoveAllGesture.OnStartedListener, TouchMoveAllGesture.OnUpdatedListener {

	/**
	 * Either both are set or both are null; setImageDrawables also requires equal intrinsic sizes.
	 */
	Drawable before, after;
	Drawable.Callback drCallback;
	
	String beforeText, afterText;
	// location of divider [0,1], of where the two images are split
	double split;
	
	/**
	 * Copy of the parent's current content-to-view matrix and its inverse, refreshed in
	 * onMatrixChanged.
	 */
	Matrix matrix, inverse;
	// Drawing objects
	Paint linePaint, textPaint;
	
	// text size
	float textSize;
	
	/**
	 * Space in pixels kept between the captions and the bottom edge, 5 dp by default.
	 */
	float padding;
	
	// Sliding events
	TouchMoveAllGesture touchMove;
	TouchEvent touchEvent;
	// store the startXSplit when sliding started
	double startXSplit;
	
	private Drawable.Callback getDrawableCallback() {
		if(drCallback == null)
			drCallback = new BasicDrawableCallback(this);
		
		return drCallback;
	}
		
	public BeforeAfterSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		split = 0.5;
		beforeText = "set_text";
		afterText = "set_text";
		matrix = new Matrix();
		inverse = new Matrix();
		linePaint = new Paint();
		textPaint = new Paint();
		touchMove = new TouchMoveAllGesture();
		touchEvent = new TouchEvent();
		startXSplit = 0.5;
		// A negative size means unset, so onSizeChanged derives a default from the view size.
		textSize = -1f;
		padding = DeviceInfo.dpToPixels(5);
		
		touchMove.setOnStartedListener(this);
		touchMove.setOnUpdatedListener(this);
		
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff000000);
		
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setColor(0xff000000);
		
		this.autoFitMethod = 3;
	}

	public BeforeAfterSliderView(Context context) {
		this(context, null);
	}

	public void setImageBitmaps(Bitmap before, Bitmap after) {
		
		BitmapDrawable bd = null;
        BitmapDrawable ad = null;
        if(before != null)
            bd = new BitmapDrawable(getResources(), before);
        if(after != null)
            ad = new BitmapDrawable(getResources(), after);

		setImageDrawables(bd, ad);
	}
	
	public void setColor(int color){
		textPaint.setColor(color);
		linePaint.setColor(color);
		invalidate();
	}
	
	public void setDividerWidth(float width){
		linePaint.setStrokeWidth(width);
		invalidate();
	}
	
	public void setImageDrawables(Drawable before, Drawable after){
		// XOR rejects exactly one null; two nulls clear the images, and onDraw then draws nothing.
		if( (before == null) ^ (after == null) )
			throw new RuntimeException("before and after must be null together");
		
		if(before != null && after != null){
			if(before.getIntrinsicWidth() != after.getIntrinsicWidth())
				throw new RuntimeException("before width != after width");
			
			if(after.getIntrinsicHeight() != before.getIntrinsicHeight())
				throw new RuntimeException("after width != before width");
			
		}
		
		// The old drawables are detached so they stop sending redraw requests to this view.
		if(this.before != null)
			this.before.setCallback(null);
		if(this.after != null)
			this.after.setCallback(null);
			
		
		this.before = before;
		this.after = after;
		
		
		if(this.before != null){
			this.before.setBounds(0, 0, before.getIntrinsicWidth(), before.getIntrinsicHeight() );
			this.before.setCallback(this);
		}
		
		if(this.after != null){
			this.after.setBounds(0, 0, after.getIntrinsicWidth(), after.getIntrinsicHeight() );
			this.after.setCallback(this);
		}
		
		if(this.before != null && this.after != null){
			// Content size comes from the shared dimensions, the content is refitted, and each new
			// pair resets the divider to the middle.
			setContentSize(before.getIntrinsicWidth(), after.getIntrinsicHeight() );

			fitContents();
			
			split = 0.5;
		}
		
		if(this.before != null && this.after != null){
			invalidate();
		}
		
	}
	
	/**
	 * Divider position in pixels; e.g. width 1080 and split 0.25 give 270.
	 */
	public int getXSplitInt(){
		int xsplit = (int)Math.round( getWidth() * split );
		return xsplit;
	}
	
	public double getXSplit(){
		double xsplit = getWidth() * split;
		return xsplit;
	}
	
	public Rect getTextRect(String text){
		Rect rect = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), rect);
		return rect;
	}
	
	public void setTypeface(Typeface tf){
		textPaint.setTypeface(tf);
		invalidate();
	}
	
	public void setTextSize(float size){
		textSize = size;
		textPaint.setTextSize(textSize);
		invalidate();
	}
	
	public void setText(String beforeText, String afterText){
		this.beforeText = beforeText;
		this.afterText = afterText;
		invalidate();
	}
	
	public void setTextPadding(float padding){
		this.padding = padding;
		invalidate();
	}

	@Override
	public void onDraw(Canvas c) {
		// Nothing is drawn until both images are set.
		if (before == null || after == null)
			return;
		int xsplit = (int)Math.round( getWidth() * split );

		int saveCount = c.save();
		{
			// The clip is set before the matrix is applied, so it is in view pixels while the
			// image is drawn in content coordinates.
			c.clipRect(0, 0, xsplit, getHeight());
			c.concat(matrix);

			before.draw(c);
			
			// Concatenating the inverse cancels the matrix, returning to view coordinates for the
			// caption.
			c.concat(inverse);
			
			if(!TextUtils.isEmpty( beforeText )){
				Rect rect = getTextRect(beforeText);
				// The caption is centered at a quarter of the width, the middle of the left half,
				// and raised by its own height plus padding.
				c.drawText(beforeText, getWidth() / 4 - rect.centerX(), getHeight() - rect.height() - padding,  textPaint);
			}
		}
		c.restoreToCount(saveCount);

		saveCount = c.save();
		{
			c.clipRect(xsplit, 0, getWidth(), getHeight());
			c.concat(matrix);
			
			after.draw(c);
			
			c.concat(inverse);
			
			if(!TextUtils.isEmpty( afterText )){
				Rect rect = getTextRect(afterText);
				// Centered at three quarters of the width, the middle of the right half.
				c.drawText(afterText, getWidth() / 4 + getWidth()/2 - rect.centerX(), getHeight() - rect.height() - padding, textPaint);
			}
		}
		c.restoreToCount(saveCount);
		
		// Drawn last and outside both saves, so the divider lies over both images and is not
		// clipped.
		c.drawLine(xsplit, 0, xsplit, getHeight(), linePaint);
		
	}
	
	@Override
	public void onMatrixChanged(Matrix matrix) {
		super.onMatrixChanged(matrix);
		this.matrix.set( matrix );
		// The inverse is recomputed on every change so that onDraw can undo the matrix.
		matrix.invert( inverse );
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		double x = getXSplit();
		
		touchEvent.onTouchEvent( event );
		
		// A down that lands 30 dp or more from the divider cancels tracking, so the parent's
		// scroll and zoom handling gets that touch instead.
		if(touchEvent.getLastAction() == MotionEvent.ACTION_DOWN){
			touchMove.cancel();
			
			double xp = touchEvent.getX(0);
			
			if( Math.abs( xp-x ) >= DeviceInfo.dpToPixels(30) ){
				touchEvent.cancel();
				touchMove.cancel();
			}
			
		}
		
		// A second finger also hands the event to the parent, so pinch zoom is not blocked by a
		// drag.
		if(touchEvent.getPointerCount() >= 2){
			touchEvent.cancel();
			touchMove.cancel();
		}
		
		if( touchEvent.getCanceled() == true){
			return super.onTouchEvent(event);
		}
		else{
			// Drag events are consumed here, so the parent does not also scroll.
			touchMove.onTouchEvent(touchEvent);
			return true;
		}
		
	}

	/**
	 * Called during a drag; split is measured from the value saved in onStarted, e.g. 0.5 plus 270
	 * px over a 1080 px width gives 0.75.
	 */
	public void onUpdated(TouchMoveAllGesture gesture, Vector2D displacement) {
		// Displacement is in pixels and is turned into a fraction of the width; split stays in
		// [0,1] so the divider stays on screen.
		split = NumberUtils.clamp(startXSplit + displacement.x / getWidth(), 0, 1);
		invalidate();
	}

	public void onStarted(TouchMoveAllGesture gesture) {
		// Saving the start value makes each update relative to the start of the drag rather than
		// adding up.
		startXSplit = split;
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Applies only when no size was set; the default is one sixteenth of the smaller side,
		// e.g. 1080x720 gives 45. textSize stays negative, so the default is recomputed on each
		// resize.
		if(textSize < 0){
			// set the default text size
			float s;
			if( w > h ){
				s = h;
			}
			else{
				s = w;
			}
			
			float size =  s/16f; 
			
			textPaint.setTextSize( size );
			
			invalidate();
		}
	}

}
