/*
 * Draws a chosen sub-rectangle of a bitmap at the drawable's origin at one-to-one scale,
 * optionally over a background colour. The crop rect gives both the source region and the
 * intrinsic size, and draw ignores the bounds. Every constructor goes through init, which rejects
 * a null or recycled bitmap before any rect is set.
 */
package com.selverel.haircolorstudio.base.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CropDrawable extends Drawable {

    Bitmap mBitmap;

    Rect mDstRect, mCropRect;

    private Paint mPaint;

    int mBackgroundColor;

    /** @param bmp_ bitmap to show */
    public CropDrawable(Bitmap bmp_) {
        init(bmp_, null);
    }

    /**
     * @param bmp_
     * @param cropRectF_ cropping rectangle as RectF
     */
    public CropDrawable(Bitmap bmp_, RectF cropRectF_) {
        // convert rectf to rect
        Rect crop_ = new Rect();
        // The casts truncate toward zero, so a RectF of 10.7..50.9 becomes 10..50.
        crop_.left = (int) cropRectF_.left;
        crop_.top = (int) cropRectF_.top;
        crop_.right = (int) cropRectF_.right;
        crop_.bottom = (int) cropRectF_.bottom;
        init(bmp_, crop_);
    }

    /**
     * @param bmp_
     * @param cropRect_ cropping rectangle as Rect
     */
    public CropDrawable(Bitmap bmp_, Rect cropRect_) {
        init(bmp_, cropRect_);
    }

    private void init(Bitmap bmp, Rect cropRect) {
        if (null == bmp) {
            throw new RuntimeException("Bitmap is null.");
        }
        if (bmp.isRecycled()) {
            throw new RuntimeException("Bitmap is recycled.");
        }
        mBitmap = bmp;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mCropRect = new Rect();
        mDstRect = new Rect();
        // This must follow the assignments above, since setCropRect reads mBitmap and writes both
        // rects.
        setCropRect(cropRect);
        mBackgroundColor = 0;
    }

    /** @param color used to fill empty space in case of cropped bitmap is smaller than crop rect */
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    /** @param cropRect cropping rectangle */
    public void setCropRect(Rect cropRect) {
        // Null selects the whole bitmap. Otherwise the coordinates are copied as given, without
        // checking them against the bitmap size.
        if (null == cropRect) {
            mCropRect.left = 0;
            mCropRect.top = 0;
            mCropRect.right = mBitmap.getWidth();
            mCropRect.bottom = mBitmap.getHeight();
        } else {
            mCropRect.left = cropRect.left;
            mCropRect.top = cropRect.top;
            mCropRect.right = cropRect.right;
            mCropRect.bottom = cropRect.bottom;
        }

        // The destination always starts at 0,0 with the crop's size, so the cropped region is
        // drawn unscaled whatever the bounds are.
        mDstRect.left = 0;
        mDstRect.top = 0;
        mDstRect.right = mCropRect.width();
        mDstRect.bottom = mCropRect.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return mCropRect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return mCropRect.height();
    }

    @Override
    public void draw(Canvas canvas) {

        // The alpha byte is the top 8 bits, so a fully transparent colour, including the default
        // 0, skips the fill. For example, 0x80FF0000 has alpha 0x80 and is drawn.
        if (((mBackgroundColor >>> 24) & 0xFF) > 0) {
            canvas.drawColor(mBackgroundColor);
        }
        canvas.drawBitmap(mBitmap, mCropRect, mDstRect, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
