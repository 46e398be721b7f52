/*
 * Shows a photo through a GPU hair-recolour effect, with a transparent pan/zoom overlay on top and
 * a vertical slider for intensity. init builds the image view first, then the overlay, the slider
 * and the effect, whose filter is installed on the image view. setModel feeds the model's original
 * bitmap, mask and user histogram into the effect. It also makes this view the model's delegate,
 * so later mask changes arrive through onMaskChange. The chosen colour and the intensity are kept
 * in fields and pushed to the effect again whenever the displayed image changes, and each change
 * ends with a render request. autofit sizes both views to the bitmap's aspect ratio, and
 * updateTransformation turns the overlay's matrix into effect coordinates.
 */
package com.selverel.haircolorstudio.base.gpu.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.data.ColorData;
import com.selverel.haircolorstudio.base.data.ModelData;
import com.selverel.haircolorstudio.base.gpu.effect.SingleColorEffect;
import com.selverel.haircolorstudio.base.gpu.filters.MFCaptureFilter;
import com.selverel.haircolorstudio.base.utils.LayoutSizes;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.haircolorstudio.base.utils.ViewUtility;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.widget.ScrollZoomView;
import com.selverel.libs.widget.VerticalSeekBar;
import com.selverel.utils.DeviceInfo;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class GPUHairView extends FrameLayout
    implements ModelData.Delegate{
    public static final String TAG = GPUHairView.class.getSimpleName();
    /**
     * Slider progress runs from 0 to this value and is divided by it, giving an intensity from 0
     * to 1.
     */
    final int MAX_SLIDER_VALUE = 100;
    final int INITIAL_SLIDER_VALUE = 50;

    GPUImageView mGPUImageView;
    ModelData mModelData;
    ColorData mCurHairColor;
    float mIntensity;

    SingleColorEffect mEffect;
    ScrollZoomView mScrollZoomView;
    VerticalSeekBar mVSeekBar;
    boolean mIsShowingBefore;

    /**
     * These stay -1 until setModel and autofit fill them. autofit does nothing while any bitmap or
     * measured size is not positive.
     */
    int mBitmap_w = -1;
    int mBitmap_h = -1;
    int mDisplay_w = -1;
    int mDisplay_h = -1;
    /**
     * Nine values from the overlay's Android Matrix: index 0 and 4 are the x and y scale, and 2
     * and 5 are the x and y translation. The array stays all zero until the matrix listener first
     * fires.
     */
    float [] scrollZoomMatrixBuffer;

    Delegate delegate;
    public interface Delegate {
        public void drawBlemish(GPUHairView self, Bitmap bitmap);
        public void onContentSizeSet(int width, int height);
        public void onShowStateChanged(GPUHairView self, boolean shown);
    }
    public interface OnCaptureListener {
        public void onCaptured(Bitmap bitmap);
    }
    public interface GPUSeekBar {}

    public GPUHairView(Context context) {
        super(context);
        init();
    }

    public GPUHairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * setupEffect must run after setupScrollImage because it installs its filter on mGPUImageView,
     * which is created there.
     */
    private void init() {
        setupScrollImage();
        setupSeekBar();
        setupEffect();
    }

    /**
     * Requires a model with an original bitmap. If the view is not measured yet, autofit skips,
     * and onMeasure sizes the content later from the stored bitmap size.
     */
    public void setModel(ModelData modelData) {
        mModelData = modelData;
        mBitmap_w = mModelData.getOriginalBitmap().getWidth();
        mBitmap_h = mModelData.getOriginalBitmap().getHeight();

        mEffect.updateUserImage(mModelData.getOriginalBitmap());
        updateMask(modelData);

        // once the model gets changed from anywhere, we should sync
        mModelData.delegate = this;

        autofit();
        mGPUImageView.requestRender();
    }

    @Override
    public void onMaskChange(ModelData self) {
        updateMask(self);
        mGPUImageView.requestRender();
    }

    /**
     * With no mask, the effect keeps whatever mask and histogram it already had.
     */
    private void updateMask(ModelData self) {
        if (self.getMaskBitmap() != null && mEffect != null) {
            mEffect.updateDefaultMask(self.getMaskBitmap());
            mEffect.updateUserHistogram(self.getUserHist());
        }
    }

    /**
     * Rebuilds the working bitmap and lets the delegate draw blemish edits onto it before it is
     * uploaded. Without a model, nothing happens.
     */
    public void redraw() {
        if (mModelData != null) {
            mModelData.resetWorkingBitmap();
            if (delegate != null)
               delegate.drawBlemish(this, mModelData.getWorkingBitmap());
            mEffect.updateUserImage(mModelData.getWorkingBitmap());
            // The target histogram, then the stored intensity, are reapplied after the image
            // changes, but only when a colour is chosen.
            if (mCurHairColor != null) {
                mEffect.updatePrimaryTargetHistogram(mCurHairColor);
                mEffect.updatePrimaryIntensity(mIntensity);
            }
            updateTransformation();
            mGPUImageView.requestRender();
        }
    }

    /**
     * Before mode shows the original bitmap with the effect reset and the slider hidden. After
     * mode shows the working bitmap and reapplies the stored colour target. Both modes then
     * reapply the stored intensity.
     */
    private void showBitmap(boolean show_before) {
        if (show_before)
            mVSeekBar.setVisibility(GONE);
        else
            mVSeekBar.setVisibility(VISIBLE);

        if (mModelData != null) {
            if (show_before) {
                mEffect.updateUserImage(mModelData.getOriginalBitmap());
                mEffect.reset(true);
            } else {
                mEffect.updateUserImage(mModelData.getWorkingBitmap());
                if (mCurHairColor != null)
                    mEffect.updatePrimaryTargetHistogram(mCurHairColor);
            }

            setHairAlpha(mIntensity);

            mGPUImageView.requestRender();
        }
    }

    // reset the color and leave the image
    public void resetHairColor() {
        mEffect.reset(true);
        // Setting progress fires onProgressChanged, which sets intensity 0.5.
        mVSeekBar.setProgressAndThumb(INITIAL_SLIDER_VALUE);
        // With the colour cleared, redraw and showAfter no longer push a target histogram.
        mCurHairColor = null;
        setHairAlpha(mIntensity);
        mGPUImageView.requestRender();
    }

    /**
     * Without a model and mask, the colour is only stored. redraw or showAfter applies it later.
     */
    public void setHairColor(ColorData colorData) {
        mCurHairColor = colorData;

        if (mModelData != null && mModelData.getMaskBitmap() != null) {
            mEffect.updatePrimaryTargetHistogram(colorData);
        }

        setHairAlpha(mIntensity);
        mGPUImageView.requestRender();
    }

    /**
     * The slider listener also calls this, and the stored value is what the other paths reapply.
     */
    public void setHairAlpha(float value) {
        mIntensity = value;
        mEffect.updatePrimaryIntensity(mIntensity);

        mGPUImageView.requestRender();
    }

    /**
     * The bitmap and display sizes are left as they were. The overlay returns to an identity
     * matrix, and setting the slider resets intensity to 0.5, as in resetHairColor.
     */
    public void resetForNewPhoto() {
        mModelData = null;
        mIsShowingBefore = false;
        mCurHairColor = null;

        mScrollZoomView.setInnerTransformMatrix(new Matrix());
        mEffect.reset();
        mVSeekBar.setProgressAndThumb(INITIAL_SLIDER_VALUE);
    }

    /**
     * The render request makes the filter draw a frame, which gives the capture a frame to deliver
     * to the listener.
     */
    public void getFinalBitmap(MFCaptureFilter.OnCaptureListener listener) {
        mEffect.capture(listener);
        mGPUImageView.requestRender();
    }

    public void showBefore() {
        showBitmap(true);
    }

    public void showAfter() {
        showBitmap(false);
    }

    public void showSlider() {
        mVSeekBar.setVisibility(VISIBLE);
    }

    public void hideSlider() {
        mVSeekBar.setVisibility(GONE);
    }

    protected void setupScrollImage() {
        mGPUImageView = new GPUImageView(getContext());
        mGPUImageView.setScaleType(GPUImage.ScaleType.FIT_INSIDE);

        // Both children fill the frame, centred horizontally. The overlay is added second, so it
        // sits on top and receives touches while the GPU view below draws the result.
        this.addView(mGPUImageView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mGPUImageView.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;


        mScrollZoomView = new ScrollZoomView(getContext());
        this.addView(mScrollZoomView);
        params = (FrameLayout.LayoutParams) mScrollZoomView.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;

        scrollZoomMatrixBuffer = new float[9];

        // set the scrollzoom min and max zoom
        mScrollZoomView.setMinZoom(LayoutSizes.minZoom);
        mScrollZoomView.setMaxZoom(LayoutSizes.maxZoom);

        // update the gpu transformation when the matrix is changed
        mScrollZoomView.setOnMatrixChangedListener(new ScrollZoomView.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(ScrollZoomView self, Matrix matrix) {

                // Copies the matrix into the shared buffer that updateTransformation reads. The
                // method is synchronized, so a read does not overlap another update.
                matrix.getValues(scrollZoomMatrixBuffer);
                updateTransformation();

                mGPUImageView.requestRender();
            }
        });
    }

    // construct the transformation according to the matrix data in scrollzoom
    // need to shift as scrollZoomView does the scaling from the top left corner
    // the translation is mapped to [-1, 1] based on the display w and h
    protected synchronized void updateTransformation() {
        float sx = scrollZoomMatrixBuffer[0];
        float sy = scrollZoomMatrixBuffer[4];
        float dx = scrollZoomMatrixBuffer[2];
        float dy = scrollZoomMatrixBuffer[5];

        // translate the scaled content back. w, h is view not the texture
        dx -=  mDisplay_w / 2.0f * (1- sx);
        dy -=  mDisplay_h / 2.0f * (1- sy);

        // The y offset is negated because screen y grows downward, while the effect's y grows
        // upward.
        if (mEffect!= null )
            mEffect.updateTransformation(sx, sy, (dx/mDisplay_w * 2) , (- dy/mDisplay_h * 2));
    }

    protected void setupSeekBar() {
        // Width is the larger of 5% of the screen width and DeviceInfo.ppc() * 0.5. Height is six
        // times the width, and the right margin is half the width. For example, a 1080-pixel-wide
        // screen gives at least 54 wide, 324 tall and a margin of 27.
        int w = (int)Math.max(DeviceInfo.getScreenWidth() * 0.05, DeviceInfo.ppc() * 0.5);
        int h = w * 6;
        mVSeekBar = new VerticalSeekBar(getContext());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.setMargins(0, 0, w/2, 0);
        mVSeekBar.setLayoutParams(params);

        // set drawable for it
        ViewUtility.applyThemeToSeekBar(mVSeekBar,w,h, getResources().getColor(R.color.background_gray_dark),getResources().getColor(R.color.highlight_light));

        mVSeekBar.setMaximum(MAX_SLIDER_VALUE);
        // Progress is set before the listener is attached, so this call does not reach
        // setHairAlpha while mEffect is still null.
        mVSeekBar.setProgressAndThumb(INITIAL_SLIDER_VALUE);

        mVSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 75 gives an intensity of 0.75.
                mIntensity = progress/((float)MAX_SLIDER_VALUE);
                setHairAlpha(mIntensity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        addView(mVSeekBar);

        // make sure other queries can work before the full init process when we setup alpha first
        mIntensity = 0.5f;
    }

    private void setupEffect() {
        mEffect = new SingleColorEffect();
        mGPUImageView.setFilter(mEffect.getFilter());
    }

    /**
     * Returns null when no colour is chosen. Otherwise it builds a swatch view 1.5 times the
     * secondary menu height wide. The swatch is a plain colour when fileName is empty, or else a
     * drawable loaded from that file and capped at the large-icon pixel count.
     */
    public View getSelectedHairColor() {
        if (mCurHairColor == null)
            return null;

        // The width is 1.5 times the secondary menu height.
        int desiredHeight = LayoutParams.MATCH_PARENT;
        int desiredWidth = (int)(LayoutSizes.secondaryMenuHeight * 1.5);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, desiredHeight));

        imageView.setPadding(0, 0, 0, 0);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (TextUtils.isEmpty(mCurHairColor.fileName))
            imageView.setBackgroundColor(mCurHairColor.colorBase);
        else {
            ReloadableBitmapDrawable dr = new ReloadableBitmapDrawable(mCurHairColor.fileName);
            dr.maxPixelCount = MemoryManager.getPixelCountForLargeIcon();
            imageView.setImageDrawable(dr);
        }
        return imageView;
    }

    public void setDelegate(Delegate d) {
        delegate = d;
    }

    public ScrollZoomView getScrollZoomView() {
        return mScrollZoomView;
    }

    /**
     * The first measure gives the measured size. autofit then changes the children's layout
     * params, and the second measure applies them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // fit the image into the box after the size is set up by parent
        autofit();

        // call the original with the set value.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Scales by the smaller ratio so the whole bitmap fits. For example, a 1080x1920 view and a
     * 2000x3000 bitmap give ratios 0.54 and 0.64, so the content is 1080x1620. The result also
     * sets the display size that updateTransformation divides by.
     */
    private void autofit() {
        if (mBitmap_w > 0 && mBitmap_h > 0 && getMeasuredWidth() > 0 && getMeasuredHeight()>0) {
            double ratioW = getMeasuredWidth() / ((double) mBitmap_w);
            double ratioH = getMeasuredHeight() / ((double) mBitmap_h);
            double ratio = Math.min(ratioW, ratioH);

            int newWidth = (int) (mBitmap_w * ratio);
            int newHeight = (int) (mBitmap_h * ratio);

            mGPUImageView.getLayoutParams().width = newWidth;
            mGPUImageView.getLayoutParams().height = newHeight;

            mScrollZoomView.getLayoutParams().width = newWidth;
            mScrollZoomView.getLayoutParams().height = newHeight;

            mDisplay_w = newWidth;
            mDisplay_h = newHeight;

            if (delegate != null)
                delegate.onContentSizeSet(newWidth, newHeight);

            mScrollZoomView.setContentSize(newWidth, newHeight);
        }
    }
}
