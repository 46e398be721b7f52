/*
 * Lets the user paint a soft-edged coverage mask over a face crop, then shows the lifted face
 * wherever the mask is painted and can also apply it to a full image. setBitmap must run first. It
 * stores the aligned face box and the weakly held lifted face, and it allocates the ALPHA_8 mask
 * with brush sizes scaled to that mask. Single-finger touches are mapped through the inverse of
 * the display matrix cached by onMatrixChanged and stamped into the mask. onDraw and
 * drawBlemishCorrection composite the lifted face through the mask, on screen and into an image
 * respectively.
 */
package com.selverel.haircolorstudio.base.widgets.blemish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.selverel.haircolorstudio.base.drawable.CropDrawable;
import com.selverel.haircolorstudio.base.utils.GeneralUtility;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.libs.widget.BitmapView;
import com.selverel.math.MatrixUtils;
import com.selverel.math.Vector2D;

import java.lang.ref.WeakReference;

public class BlemishBitmapView extends BitmapView {
  private static final String TAG = BlemishBitmapView.class.getSimpleName();

  // blemish and eraser brush
  Paint mBlemishPaint;
  Paint mEraserPaint;
  float mBlemishRadius; // pixel coordinates
  float mEraseRadius; // pixel coordinates

  // for masking blemish to apply color correction
  Paint mMultiplyPaint;
  Paint mSrcInPaint;
  Bitmap mBlemishMask; // blemish mask
  WeakReference<Bitmap> mLiftedFaceRef; // lifted face bitmap used for blending with blemish mask
  Canvas mMaskCanvas; // canvas to draw on blemish mask
  /**
   * Spans 0..w by 0..h of the mask, so in onDraw one mask pixel covers one content unit before
   * mDspMatrix is applied.
   */
  RectF mMaskRectF;

  // for transforming BitmapView matrix
  Matrix mDspMatrix;
  Matrix mInvMatrix;
  Vector2D mTempPoint;

  // if erase mode
  boolean mIsEraseMode;

  // facebox
  Rect mFaceBox;
  /**
   * Aligned face box: same left, top and height as the box given, width as set by setFacebox; the
   * float copy is used when drawing into full-size images.
   */
  RectF mFaceBoxF;

