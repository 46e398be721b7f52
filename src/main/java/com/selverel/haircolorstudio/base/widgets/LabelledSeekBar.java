/*
 * Stacks a title over a seek bar and floats a rounded progress label above them that follows the
 * thumb while the user drags. The inner SeekBar reports to this class, which moves and fades the
 * label and then forwards each event, with itself as source, to an optional outside listener. Text
 * size is either fixed by the caller or taken from the measured title height in onSizeChanged.
 * onSizeChanged also sizes the label and themes the bar, so these depend on layout having measured
 * the children.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.utils.ViewUtility;
import com.selverel.libs.utils.FontUtils;

public class LabelledSeekBar extends FrameLayout
		implements SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "LabelledSeekBar";
	
	/**
	 * Mirrors SeekBar's listener but passes this widget and the bar's current progress, so callers
	 * never touch the inner SeekBar.
	 */
	public interface OnSeekBarChangeListener {
		public void onStartTrackingTouch(LabelledSeekBar sliderView, int progress);
		public void onStopTrackingTouch(LabelledSeekBar sliderView, int progress);
		public void onProgressChanged(LabelledSeekBar sliderView, int progress,
				boolean fromUser);
	}
	
	TextView mTitle;
	SeekBar mSeekBar;
	LinearLayout mContainer;
	LinearLayout mProgressLabelContainer;
	FadingTextView mProgressLabel;
	OnSeekBarChangeListener listener;
	/**
	 * Applied to the bar once in init; it is also the divisor in getPercentProgress and the clamp
	 * bound in setProgressValue.
	 */
	int mMaxProgress = 100;
	
	float mTextSize;
	/**
	 * With mTextSize at -1 and this flag false, onSizeChanged derives the size from the title's
	 * measured height.
	 */
	boolean mTextSizeSpecified;
	
	public LabelledSeekBar(Context context, String title){
		super (context);
		mTextSize = -1;
		mTextSizeSpecified = false;
		init(context, title);
	}
	
	public LabelledSeekBar(Context context, String title, float textSize){
		super (context);
		mTextSize = textSize;
		mTextSizeSpecified = true;
		init(context, title);
	}
	
	private void init(Context c, String title){
		mContainer = new LinearLayout(c);
		mContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mContainer.setOrientation(LinearLayout.VERTICAL);
		
		mTitle = new TextView(c);
		// A height of 0 with weights 0.4 and 0.6 splits the container's height between title and
		// bar in a 40/60 ratio.
		mTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.4f));
		mTitle.setText(title);
		mTitle.setTextColor(getResources().getColor(R.color.text_black));
		mTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        mTitle.setTypeface(FontUtils.getRobotoBlackTypeFace());
		
		mSeekBar = new SeekBar(c);
		mSeekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.6f));
		mSeekBar.setMax(mMaxProgress);
		mSeekBar.setOnSeekBarChangeListener(this);
		// keep the parent from intercepting touches while the bar is dragged
		mSeekBar.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int ch = event.getAction();
				if( ch == MotionEvent.ACTION_DOWN ||
					ch == MotionEvent.ACTION_MOVE){
					mSeekBar.getParent()
						.requestDisallowInterceptTouchEvent(true);
				}
				// Returning false lets the SeekBar still receive and handle the touch itself.
				return false;
			}
		});
		
		mContainer.addView(mTitle);
		mContainer.addView(mSeekBar);
		
		mProgressLabel = new FadingTextView(c);
		mProgressLabel.setTextColor(getResources().getColor(R.color.text_white));
		mProgressLabel.setGravity(Gravity.CENTER);
		// Hidden until a drag starts; onStartTrackingTouch fades it in and onStopTrackingTouch
		// fades it out.
		mProgressLabel.setVisibility(INVISIBLE);
		
		// The label sits in its own full-width row so that changing this row's left padding slides
		// the label sideways.
		mProgressLabelContainer = new LinearLayout(getContext());
		mProgressLabelContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		));
		mProgressLabelContainer.addView(mProgressLabel);
		
		addView(mContainer);
		// Added after the container, so the label row is drawn on top at the frame's top edge.
		addView(mProgressLabelContainer);
	}

	public int getMaxProgress(){ return mMaxProgress; }
	public float getPercentProgress(int progress){ 
		// Casting first avoids integer division, e.g. progress 25 gives 25/100 = 0.25 rather than
		// 0.
		return ((float)progress)/mMaxProgress;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Unless a positive size was given, use half the title's measured height, e.g. a 40px
		// title gives 20px text.
		if(!mTextSizeSpecified || mTextSize <= 0f)
			mTextSize = ((float) mTitle.getMeasuredHeight())*.5f;
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		setupProgressTextView(mTextSize);
		
		// The bar is themed here rather than in init because it needs the measured width and
		// height.
		ViewUtility.applyThemeToSeekBar(mSeekBar, 
			mSeekBar.getMeasuredWidth(),
			mSeekBar.getMeasuredHeight(), 
			getResources().getColor(R.color.background_gray_dark), 
			getResources().getColor(R.color.highlight_light)
		);
		
	}
	
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener){
		this.listener = listener; 
	}
	
	public void setProgressPercent(float progressPercent){
		if(progressPercent < 0) progressPercent = 0;
		else if(progressPercent > 1) progressPercent = 1;
		
		// Clamped to 0..1, then truncated: 0.456 gives 45.6 and sets 45, and 1.3 sets 100.
		int progress = (int)(mMaxProgress*progressPercent);
		mSeekBar.setProgress(progress);
	}
	
	public void setProgressValue(int progress){
		if(progress < 0) progress = 0;
		else if(progress > mMaxProgress) progress = mMaxProgress;
		
		mSeekBar.setProgress(progress);
	}
	
	/**
	 * Setting the flag makes onSizeChanged keep this size; the label's width and background are
	 * only rebuilt on the next size change.
	 */
	public void setTextSize(float size){
		mProgressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		
		mTextSize = size;
		mTextSizeSpecified = true;
	}
	public void setTextColor(int c){
		mTitle.setTextColor(c);
	}
	
	private void setupProgressTextView(float textSize){

		mProgressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		// The width is fixed from the widest text, "100%", plus 20%, so the label keeps one width
		// as its text changes.
		float textWidth = mProgressLabel.getPaint().measureText("100%");
		int labelWidth = (int)(textWidth*1.2); 
		mProgressLabel.setLayoutParams(new LinearLayout.LayoutParams(
			labelWidth,
			LinearLayout.LayoutParams.WRAP_CONTENT
		));
		
		GradientDrawable roundedBg = new GradientDrawable();
		roundedBg.setColor(getResources().getColor(R.color.background_black_faint));
		// The corner radius scales with the text: 20% of it, e.g. 4px for 20px text.
		roundedBg.setCornerRadius((float) (0.2 * textSize));
		
		mProgressLabel.setBackgroundDrawable(roundedBg);

	}
	
	/**
	 * Centres the label over the thumb's share of the bar's width and clamps it inside the bar.
	 * With a bar 200 wide and a label 40 wide, progress 10 gives 20 - 20 = 0. Progress 95 gives
	 * 190 - 20 = 170, which overflows (170 + 40 > 200), so it becomes 160.
	 */
	private void moveProgressLabelTo(int progress)
	{
		int sliderWidth = mSeekBar.getMeasuredWidth(); 
		
		
		int labelWidth = mProgressLabel.getMeasuredWidth();
		
		
		double percent = ((double)progress)/mSeekBar.getMax(); 
		
		
		int sliderPos = (int)(sliderWidth*percent);
		
		
		int textPadding = sliderPos - labelWidth/2;
		
		
		if( textPadding < 0 )
			textPadding = 0;
		else if( textPadding + labelWidth > sliderWidth )
			textPadding = sliderWidth - labelWidth;
			
		
		// The text is the raw progress plus a percent sign, which reads as a percent because the
		// max is 100.
		mProgressLabel.setText(progress + "%");
		
		mProgressLabelContainer.setPadding(textPadding, 0, 0, 0);
		mProgressLabelContainer.invalidate();
	}
	
	///////////////////////////////////////////////////////////////
	///////////////////// seek bar interface //////////////////////
	///////////////////////////////////////////////////////////////
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user changes move the label; after a programmatic change it is placed again when
		// the next drag starts.
		if(fromUser)
			moveProgressLabelTo(progress);
		
		if(listener != null)
			listener.onProgressChanged(this, progress, fromUser);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		final int progress = mSeekBar.getProgress();
		// The label is positioned before it fades in, so it appears at the current value.
		moveProgressLabelTo(progress);
		mProgressLabel.doFadeIn();
		
		if(listener != null)
			listener.onStartTrackingTouch(this, progress);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mProgressLabel.doFadeOut();
		final int progress = mSeekBar.getProgress();
		
		if(listener != null)
			listener.onStopTrackingTouch(this, progress);
	}
}
