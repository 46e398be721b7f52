/*
 * A frame holding an image button and, once locked, a star overlay drawn in one cell of a 3x3
 * grid. The button is built on the first setImage call, loads its image from an asset path with a
 * pixel cap and a pressed-state tint, and reports clicks together with the current lock flag. The
 * lock cell and background are stored in fields, so they can be set before or after the overlay
 * exists.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.widget.GridImageView;

public class LockableImageButton extends FrameLayout {

	public interface OnClickListener {
		public void onClick(LockableImageButton lockImageBtn, View view, boolean isLocked);
	}
	
	int mBackgroundColor;
	boolean mLocked;
	int mRowIndex;
	int mColIndex;
	OnClickListener mClickListener;
	
	ImageButton mImageButton;
	GridImageView mPremiumOverlay;
	
	public LockableImageButton(Context context) {
		super(context);
		init();
	}

	public LockableImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		// Default cell indices handed to the overlay's setDisplayIndices when the lock is added.
		mRowIndex = 1;
		mColIndex = 1;
		mBackgroundColor = 0;
		mLocked = false;
	}
	
	// set the image - also be able to set (or re-set) the click listener.
	public void setImage(String asset, boolean locked, OnClickListener clickListener)
	{
		// The button is built once; later calls only swap its drawable and listener.
		if (mImageButton == null)
		{
			mImageButton = new ImageButton(getContext());
			mImageButton.setLayoutParams(new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
			mImageButton.setBackgroundColor(Color.TRANSPARENT);
			mImageButton.setPadding(0, 0, 0, 0);
			mImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mImageButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mClickListener != null)
					{
						// mLocked is read at click time, so a lock added after setImage is
						// reported.
						mClickListener.onClick(LockableImageButton.this, v, mLocked);
					}
				}
			});
			addView(mImageButton);
		}

		ReloadableBitmapDrawable imageDr = new ReloadableBitmapDrawable(asset);
		imageDr.maxPixelCount = MemoryManager.getPixelCountForLargeIcon();
		imageDr.setHasState(true);
		imageDr.getPressPaint().setColorFilter(new PorterDuffColorFilter( getResources().getColor(R.color.highlight_dark), PorterDuff.Mode.SRC_ATOP ));
		mImageButton.setImageDrawable(imageDr);
		
		// Passing false does not remove a lock added earlier; mLocked stays true.
		if (locked)
		{
			addLock();
		}
		
		mClickListener = clickListener;
		
	}
	
	public ReloadableBitmapDrawable getImageDrawable()
	{
		if (mImageButton == null)
			return null;
		Drawable dr = mImageButton.getDrawable();
		// The cast relies on setImage being the only place a drawable is set on the button.
		return dr == null ? null : (ReloadableBitmapDrawable)dr;
	}
	
	// add the "locked" star
	public void addLock()
	{
		// The overlay is built once; later calls replace its drawable and apply the stored cell
		// and color again.
		if (mPremiumOverlay == null)
		{
			mPremiumOverlay = new GridImageView(getContext());
			mPremiumOverlay.setLayoutParams(new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
			mPremiumOverlay.formatGrid(3, 3);
			addView(mPremiumOverlay);
		}

		ReloadableBitmapDrawable dr = new ReloadableBitmapDrawable("asset://Layout/hc_icon_premiumstar.png");
		dr.maxPixelCount = -2;
		mPremiumOverlay.setDrawable(dr);
		mPremiumOverlay.setDisplayIndices(mRowIndex,  mColIndex);
		mPremiumOverlay.setBackgroundColor(mBackgroundColor);
		
		mLocked = true;
	}
	
	public void setLockLocation(int rIndex, int cIndex)
	{
		mRowIndex = rIndex;
		mColIndex = cIndex;
		// Values are kept in fields, so addLock applies them if the overlay does not exist yet.
		if (mPremiumOverlay != null)
		{
			mPremiumOverlay.setDisplayIndices(rIndex, cIndex);
		}
	}
	
	public void setLockBackgroundColor(int color)
	{
		mBackgroundColor = color;
		if (mPremiumOverlay != null)
		{
			mPremiumOverlay.setBackgroundColor(color);
		}
	}
}
