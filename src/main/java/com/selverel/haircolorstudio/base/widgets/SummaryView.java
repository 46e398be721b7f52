/*
 * Shows a finished result either as a single image or as a before/after comparison, which the user
 * can switch between a slider view and a synced view. init inflates the layout, sizes the toggle
 * button and label bar from the menu height, selects slider mode and hides the whole view.
 * setImages picks single or comparison mode depending on whether a before image is given. It also
 * records the after image, which getBitmapForSaving returns until clear or the next setImages.
 * Zoom limits go to all three image views together.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.utils.FlurryTracking;
import com.selverel.haircolorstudio.base.utils.LayoutSizes;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.utils.FontUtils;
import com.selverel.libs.widget.BitmapView;
import com.selverel.utils.DeviceInfo;

public class SummaryView extends RelativeLayout {
	BitmapView mSingleCompareView;
	/**
	 * Holds both comparison views and is hidden as a whole in single-image mode.
	 */
	FrameLayout mDoubleCompareContainer;
	BeforeAfterSliderView mSliderCompareView;
	BeforeAfterSyncedView mSyncedCompareView;
	ImageButton mToggleButton;
	
	LinearLayout mLabelContainer;
	
	
	// this allows export of images 
	Bitmap mAfterBitmap;

	
	public SummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.layout_summary, this);

		mDoubleCompareContainer = (FrameLayout)findViewById(R.id.summary_container_double_compare);
		
		mSliderCompareView = (BeforeAfterSliderView)findViewById(R.id.summary_slider_compare);
		mSliderCompareView.setText(null, null);
		mSliderCompareView.setDividerWidth(DeviceInfo.dpToPixels(5));
		
		mSyncedCompareView = (BeforeAfterSyncedView)findViewById(R.id.summary_synced_compare);
		
		mSingleCompareView = (BitmapView)findViewById(R.id.summary_single_compare); 
		mSingleCompareView.autoFitMethod = 3;
		
		mToggleButton = (ImageButton)findViewById(R.id.summary_button_toggle);
		// The button is square at three quarters of the primary menu height, e.g. 96 px gives 72
		// px; the label bar below uses half, 48 px.
		mToggleButton.getLayoutParams().height = (int)(LayoutSizes.primaryMenuHeight * 0.75);
		mToggleButton.getLayoutParams().width = (int)(LayoutSizes.primaryMenuHeight * 0.75);
		
		
		// Each icon shows the mode a tap will switch to, and the press paint tints it with the
		// dark highlight colour while pressed.
		final ReloadableBitmapDrawable toSlider = new ReloadableBitmapDrawable("asset://Layout/finalizesingle.png");
		toSlider.maxPixelCount = MemoryManager.getPixelCountForMediumIcon();
		toSlider.setHasState(true);
		toSlider.getPressPaint().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.highlight_dark), PorterDuff.Mode.SRC_ATOP));
		
		final ReloadableBitmapDrawable toSynced = new ReloadableBitmapDrawable("asset://Layout/finalizedouble.png");
		toSynced.maxPixelCount = MemoryManager.getPixelCountForMediumIcon();
		toSynced.setHasState(true );
		toSynced.getPressPaint().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.highlight_dark), PorterDuff.Mode.SRC_ATOP));
		
		
		// The current icon tells which mode is showing: toSlider means the synced view is visible,
		// so a tap reveals the slider, and the other way round. Comparing by identity works
		// because the same two drawable objects are reused. The analytics label is Single for the
		// slider and Double for the synced view.
		mToggleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ReloadableBitmapDrawable curDrawable = (ReloadableBitmapDrawable) mToggleButton.getDrawable();
				if (curDrawable == toSlider) {
					mToggleButton.setImageDrawable(toSynced);
					mSyncedCompareView.setVisibility(View.GONE);
					mSliderCompareView.setVisibility(View.VISIBLE);
					FlurryTracking.compareModeSelected("Single");
				} else {
					mToggleButton.setImageDrawable(toSlider);
					mSyncedCompareView.setVisibility(View.VISIBLE);
					mSliderCompareView.setVisibility(View.GONE);
					FlurryTracking.compareModeSelected("Double");
				}	
			}
		});
		
		// The starting state matches the first branch of the click handler: slider visible, button
		// offering the synced view.
		mToggleButton.setImageDrawable(toSynced);
		mSyncedCompareView.setVisibility(View.GONE);
		mSliderCompareView.setVisibility(View.VISIBLE);
		
		mLabelContainer = (LinearLayout)findViewById(R.id.container_label);
		mLabelContainer.getLayoutParams().height = (int)(LayoutSizes.primaryMenuHeight * 0.50);
		
		TextView beforeText = (TextView)findViewById(R.id.label_before);
		beforeText.setTypeface(FontUtils.getRobotoBlackTypeFace());
		TextView afterText = (TextView)findViewById(R.id.label_after);
		afterText.setTypeface(FontUtils.getRobotoBlackTypeFace());
		
		mAfterBitmap = null;
		
		// The class itself never makes this view visible again.
		setVisibility(View.GONE);
	}

  /* If you want single view instead of double, set before to null */
	public void setImages(Bitmap beforeBmp, Bitmap afterBmp) {

		// In single mode the comparison views keep the bitmaps they had; only the single view is
		// updated, and the label bar and toggle are hidden.
		if(beforeBmp==null)
		{
			mSingleCompareView.setBitmap(afterBmp);
			
			mDoubleCompareContainer.setVisibility(View.GONE);
			mSingleCompareView.setVisibility(View.VISIBLE);
			mLabelContainer.setVisibility(View.GONE);
			mToggleButton.setVisibility(View.GONE);
		}
		else
		{
			// Both comparison views get the pair, so toggling needs no reload.
			mSliderCompareView.setImageBitmaps(beforeBmp, afterBmp);
			mSyncedCompareView.setImageBitmaps(beforeBmp, afterBmp);
			
			mDoubleCompareContainer.setVisibility(View.VISIBLE);
			mSingleCompareView.setVisibility(View.GONE);
			mLabelContainer.setVisibility(View.VISIBLE);
			mToggleButton.setVisibility(View.VISIBLE);
		}
		
		mAfterBitmap = afterBmp;
	}
	
	/**
	 * Drops the bitmaps from all three views but leaves their visibility unchanged.
	 */
	public void clear() {
		mSingleCompareView.setBitmap(null);
		mSliderCompareView.setImageBitmaps(null, null);
		mSyncedCompareView.setImageBitmaps(null, null);
		mAfterBitmap = null;
	}
	
	public Bitmap getBitmapForSaving() {
		return mAfterBitmap;
	}
	
  
	/**
	 * Gives the slider, synced and single views the same limits, so switching modes keeps the zoom
	 * bounds the same.
	 */
	public void setZoomRange(float minZoom, float maxZoom) {
		mSliderCompareView.setMinZoom(minZoom);
		mSliderCompareView.setMaxZoom(maxZoom);
		mSyncedCompareView.setZoomRange(minZoom, maxZoom);
		
		 
		mSingleCompareView.setMinZoom(minZoom);
		mSingleCompareView.setMaxZoom(maxZoom);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// when toggleButton is hidden, gestures on the left side will be interpreted by the slider
		// compareView live right underneath.  We don't want this.  This view should receive all
		// gestures and send them down to the compareView if necessary.  
		super.onTouchEvent(event);
		
		// Returning true whatever super returns keeps the rest of each gesture, such as moves and
		// the final up, coming to this view.
		return true;
	}	
}
