/*
 * Shows at most one photo item, scaled by a whole factor and centred, with an optional overlay
 * picture fitted inside the content area, and renders both into an export bitmap. setFinalizeImage
 * keeps the item count at one or zero and refits the item. setOverlayImage computes the src and
 * dst rectangles and turns movement on. onMatrixChanged copies the view transform that onDraw
 * applies to the overlay, and the area outside dst is filled with bgColor so only the framed
 * region shows. getFinalBitmap crops the export to dst when an overlay is set.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selverel.haircolorstudio.base.HairColorStudioJNI;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.libs.drawable.ItemDisplay;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.libs.widget.AddonView;
import com.selverel.utils.DeviceInfo;

public class FinalizeView extends AddonView {

	private final String TAG = FinalizeView.class.getSimpleName();

	/**
	 * Picture drawn over the item; null means no overlay, and getFinalBitmap then exports the
	 * whole content area.
	 */
	Bitmap overlayBmp;
	/**
	 * src covers the whole overlay bitmap and dst is its fitted, centred place in content
	 * coordinates; setOverlayImage is the only method that sets them.
	 */
	Rect src, dst;
	/**
	 * matrix is a copy of the last transform passed to onMatrixChanged, and onDraw applies it to
	 * the overlay; inverse holds its inverse.
	 */
	Matrix matrix, inverse;
	int bgColor;
	Paint highQualityPaint;
	/**
	 * Index of the last filter given to applyFilter; 0 after init and after reset.
	 */
	int filterSelected;

	public FinalizeView(Context context) {
		super(context);
		initFinalizeView();
	}
	public FinalizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFinalizeView();
	}

	/**
	 * TargetApi lets setLayerType compile at a lower minimum level, and the runtime API check
	 * keeps it from running on older devices.
	 */
	@TargetApi(11)
	private void initFinalizeView() {
		overlayBmp = null;
		bgColor = Color.WHITE;
		filterSelected = 0;
		src = new Rect();
		dst = new Rect();
		matrix = new Matrix();
		inverse = new Matrix();

		highQualityPaint = new Paint();
		highQualityPaint.setAntiAlias(true);
		highQualityPaint.setFilterBitmap(true);
		highQualityPaint.setDither(true);

		// At first the item shows no controls and cannot be moved or touched; setOverlayImage
		// turns movement on while an overlay is present.
		ItemDisplay itemDisplay = getItemDisplay();
		itemDisplay.showItemControls = false;
		setAllowMovement(false);
		enableTouchEvent(false);
		autoFitMethod = 3;

		if (DeviceInfo.getAPILevel() >= 11) {
			// need to disable hardware accelerated layer
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	public void setBackgroundColor(int color) {
		bgColor = color;
	}
	/**
	 * A null bitmap removes the single item, while a non-null bitmap adds one or swaps the
	 * existing item's bitmap and then refits. With more than one item only an error is logged, and
	 * nothing is added, removed or replaced.
	 */
	public void setFinalizeImage(Bitmap bmp) {
		ItemDisplay itemDisplay = getItemDisplay();
		int numItems = itemDisplay.getItemCount();
		if (bmp == null) {
			if (numItems == 1) {
				itemDisplay.removeItem(0);
			} else if (numItems > 1) {
				Log.e(TAG, "Number of item in finalize view should not exceed 1. "+numItems);
			}
		} else {
			if (numItems == 0) {
				addItem(bmp);
			} else if (numItems == 1) {
				ItemDisplay.Item item = itemDisplay.getItem(0);
				item.setBitmap(bmp);
			} else {
				Log.e(TAG, "Number of item in finalize view should not exceed 1. "+numItems);
			}
			fitFinalizeImage();
		}
	}
	/**
	 * Scales the single item by a whole-number factor and centres it. An item larger than the
	 * content on both sides is shrunk by the fraction that makes it cover the content.
	 */
	public void fitFinalizeImage() {
		ItemDisplay itemDisplay = getItemDisplay();
		int numItems = itemDisplay.getItemCount();
		if (numItems > 1) {
			Log.e(TAG, "Number of item in finalize view should not exceed 1. "+numItems);
		} else if (numItems == 1) {
			ItemDisplay.Item item = itemDisplay.getItem(0);

			int contentWidth = getContentWidth();
			int contentHeight = getContentHeight();
			int imageWidth = (int) item.getWidth();
			int imageHeight = (int) item.getHeight();
			
			// scale the image by a whole factor and center it in the content
			int sw = (int) ((double) contentWidth / imageWidth);
			int sh = (int) ((double) contentHeight / imageHeight);
			
			float s = Math.max(sw,sh);
			// Both whole factors are 0 only when the image is wider and taller than the content;
			// for example, 2000x1600 in 1000x800 gives max(0.5, 0.5)=0.5.
			if (s == 0) s = Math.max((float) contentWidth / imageWidth, (float) contentHeight / imageHeight);
			int sx = (int) (s*imageWidth);
			int sy = (int) (s*imageHeight);
			int left = (contentWidth - sx)/2;
			int top = (contentHeight - sy)/2;
			Matrix m = new Matrix();
			m.reset();
			// preTranslate followed by preScale yields a matrix that scales first and then shifts,
			// so left and top are the final offsets in content coordinates.
			m.preTranslate(left,top);
			m.preScale(s,s);
			
			item.setMatrix(m);
		}
	}
	public void setOverlayImage(Bitmap bmp) {
		overlayBmp = bmp;
		// A bitmap with a side of zero counts as no overlay.
		if (bmp != null && (bmp.getWidth() < 1 || bmp.getHeight() < 1)) {
			overlayBmp = null;
		}
		if (overlayBmp == null) {
			// don't allow interaction
			setAllowMovement(false);
			// restore the image if it was shrunk
			fitFinalizeImage();
		} else {
			int contentWidth = getContentWidth();
			int contentHeight = getContentHeight();
			Log.d(TAG, "content "+contentWidth+" x "+contentHeight);
			int imageWidth = overlayBmp.getWidth();
			int imageHeight = overlayBmp.getHeight();
			Log.d(TAG, "cover "+imageWidth+" x "+imageHeight);

			// Fits the whole overlay inside the content and centres it: content 1000x800 with
			// overlay 500x500 gives scale min(2, 1.6)=1.6, so dst is 800x800 at left 100, top 0.
			double scaleX = (double) contentWidth / (double) imageWidth;
			double scaleY = (double) contentHeight / (double) imageHeight;
			double scale = Math.min(scaleX, scaleY);

			Log.d(TAG, "scale: w "+scaleX+" h "+scaleY+" min "+scale);
			int scaledImageWidth = (int) (imageWidth * scale);
			int scaledImageHeight = (int) (imageHeight * scale);
			Log.d(TAG, "scaledImage "+scaledImageWidth+" x "+scaledImageHeight);
			int left = (contentWidth-scaledImageWidth)/2;
			int top = (contentHeight-scaledImageHeight)/2;
			dst.left=left;
			dst.top=top;
			dst.right=left+scaledImageWidth;
			dst.bottom=top+scaledImageHeight;

			src.left=0;
			src.top=0;
			src.right=imageWidth;
			src.bottom=imageHeight;
			// allow user to interact
			setAllowMovement(true);
			invalidate();
		}

	}

	/**
	 * Always consumes the event, whatever the base class returns, so the rest of the gesture keeps
	 * coming to this view.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		super.onTouchEvent(e);
		return true;
	}

	/**
	 * Returns null unless exactly one item exists. With an overlay the bitmap is the size of dst,
	 * and translating by -dst.left, -dst.top moves dst to the origin, so the item and the overlay
	 * are cropped to the overlay frame.
	 */
	public Bitmap getFinalBitmap() {
		ItemDisplay itemDisplay = getItemDisplay();
		int numItems = itemDisplay.getItemCount();
		Bitmap bmp = null;
		if (numItems == 1) {
			try {
				if (overlayBmp == null) {
					int w = getContentWidth();
					int h = getContentHeight();
					bmp = BitmapUtils.createBitmap(w, h, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bmp);
					canvas.drawColor(bgColor);
					drawFinal(canvas);
				} else {
					int w = dst.width();
					int h = dst.height();
					bmp = BitmapUtils.createBitmap(w, h, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bmp);
					canvas.drawColor(bgColor);
					int saveCount = canvas.save();
					canvas.translate(-dst.left, -dst.top);
					drawFinal(canvas);
					canvas.drawBitmap(overlayBmp, src, dst, highQualityPaint);
					canvas.restoreToCount(saveCount);
				}
			} catch (OutOfMemoryError e) {
				bmp = null;
				e.printStackTrace();
				MemoryManager.reduceForLowMemory();
				MemoryManager.onOutOfMemoryDetected(false);
			}
		}
		return bmp;

	}
	/**
	 * Stores the index for getFilterSelected, hands both bitmaps and the index to native code,
	 * then redraws the view.
	 */
	public void applyFilter(Bitmap srcBmp, Bitmap filteredBmp, int filterSelect) {
		filterSelected = filterSelect;
		HairColorStudioJNI.jniApplyFilter(srcBmp, filteredBmp, filterSelected);
		invalidate();
	}
	public int getFilterSelected() {
		return filterSelected;
	}
	public boolean isOverlaySet() {
		return overlayBmp != null;
	}
	/**
	 * Clearing the overlay first refits the item while it still exists; the item is removed
	 * afterwards.
	 */
	public void reset() {
		filterSelected = 0;
		this.setOverlayImage(null);
		this.setFinalizeImage(null);
	}

	/**
	 * The order matters: background first, then the base class draws the item, then the overlay
	 * under the view transform. Clipping to everything outside dst and filling it with bgColor
	 * hides the item beyond the frame, and restoreToCount drops both the transform and the clip.
	 */
	public void onDraw(Canvas canvas) {
		canvas.drawColor(bgColor);
		super.onDraw(canvas);
		if (overlayBmp != null) {
			int saveCount = canvas.save();
			canvas.concat(matrix);
			canvas.drawBitmap(overlayBmp, src, dst, highQualityPaint);
			canvas.clipRect(dst, Region.Op.DIFFERENCE);
			canvas.drawColor(bgColor);
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	public void onMatrixChanged(Matrix m) {
		super.onMatrixChanged(m);
		matrix.set(m);
		m.invert(inverse);
	}
}
