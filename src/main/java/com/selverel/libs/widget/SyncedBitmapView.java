package com.selverel.libs.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

/**
 * A BitmapView whose matrix changes are mirrored on another one (set each on the other for both
 * ways).
 */
public class SyncedBitmapView extends BitmapView {

	SyncedBitmapView mSync;
	boolean mSyncing;

	public SyncedBitmapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSync(SyncedBitmapView other) {
		mSync = other;
	}

	@Override
	public void onMatrixChanged(Matrix contentToView) {
		super.onMatrixChanged(contentToView);
		// the guard stops the other view from sending the change back
		if (mSync != null && !mSync.mSyncing) {
			// Read by the other view, not this one.
			mSyncing = true;
			// The other view copies the values into its own matrix.
			mSync.setInnerTransformMatrix(contentToView);
			mSyncing = false;
		}
	}
}
