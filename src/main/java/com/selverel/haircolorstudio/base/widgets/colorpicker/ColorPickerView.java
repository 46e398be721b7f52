package com.selverel.haircolorstudio.base.widgets.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selverel.haircolorstudio.base.HairColorStudioJNI;
import com.selverel.haircolorstudio.base.R;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.libs.utils.FontUtils;
import com.selverel.utils.DeviceInfo;

/**
 * Lets the user pick a custom hair colour from a map of hue (across) by brightness (down), with a
 * slider for the saturation. Select hands the picked colour to the delegate and hides the view;
 * close only hides it.
 */
public class ColorPickerView extends RelativeLayout {
    // One column per degree of hue, one row per percent of brightness.
    static final int MAP_WIDTH = 360;
    static final int MAP_HEIGHT = 100;
    static final int SLIDER_MAX = 100;

    public interface Delegate {
        public void onColorSelected(ColorPickerView caller, int newColor);
    }

    Delegate delegate;
    ImageView mColorMap;
    SeekBar mSlider;
    View mColorSelected;
    Bitmap mMapBitmap;
    // Picked point in map pixels; mPickX < 0 when nothing is picked.
    int mPickX = -1;
    int mPickY;
    int mSelectedColor;

    public ColorPickerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.color_picker_view, this);
        // Eats the touches meant for the views below.
        setClickable(true);

        // 90% of the shorter side fits in either orientation; 1080 gives 972.
        int width = (int) (Math.min(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight()) * 0.9);
        findViewById(R.id.color_picker_container).getLayoutParams().width = width;

        TextView title = (TextView) findViewById(R.id.color_picker_title);
        title.setTypeface(FontUtils.getRobotoThinTypeFace());

        ImageButton close = (ImageButton) findViewById(R.id.color_picker_close);
        ReloadableBitmapDrawable closeDr = new ReloadableBitmapDrawable("asset://Layout/hc_icon_closex.png");
        closeDr.setHasState(true);
        closeDr.getPressPaint().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.highlight_light), PorterDuff.Mode.SRC_ATOP));
        close.setImageDrawable(closeDr);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        mColorMap = (ImageView) findViewById(R.id.color_picker_color_map);
        // The 360×100 map is stretched by FIT_XY: a 972-wide view is 583 high.
        mColorMap.getLayoutParams().height = (int) (width * 0.6);
        mColorMap.setScaleType(ImageView.ScaleType.FIT_XY);
        mColorMap.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The map is drawn before the view is first shown, so it exists when touched.
                int x = (int) (event.getX() * MAP_WIDTH / v.getWidth());
                // Scales view pixels to map pixels: x 486 on a 972-wide view gives column 180.
                int y = (int) (event.getY() * MAP_HEIGHT / v.getHeight());
                // A drag past the view's edge gives coordinates below 0 or beyond the last column
                // or row; they are clamped here.
                pick(Math.max(0, Math.min(x, MAP_WIDTH - 1)), Math.max(0, Math.min(y, MAP_HEIGHT - 1)));
                // Consuming the down event keeps the move events coming, so a drag keeps picking.
                return true;
            }
        });

        mSlider = (SeekBar) findViewById(R.id.color_picker_slider);
        mSlider.setMax(SLIDER_MAX);
        mSlider.setProgress(SLIDER_MAX);
        mSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The map is drawn on the first show; until then there is nothing to redraw.
                if (mMapBitmap != null) {
                    drawMap();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mColorSelected = findViewById(R.id.color_picker_color_selected);

        Button select = (Button) findViewById(R.id.color_picker_select);
        select.setTypeface(FontUtils.getRobotoBlackTypeFace());
        select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select with nothing picked only hides. With a pick, the delegate must have been
                // set, since it is called unchecked.
                if (mPickX >= 0) {
                    delegate.onColorSelected(ColorPickerView.this, mSelectedColor);
                }
                hide();
            }
        });
    }

    public void setDelegate(Delegate del) {
        delegate = del;
    }

    /**
     * Fills the map for the slider's saturation; a picked point keeps its place and takes the new
     * colour there.
     */
    void drawMap() {
        if (mMapBitmap == null) {
            // Made once at map size and reused by every redraw.
            mMapBitmap = BitmapUtils.createBitmap(MAP_WIDTH, MAP_HEIGHT, Bitmap.Config.ARGB_8888);
            mColorMap.setImageBitmap(mMapBitmap);
        }
        // Saturation 0..1 from the slider: progress 50 gives 0.5.
        HairColorStudioJNI.jniGetColorMapWithSaturation(mMapBitmap, mSlider.getProgress() / (float) SLIDER_MAX);
        mColorMap.invalidate();
        if (mPickX >= 0) {
            // The pixels have changed, so the colour at the same point is read again.
            pick(mPickX, mPickY);
        }
    }

    void pick(int x, int y) {
        mPickX = x;
        mPickY = y;
        // Needs the map bitmap; x must be in 0..359 and y in 0..99.
        mSelectedColor = mMapBitmap.getPixel(x, y);
        mColorSelected.setBackgroundColor(mSelectedColor);
    }

    public void show() {
        // Only the first show draws; later shows keep the map and the pick.
        if (mMapBitmap == null) {
            drawMap();
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Forgets the picked colour and sets the saturation back to full. */
    public void reset() {
        // mPickY is left as is; it is not read while mPickX is below 0.
        mPickX = -1;
        mSelectedColor = 0;
        mColorSelected.setBackgroundColor(Color.TRANSPARENT);
        // When the saturation was lower, the slider listener redraws the drawn map at full
        // saturation.
        mSlider.setProgress(SLIDER_MAX);
    }
}
