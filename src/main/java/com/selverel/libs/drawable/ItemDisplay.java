package com.selverel.libs.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

/**
 * The bitmap items of an overlay view, each placed in the view's content by its own matrix, with
 * a close icon at each item's top right corner as its control.
 */
public class ItemDisplay {

	/** Whether the view shows the items' controls. */
	public boolean showItemControls = true;

	final View mView;
	/**
	 * List order is draw order, so later items lie on top; hit tests walk it backwards.
	 */
	final ArrayList<Item> mItems = new ArrayList<Item>();
	Bitmap mCloseBitmap;
	final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Scratch objects are shared by draw and the hit tests, so these must all run on one thread.
	 */
	final Matrix mTemp = new Matrix();
	final Matrix mInverse = new Matrix();
	/**
	 * mapCorner writes its result here; it stays valid only until the next call.
	 */
	final float[] mPoint = new float[2];

	public class Item {
		Bitmap mBitmap;
		final Matrix mMatrix = new Matrix();
		Object mUserData;

		Item(Bitmap bitmap) {
			mBitmap = bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			mBitmap = bitmap;
			mView.invalidate();
		}

		public float getWidth() {
			return mBitmap.getWidth();
		}

		public float getHeight() {
			return mBitmap.getHeight();
		}

		/** Sets the item-to-content matrix. */
		public void setMatrix(Matrix m) {
			mMatrix.set(m);
			mView.invalidate();
		}

		/** The live item-to-content matrix; invalidate the view after changing it. */
		public Matrix getMatrix() {
			return mMatrix;
		}

		public void setUserData(Object data) {
			mUserData = data;
		}

		public Object getUserData() {
			return mUserData;
		}
	}

	/** The view is redrawn when the items change. */
	public ItemDisplay(View view) {
		mView = view;
	}

	public Item addItem(Bitmap bitmap) {
		Item item = new Item(bitmap);
		mItems.add(item);
		mView.invalidate();
		return item;
	}

	public int getItemCount() {
		return mItems.size();
	}

	public Item getItem(int index) {
		return mItems.get(index);
	}

	public void removeItem(int index) {
		mItems.remove(index);
		mView.invalidate();
	}

	public void removeItem(Item item) {
		mItems.remove(item);
		mView.invalidate();
	}

	public void clear() {
		mItems.clear();
		mView.invalidate();
	}

	/** The icon drawn at each item's top right corner; a tap on it removes the item. */
	public void setCloseBitmap(Bitmap bitmap) {
		mCloseBitmap = bitmap;
		mView.invalidate();
	}

	/**
	 * Draws the items through contentToCanvas (null for content coordinates), with their close
	 * icons, unscaled, when controls is true.
	 */
	public void draw(Canvas canvas, Matrix contentToCanvas, boolean controls) {
		for (Item item : mItems) {
			// Saving and restoring per item keeps one item's matrix from carrying into the next.
			int count = canvas.save();
			if (contentToCanvas != null)
				canvas.concat(contentToCanvas);
			// Concatenated after contentToCanvas, so a point goes item, then content, then canvas.
			canvas.concat(item.mMatrix);
			canvas.drawBitmap(item.mBitmap, 0, 0, mPaint);
			canvas.restoreToCount(count);
		}
		// Icons are drawn after every item, so no item covers them. They are drawn in canvas
		// pixels, so zoom does not scale them.
		if (controls && mCloseBitmap != null) {
			for (Item item : mItems) {
				mapCorner(item, contentToCanvas);
				// Centred on the corner: a 48-pixel icon spans 24 pixels on each side.
				canvas.drawBitmap(mCloseBitmap, mPoint[0] - mCloseBitmap.getWidth() / 2f, mPoint[1] - mCloseBitmap.getHeight() / 2f, mPaint);
			}
		}
	}

	/** The topmost item under the view point (x, y), or null. */
	public Item getItemAt(float x, float y, Matrix contentToView) {
		for (int i = mItems.size() - 1; i >= 0; i--) {
			Item item = mItems.get(i);
			// Item to view, then inverted, maps the touch back into the item's bitmap pixels.
			mTemp.set(item.mMatrix);
			mTemp.postConcat(contentToView);
			// A singular matrix, such as a zero scale, has no inverse; that item cannot be hit.
			if (!mTemp.invert(mInverse))
				continue;
			mPoint[0] = x;
			mPoint[1] = y;
			mInverse.mapPoints(mPoint);
			// Bounds are half-open: a 100-pixel-wide item is hit for x from 0 up to, but not
			// including, 100.
			if (mPoint[0] >= 0 && mPoint[1] >= 0 && mPoint[0] < item.getWidth() && mPoint[1] < item.getHeight())
				return item;
		}
		return null;
	}

	/** The topmost item whose close icon is under the view point (x, y), or null. */
	public Item getCloseAt(float x, float y, Matrix contentToView) {
		if (mCloseBitmap == null)
			return null;
		for (int i = mItems.size() - 1; i >= 0; i--) {
			Item item = mItems.get(i);
			mapCorner(item, contentToView);
			// The hit box is the icon's size around the corner, in view pixels at any zoom.
			if (Math.abs(x - mPoint[0]) <= mCloseBitmap.getWidth() / 2f && Math.abs(y - mPoint[1]) <= mCloseBitmap.getHeight() / 2f)
				return item;
		}
		return null;
	}

	// the item's top right corner through its matrix and m, into mPoint
	void mapCorner(Item item, Matrix m) {
		mTemp.set(item.mMatrix);
		if (m != null)
			mTemp.postConcat(m);
		// The top right corner in item coordinates is (width, 0).
		mPoint[0] = item.getWidth();
		mPoint[1] = 0;
		mTemp.mapPoints(mPoint);
	}
}
