/*
 * Keeps an alpha-only mask that the user edits with touch strokes, and draws that mask tinted over
 * whatever lies behind it. Content that can no longer be undone lives in a cache bitmap. The
 * latest strokes stay as paths in a fixed-size ring so they can be undone, and when the ring is
 * full the oldest path is burned into the cache before its slot is reused. Each draw rebuilds the
 * mask bitmap from the cache plus the live paths, then paints it through the tint filter. allocate
 * must run before setMask, touch input or draw, because those use the canvases it creates.
 */
package com.selverel.haircolorstudio.base.drawable;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;

import com.selverel.libs.utils.BitmapUtils;
import com.selverel.math.NumberUtils;
import com.selverel.math.Vector2D;
import com.selverel.utils.DeviceInfo;

/**
 * A Drawable that handles the paint operation for the mask
 *
 */
public class MaskPaintDrawable extends Drawable {
    static final String TAG = MaskPaintDrawable.class.getSimpleName();
    /**
     * Squared tolerance, compared with a squared distance so no square root is needed; if 3 dp is
     * 6 px, the value is 36, so a move must exceed 6 screen pixels.
     */
    static final float TOUCH_MOVE_TOLERANCE = DeviceInfo.dpToPixels(3) * DeviceInfo.dpToPixels(3);

    // Bitmap cache for the mask
    Bitmap mCacheBitmap = null;
    /**
     * Holds strokes that have left the undo ring, plus any mask set through setMask.
     */
    Canvas mCacheCanvas = null;          // for drawing into the cache bitmap

    /**
     * Scratch result, cleared and rebuilt on every draw.
     */
    Bitmap mMaskBitmap = null;
    Canvas mMaskCanvas = null;

    // Paint settings
    Paint mBlurPaint = new Paint();
    Paint mColorPaint;
    Paint mBitmapPaint;
    /**
     * Brush size and erase mode are copied into a path only at touch start, so changing them
     * mid-stroke does not affect the current stroke.
     */
    float mBrushSize;
    boolean mIsErase;

    // Path for the brush
    StatefulPath mCurPath;
    /**
     * Compared with the last point on release to detect a tap that had no accepted move.
     */
    Vector2D mFirstDrawPoint;
    Vector2D mLastDrawPoint;
    /**
     * Reused two-element buffer for Matrix.mapVectors, avoiding an allocation per move.
     */
    float mTempPoint[];

    // Paths for undo
    StatefulPath mPathStack[];
    /**
     * Slot of the newest path, or -1 when the ring is empty.
     */
    int mCurPathIndex;
    /**
     * Number of undoable paths, kept between 0 and mUndoSize.
     */
    int mNumActivePath;
    int mUndoSize;

    // Touch state
    boolean mIsDrawing;

    public MaskPaintDrawable() {
        // Blurry stroke paint
        mBlurPaint.setAntiAlias(true);
        mBlurPaint.setStyle(Paint.Style.STROKE);
        mBlurPaint.setStrokeCap(Paint.Cap.ROUND);
        mBlurPaint.setStrokeJoin(Paint.Join.ROUND);
        // Opaque white, so strokes write full alpha into the ALPHA_8 bitmaps.
        mBlurPaint.setColor(0xFFFFFFFF);

        // Paint for mask color
        mColorPaint = new Paint();
        mColorPaint.setAntiAlias(true);
        mColorPaint.setStyle(Paint.Style.FILL);

        // Paint for internal bitmap operation
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setStyle(Paint.Style.FILL);
        mBitmapPaint.setColor(0xFFFFFFFF);

        // Info about the ongoing touch
        mFirstDrawPoint = new Vector2D();
        mLastDrawPoint = new Vector2D();
        mTempPoint = new float[2];
        mIsDrawing = false;

        // Default paint
        setBrushSize(10.0f);
        setMaskColor(Color.argb(127, 0, 255, 0));

        // Undo
        setUndoSize(5);
    }

