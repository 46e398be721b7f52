/*
 * Animates a row of equal blocks that light up one by one from left to right, then all go dark and
 * the sequence repeats, as a progress indicator. How many are lit follows from the time since
 * start, in steps of mBlockTime. Each draw recomputes that count and then calls invalidateSelf, so
 * drawing keeps running frame after frame. Blocks are circles or padded rectangles, each in a cell
 * whose width is the bounds width divided by the block count.
 */
package com.selverel.haircolorstudio.base.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.selverel.utils.Timer;

public class LoadingDrawable extends Drawable {

    private static final String TAG = LoadingDrawable.class.getSimpleName();

    public enum EShape {

        CIRCLE, RECTANGLE
    }

    Timer mTimer;

    int mNumBlocks;

    int mCurBlock;

    long mBlockTime;

    Paint mPaint;

    EShape mShape;

    double mPadPercent;

    int mOnColor, mOffColor;

    public LoadingDrawable() {
        super();
        mTimer = new Timer();
        mNumBlocks = 10;
        mCurBlock = -1;
        mShape = EShape.RECTANGLE;
        mPadPercent = 0.2;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mOffColor = Color.DKGRAY;
        mOnColor = Color.WHITE;
        mBlockTime = 200;
    }

    /**
     * Each cycle has mNumBlocks + 1 steps, one of them with nothing lit. With 10 blocks and 200
     * ms: at t = 0..199, v = 0 and the current block is -1, so none are lit. At t = 2000, v = 10
     * and all 10 are lit. At t = 2200, v % 11 = 0, so the row is dark again.
     */
    private void updateCurrentBlock() {
        long t = mTimer.wentBy();
        long v = t / mBlockTime;
        mCurBlock = (int) (v % (mNumBlocks + 1)) - 1;
        if (mCurBlock == mNumBlocks) {
            mCurBlock--;
        }
    }

    /**
     * The limit is 0.5 because padding is taken from both sides of a cell.
     */
    public void setPaddingPercentage(double percent) {
        if (percent < 0) {
            percent = 0;
        } else if (percent > 0.5) {
            percent = 0.5;
        }
        mPadPercent = percent;
        invalidateSelf();
    }

    public void setColors(int onColor, int offColor) {
        mOnColor = onColor;
        mOffColor = offColor;
        invalidateSelf();
    }

    public void setShape(EShape s) {
        mShape = s;
    }

    /**
     * Must be at least 1, since draw divides the bounds width by it. This does not invalidate.
     */
    public void setNumberOfBlocks(int numBlocks) {
        mNumBlocks = numBlocks;
    }

    /**
     * Must be positive, since the elapsed time is divided by it.
     */
    public void setBlockTime(long blockTime) {
        mBlockTime = blockTime;
    }

    /**
     * Time until all blocks are lit; for example, 10 × 200 = 2000 ms. The full cycle, with its
     * empty step, is one block time longer.
     */
    public long totalTime() {
        return mNumBlocks * mBlockTime;
    }

    public void start() {
        mTimer.start();
    }

    @Override
    public void draw(Canvas canvas) {
        updateCurrentBlock();
        Rect bounds = getBounds();
        int w, h, L, pad;
        float R, x, y;
        // Example: bounds 300x40 with 10 blocks gives w = 30, L = 30, pad = 6 and radius R = 9.
        // Rectangles are 18 wide and span 6..34 vertically. Pixels left over from the integer
        // division stay blank at the right.
        w = bounds.width() / mNumBlocks;
        h = bounds.height();
        L = Math.min(w, h);
        pad = (int) (L * mPadPercent);
        R = (L / 2 - pad);
        mPaint.setColor(mOnColor);
        // Indices up to mCurBlock get the on colour and the rest the off colour; at -1 every block
        // is off.
        for (int i = 0; i <= mCurBlock; ++i) {
            if (mShape == EShape.CIRCLE) {
                x = bounds.left + i * w + w / 2;
                y = bounds.top + h / 2;
                canvas.drawCircle(x, y, R, mPaint);
            } else if (mShape == EShape.RECTANGLE) {
                float left = bounds.left + i * w + pad;
                float top = bounds.top + pad;
                float right = w + left - pad * 2;
                float bottom = h + top - pad * 2;
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
        mPaint.setColor(mOffColor);
        for (int i = mCurBlock + 1; i < mNumBlocks; ++i) {
            if (mShape == EShape.CIRCLE) {
                x = bounds.left + i * w + w / 2;
                y = bounds.top + h / 2;
                canvas.drawCircle(x, y, R, mPaint);
            } else if (mShape == EShape.RECTANGLE) {
                float left = bounds.left + i * w + pad;
                float top = bounds.top + pad;
                float right = w + left - pad * 2;
                float bottom = h + top - pad * 2;
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
        // This asks for another frame at once, so the animation keeps advancing while the drawable
        // is drawn.
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        Log.w(TAG, "setAlpha not used");
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        Log.w(TAG, "setAlpha not used");
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
