package com.selverel.libs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selverel.libs.drawable.ItemDisplay;

/**
 * A transparent overlay of bitmap items placed in its content. While movement is allowed, a touch
 * on an item moves it (one finger) or scales it (two), and a tap on its close icon removes it;
 * other touches pan and zoom the view when touch is enabled.
 */
public class AddonView extends ScrollZoomView {

	ItemDisplay mItemDisplay;
	boolean mAllowMovement = true;
	ItemDisplay.Item mActiveItem;
	final Matrix mInverse = new Matrix();
	/**
	 * Reused on each move so touch handling allocates nothing.
	 */
	final Matrix mItemStep = new Matrix();

	public AddonView(Context context) {
		super(context);
		mItemDisplay = new ItemDisplay(this);
	}

	public AddonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mItemDisplay = new ItemDisplay(this);
	}

	public ItemDisplay getItemDisplay() {
		return mItemDisplay;
	}

	/** Adds an item centred in the content, scaled down to fit it when larger. */
	public ItemDisplay.Item addItem(Bitmap bmp) {
		ItemDisplay.Item item = mItemDisplay.addItem(bmp);
		int cw = getContentWidth();
		int ch = getContentHeight();
		float s = 1f;
		// With no content size yet, the scale stays 1 and the item is centred on the content
		// origin.
		if (cw > 0 && ch > 0)
			s = Math.min(1f, Math.min(cw / (float) bmp.getWidth(), ch / (float) bmp.getHeight()));
		Matrix m = new Matrix();
		m.setScale(s, s);
		m.postTranslate((cw - bmp.getWidth() * s) / 2f, (ch - bmp.getHeight() * s) / 2f);
		item.setMatrix(m);
		return item;
	}

	public void clearAll() {
		mActiveItem = null;
		mItemDisplay.clear();
	}

	/** Whether items can be moved, scaled and closed (their controls show only then). */
	public void setAllowMovement(boolean allow) {
		mAllowMovement = allow;
		// Drops the active item, so a drag in progress stops moving it.
		mActiveItem = null;
		invalidate();
	}

	/** Draws the items in content coordinates, without controls. */
	public void drawFinal(Canvas canvas) {
		// A null matrix draws the items straight in content coordinates.
		mItemDisplay.draw(canvas, null, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mItemDisplay.draw(canvas, mContentMatrix, mAllowMovement && mItemDisplay.showItemControls);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAllowMovement) {
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				// Each new touch picks its item afresh. Close icons are tested first, so a close
				// icon wins over an item beneath it.
				mActiveItem = null;
				ItemDisplay.Item closed = null;
				if (mItemDisplay.showItemControls)
					closed = mItemDisplay.getCloseAt(event.getX(), event.getY(), mContentMatrix);
				if (closed != null) {
					mItemDisplay.removeItem(closed);
					// The removing tap is consumed here.
					return true;
				}
				mActiveItem = mItemDisplay.getItemAt(event.getX(), event.getY(), mContentMatrix);
			}
			if (mActiveItem != null) {
				if (getTouchStep(event, mStep)) {
					// the view-space step in content space: inverse * step * matrix
					mContentMatrix.invert(mInverse);
					// At zoom 2 this turns a 10 px view drag into a 5 px move of the item in
					// content space.
					mItemStep.set(mContentMatrix);
					mItemStep.postConcat(mStep);
					mItemStep.postConcat(mInverse);
					// postConcat applies the step after the item's current transform.
					mActiveItem.getMatrix().postConcat(mItemStep);
					invalidate();
				}
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					mActiveItem = null;
				// Every event of a touch on an item is kept here, so the view does not pan under
				// it.
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
