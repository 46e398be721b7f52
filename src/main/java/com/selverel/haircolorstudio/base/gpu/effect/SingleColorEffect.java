/*
 * Drives a hair recoloring pass on the GPU through one filter group: two plain filters, then the
 * hair color filter, the shine filter, a capture stage and a transform stage. Callers feed it the
 * photo, a mask, histograms and an intensity through the update methods. The histogram setters
 * only store data and set the primary-color flag. The color and shine uniforms that depend on them
 * are recomputed only when updatePrimaryIntensity runs, so call it after changing histograms.
 */
package com.selverel.haircolorstudio.base.gpu.effect;

import android.graphics.Bitmap;

import com.selverel.haircolorstudio.base.data.ColorData;
import com.selverel.haircolorstudio.base.gpu.filters.MFCaptureFilter;
import com.selverel.haircolorstudio.base.gpu.filters.core.GPUMFHairColorFilter;
import com.selverel.haircolorstudio.base.gpu.filters.core.GPUMFShineFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public class SingleColorEffect {
	public final static String TAG = SingleColorEffect.class.getSimpleName();
	
	protected GPUImageFilterGroup mFilters = new GPUImageFilterGroup();
	protected GPUMFHairColorFilter mPrimaryColorFilter = new GPUMFHairColorFilter();
	protected GPUMFShineFilter mPrimaryShineFilter = new GPUMFShineFilter();
	protected MFCaptureFilter mCaptureFilter = new MFCaptureFilter();
	protected MFCaptureFilter mTransformFilter = new MFCaptureFilter();
	
	protected boolean mHasPrimaryColor;
	protected ColorData mPrimaryTargetHistogram;
	protected ColorData mUserHistogram;

	public SingleColorEffect() {
		// Links the color filter into input 0 of the shine filter, and the capture stage into
		// input 0 of the transform stage, alongside their places in the group below.
		mPrimaryColorFilter.addTarget(mPrimaryShineFilter, 0);
		mCaptureFilter.addTarget(mTransformFilter, 0);
		
		mFilters.addFilter(new GPUImageFilter());  // 0: Image
		mFilters.addFilter(new GPUImageFilter());  // 1: Mask Image
		mFilters.addFilter(mPrimaryColorFilter);   // 2: Primary color
		mFilters.addFilter(mPrimaryShineFilter);   // 3: Primary shine
		mFilters.addFilter(mCaptureFilter);        // 4: Capture
		mFilters.addFilter(mTransformFilter);      // 5: Transform
		mFilters.correctForTextureFlip();
		
		// Configure default data
		mUserHistogram = null;
		mPrimaryTargetHistogram = null;
		mHasPrimaryColor = false;
	}

	public void reset() {
		reset(false);
	}

	/**
	 * Clears only the primary-color state; the user histogram and the last transform stay. With
	 * keepMask, both filters keep their mask on only if it was already on.
	 */
	public void reset(boolean keepMask) {
		// Primary color
		mPrimaryColorFilter.reset(keepMask);
		mPrimaryShineFilter.reset(keepMask);
		mPrimaryTargetHistogram = null;
		mHasPrimaryColor = false;
	}
	
	public void updateUserImage(Bitmap userImage) {
    	mFilters.getFilters().get(0).setBitmapAsSourceTexture(userImage);
	}
	
	public void updateDefaultMask(Bitmap mask) {
		// The same mask bitmap feeds both the color and the shine filter, and both switch from the
		// image's own alpha to the mask's alpha.
		mPrimaryColorFilter.setBitmap(mask);
		mPrimaryColorFilter.setHasMask(true);
		mPrimaryShineFilter.setBitmap(mask);
		mPrimaryShineFilter.setHasMask(true);
	}

	public void updatePrimaryIntensity(float colorIntensity) {
		// Without a target color the color filter gets 0, which leaves the image unchanged
		// whatever intensity is passed.
		float primaryColorIntensity = (mHasPrimaryColor) ? colorIntensity : 0.f;
		mPrimaryColorFilter.setIntensityAmount(primaryColorIntensity);
		
		// Mid-gray 0.5 is used when no user histogram is set; histogram means are 0..255 and are
		// scaled here to 0..1.
		float userR = 0.5f, userG = 0.5f, userB = 0.5f;
		if ( mUserHistogram != null )
		{
			userR = mUserHistogram.meantargetR / 255.0f;
			userG = mUserHistogram.meantargetG / 255.0f;
			userB = mUserHistogram.meantargetB / 255.0f;
		}
		
		// The shine effect intensity
		float shineEffectIntensity = colorIntensity * 0.7f;
		
		// Shine runs at 70% of the color intensity (1.0 gives 0.7), or not at all without a target
		// color.
		if (!mHasPrimaryColor) 	{ shineEffectIntensity = 0.f; }  
		
		// The mean color of the target histogram
		float targetR = 0.5f, targetG = 0.5f, targetB = 0.5f;
		if ( mPrimaryTargetHistogram != null )
		{
			targetR = mPrimaryTargetHistogram.meantargetR / 255.0f;
			targetG = mPrimaryTargetHistogram.meantargetG / 255.0f;
			targetB = mPrimaryTargetHistogram.meantargetB / 255.0f;
		}
		
		// Set it's mean color, and the shine strength
		float R = targetR * primaryColorIntensity + ( 1.f - primaryColorIntensity ) * userR;
		float G = targetG * primaryColorIntensity + ( 1.f - primaryColorIntensity ) * userG;
		float B = targetB * primaryColorIntensity + ( 1.f - primaryColorIntensity ) * userB;
		mPrimaryShineFilter.setMeanColor(R, G, B);
		mPrimaryShineFilter.setEffectAmount(shineEffectIntensity);
	}

	public void updateUserHistogram(ColorData histogram) {
		mPrimaryColorFilter.setUserInputHistogram(histogram);
		mUserHistogram = histogram;
	}

	public void updatePrimaryTargetHistogram(ColorData histogram) {
		// A null target only clears the flag; the previous histogram and the filter's lookup
		// texture stay until reset.
		if ( histogram == null ) {
			mHasPrimaryColor = false;
		} else {
			mPrimaryColorFilter.setTargetHairColorHistogram(histogram);
			mPrimaryTargetHistogram = histogram;
			mHasPrimaryColor = true;
		}
	}

	public void updateTransformation(float scaleX, float scaleY, float translationX, float translationY) {
		mTransformFilter.setTransformMatrix(scaleX, scaleY, translationX, translationY);
	}
	
	public GPUImageFilter getFilter() {
		return mFilters;
	}

	public void capture(MFCaptureFilter.OnCaptureListener listener) {
		// The listener is set before the request because the capture filter reads it on its next
		// draw.
		mCaptureFilter.setOnCaptureListener(listener);
		mCaptureFilter.capture();
	}
}
