/*
 * Stacks a centred container for a CameraView, a full-size mirror image and a close button, and
 * keeps a switch button ready. The container starts at 0x0 and is sized only by addCameraView,
 * which also sizes both buttons from the camera size. The switch button goes inside the container,
 * and only when the camera can switch. Close clicks go to the Delegate, and switch clicks call the
 * camera's nextCamera.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.drawable.ColorShapeDrawable;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.utils.BitmapUtils;

public class CameraViewOverlay extends RelativeLayout {
	
	/**
	 * Set by addCameraView and possibly null; the switch click checks for null before use.
	 */
	CameraView mCameraView;
	Delegate delegate;

	FrameLayout mCameraViewContainer;	
	ImageView mMirror;
	ImageButton mCloseButton;
	ImageButton mSwitchButton;
	
	public interface Delegate {
		public void onCloseButtonClicked(CameraViewOverlay cameraView);
	}
	
	public CameraViewOverlay(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		LayoutParams lparams;
		
		// mirror image view
		lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mMirror = new ImageView(getContext());
		mMirror.setLayoutParams(lparams);
		mMirror.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		// camera view container
		RelativeLayout.LayoutParams camContainerParams = new RelativeLayout.LayoutParams(0, 0);
		camContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mCameraViewContainer = new FrameLayout(getContext());
		mCameraViewContainer.setLayoutParams(camContainerParams);
		
        // close button
		lparams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// Icon is loaded from the asset path, capped at the small-icon pixel count, and tinted
		// with the dark highlight colour through its press paint.
		ReloadableBitmapDrawable closeDr = new ReloadableBitmapDrawable("asset://libs/Camera/close.png");
		closeDr.maxPixelCount = MemoryManager.getPixelCountForSmallIcon();
		closeDr.setHasState(true);
		closeDr.getPressPaint().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.highlight_dark), PorterDuff.Mode.SRC_ATOP));
		
		mCloseButton = new ImageButton(getContext());
		mCloseButton.setLayoutParams(lparams);
		mCloseButton.setBackgroundColor(Color.TRANSPARENT);
		mCloseButton.setPadding(0, 0, 0, 0);
		mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mCloseButton.setImageDrawable(closeDr);
		mCloseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.onCloseButtonClicked(CameraViewOverlay.this);
				}				
			}
		});
		
        // camera switch button
		FrameLayout.LayoutParams switchParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		ReloadableBitmapDrawable switchDr = new ReloadableBitmapDrawable("asset://libs/Camera/switch.png");
		switchDr.maxPixelCount = MemoryManager.getPixelCountForSmallIcon();
		switchDr.setHasState(true);
		switchDr.getPressPaint().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.highlight_dark), PorterDuff.Mode.SRC_ATOP));
		
		mSwitchButton = new ImageButton(getContext());
		mSwitchButton.setLayoutParams(switchParams);
		mSwitchButton.setBackgroundColor(Color.TRANSPARENT);
		mSwitchButton.setPadding(0, 0, 0, 0);
		mSwitchButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mSwitchButton.setImageDrawable(switchDr);
		mSwitchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCameraView != null && mCameraView.canSwitch()) {
					mCameraView.nextCamera();
				}				
			}
		});

		
		mCameraView = null;
		
		// set views
		this.addView(mCameraViewContainer);
		this.addView(mMirror);
		this.addView(mCloseButton);
	}
	
	public void setDelegate(Delegate del) {
		delegate = del;
	}
	
	/**
	 * Replaces any earlier camera; removeAllViews also takes out the switch button, which is
	 * re-added only if the new camera can switch. A null camera leaves the container empty and the
	 * buttons unchanged.
	 */
	public void addCameraView(CameraView cameraView, int camWidth, int camHeight) {
		
		// clear if necessary
		if (mCameraViewContainer.getChildCount() > 0) {
			mCameraViewContainer.removeAllViews();
		}
		
		mCameraView = cameraView;
		if (mCameraView == null) return;
		
		// adjust container sizes
		mCameraViewContainer.getLayoutParams().width = camWidth;
		mCameraViewContainer.getLayoutParams().height = camHeight;
		
		// put camera in container
		mCameraViewContainer.addView(cameraView);
		
		// decide sizes of buttons
		int minSize = Math.min(camWidth, camHeight);
		// For example, a 1080x1440 camera gives minSize 1080, a 162-pixel button and a 54-pixel
		// margin.
		int btnSize = (int) (minSize*0.15);
		int btnMargin = btnSize/3;
		
		// add camera switch button if possible
		if (mCameraView.canSwitch()) {
			// keep the icon's aspect ratio
			BitmapFactory.Options optn = BitmapUtils.decodeBounds("asset://libs/Camera/switch.png");
			// If the icon bounds cannot be read, the switch button keeps its earlier size and
			// margins.
			if (optn != null && optn.outWidth > 0 && optn.outHeight > 0) {
				int iw, ih;
				ih = btnSize;
				// Width keeps the icon's ratio; multiplying before dividing limits integer loss,
				// so a 200x100 icon at height 162 gives width 324.
				iw = ih * optn.outWidth / optn.outHeight;
				FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams)mSwitchButton.getLayoutParams();
				lparams.width = iw;
				lparams.height = ih;
				lparams.leftMargin = btnMargin;
				lparams.topMargin = btnMargin;
			}
			mCameraViewContainer.addView(mSwitchButton);
		}
		
		// adjust buttons
		RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams)mCloseButton.getLayoutParams();
		lparams.width = btnSize;
		lparams.height = btnSize;
		lparams.rightMargin = btnMargin;
		lparams.topMargin = btnMargin;
	}
	
	/**
	 * Transparent rectangle with a black border, its stroke width set through
	 * setPercentStrokeWidth at 0.025.
	 */
	private Drawable mirrorDrawable() {
		ColorShapeDrawable dr = new ColorShapeDrawable();
		dr.setShape(ColorShapeDrawable.Shape.RECTANGLE);
		dr.setColor(0x00000000);
		dr.setBorderColor(0xff000000, 0xff000000, 0xff000000);
		dr.setPercentStrokeWidth(0.025);
		return dr;
	}
}
