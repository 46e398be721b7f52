/*
 * Hosts the blemish editor screen: a BlemishBitmapView for painting, a top bar with cancel, save
 * and a title, and a bottom bar with smooth, erase and reset buttons beside a description. A reset
 * flag gates the public operations. It starts set, requestReset and resetForNewPhoto set it again,
 * and only setup clears it by handing the bitmaps to the face view. Once it is cleared, show,
 * getAlphaMask, setBlemishMask and drawBlemishCorrection do their work. show snapshots the current
 * mask before making the view visible. Cancel copies that snapshot back and Save marks the effect
 * applied; both hide the view and notify the delegate.
 */
package com.selverel.haircolorstudio.base.widgets.blemish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.libs.drawable.ButtonDrawable;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.libs.utils.FontUtils;
import com.selverel.libs.widget.LabelledImageButton;
import com.selverel.math.NumberUtils;
import com.selverel.utils.DeviceInfo;

public class BlemishView extends RelativeLayout {
  private static final String TAG = BlemishView.class.getSimpleName();

  // members
  BlemishBitmapView mFaceView;
  LabelledImageButton mSmoothButton;
  LabelledImageButton mEraseButton;
  /**
   * Snapshot of the mask taken by show() and restored by Cancel.
   */
  Bitmap mMaskBackup;
  Canvas mMaskBackupCanvas;

  // set by requestReset; setup must be called again before the view is used
  boolean mRequireReset;
  /**
   * Set by Save, cleared by requestReset, and left unchanged by Cancel.
   */
  boolean mEffectApplied;

  // icon button params
  int mBtmContainerHeight;
  int mTopContainerHeight;
  int mButtonPad;
  float mTextSizeTitle;
  float mTextSizeButton;
  float mTextSizeDescription;

  // interface to handle button click
  public interface Delegate {
    /**
     * Both callbacks run after the view is hidden. The delegate is called without a null check, so
     * it must be set before either top button is clicked.
     */
    public void onSaveClicked(BlemishView view);

    public void onCancelClicked(BlemishView view);
  }

  Delegate delegate;

  public BlemishView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BlemishView(Context context) {
    super(context);
    init();
  }

