package com.selverel.libs.helper;

import android.graphics.Matrix;

import com.selverel.libs.widget.ScrollZoomView;

import java.util.ArrayList;

/**
 * Keeps the matrices of several ScrollZoomViews in step: a change in one is set on all the others.
 * It is added beside each view's own listener, so it replaces none.
 */
public class SynchMatrixListener implements ScrollZoomView.OnMatrixChangedListener {

	final ArrayList<ScrollZoomView> mViews = new ArrayList<ScrollZoomView>();
	/**
	 * Set while the other views are being updated.
	 */
	boolean mSyncing;

	public void add(ScrollZoomView view) {
		mViews.add(view);
		view.addOnMatrixChangedListener(this);
	}

	/** Applies to the views added so far. */
	public void setMinZoom(float zoom) {
		for (ScrollZoomView v : mViews)
			v.setMinZoom(zoom);
	}

	/** Applies to the views added so far. */
	public void setMaxZoom(float zoom) {
		for (ScrollZoomView v : mViews)
			v.setMaxZoom(zoom);
	}

	@Override
	public void onMatrixChanged(ScrollZoomView self, Matrix m) {
		// the views being set call back here; only the first change is passed on
		if (mSyncing)
			return;
		mSyncing = true;
		for (ScrollZoomView v : mViews) {
			// The view that changed is skipped, since it already holds m.
			if (v != self)
				v.setInnerTransformMatrix(m);
		}
		mSyncing = false;
	}
}
