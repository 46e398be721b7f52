/*
 * A TextView that fades in and out with two reusable alpha animations sharing one duration, 250 ms
 * by default. The fade-in decelerates and makes the view visible when it ends; the fade-out
 * accelerates and makes it invisible when it ends.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public class FadingTextView extends TextView {
	protected static final String TAG = "FadingTextView";
	
	Animation mFadeIn;
	Animation mFadeOut;
	
	public FadingTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		mFadeIn = new AlphaAnimation(0.0f , 1.0f);
		mFadeIn.setInterpolator(new DecelerateInterpolator());
		mFadeIn.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				Log.d(TAG, "FadeIn started");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Visibility changes only once the fade has finished.
				setVisibility(VISIBLE);
				Log.d(TAG, "FadeIn ended");
			}
		});
		
		mFadeOut = new AlphaAnimation(1.0f , 0.0f);
		mFadeOut.setInterpolator(new AccelerateInterpolator());
		mFadeOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				Log.d(TAG, "FadeOut started");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// An alpha animation without fill-after leaves the view at its normal alpha when
				// it ends, so hiding it here keeps it gone after the fade.
				setVisibility(INVISIBLE);
				Log.d(TAG, "FadeOut ended");
			}
		});
		
		setFadingDuration(250l);
	}
	
	/**
	 * set both FadeIn and FadeOut duration 
	 */
	public void setFadingDuration(long durationMillis) {
		// Both animations are reused, so the new duration applies from the next doFadeIn or
		// doFadeOut.
		mFadeIn.setDuration(durationMillis);
		mFadeOut.setDuration(durationMillis);
	}
	
	/**
	 * starts the fade in animation
	 */
	public void doFadeIn() {
		startAnimation(mFadeIn);
	}
	
	/**
	 * starts the fade out animation
	 */
	public void doFadeOut() {
		startAnimation(mFadeOut);
	}
	
}
