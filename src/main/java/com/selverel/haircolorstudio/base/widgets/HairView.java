/*
 * Shows a model photo in a BitmapView, with a vertical slider on the right that sets hair color
 * strength. Releasing the slider calls setHairAlpha, which calls redraw: the working bitmap is
 * reset, the delegate may draw on it, native code blends the current color through the mask, and
 * the result is shown. Alpha is kept on a 0 to 255 scale and appears as 0 to 100 on the slider and
 * in the native call. showBefore and showAfter switch between the original and working bitmaps and
 * tell the delegate.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.selverel.haircolorstudio.base.HairColorStudioJNI;
import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.data.ColorData;
import com.selverel.haircolorstudio.base.data.ModelData;
import com.selverel.haircolorstudio.base.utils.LayoutSizes;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.haircolorstudio.base.utils.ViewUtility;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.widget.BitmapView;
import com.selverel.libs.widget.VerticalSeekBar;
import com.selverel.utils.DeviceInfo;

/*
 * uses seekbar to update the bitmap with the new alpha value and hair color
 */
public class HairView extends RelativeLayout {
	static final String TAG = HairView.class.getSimpleName();

	BitmapView mBitmapView;
	ModelData mModelData;
	ColorData mCurHairColor;
	VerticalSeekBar mVSeekBar;
	/**
	 * Optional; redraw and showBitmap skip it when null.
	 */
	Delegate delegate;
	boolean mIsShowingBefore;
	/**
	 * Hair color strength from 0 to MAX_ALPHA; stays 0 until clear or setHairAlpha runs.
	 */
	int mAlpha;
	final int DEFAULT_ALPHA = 127, MAX_ALPHA=255;
	final int MAX_SLIDER_VALUE = 100;


