/*
 * Strokes a rectangle around its bounds only while the view state includes selected or checked,
 * and draws nothing otherwise. onStateChange tracks that one flag and invalidates only when it
 * flips. Colour, width, alpha and colour filter all act on the single highlight paint.
 */
package com.selverel.haircolorstudio.base.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.selverel.utils.DeviceInfo;

public class HighlightBorderDrawable extends Drawable {

    Paint mHighlightPaint;
    boolean mIsSelected;

    public HighlightBorderDrawable() {
        super();
        mHighlightPaint = new Paint();
        mHighlightPaint.setAntiAlias(true);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(0xFFFFFFFF);
        // The default stroke width is 3 dp converted to pixels.
        mHighlightPaint.setStrokeWidth(DeviceInfo.dpToPixels(3));
        mIsSelected = false;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean isSelected = false;
        boolean redraw = false;
        if (null != stateSet) {
            for (int state : stateSet) {
                // Checked is treated the same as selected.
                if (state == android.R.attr.state_selected
                        || state == android.R.attr.state_checked) {
                    isSelected = true;
                }
            }
        }
        if (isSelected != mIsSelected) {
            mIsSelected = isSelected;
            redraw = true;
        }
        if (redraw) {
            invalidateSelf();
        }
        return redraw;
    }

    /** @param color set hightlight color */
    public void setHighlightColor(int color) {
        // This does not invalidate, so the new colour shows at the next redraw.
        mHighlightPaint.setColor(color);
    }

    /** @param width set highlight border width */
    public void setHighlightWidth(float width) {
        mHighlightPaint.setStrokeWidth(width);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mIsSelected) {
            // The stroke is centred on the bounds edge, so half of its width falls outside the
            // bounds.
            canvas.drawRect(getBounds(), mHighlightPaint);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mHighlightPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mHighlightPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
