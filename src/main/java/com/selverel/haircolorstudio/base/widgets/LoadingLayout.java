/*
 * An overlay with a loading image and optional text that fades in and out, counting nested
 * requests. Each show adds one to a counter, each hide takes one away, and the overlay fades in on
 * the first show and out when the count returns to zero. Full mode adds a tinted background and
 * keeps the overlay up whatever the counter says, until hideFull. The delegate hears about it when
 * the fade-out starts. While loading, the overlay swallows touches.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.drawable.LoadingDrawable;
import com.selverel.libs.utils.FontUtils;
import com.selverel.utils.DeviceInfo;

public class LoadingLayout extends RelativeLayout {
	private static String TAG = LoadingLayout.class.getSimpleName();
	
	
	public interface Delegate{
		public void onLoadingFinished(LoadingLayout loadingLayout);
	}
	
	
	Animation mAnimeFadeIn;
	Animation mAnimeFadeOut;
	TextView mText;
	LoadingImageView mImage;
	Delegate delegate;
	/**
	 * Number of show calls not yet matched by hide; hide resets it to zero if it goes negative.
	 */
	int mCounter;
	/**
	 * Text id from the latest show call, put back when full mode ends while tasks are still
	 * counted.
	 */
	int mTextIdBackup;
	boolean mIsFull;
	
	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.loading_layout, this);

		
		mAnimeFadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
		mAnimeFadeIn.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) { setVisibility(View.VISIBLE); }
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
		
		mAnimeFadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
		mAnimeFadeOut.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) { setVisibility(View.INVISIBLE); mText.setText(""); }
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) { 
				// The delegate is called as the fade-out starts, not when it ends.
				if(delegate != null) delegate.onLoadingFinished(LoadingLayout.this);
			}
		});
		
		mText = (TextView) findViewById(R.id.loading_text);
        mText.setTypeface(FontUtils.getRobotoBlackTypeFace());
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceInfo.dpToPixels(10));

		mImage = (LoadingImageView) findViewById(R.id.loading_image);
		mImage.setBlockTime(150);
		mImage.setNumberOfBlocks(6);
		mImage.setShape(LoadingDrawable.EShape.CIRCLE);
		mImage.setColors(getResources().getColor(R.color.background_white), getResources().getColor(R.color.highlight_light));
		mCounter = 0;
		
		// start loading invisible
		setVisibility(View.INVISIBLE);
	}
	
	// a text id of 0 means no text
	private void setTextId(int id){
		if (id == 0) mText.setText("");
		else mText.setText(id);
	}
	
	public void setDelegate(Delegate del){
		delegate = del;
	}
	
	public void show(){
		show(0);
	}
	
	public void show(int id){
		mTextIdBackup = id;
		// In full mode the full-mode text stays, but the id is still saved for hideFull.
		if (!mIsFull) setTextId(id); 
		if (!mIsFull && mCounter == 0){
			startAnimation(mAnimeFadeIn);
			mImage.start();
		}
		++mCounter; 
	}
	
	public void showFull(){
		showFull(0);
	}
	
	public void showFull(int id){
		setTextId(id);
		setBackgroundColor(getResources().getColor(R.color.background_gray_faint));
		if (!mIsFull && mCounter == 0){ // if mIsFull is already true, this call is redundant. else if mCounter==0, start transitions.
			startAnimation(mAnimeFadeIn);
			mImage.start();
		} 
		mIsFull = true; 
	}
	
	public void hide(){
        --mCounter;
		if (mCounter == 0){
			// In full mode, reaching zero does not fade; hideFull does that later.
			if (!mIsFull) startAnimation(mAnimeFadeOut);
		}else if (mCounter < 0){
			Log.d(TAG, "Extra hide() call?");
			mCounter = 0;
		}
	}
	
	public void hideFull(){
		if (!mIsFull){
			Log.d(TAG, "Extra hideFull() call?");
		}else{
			mIsFull = false;
			setBackgroundColor(getResources().getColor(R.color.background_clear));
			if (mCounter > 0){
				setTextId(mTextIdBackup); // re-display text if it is still loading.
			}else{
				// A counter at zero here means no show calls are outstanding, so the overlay fades
				// out with its delegate call.
				startAnimation(mAnimeFadeOut); // if no (more?) loading tasks running, remove.
			}
		}
	}
	
	public boolean isLoading(){
		return mCounter > 0 || mIsFull;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Returning true while loading consumes every touch, so views beneath the overlay get
		// none.
		return isLoading();
	}
	
}