	public HairView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}
	private void init()
	{
		setupBitmapView();
		setupSeekBar();
	}
	public interface Delegate {
		/**
		 * Lets the owner process the working bitmap before the hair color is applied.
		 * @param bmp bitmap which will be changed
		 */
		public void drawBlemish(HairView v, Bitmap bmp);
		public void onShowStateChanged(HairView v, boolean isBefore);
	}
	public void setDelegate(Delegate del) {
		delegate = del;
	}

	/**
	 * Restoring the default strength also moves the slider and redraws.
	 */
	public void clear() {
		mCurHairColor = null;
		setHairAlpha(DEFAULT_ALPHA);
	}
	/**
	 * Returns null when no color is chosen; otherwise a new view 1.5 times the secondary menu
	 * height wide, showing the color's image or, when there is no file name, its base color.
	 */
	public View getSelectedHair() {
		ImageView selectedHair = null;

		if (mCurHairColor != null) {
			int width = (int) (1.5*LayoutSizes.secondaryMenuHeight);
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			selectedHair = new ImageView(getContext());
			selectedHair.setLayoutParams(new ViewGroup.LayoutParams(width, height));
			selectedHair.setPadding(0, 0, 0, 0);
			selectedHair.setBackgroundColor(Color.TRANSPARENT);
			selectedHair.setScaleType(ImageView.ScaleType.CENTER_CROP);

			if (TextUtils.isEmpty(mCurHairColor.fileName))
			{
				// no image file, so just use the color
				selectedHair.setBackgroundColor(mCurHairColor.colorBase);
			}
			else
			{
				ReloadableBitmapDrawable selectedHairDrawable = new ReloadableBitmapDrawable(mCurHairColor.fileName);
				selectedHairDrawable.maxPixelCount = MemoryManager.getPixelCountForLargeIcon();
				selectedHair.setImageDrawable(selectedHairDrawable);
			}
		}
		return selectedHair;
	}
	
	/*
	 * re-renders the bitmap view, using the hair color and delegate method as necessary
	 */
	public void redraw() {

		// Without a model nothing is redrawn.
		if (mModelData != null) {
			// reset to original on the working bitmap
			mModelData.resetWorkingBitmap();

			// the owner of the image can do their own processing first
			if(delegate != null) {
				delegate.drawBlemish(this, mModelData.getWorkingBitmap());
			}
			
			// now apply the hair color for the current settings...
			if (mCurHairColor != null && mModelData.getMaskBitmap() != null) {		
				// Integer percent: the default 127 gives 12700/255 = 49.
				int normalizedAlpha = mAlpha * 100/MAX_ALPHA;
				HairColorStudioJNI.jniApplyHairColor(mModelData.getWorkingBitmap(), 
						mModelData.getMaskBitmap(), 
						normalizedAlpha, 
						mCurHairColor.rhistogram,
						mCurHairColor.ghistogram, 
						mCurHairColor.bhistogram, 
						mCurHairColor.colorhistogram);
			}
			// make sure we are showing the "after"			
			showAfter();
		}
	}
	public void resetForNewPhoto() {
		// clear redraws the old model without color before setModel(null) empties the view.
		clear();
		setModel(null);
	}
	
	public void setModel(ModelData data) {
		mModelData = data;
		showAfter();
	}

	private void showBitmap(boolean showBefore) {
		// With no model the view is emptied and the state returns to after, but the delegate is
		// not told.
		if (mModelData == null) {
			mBitmapView.setBitmap(null);
			mIsShowingBefore = false;
		} else {
			// Fit method 6 is used only while the bitmap is swapped, and the previous method is
			// restored so other bitmap changes keep their own fitting.
			int af = mBitmapView.autoFitMethod;
			mBitmapView.autoFitMethod = 6;

			if (showBefore) {
				mBitmapView.setBitmap(mModelData.getOriginalBitmap());
			} else {
				mBitmapView.setBitmap(mModelData.getWorkingBitmap());
			}
			mBitmapView.autoFitMethod = af;

			mIsShowingBefore = showBefore;

			if(delegate != null) {
				delegate.onShowStateChanged(this, showBefore);
			}
		}
	}

	public void setHairAlpha(int alpha)
	{
		mAlpha = alpha;

		// Maps 0..255 onto 0..100 by truncation, so 127 gives 49.
		int progress = (int)(((double)alpha / MAX_ALPHA)*MAX_SLIDER_VALUE);
		mVSeekBar.setProgressAndThumb(progress);

		redraw();
	}

	public void setHairColor(ColorData color)
	{
		mCurHairColor = color;
		redraw();
	}

	public void showBefore()
	{
		showBitmap(true);
	}

	public void showAfter()
	{
		showBitmap(false);
	}

	public void showSlider()
	{
		mVSeekBar.setVisibility(View.VISIBLE);
	}
	public void hideSlider()
	{
		mVSeekBar.setVisibility(View.GONE);
	}
	public boolean isShowingBefore()
	{
		return mIsShowingBefore;
	}

	private void setupBitmapView()
	{
		mBitmapView = new BitmapView(getContext());

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mBitmapView.setLayoutParams(params);

		addView(mBitmapView);
	}

	private void setupSeekBar()
	{
		// Width is the larger of 5% of screen width and half of DeviceInfo.ppc(); height is six
		// widths and the right margin is half a width. A 1080-pixel-wide screen gives at least 54
		// by 324.
		int width = (int)Math.max(DeviceInfo.getScreenWidth()*0.05, DeviceInfo.ppc()*0.5);
		int height = width*6;

		mVSeekBar = new VerticalSeekBar(getContext());
		LayoutParams params = new LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, width/2, 0);

		mVSeekBar.setLayoutParams(params);
		ViewUtility.applyThemeToSeekBar(mVSeekBar, width, height, 
				getResources().getColor(R.color.background_gray_dark),
				getResources().getColor(R.color.highlight_light));

		mVSeekBar.setMaximum(MAX_SLIDER_VALUE);
		// Starts at 50, which maps back to alpha 127, the default.
		mVSeekBar.setProgressAndThumb(50);
		mVSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Alpha changes only when the drag ends, so redraw runs once per gesture rather than
			// once per progress step. Truncation can drift: progress 49 gives (int)(0.49*255)=124,
			// not 127.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// convert from slider to hairalpha
				int alpha = (int)(((double)seekBar.getProgress()/ MAX_SLIDER_VALUE)*MAX_ALPHA);

				setHairAlpha(alpha);
			}
		});

		addView(mVSeekBar);
	}

	/**
	 * Passes the zoom limits straight to the BitmapView.
	 */
	public void setZoomRange(float zoomMin, float zoomMax) {
		mBitmapView.setMinZoom(zoomMin);
		mBitmapView.setMaxZoom(zoomMax);
	}
}
