package com.selverel.haircolorstudio.base;

import android.graphics.Bitmap;

import com.selverel.haircolorstudio.base.gpu.widgets.GPUHairView;

//Act on the capture once it has been taken: store it on the current model and save it.
class CaptureListener implements GPUHairView.OnCaptureListener {
	/**
	 * Holds the activity whose current model and image sharer it acts on.
	 */
	final MainActivity activity;
	CaptureListener(MainActivity activity) {this.activity = activity;}
	
	/**
	 * The bitmap must be stored on the model before save() is called.
	 */
	public void onCaptured(Bitmap bitmap) {
	  activity.mCurrentModel.setFinalizeBmp(bitmap);
	  activity.mImageSharer.save();
	}
}
