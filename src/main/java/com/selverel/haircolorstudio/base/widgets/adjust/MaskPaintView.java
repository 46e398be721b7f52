/*
 * Shows and edits a mask over a zoomable image, using two drawables sized by allocate: an outline
 * drawable for tracing and a mask drawable for brush painting. mDrawOutline picks which one is
 * drawn and receives touches. Touches are mapped into content coordinates through the inverse of
 * the matrix received in onMatrixChanged. A single-finger gesture that starts inside the content
 * paints; multi-touch, a start outside the content, a cancel, or a call to cancelTouches or undo
 * sends the rest of the gesture to ScrollZoomView.
 */
package com.selverel.haircolorstudio.base.widgets.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.drawable.MaskPaintDrawable;
import com.selverel.haircolorstudio.base.drawable.OutlinePaintDrawable;
import com.selverel.haircolorstudio.base.utils.GeneralUtility;
import com.selverel.libs.widget.ScrollZoomView;
import com.selverel.utils.DialogUtils;

public class MaskPaintView extends ScrollZoomView {
    static final String TAG = MaskPaintView.class.getSimpleName();

    MaskPaintDrawable mMaskDrawable;
    OutlinePaintDrawable mOutlineDrawable;
    boolean mDrawOutline;

    /**
     * Once true it stays true until the next single-finger ACTION_DOWN inside the content, so a
     * stroke that becomes a pinch does not resume painting when one finger lifts.
     */
    boolean mTransferTouch;
    /**
     * mMatrix maps content to view coordinates for drawing; mInverse maps view touches back to
     * content.
     */
    Matrix mMatrix = new Matrix();
    Matrix mInverse = new Matrix();

    float[] mTouchPoint;

    public MaskPaintView(Context context) {
        super(context);

        initMaskPaintView();
    }

    public MaskPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initMaskPaintView();
    }

    void initMaskPaintView() {
        mMaskDrawable = new MaskPaintDrawable();
        mMaskDrawable.setCallback(this);

        mOutlineDrawable = new OutlinePaintDrawable();
        mOutlineDrawable.setCallback(this);

        mMatrix = new Matrix();
        mInverse = new Matrix();
        mTouchPoint = new float[2];

        mTransferTouch = false;
    }

    public boolean allocate(int width, int height) {
        // Round the width up to a multiple of 4
        int newWidth = GeneralUtility.getNextMultiple(4, width);

        Log.d(TAG, "Input width: " + width + " Modified width: " + newWidth);

        // Just set the bounds, even if allocation fails.
        boolean success = false;

        try {
            mMaskDrawable.allocate(newWidth, height);
            success = true;
        } catch (OutOfMemoryError e) {
            // Bounds and content size are still set below, so panning and touch limits match the
            // image even when no mask buffer could be allocated; the caller learns of it only from
            // the false result.
            Log.e(TAG, "Out of memory!!");
        }

        mMaskDrawable.setBounds(0, 0, newWidth, height);
        mOutlineDrawable.setBounds(0, 0, newWidth, height);

        // Enforce the Content Size
        setContentSize(newWidth, height);

        invalidate();

        return success;
    }

    public void cancelTouches() {
        // Forces the rest of the current gesture to scroll/zoom and makes both drawables drop any
        // stroke in progress.
        mTransferTouch = true;
        mMaskDrawable.cancelTouch();
        mOutlineDrawable.cancelTouch();
    }

    public void clearOutline() {
        mOutlineDrawable.reset();
    }

    public void drawOutlinedMask() {
        Path outline = mOutlineDrawable.getOutline();
        // Closing the path joins its last point to its first, so an open trace becomes a region
        // for the mask.
        outline.close();

        mMaskDrawable.setMask(outline);
        invalidate();
    }

    public Bitmap getMask() {
        return mMaskDrawable.getMaskBitmap();
    }

    public void setDrawOutline(boolean draw) {
        mDrawOutline = draw;

        invalidate();
    }

    public void setIsErase(boolean erase) {
        mMaskDrawable.setIsErase(erase);
    }

    public void setBrushSize(float size) {
        size = size < 0 ? 0 : size;

        mMaskDrawable.setBrushSize(size);
    }

    public void setMask(Bitmap bmp) {
        mMaskDrawable.setMask(bmp);
    }

    public void setMaskColor(int color) {
        mMaskDrawable.setMaskColor(color);
    }

    public void undo() {
        /// Stops the touch event from being handled.
        mTransferTouch = true;
        mMaskDrawable.cancelTouch();

        // Stops the current path from being there
        // Removes the previous path from the set
        if (!mMaskDrawable.undoCurrentPath()) {
            DialogUtils.makeToast(R.string.toast_no_undo_message);
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Both drawables use this view as their callback, so any change in either redraws the
        // whole view.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int count = canvas.save();
        // Drawing through the zoom matrix lets both drawables work purely in content coordinates;
        // the save/restore keeps the matrix from leaking into other drawing.
        canvas.concat(mMatrix);

        if (mDrawOutline) {
            mOutlineDrawable.draw(canvas);
        }
        else {
            mMaskDrawable.draw(canvas);
        }

        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed = false;

        if( isEnableTouchEvent() ) {
            int action = event.getActionMasked();

            mTouchPoint[0] = event.getX();
            mTouchPoint[1] = event.getY();

            // Example: with scale 2 and translation (100, 50), a touch at (300, 250) maps to
            // ((300-100)/2, (250-50)/2) = (100, 100) in content.
            mInverse.mapPoints(mTouchPoint);

            float x = mTouchPoint[0];
            float y = mTouchPoint[1];

            if (event.getPointerCount() >= 2) {
                mTransferTouch = true;
            } else if (event.getPointerCount() == 1 && action == MotionEvent.ACTION_DOWN) {
                // Only the start of a gesture is bounds-checked; a stroke that begins inside may
                // move outside and still paints.
                if (x < 0 || y < 0 || x >= getContentWidth() || y >= getContentHeight()) {
                    mTransferTouch = true;
                } else {
                    mTransferTouch = false;
                }
            }

            if (action == MotionEvent.ACTION_CANCEL) {
                mTransferTouch = true;
            }

            if( mTransferTouch ) {
                if( mDrawOutline ) {
                    mOutlineDrawable.cancelTouch();
                }
                else {
                    mMaskDrawable.cancelTouch();
                }
                processed = super.onTouchEvent(event);
            }
            else {
                if( mDrawOutline ) {
                    processed = mOutlineDrawable.onTouchEvent(x, y, action, mMatrix);
                }
                else {
                    processed = mMaskDrawable.onTouchEvent(x, y, action, mMatrix);
                }
            }
        }

        return processed;
    }

    @Override
    public void onMatrixChanged(Matrix matrix) {
        super.onMatrixChanged(matrix);

        // Matrix.invert leaves mInverse unchanged when the matrix cannot be inverted, so touches
        // then map with the previous inverse.
        matrix.invert(mInverse);
        mMatrix.set(matrix);
    }
}
