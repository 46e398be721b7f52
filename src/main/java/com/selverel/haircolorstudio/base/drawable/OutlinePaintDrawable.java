package com.selverel.haircolorstudio.base.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.selverel.math.Vector2D;
import com.selverel.utils.DeviceInfo;

/**
 * 
 * A Drawable that handles the paint operation for the face outline
 * 
 */
public class OutlinePaintDrawable extends Drawable {
    @SuppressWarnings("unused")
    static final String TAG = OutlinePaintDrawable.class.getSimpleName();
    /**
     * Squared distance threshold compared against squared mapped deltas, e.g. 3 dp at 2 px per dp
     * gives 36.
     */
    static final float TOUCH_MOVE_TOLERANCE = DeviceInfo.dpToPixels(3) * DeviceInfo.dpToPixels(3);

    Paint mOutlinePaint;
    Path mOutlinePath;

    // Path for the brush stroke
    Vector2D mLastTouchPoint;
    float mTempPoint[];

    // Touch state
    boolean mIsDrawing;           // true: after a touch down event, before touch up event
    /**
     * The first move of each stroke must either start the path or join it to the earlier outline,
     * so the outline stays one continuous path across strokes.
     */
    boolean mIsFirstTouchMove;    // true: after a touch down event, before first touch move event

    /**
     * Default Constructor
     * 
     */
    public OutlinePaintDrawable() {
        // Outline paint
        mOutlinePaint = new Paint();
        mOutlinePaint.setAntiAlias(true);
        mOutlinePaint.setColor(0xFFFF0000);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeCap(Paint.Cap.ROUND);
        mOutlinePaint.setStrokeJoin(Paint.Join.ROUND);
        mOutlinePaint.setStrokeWidth(DeviceInfo.dpToPixels(2));
        
        // Path for the touch input
        mOutlinePath = new Path();
        
        // Info about the ongoing touch
        mLastTouchPoint = new Vector2D();
        mTempPoint = new float[2];

        // Flags for touch state
        mIsDrawing = false;
        mIsFirstTouchMove = false;
    }

    /**
     * Set the outline width for displaying
     * 
     * @param outlineWidth
     */
    public void setOutlineWidth(float outlineWidth) {
        mOutlinePaint.setStrokeWidth(outlineWidth);
    }

    /**
     * Set the outline color for displaying
     * 
     * @param outlineColor
     */
    public void setOutlineColor(int outlineColor) {
        mOutlinePaint.setColor(outlineColor);
    }

    public void reset() {
        mOutlinePath.reset();
        invalidateSelf();
    }

    /**
     * Get the drawable path. This returns a copy.
     * 
     * @return Return the path of the outline
     */
    public Path getOutline() {
        // Callers get a copy so later touches do not change a path they are holding.
        return new Path(mOutlinePath);
    }

    /**
     * Handle touch event
     * 
     */
    public boolean onTouchEvent(float x, float y, int action, Matrix matrix) {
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
     * Start a new path
     * 
     */
    private void onTouchStart(float x, float y) {
        mIsDrawing = true;
        // A touch down alone adds nothing to the path. A stroke only begins after the first move
        // beyond the tolerance.
        mIsFirstTouchMove = true;
        mLastTouchPoint.set(x, y);
    }

    private void onTouchMove(float x, float y, Matrix matrix) {
        if (mIsDrawing) {
            mTempPoint[0] = x - mLastTouchPoint.x;
            mTempPoint[1] = y - mLastTouchPoint.y;
            // The delta is mapped through the content-to-view matrix so the threshold applies in
            // screen space, not content space.
            matrix.mapVectors(mTempPoint);
            float distSq = mTempPoint[0] * mTempPoint[0] + mTempPoint[1] * mTempPoint[1];

            if (distSq > TOUCH_MOVE_TOLERANCE) {
                // Record the current touch point
                if (mIsFirstTouchMove) {
                    if (mOutlinePath.isEmpty()) {
                        // If we haven't started a path yet, move to start it
                        mOutlinePath.moveTo(mLastTouchPoint.x, mLastTouchPoint.y);
                    } else {
                        // If we have already moved to the start, use a line to join from the previous path
                        mOutlinePath.lineTo(mLastTouchPoint.x, mLastTouchPoint.y);
                    }
                    mIsFirstTouchMove = false;
                }

                // Update the path
                mOutlinePath.quadTo(mLastTouchPoint.x, mLastTouchPoint.y,
                        (mLastTouchPoint.x + x) / 2.0f, (mLastTouchPoint.y + y) / 2.0f);
                mLastTouchPoint.set(x, y);

                // Draw the path
                invalidateSelf();
            }
        }
    }

    private void onTouchEnd() {
        if (mIsDrawing) {
            mIsDrawing = false;
            // Finish with a line to the last point only when the stroke produced segments. A tap
            // with no qualifying moves leaves the path unchanged.
            if (!mIsFirstTouchMove) {
                mOutlinePath.lineTo(mLastTouchPoint.x, mLastTouchPoint.y);
            }
            mIsFirstTouchMove = false;
            invalidateSelf();
        }
    }

    public void cancelTouch() {
        // Cancelling keeps the stroke drawn so far, exactly as a normal touch up does.
        onTouchEnd();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mOutlinePath, mOutlinePaint);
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
}
