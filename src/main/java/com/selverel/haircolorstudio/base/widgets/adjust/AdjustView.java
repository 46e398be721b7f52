/*
 * Drives a two-step mask-editing overlay on top of a photo. In STEP1 the user traces an outline,
 * and Next closes it into a filled mask. In STEP2 they add to or erase that mask with a sized
 * brush, and Next passes the mask bitmap to the Delegate and hides the view. init inflates the
 * layout and builds the menu, brush row and tutorial, then links the image view and MaskPaintView
 * to one SynchMatrixListener. goToState and goToMode reach the menu buttons by child index, so the
 * order in which setupMenu adds them is load-bearing: 0 back, 1 clear, 2 add, 3 subtract, 4 undo,
 * 5 next.
 */
package com.selverel.haircolorstudio.base.widgets.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.drawable.ColorShapeDrawable;
import com.selverel.haircolorstudio.base.drawable.CropDrawable;
import com.selverel.haircolorstudio.base.utils.LayoutSizes;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.haircolorstudio.base.widgets.LabelledSeekBar;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.helper.SynchMatrixListener;
import com.selverel.libs.utils.FontUtils;
import com.selverel.libs.widget.BitmapView;
import com.selverel.libs.widget.LabelledImageButton;
import com.selverel.utils.DeviceInfo;

@SuppressWarnings("HardCodedStringLiteral")
public class AdjustView extends RelativeLayout {

    public enum State {
        HIDDEN,
        STEP1,
        STEP2
    }

    public enum Mode {
        ADD,
        SUBTRACT,
    }

    public interface Delegate {
        public void onAdjustmentComplete(AdjustView view, Bitmap maskBitmap);
    }

    /**
     * Null until init's goToState(HIDDEN) runs; goToState reads it before overwriting it, so
     * during a transition it still holds the previous state.
     */
    State mCurState;
    Mode mCurMode;

    Delegate delegate;

    LinearLayout mContainerMenu;
    LinearLayout mContainerBrush;

    /**
     * True only while in STEP2 after entering it directly from HIDDEN; in that case Back goes
     * straight to HIDDEN instead of STEP1. Entering HIDDEN or STEP1 resets it.
     */
    boolean mQuickExit;
    BitmapView mImageView;
    MaskPaintView mMaskView;
    SynchMatrixListener mZoomSynch;

    FrameLayout mTutorialOverlay;
    ImageView mTutorialImage;
    TextView mTutorialDescription;
    ReloadableBitmapDrawable mDrawableStep1;
    ReloadableBitmapDrawable mDrawableStep2;

    LabelledSeekBar mBrushSizeSlider;
    ColorShapeDrawable mBrushSizeDrawable;

    public AdjustView(Context context) {
        super(context);
        init();
    }