    /**
     * Allocate bitmap with the same size as input mask size
     *
     */
    public void allocate(int width, int height) {
        // Cache bitmap
        if (mCacheBitmap != null && (mCacheBitmap.getHeight() != height || mCacheBitmap.getWidth() != width)) {
            mCacheCanvas = null;
            mCacheBitmap.recycle();
            mCacheBitmap = null;
        }

        // Mask bitmap
        if (mMaskBitmap != null && (mMaskBitmap.getHeight() != height || mMaskBitmap.getWidth() != width)) {
            mMaskBitmap.recycle();
            mMaskBitmap = null;
            mMaskCanvas = null;
        }

        if (width > 0 && height > 0) {
            if (mCacheBitmap == null) {
                mCacheBitmap = BitmapUtils.createBitmap(width, height, Config.ALPHA_8);
            }
            if (mMaskBitmap == null) {
                mMaskBitmap = BitmapUtils.createBitmap(width, height, Config.ALPHA_8);
            }

            // Canvases are rebuilt and both bitmaps cleared even when reused, so every allocate
            // wipes the mask and the undo history.
            mCacheCanvas = new Canvas(mCacheBitmap);
            mCacheCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);

            mMaskCanvas = new Canvas(mMaskBitmap);
            mMaskCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);

            resetUndo();
            Log.d(TAG, "Allocated mask bitmap " + width + " x " + height);

        } else {
            // A non-positive width or height leaves the drawable with no bitmaps or canvases.
            mCacheBitmap = null;
            mCacheCanvas = null;
            mMaskBitmap = null;
            mMaskCanvas = null;
        }
    }

    /**
     * Return the current mask bitmap.
     * Its content is redrawn on every draw.
     *
     */
    public Bitmap getMaskBitmap() {
        return mMaskBitmap;
    }

    /**
     * Set a mask bitmap
     *
     */
    public void setMask(Bitmap bmp) {
        // Replaces the cached content; the bitmap is drawn unscaled at the origin, and an ALPHA_8
        // target keeps only its alpha.
        mCacheCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        if (bmp != null) {
            mCacheCanvas.drawBitmap(bmp, 0, 0, mBitmapPaint);
        }
        resetUndo();
    }

    public void setMask(Path path) {
        if (path.isEmpty()) {
            Log.d(TAG, "Mask path is empty. Will not draw it.");
        } else {
            // Filter the path
            RectF bounds = new RectF();
            path.computeBounds(bounds, false);
            // Blur radius is 5% of the shorter bounds side, clamped to 0.1–10; bounds of 100x60
            // give 3, and 400x300 give 15, which is clamped to 10.
            float filter = 0.05f * Math.min(bounds.width(), bounds.height());
            float filterMin = 0.1f;
            float filterMax = 10.0f;
            filter = NumberUtils.clamp(filter, filterMin, filterMax);
            mBitmapPaint.setMaskFilter(new BlurMaskFilter(filter, BlurMaskFilter.Blur.NORMAL));

            // Draw into cache canvas
            mCacheCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
            mCacheCanvas.drawPath(path, mBitmapPaint);
            // Cleared so the same paint copies the cache unblurred in draw.
            mBitmapPaint.setMaskFilter(null);
            resetUndo();
        }
    }

    /**
     * Set mask overlay color
     *
     */
    public void setMaskColor(int color) {
        // SRC_IN scales the tint color by the mask's alpha, so a fully painted pixel shows the
        // tint at its own alpha (127 by default).
        mColorPaint.setColorFilter(new PorterDuffColorFilter(color, Mode.SRC_IN));
    }

    /**
     * Set number of undo steps
     *
     */
    public void setUndoSize(int undoSize) {
        // Replaces every slot with a new path, so any existing undo history is discarded.
        mUndoSize = undoSize;
        mCurPathIndex = -1;
        mNumActivePath = 0;

        mPathStack = new StatefulPath[mUndoSize];

        for (int i = 0; i < mUndoSize; ++i) {
            mPathStack[i] = new StatefulPath();
        }
    }

    /**
     * Set brush size
     *
     */
    public void setBrushSize(float brushSize) {
        mBrushSize = brushSize;
    }

    /**
     * Set erase mode
     *
     */
    public void setIsErase(boolean isErase) {
        mIsErase = isErase;
    }

    /**
     * Undo last user drawn path
     *
     */
    public boolean undoCurrentPath() {
        boolean isUndone = false;
        if (mNumActivePath != 0) {
            if (mNumActivePath < 0) {
                Log.e(TAG, "How did we end up with negative number of active path?");
            } else {
                // Undo this path
                mCurPath.reset();

                // Going down the stack
                --mNumActivePath;
                --mCurPathIndex;
                if (mCurPathIndex < 0) {
                    mCurPathIndex = mUndoSize - 1;
                }
                invalidateSelf();
                isUndone = true;
            }
        }
        return isUndone;
    }

    /**
     * Reset the undo stack
     *
     */
    public void resetUndo() {
        // Empties only the ring; the cache bitmap keeps its content.
        mCurPathIndex = -1;
        mNumActivePath = 0;

        for (int i = 0; i < mUndoSize; ++i) {
            mPathStack[i].reset();
        }
    }

    /**
     * Handle touch event
     *
     */
    public boolean onTouchEvent(float x, float y, int action, Matrix matrix) {
        // Other actions are ignored, and the event is always reported as consumed.
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            onTouchStart(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            onTouchMove(x, y, matrix);
            break;
        case MotionEvent.ACTION_UP:
            onTouchEnd();
            break;
        }

        return true;
    }

    /**
     * The one shared paint is reconfigured from each path's stored state, because strokes may
     * differ in width and erase mode.
     */
    private void updateBlurPaint(StatefulPath path) {
        // Brush style based on operation type
        if (path.isErase) {
            // CLEAR removes alpha from the mask, which is how erase strokes undo painted areas.
            mBlurPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
        } else {
            mBlurPaint.setXfermode(null);
        }
        // Brush width
        final float strokeWidth = path.strokeWidth;
        mBlurPaint.setStrokeWidth(strokeWidth);

        // Add blur when appropriate
        if (strokeWidth > 0.0f) {
            // Blur radius is half the stroke width, so a width of 10 gets a radius of 5 and soft
            // edges.
            mBlurPaint.setMaskFilter(new BlurMaskFilter(0.5f * strokeWidth, BlurMaskFilter.Blur.NORMAL));
        } else {
            mBlurPaint.setMaskFilter(null);
        }
    }

    /**
     * Start a new path
     *
     */
    private void onTouchStart(float x, float y) {
        mIsDrawing = true;

        // Increase number of active paths
        ++mNumActivePath;
        // Cannot support more than mUndoSize active path.
        // The oldest path gets drawn into the cache canvas below.
        if (mNumActivePath > mUndoSize) {
            mNumActivePath = mUndoSize;
        }
        // Going up the stack
        ++mCurPathIndex;
        if (mCurPathIndex >= mUndoSize) {
            mCurPathIndex = 0;
        }
        mCurPath = mPathStack[mCurPathIndex];
        // Draw the previous path when we are out of undo steps
        if (mNumActivePath == mUndoSize) {
            updateBlurPaint(mCurPath);
            mCacheCanvas.drawPath(mCurPath, mBlurPaint);
        }

        // Reset the current path
        mCurPath.reset();
        mCurPath.isErase = mIsErase;
        mCurPath.strokeWidth = mBrushSize;

        mCurPath.moveTo(x, y);
        mFirstDrawPoint.set(x, y);
        mLastDrawPoint.set(x, y);

        invalidateSelf();
    }

    private void onTouchMove(float x, float y, Matrix matrix) {
        if (mIsDrawing) {
            // The delta is in content coordinates and only the vector is mapped, so translation in
            // the matrix has no effect.
            mTempPoint[0] = x - mLastDrawPoint.x;
            mTempPoint[1] = y - mLastDrawPoint.y;
            // Only the delta is mapped, so the tolerance is measured in screen pixels
            // regardless of the current zoom.
            matrix.mapVectors(mTempPoint);
            float distSq = mTempPoint[0] * mTempPoint[0] + mTempPoint[1] * mTempPoint[1];

            if (distSq > TOUCH_MOVE_TOLERANCE) {
                // Ends each curve at the midpoint with the last point as control, to smooth the
                // stroke; last (0,0) and new (10,4) give a curve ending at (5,2).
                mCurPath.quadTo(mLastDrawPoint.x, mLastDrawPoint.y,
                        (mLastDrawPoint.x + x) / 2.0f, (mLastDrawPoint.y + y) / 2.0f);
                // Updated only when the threshold is passed, so small moves accumulate until they
                // exceed it.
                mLastDrawPoint.set(x, y);
                invalidateSelf();
            }
        }
    }

    private void onTouchEnd() {
        if (mIsDrawing) {
            mIsDrawing = false;

            // Exact float equality holds for a tap because mLastDrawPoint is set only at touch
            // start or on an accepted move.
            boolean isSingleClick = (mLastDrawPoint.x == mFirstDrawPoint.x && mLastDrawPoint.y == mFirstDrawPoint.y);
            if (isSingleClick) {
                // A half-pixel segment gives the round cap something to draw, so a tap leaves a
                // visible dot.
                mCurPath.lineTo(mLastDrawPoint.x + 0.5f, mLastDrawPoint.y);
            } else {
                // Finishes the stroke from the last curve midpoint to the last accepted point.
                mCurPath.lineTo(mLastDrawPoint.x, mLastDrawPoint.y);
            }
            invalidateSelf();
        }
    }

    public void cancelTouch() {
        if (mIsDrawing) {
            mIsDrawing = false;

            boolean isSingleClick = (mLastDrawPoint.x == mFirstDrawPoint.x && mLastDrawPoint.y == mFirstDrawPoint.y);
            if (isSingleClick) {
                // A cancelled tap is removed from the ring, the same way undoCurrentPath removes a
                // path.
                mCurPath.reset();

                // Going down the stack
                --mNumActivePath;
                --mCurPathIndex;
                if (mCurPathIndex < 0) {
                    mCurPathIndex = mUndoSize - 1;
                }
            } else {
                mCurPath.lineTo(mLastDrawPoint.x, mLastDrawPoint.y);
                invalidateSelf();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The mask is rebuilt from scratch on each draw, so undone paths disappear on the next
        // invalidate.
        mMaskCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        mMaskCanvas.drawBitmap(mCacheBitmap, 0, 0, mBitmapPaint);
        // Paths are drawn oldest first so later erase strokes clear earlier paint; with undo size
        // 5, newest slot 1 and 4 paths, the slots are 3, 4, 0, 1.
        for (int i = mNumActivePath - 1; i >= 0; --i) {
            int index= mCurPathIndex - i;
            if (index < 0) {
                index += mUndoSize;
            }
            final StatefulPath path = mPathStack[index];
            updateBlurPaint(path);
            
            mMaskCanvas.drawPath(mPathStack[index], mBlurPaint);
        }
        // The mask is drawn unscaled at the origin, so any view transform must already be set on
        // the canvas.
        canvas.drawBitmap(mMaskBitmap, 0, 0, mColorPaint);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * A path that carries the erase mode and width captured at touch start, so draw can replay it
     * with its own settings.
     */
    class StatefulPath extends Path {
        boolean isErase = false;
        float strokeWidth = 0.0f;
    }
}