  // MARK init
  private void init() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.layout_blemish, this);

    // Sizes must be ready before the containers are built, and the buttons must exist before
    // setIsEraseMode selects one.
    calculateSizes();
    setBackgroundColor(getResources().getColor(R.color.background_white));

    mFaceView = (BlemishBitmapView) findViewById(R.id.blemish_bv_face);
    setupTopContainer();
    setupBottomContainer();
    setIsEraseMode(false);

    mRequireReset = true;
    mEffectApplied = false;

    // Stays hidden until show() succeeds.
    setVisibility(View.INVISIBLE);
  }

  public void setDelegate(Delegate del) {
    delegate = del;
  }

  private void calculateSizes() {
    double screenH = DeviceInfo.getScreenHeight();
    double ppc = DeviceInfo.ppc();

    mTopContainerHeight = (int) NumberUtils.clamp(screenH * 0.1, ppc * 2, ppc * 0.75);
    mBtmContainerHeight = (int) NumberUtils.clamp(screenH * 0.1, ppc * 2, ppc * 1.0);
    // A 120 px bottom bar gives 6 px button padding and 21.6 px description text; a 100 px top bar
    // gives a 40 px title and 30 px button text.
    mButtonPad = (int) (mBtmContainerHeight * 0.05);

    mTextSizeTitle = mTopContainerHeight * 0.4f;
    mTextSizeButton = mTextSizeTitle * 0.75f;
    mTextSizeDescription = mBtmContainerHeight * 0.18f;
  }

  public void requestReset() {
    mRequireReset = true;
    mEffectApplied = false;
  }

  public boolean requireReset() {
    return mRequireReset;
  }

  // MARK set delegate and delegate calls
  public void setup(Bitmap origBmp, Bitmap liftedFace, Rect facebox, int xOffset, int yOffset) {
    // Calls after the first are ignored until a reset is requested, so new bitmaps passed without
    // requestReset have no effect.
    if (mRequireReset) {
      mFaceView.setBitmap(origBmp, liftedFace, facebox, xOffset, yOffset);
      mRequireReset = false;
    }
  }

  public void drawBlemishCorrection(Bitmap input) {
    if (mRequireReset)
      Log.d(TAG, "Reset has been requested. Must call setup().");
    else
      mFaceView.drawBlemishCorrection(input);
  }

  /**
   * Returns the face view's live mask rather than a copy, so later painting changes the returned
   * bitmap.
   */
  public Bitmap getAlphaMask() {
    Bitmap bitmap = null;
    if (mRequireReset)
      Log.d(TAG, "Reset has been requested. Must call setup().");
    else
      bitmap = mFaceView.getBlemishMask();
    return bitmap;
  }

  // MARK helper to setup buttons
  private LabelledImageButton getButton(String imagePath, String label, int pad,
      OnClickListener clickListener) {
    LabelledImageButton button = new LabelledImageButton(getContext());

    // set layout params, image and text attributes
    button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    button.setImage(imagePath, MemoryManager.getPixelCountForMediumIcon(),
        getResources().getColor(R.color.highlight_dark), 0, 0);
    button.setImagePadding(pad, pad, pad, pad);

    button.setText(label, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    button.setTextColors(getResources().getColor(R.color.highlight_dark),
        getResources().getColor(R.color.text_white), getResources().getColor(R.color.text_white));
    button.setTextLocation(LabelledImageButton.TextLocation.ABOVE);

    // set handlers
    button.setOnClickListener(clickListener);

    return button;
  }

  private void hide() {
    setVisibility(View.GONE);
  }

  public boolean isEffectApplied() {
    return mEffectApplied;
  }

  public void resetForNewPhoto() {
    requestReset();
    // Also removes the displayed photo; the mask keeps its contents until the next setup clears
    // it.
    mFaceView.setDrawable(null);
  }

  /**
   * Follows copyToBlemishMask, so a null bitmap or one of a different size leaves the mask empty.
   */
  public void setBlemishMask(Bitmap bmp) {
    if (mRequireReset)
      Log.d(TAG, "Reset has been requested. Must call setup().");
    else
      mFaceView.copyToBlemishMask(bmp);
  }

  public void setZoomRange(float min, float max) {
    mFaceView.setMinZoom(min);
    mFaceView.setMaxZoom(max);
  }

  // MARK setup top/btm UI
  private void setIsEraseMode(boolean isErase) {

    if (isErase) {
      mSmoothButton.setSelected(false);
      mEraseButton.setSelected(true);
      mFaceView.setIsEraseMode(true);
    } else {
      mSmoothButton.setSelected(true);
      mEraseButton.setSelected(false);
      mFaceView.setIsEraseMode(false);
    }
  }

  private void setupBottomContainer() {
    // set callbacks for the three buttons (smooth, erase and reset)
    mSmoothButton =
        getButton("asset://Layout/buttonHand.png",
            getResources().getString(R.string.blemish_smooth), mButtonPad, new OnClickListener() {
              @Override
              public void onClick(View v) {
                setIsEraseMode(false);
              }
            });

    mEraseButton =
        getButton("asset://Layout/buttonErase.png",
            getResources().getString(R.string.blemish_erase), mButtonPad, new OnClickListener() {
              @Override
              public void onClick(View v) {
                setIsEraseMode(true);
              }
            });

    LabelledImageButton reset =
        getButton("asset://Layout/buttonReset.png",
            getResources().getString(R.string.blemish_reset), mButtonPad, new OnClickListener() {
              @Override
              public void onClick(View v) {
                // Clears only the live mask. The snapshot from show() is untouched, so Cancel
                // still brings back the strokes that existed when the view was shown.
                mFaceView.clearBlemishMask();
              }
            });
    // Twice the usual padding makes the reset icon smaller; the icon is transparent until pressed.
    reset.setImagePadding(mButtonPad * 2, mButtonPad * 2, mButtonPad * 2, mButtonPad * 2);
    reset.setImageDefaultColor(Color.TRANSPARENT);
    reset.setImagePressColor(getResources().getColor(R.color.highlight_dark));
    reset.setTextColors(getResources().getColor(R.color.text_white),
        getResources().getColor(R.color.highlight_dark), getResources().getColor(R.color.text_white));

    // set up explanatory text
    TextView descriptionText = new TextView(getContext());
    descriptionText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 4));
    descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeDescription);
    descriptionText.setTypeface(FontUtils.getHeroTypeFace());
    descriptionText.setTextColor(getResources().getColor(R.color.text_white));
    descriptionText.setGravity(Gravity.CENTER);
    descriptionText.setText(R.string.blemish_description);

    // add buttons and text to layout
    LinearLayout container = (LinearLayout) findViewById(R.id.blemish_container_bottom);
    container.getLayoutParams().height = mBtmContainerHeight;
    container.addView(mSmoothButton);
    container.addView(mEraseButton);
    container.addView(reset);
    container.addView(descriptionText);
  }

  private void setupTopContainer() {
    LinearLayout container = (LinearLayout) findViewById(R.id.blemish_container_top);
    container.getLayoutParams().height = mTopContainerHeight;

    ShapeDrawable rectOuter = new ShapeDrawable(new RectShape());
    rectOuter.getPaint().setColor(getResources().getColor(R.color.background_black));

    ShapeDrawable rectInner = new ShapeDrawable(new RectShape());
    rectInner.getPaint().setColor(Color.rgb(230, 230, 230));

    Drawable[] layers = {rectOuter, rectInner};
    LayerDrawable line = new LayerDrawable(layers);
    // The grey inner layer is inset one pixel at the bottom, so the black outer layer shows as a 1
    // px line under the bar.
    line.setLayerInset(1, 0, 0, 0, 1);
    container.setBackgroundDrawable(line);

    Button cancel = (Button) findViewById(R.id.blemish_btn_cancel);
    cancel.setTypeface(FontUtils.getRobotoBlackTypeFace());
    cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeButton);
    ButtonDrawable overlayDr = new ButtonDrawable();
    overlayDr.toColor = getResources().getColor(R.color.highlight_dark);
    cancel.setBackgroundDrawable(overlayDr);
    cancel.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // If show() never completed a snapshot, this passes null and the mask ends up empty.
        mFaceView.copyToBlemishMask(mMaskBackup);
        hide();
        delegate.onCancelClicked(BlemishView.this);
      }
    });

    Button save = (Button) findViewById(R.id.blemish_btn_save);
    save.setTypeface(FontUtils.getRobotoBlackTypeFace());
    save.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeButton);
    ButtonDrawable overlayDr1 = new ButtonDrawable();
    overlayDr1.toColor = getResources().getColor(R.color.highlight_dark);
    save.setBackgroundDrawable(overlayDr1);
    save.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The mask is left as painted; the caller reads it through getAlphaMask or applies it with
        // drawBlemishCorrection.
        mEffectApplied = true;
        hide();
        delegate.onSaveClicked(BlemishView.this);
      }
    });

    TextView title = (TextView) findViewById(R.id.blemish_tv_title);
    title.setTypeface(FontUtils.getRobotoThinTypeFace());
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeTitle);
  }

  public void show() {
    if (mRequireReset)
      Log.e(TAG, "Request has been requested. Must call setup() before show()");
    else {
      Bitmap currentMask = mFaceView.getBlemishMask();
      if (currentMask == null)
        Log.e(TAG, "Blemish mask is null.  Did you call setup()?");
      else {
        // create mask backup bitmap and canvas if they don't exist
        int w = currentMask.getWidth();
        int h = currentMask.getHeight();

        try {
          // Reuses the backup when sizes match. If allocation fails, the backup is dropped,
          // MemoryManager is notified, and the method returns with the view still hidden.
          if (mMaskBackup == null || mMaskBackup.getWidth() != w || mMaskBackup.getHeight() != h) {
            // allocate bitmap if they don't exist
            mMaskBackup = BitmapUtils.createBitmap(w, h, Bitmap.Config.ALPHA_8);
            mMaskBackupCanvas = new Canvas(mMaskBackup);
          }
        } catch (OutOfMemoryError e) {
          e.printStackTrace();
          mMaskBackup = null;
          mMaskBackupCanvas = null;
          MemoryManager.onOutOfMemoryDetected(false);

          return;
        }
        // Cleared first because drawing with a null paint blends over existing pixels, and the
        // snapshot must replace the old one exactly.
        mMaskBackupCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mMaskBackupCanvas.drawBitmap(currentMask, 0, 0, null);

        setVisibility(View.VISIBLE);
        mFaceView.fitContents();
      }
    }
  }
}
