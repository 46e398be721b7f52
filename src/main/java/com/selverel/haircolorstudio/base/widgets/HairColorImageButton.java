/*
 * Stacks an image button, a highlight border and, for locked entries, a star overlay inside one
 * frame, and reports clicks together with the locked flag. The child views are built on the first
 * setImage or addLock call and reused later, so later calls only swap drawables. Children are
 * added in the order image, highlight, lock, so the lock draws on top. Selection state is passed
 * on to the highlight view.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.drawable.HighlightBorderDrawable;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.widget.GridImageView;

public class HairColorImageButton extends FrameLayout {
	/**
	 * Receives the outer button, the inner view that was clicked and whether the entry is locked;
	 * clicks on locked entries still reach the listener.
	 */
	public interface OnClickListener {
		public void onClick(HairColorImageButton view, View v, boolean isLocked);
	}

	ImageButton mImageButton;
	GridImageView mPremiumOverlay;
	ImageView mHighlightView;
	boolean mLocked;
	OnClickListener mClickListener;

	public HairColorImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	public HairColorImageButton(Context context) {
		super(context);
		init();
	}
	private void init() {
		mLocked = false;
	}

	/**
	 * The click handler reads mClickListener at click time, so the listener set at the end of this
	 * call is the one used. Passing false for locked does not undo an earlier addLock.
	 */
	public void setImage(String assetPath, boolean locked, OnClickListener clickListener) {
		if (mImageButton == null) {
			mImageButton = new ImageButton(getContext());
			mImageButton.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, 
					LayoutParams.MATCH_PARENT));
			mImageButton.setBackgroundColor(Color.TRANSPARENT);
			mImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageButton.setPadding(0,0,0,0);
			mImageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onClick(HairColorImageButton.this, v, mLocked);
					}
				}

			});

			addView(mImageButton);
		}
		if (mHighlightView == null) {
			mHighlightView = new ImageView(getContext());
			mHighlightView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			mHighlightView.setBackgroundColor(Color.TRANSPARENT);
			mHighlightView.setPadding(0,0,0,0);
			mHighlightView.setImageDrawable(new HighlightBorderDrawable());
			addView(mHighlightView);
		}

		// A new drawable is built on every call, with its pixel limit taken from MemoryManager's
		// large-icon size.
		ReloadableBitmapDrawable imageDr = new ReloadableBitmapDrawable(assetPath);
		imageDr.maxPixelCount = MemoryManager.getPixelCountForLargeIcon();
		imageDr.setHasState(true);

		// tint the image when pressed
		imageDr.getPressPaint().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.highlight_dark), PorterDuff.Mode.SRC_ATOP));
		
		mImageButton.setImageDrawable(imageDr);
		if (locked) {
			addLock();
		}
		mClickListener = clickListener;
	}

	public void addLock() {
		if (mPremiumOverlay == null) {
			mPremiumOverlay = new GridImageView(getContext());
			mPremiumOverlay.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, 
					LayoutParams.MATCH_PARENT));
			mPremiumOverlay.formatGrid(3, 3);

			addView(mPremiumOverlay);
		}

		// The star drawable is replaced on every call, even when the overlay view already exists.
		ReloadableBitmapDrawable dr = new ReloadableBitmapDrawable("asset://Layout/hc_icon_premiumstar.png");
		dr.maxPixelCount = -2;
		mPremiumOverlay.setDrawable(dr);
		mPremiumOverlay.setDisplayIndices(0, 2);
		mLocked = true;
	}

	/**
	 * Forwarding selection to the highlight view lets its border drawable follow this button's
	 * selected state.
	 */
	public void setSelected(boolean value) {
		super.setSelected(value);
		if (mHighlightView != null) {
			mHighlightView.setSelected(value);
		}
	}
}