    public AdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Setup views
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_adjust, this);

        {
            // setupTutorial must run before the goToState(HIDDEN) at the end of init, because
            // HIDDEN unloads mDrawableStep1 and mDrawableStep2, which are created there.
            setupMenu();
            setupBrush();
            setupTutorial();

            mImageView = (BitmapView)findViewById(R.id.adjust_bitmap_view);
            mMaskView = (MaskPaintView)findViewById(R.id.adjust_mask_paint_view);
            // Alpha 127 makes the mask tint roughly half transparent, so the photo stays visible
            // under the painted area.
            mMaskView.setMaskColor(Color.argb(127, 200, 100, 25));

            // Both the image and the mask view are registered with one listener, with shared zoom
            // limits; MaskPaintView takes the resulting matrix in onMatrixChanged to draw and to
            // map touches.
            mZoomSynch = new SynchMatrixListener();
            mZoomSynch.add(mImageView);
            mZoomSynch.add(mMaskView);

            mZoomSynch.setMinZoom(LayoutSizes.minZoom);
            mZoomSynch.setMaxZoom(LayoutSizes.maxZoom);
        }

        mQuickExit = false;
        goToState(State.HIDDEN);
    }

    private void setupMenu() {
        mContainerMenu = (LinearLayout)findViewById(R.id.adjust_container_menu);
        mContainerMenu.getLayoutParams().height = LayoutSizes.primaryMenuHeight;

        LabelledImageButton menuButton = null;

        //
        // Back Button
        //
        menuButton = getMenuButton("asset://Layout/hc_icon_back.png", getResources().getString(R.string.menu_back), LayoutSizes.primaryMenuPadding, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: STEP1 and quick-exit STEP2 leave the editor, and an
                // ordinary STEP2 returns to tracing.
                if (mCurState == State.STEP1 || mQuickExit ) {
                    goToState(State.HIDDEN);
                }
                else {
                    goToState(State.STEP1);
                }
            }
        });

        mContainerMenu.addView(menuButton);

        //
        // Clear Button
        //
        menuButton = getMenuButton("asset://Layout/hc_icon_clear.png", getResources().getString(R.string.menu_clear), LayoutSizes.primaryMenuPadding, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaskView.clearOutline();
            }
        });

        // Weight 3 against 1 for the other buttons keeps the row total at 5 in both steps: STEP1
        // shows Back, Clear and Next (1+3+1), and STEP2 shows Back, Add, Subtract, Undo and Next
        // (1+1+1+1+1), so buttons keep the same width.
        menuButton.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 3.0f));
        mContainerMenu.addView(menuButton);

        //
        // Add Button
        //
        menuButton = getMenuButton("asset://Layout/hc_icon_add.png", getResources().getString(R.string.adjust_add), LayoutSizes.primaryMenuPadding, new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMode(Mode.ADD);
            }
        });

        mContainerMenu.addView(menuButton);

        //
        // Subtract Button
        //
        menuButton = getMenuButton("asset://Layout/hc_icon_subtract.png", getResources().getString(R.string.adjust_subtract), LayoutSizes.primaryMenuPadding, new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMode(Mode.SUBTRACT);
            }
        });

        mContainerMenu.addView(menuButton);

        //
        // Undo Button
        //
        menuButton = getMenuButton("asset://Layout/hc_icon_undo.png", getResources().getString(R.string.adjust_undo), LayoutSizes.primaryMenuPadding, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaskView.undo();
            }
        });

        mContainerMenu.addView(menuButton);

        //
        // Next Button
        //
        menuButton = getMenuButton("asset://Layout/hc_icon_next.png", getResources().getString(R.string.menu_next), LayoutSizes.primaryMenuPadding, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // goToState(STEP2) runs first, so its cancelTouches ends any in-progress outline
                // stroke before drawOutlinedMask turns the traced outline into the mask.
                // mQuickExit stays false here because the previous state is STEP1.
                if (mCurState == State.STEP1) {
                    goToState(State.STEP2);
                    mMaskView.drawOutlinedMask();
                }
                else if (mCurState == State.STEP2) {
                    // The mask is read before hiding, because HIDDEN calls setBitmap(null), which
                    // reallocates the mask view at 0x0.
                    delegate.onAdjustmentComplete(AdjustView.this, mMaskView.getMask());
                    goToState(State.HIDDEN);
                }
            }
        });

        mContainerMenu.addView(menuButton);
    }

    private void setupBrush() {
        mContainerBrush = (LinearLayout)findViewById(R.id.adjust_container_brushsize);
        mContainerBrush.getLayoutParams().height = LayoutSizes.secondaryMenuHeight;

        //
        // Slider
        //
        mBrushSizeSlider = new LabelledSeekBar(getContext(), getResources().getString(R.string.adjust_brush_size));
        mBrushSizeSlider.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 3));
        mBrushSizeSlider.setPadding(LayoutSizes.secondaryMenuPadding, LayoutSizes.secondaryMenuPadding, LayoutSizes.secondaryMenuPadding, LayoutSizes.secondaryMenuPadding);
        mBrushSizeSlider.setTextColor( getResources().getColor( R.color.text_white ));
        mBrushSizeSlider.setOnSeekBarChangeListener(new LabelledSeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(LabelledSeekBar seekBar, int progress) {
            }

            public void onStartTrackingTouch(LabelledSeekBar seekBar, int progress) {

            }

            public void onProgressChanged(LabelledSeekBar seekBar, int progress, boolean fromUser) {
                // Worked example: content 1000x800 gives maxRadius 0.1*800 = 80; at 50% progress
                // the brush size is 40 and percentPad is 0.5*0.8+0.15 = 0.55. At 0% the size is 0
                // and the pad is 0.95, so the preview circle shrinks as padding rises.
                float percentProgress = seekBar.getPercentProgress(progress);

                // padding goes from 0.95 at min size down to 0.15 at max size
                double percentPad = (1.0 - percentProgress) * 0.8 + 0.15;

                // Uses the content size of the image view, so the brush scales with the loaded
                // photo rather than with the screen.
                double maxRadius = 0.1f * Math.min(mImageView.getContentHeight(), mImageView.getContentWidth());
                // (idea is that brush size doesn't ever really need to be any larger than the drawable)

                float brushSize = (float)maxRadius * percentProgress;

                mBrushSizeDrawable.setPercentOuterPadding(percentPad);
                mMaskView.setBrushSize(brushSize);
            }
        });

        mContainerBrush.addView( mBrushSizeSlider );

        //
        // Icon
        //
        ImageView brushSizeView = new ImageView(getContext());
        brushSizeView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        brushSizeView.setPadding(LayoutSizes.secondaryMenuPadding, LayoutSizes.secondaryMenuPadding, LayoutSizes.secondaryMenuPadding, LayoutSizes.secondaryMenuPadding);
        brushSizeView.setBackgroundDrawable(null);

        {
            // Transparent fill with a white border draws the brush preview as a ring whose visible
            // size follows the padding set from the slider.
            mBrushSizeDrawable = new ColorShapeDrawable();
            mBrushSizeDrawable.setShape(ColorShapeDrawable.Shape.CIRCLE);
            mBrushSizeDrawable.setColor(Color.TRANSPARENT);
            mBrushSizeDrawable.setBorderColor( Color.WHITE, Color.WHITE, Color.WHITE );
            brushSizeView.setImageDrawable(mBrushSizeDrawable);
        }

        mContainerBrush.addView( brushSizeView );
    }

    private void setupTutorial() {
        // Sizes the tutorial dialog from the screen, capped by physical size: width min(75% of
        // screen, 8 cm) and height min(60% of screen, 10 cm).
        double screenWidth = DeviceInfo.getScreenWidth();
        double screenHeight = DeviceInfo.getScreenHeight();
        double pixelsPerCm = DeviceInfo.ppc();

        int dialogWidth = (int)Math.min( screenWidth * 0.75, pixelsPerCm * 8 );
        int dialogHeight = (int)Math.min( screenHeight * 0.60, pixelsPerCm * 10 );

        // Example: 1080x1920 at 160 px/cm gives width min(810, 1280) = 810 and height min(1152,
        // 1600) = 1152. Title = 172, close = 115, image = 691, description = 1152-172-691 = 289,
        // close padding = 23.
        int uiTitsHeight = (int)( dialogHeight * 0.15 );
        int uiCnclHeight = (int)( dialogHeight * 0.10 );
        int uiImgsHeight = (int)( dialogHeight * 0.60 );
        // The description takes what remains after title and image, 25% of the height; the close
        // button's 10% is not subtracted from it.
        int uiDescHeight = dialogHeight - uiTitsHeight - uiImgsHeight;

        int uiCnclPadding = (int)(uiCnclHeight * 0.20);


        mTutorialOverlay = (FrameLayout)findViewById(R.id.adjust_tutorial_overlay);
        // Any touch on the dimmed overlay outside the dialog dismisses it, and returning true
        // keeps it from reaching the editor underneath. The container below consumes its own
        // touches, so taps inside the dialog do not dismiss it.
        mTutorialOverlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTutorialOverlay.setVisibility(View.GONE);
                return true;
            }
        });

        RelativeLayout container = (RelativeLayout)findViewById(R.id.adjust_tutorial_container);
        container.getLayoutParams().width = dialogWidth;
        container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Throw away clicks over the container
                return true;
            }
        });

        //
        // Title
        //
        TextView title = (TextView)findViewById(R.id.adjust_tutorial_title);
        title.getLayoutParams().height = uiTitsHeight;
        title.setText(R.string.adjust_how_to);
        title.setTextColor( getResources().getColor( R.color.text_white ));
        // Text sizes are in raw pixels: the title is half its row height, and the description
        // below uses a quarter of the title height (43 px in the 1152-px example), not its own
        // height.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiTitsHeight * 0.5f);
        title.setTypeface(FontUtils.getRobotoThinTypeFace());
        title.setGravity(Gravity.CENTER);

        // Close Button
        ImageButton close = (ImageButton)findViewById(R.id.adjust_tutorial_close);
        close.getLayoutParams().height = uiCnclHeight;
        close.getLayoutParams().width = uiCnclHeight;
        close.setScaleType(ScaleType.FIT_CENTER);
        close.setPadding(uiCnclPadding, uiCnclPadding, uiCnclPadding, uiCnclPadding);
        close.setBackgroundDrawable(null);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTutorialOverlay.setVisibility(View.GONE);
            }
        });
        {
            // setHasState plus a SRC_ATOP filter on the press paint tints the close icon with the
            // highlight color while pressed.
            ReloadableBitmapDrawable dr = new ReloadableBitmapDrawable("asset://Layout/hc_icon_closex.png");
            dr.setHasState(true);
            dr.getPressPaint().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.highlight_light), PorterDuff.Mode.SRC_ATOP));
            close.setImageDrawable(dr);
        }

        // Image
        mTutorialImage = (ImageView)findViewById(R.id.adjust_tutorial_image);
        mTutorialImage.getLayoutParams().height = uiImgsHeight;
        mTutorialImage.setScaleType(ScaleType.FIT_CENTER);
        mTutorialImage.setPadding(0, 0, 0, 0);

        // Created once and reused: goToState attaches the step image to mTutorialImage, and HIDDEN
        // detaches and unloads both. Their pixel count is capped by MemoryManager.
        mDrawableStep1 = new ReloadableBitmapDrawable("asset://Layout/hc_image_guide1.png");
        mDrawableStep1.maxPixelCount = MemoryManager.getPixelCountForLargeIcon();
        mDrawableStep2 = new ReloadableBitmapDrawable("asset://Layout/hc_image_guide2.png");
        mDrawableStep2.maxPixelCount = MemoryManager.getPixelCountForLargeIcon();

        // Description
        mTutorialDescription = (TextView)findViewById(R.id.adjust_tutorial_description);
        mTutorialDescription.getLayoutParams().height = uiDescHeight;
        mTutorialDescription.setTextColor( getResources().getColor( R.color.text_white ));
        mTutorialDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiTitsHeight * 0.25f);
        mTutorialDescription.setTypeface(FontUtils.getRobotoBlackTypeFace());
        mTutorialDescription.setGravity(Gravity.CENTER);

        // Set "How to" Button
        ImageButton tutorialButton = (ImageButton)findViewById(R.id.adjust_tutorial_button);
        tutorialButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tutorial can only be reopened while the editor is showing a step.
                if( mCurState != State.HIDDEN ) {
                    mTutorialOverlay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds a weight-1 button that fills the row height; callers may replace the layout params
     * afterwards, as the Clear button does. The highlight color is passed for the image and text
     * alternate states, so selected Add/Subtract buttons show it.
     */
    LabelledImageButton getMenuButton(String imagePath, String label, int pad, OnClickListener clickListener) {
        LabelledImageButton menuButton = new LabelledImageButton(getContext());
        menuButton.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));


        menuButton.setImage(imagePath, MemoryManager.getPixelCountForMediumIcon(), getResources().getColor(R.color.highlight_light), getResources().getColor(R.color.highlight_light));
        menuButton.setImagePadding(pad, pad, pad, pad);
        menuButton.setText(label, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        menuButton.setTextColors(getResources().getColor(R.color.text_white), getResources().getColor(R.color.highlight_light), getResources().getColor(R.color.highlight_light));
        menuButton.setOnClickListener(clickListener);


        return menuButton;
    }

    public void setDelegate(Delegate del) {
        delegate = del;
    }

    public void setBitmap(Bitmap bmp) {
        // Clears first so a null bitmap leaves no image and a 0x0 mask. Otherwise the mask is
        // sized to the bitmap (MaskPaintView widens it to a multiple of 4) and the image is shown
        // through a CropDrawable.
        mImageView.setDrawable(null);
        mMaskView.allocate(0, 0);

        if (bmp != null) {
            Drawable drawable = new CropDrawable(bmp);

            mImageView.setDrawable(drawable);
            mMaskView.allocate(bmp.getWidth(), bmp.getHeight());
        }
    }

    public void setMask(Bitmap bmp) {
        mMaskView.setMask(bmp);
    }




    /**
     * Children 2 and 3 are the Add and Subtract buttons; exactly one is marked selected, matching
     * the erase flag on the mask view.
     */
    public void goToMode(final Mode mode) {
        switch(mode) {
            case ADD: {
                mContainerMenu.getChildAt(2).setSelected(true);
                mContainerMenu.getChildAt(3).setSelected(false);

                mMaskView.setIsErase(false);
                break;
            }
            case SUBTRACT: {
                mContainerMenu.getChildAt(2).setSelected(false);
                mContainerMenu.getChildAt(3).setSelected(true);

                mMaskView.setIsErase(true);
                break;
            }
            default: {
                // Do nothing;
            }
        }

        mCurMode = mode;
    }

    public void goToState(final State state) {
        // Ends any in-progress stroke and sends the rest of the current gesture to scroll/zoom, so
        // a half-drawn path does not continue into the new state.
        mMaskView.cancelTouches();

        switch(state) {
            case HIDDEN: {
                setVisibility(View.GONE);  // Get Off stage.

                mTutorialImage.setImageDrawable(null);
                mTutorialOverlay.setVisibility(View.GONE);

                // The callbacks are cleared before unloading, so the released drawables no longer
                // refer back to a view.
                mDrawableStep1.setCallback(null);
                mDrawableStep1.unload();
                mDrawableStep2.setCallback(null);
                mDrawableStep2.unload();

                // Drops the photo and shrinks the mask, so showing the editor again needs a new
                // setBitmap.
                setBitmap(null);

                mQuickExit = false;

                break;
            }
            case STEP1: {
                setVisibility(View.VISIBLE); // On stage.

                mTutorialImage.setImageDrawable(mDrawableStep1);
                mTutorialDescription.setText(R.string.adjust_step1_message);
                // The tutorial overlay is reopened on every entry into a step, not only the first.
                mTutorialOverlay.setVisibility(View.VISIBLE);

                mContainerMenu.getChildAt(1).setVisibility(View.VISIBLE); // Clear
                mContainerMenu.getChildAt(2).setVisibility(View.GONE); // Add
                mContainerMenu.getChildAt(3).setVisibility(View.GONE); // Subtract
                mContainerMenu.getChildAt(4).setVisibility(View.GONE); // Undo

                // Only the outline is traced in STEP1, so the brush row is hidden and any previous
                // outline is cleared.
                mContainerBrush.setVisibility(View.GONE);

                mMaskView.setDrawOutline(true);
                mMaskView.clearOutline();

                mQuickExit = false;
                break;
            }
            case STEP2: {
                setVisibility(View.VISIBLE); // On stage.

                mTutorialImage.setImageDrawable(mDrawableStep2);
                mTutorialDescription.setText(R.string.adjust_step2_message);
                mTutorialOverlay.setVisibility(View.VISIBLE);

                mContainerMenu.getChildAt(1).setVisibility(View.GONE); // Clear
                mContainerMenu.getChildAt(2).setVisibility(View.VISIBLE); // Add
                mContainerMenu.getChildAt(3).setVisibility(View.VISIBLE); // Subtract
                mContainerMenu.getChildAt(4).setVisibility(View.VISIBLE); // Undo

                // Each entry into STEP2 resets the brush slider to the middle of its range and
                // starts in Add mode.
                mBrushSizeSlider.setProgressPercent(0.5f);

                mContainerBrush.setVisibility(View.VISIBLE);

                mMaskView.setDrawOutline(false);
                goToMode(Mode.ADD);

                // If the previous state is HIDDEN, then we can assume we jumped to this state (quick exit on back)
                mQuickExit = mCurState == State.HIDDEN ? true : false;
                break;
            }
            default: // Do nothing
        }

        // Updated last so that the STEP2 branch above can still see the previous state.
        mCurState = state;
    }

    /**
     * Returns true when the press was used to step back; in HIDDEN it returns false so the host
     * can handle Back itself.
     */
    public boolean onBackPressed() {
        boolean handled = true;

        if (mCurState == State.STEP1) {
            goToState(State.HIDDEN);
        } else if (mCurState == State.STEP2) {
            if( mQuickExit ) {
                goToState(State.HIDDEN); // Just go back to the main page
            }
            else {
                goToState(State.STEP1);
            }
        } else {
            handled = false; // Do nothing, pass it on to someone else
        }

        return handled;
    }

    /**
     * Consumes every touch that reaches this layout, so taps on empty parts of the editor never
     * fall through to views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /// do nothing;
        return true;
    }
}
