package com.selverel.haircolorstudio.base;

import android.graphics.Bitmap;

import com.selverel.haircolorstudio.colorsdk.gpu.widgets.GPUHairView;

//Act on the capture once it has been taken: store it on the current model and save it.
class CaptureListener implements GPUHairView.OnCaptureListener {
	/**
	 * Holds the MainActivity$10 instance that created this listener, and reaches the activity
	 * through its activity field.
	 */
	final MainActivity$10 outer;
	CaptureListener(MainActivity$10 outer) {this.outer = outer;}
	
	/**
	 * The bitmap must be stored on the model before save() is called.
	 */
	public void onCaptured(Bitmap bitmap) {
	  outer.activity.mCurrentModel.setFinalizeBmp(bitmap);
	  outer.activity.mImageSharer.save();
	}
}