  public BlemishBitmapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initBlemishBitmapView();
  }

  // MARK init
  private void initBlemishBitmapView() {
    setMinTouches(2);

    mMaskRectF = new RectF();
    mFaceBox = new Rect();
    mFaceBoxF = new RectF();

    mBlemishPaint = new Paint();
    mBlemishPaint.setAntiAlias(true);
    mBlemishPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    // Translucent white (alpha 0x64 of 0xFF). Only alpha reaches the ALPHA_8 mask, so overlapping
    // dabs build up coverage gradually instead of reaching full at once.
    mBlemishPaint.setColor(0x64FFFFFF);

    mEraserPaint = new Paint();
    mEraserPaint.setAntiAlias(true);
    mEraserPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    // CLEAR zeroes the mask pixels under the stroke; with the blur set in setBitmap, the eraser
    // has a soft edge.
    mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    mMultiplyPaint = new Paint();
    mMultiplyPaint.setAntiAlias(true);
    // MULTIPLY multiplies color by color and alpha by alpha. Drawn over the white mask, it leaves
    // the lifted face scaled by the mask's coverage and nothing where the mask is empty.
    mMultiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

    mSrcInPaint = new Paint();
    mSrcInPaint.setAntiAlias(true);
    // SRC_IN with white turns each mask pixel white while keeping its alpha, giving a white layer
    // whose coverage is the painted mask.
    mSrcInPaint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

    mBlemishRadius = 0;
    mEraseRadius = 0;

    mIsEraseMode = false;

    mDspMatrix = new Matrix();
    mInvMatrix = new Matrix();

    mTempPoint = new Vector2D();
  }

  public void clearBlemishMask() {
    if(mBlemishMask!=null){
      mMaskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      invalidate();
    }
  }

  public Bitmap getBlemishMask() {
    return mBlemishMask;
  }

  /**
   * Always clears first, so a null mask, or one whose size differs from the aligned face box
   * (logged), leaves the mask empty rather than unchanged.
   */
  public void copyToBlemishMask(Bitmap mask) {
    if(mBlemishMask!=null){
      mMaskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      if (mask != null) {
        if (mask.getWidth() == mBlemishMask.getWidth()
            && mask.getHeight() == mBlemishMask.getHeight()) {
          mMaskCanvas.drawBitmap(mask, 0, 0, null);
        } else {
          Log.e(TAG, "New mask size must be same as blemish mask");
        }
      }
    }
  }

  // apply color correction to input
  public void drawBlemishCorrection(Bitmap input) {
    if(mBlemishMask!=null&& input!=null) {
      // The lifted face is held weakly; once it has been collected, nothing is drawn here or in
      // onDraw.
      Bitmap liftedFace = getLiftedFace();
      if (liftedFace != null) {
        Canvas canvas = new Canvas(input);

        // The layer bounded to the face box keeps the SRC_IN/MULTIPLY pair off the rest of input.
        // restore then blends the layer over input, so a mask alpha of 100 shows the lifted face
        // at about 40%.
        canvas.saveLayer(mFaceBoxF, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(mBlemishMask, null, mFaceBoxF, mSrcInPaint);
        canvas.drawBitmap(liftedFace, null, mFaceBoxF, mMultiplyPaint);
        Log.d(TAG, "drawBlemishCorrection called");
        canvas.restore();
      }
    }

  }

  private Bitmap getLiftedFace() {
    Bitmap bmp = null;
    if (mLiftedFaceRef != null)
      bmp = mLiftedFaceRef.get();
    return bmp;
  }

  @Override
  public void onMatrixChanged(Matrix matrix) {
    super.onMatrixChanged(matrix);
    mDspMatrix.set(matrix);
    mDspMatrix.invert(mInvMatrix);
  }

  // MARK: handle setting bitmap
  public void setBitmap(Bitmap origBmp, Bitmap liftedFace, Rect facebox, int xOffset, int yOffset) {
    // Compared with the unaligned box, since setFacebox may widen it; the whole lifted face is
    // later stretched to fill the aligned rect.
    if (liftedFace.getWidth() != facebox.width() || liftedFace.getHeight() != facebox.height())
      throw new RuntimeException(String.format(
          "Same size expected. liftedFace: %d x %d  facebox: %d x %d", liftedFace.getWidth(),
          liftedFace.getHeight(), facebox.width(), facebox.height()));

    setFacebox(facebox);
    mLiftedFaceRef = new WeakReference<Bitmap>(liftedFace);

    // The crop given to CropDrawable is the aligned face box shifted by the offsets, while the
    // mask stays in face-box coordinates starting at 0,0.
    Rect faceCrop = new Rect(mFaceBox);
    faceCrop.offset(xOffset, yOffset);
    CropDrawable dr = new CropDrawable(origBmp, faceCrop);
    setDrawable(dr);

    // create mask bitmap and canvas if they don't exist
    int w = mFaceBox.width();
    int h = mFaceBox.height();

    // Reallocates only when the aligned size changes; otherwise the existing mask is reused and
    // cleared below.
    if (mBlemishMask == null || mBlemishMask.getWidth() != w || mBlemishMask.getHeight() != h) {
      // allocate bitmap if they don't exist
      mBlemishMask = BitmapUtils.createBitmap(w, h, Bitmap.Config.ALPHA_8);
      mMaskCanvas = new Canvas(mBlemishMask);

      // calculate rects for mask drawing
      mMaskRectF.left = 0;
      mMaskRectF.top = 0;
      mMaskRectF.right = w;
      mMaskRectF.bottom = h;

      // blemish radius in pixels
      mBlemishRadius = Math.min(w, h) * 0.02f;
      mEraseRadius = Math.min(w, h) * 0.03f;

      // set mask filter
      float blurRadius = mBlemishRadius * 0.9f;
      mBlemishPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

      blurRadius = mEraseRadius * 0.9f;
      mEraserPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
    }

    clearBlemishMask();
  }

  public void updateFacebox(Rect facebox) {

    // The new box is stored before the size check, so it is kept even when this throws. The box
    // may move, but its aligned width and height must stay the same.
    int oldHeight = mFaceBox.height();
    int oldWidth = mFaceBox.width();
    setFacebox(facebox);

    if (mFaceBox.height() != oldHeight || mFaceBox.width() != oldWidth)
      throw new RuntimeException(String.format(
          "Same size expected. Old facebox size: %d x %d  New facebox size: %d x %d", oldWidth,
          oldHeight, mFaceBox.width(), mFaceBox.height()));
  }

  private void setFacebox(Rect facebox) {
    final int WIDTH_ALIGNMENT = 4;
    // round the facebox width up to a multiple of WIDTH_ALIGNMENT
    int newWidth = GeneralUtility.getNextMultiple(WIDTH_ALIGNMENT, facebox.width());

    mFaceBox.set(facebox);
    mFaceBox.right = mFaceBox.left + newWidth;
    mFaceBoxF.set(mFaceBox);
  }

  public void setIsEraseMode(boolean isErase) {
    mIsEraseMode = isErase;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (mBlemishMask != null) {
      Bitmap liftedFace = getLiftedFace();
      if (liftedFace != null) {

        // draw applied blemish correction
        canvas.concat(mDspMatrix);
        canvas.saveLayer(mMaskRectF, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(mBlemishMask, null, mMaskRectF, mSrcInPaint);
        canvas.drawBitmap(liftedFace, null, mMaskRectF, mMultiplyPaint);
        canvas.restore();
        canvas.concat(mInvMatrix);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean consumed = true;

    // With two or more pointers, only BitmapView handles the event and its result is returned;
    // with one pointer, this method always reports the event as consumed.
    if (event.getPointerCount() > 1) {
      // if more than one finger, let BitmapView handle the event
      consumed = super.onTouchEvent(event);
    } else {
      // otherwise, handle brush/erase mode during selection
      if (mBlemishMask != null) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
          // get position in image-space coordinates
          mTempPoint.set(event.getX(), event.getY());
          // Converts the screen point to a mask pixel using the cached inverse, the same mapping
          // onDraw uses.
          MatrixUtils.mapPoint(mInvMatrix, mTempPoint);

          // draw
          if (mIsEraseMode)
            mMaskCanvas.drawCircle(mTempPoint.x, mTempPoint.y, mEraseRadius, mEraserPaint);
          else
            mMaskCanvas.drawCircle(mTempPoint.x, mTempPoint.y, mBlemishRadius, mBlemishPaint);
          invalidate();
        }
      }
      super.onTouchEvent(event); // if one finger, let BitmapView do the matrix updates
    }
    return consumed;
  }

}
