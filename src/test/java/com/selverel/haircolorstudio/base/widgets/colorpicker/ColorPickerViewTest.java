/*
 * Checks ColorPickerView under Robolectric, end to end. A delegate records each colour handed on
 * by the select button. The view is laid out at a fixed size so that the colour map child has real
 * dimensions. The test then taps the map and presses select, and afterwards sets the saturation
 * slider to zero and presses select again. The second pick reuses the map point of the first, so
 * only the slider differs between the two recorded colours.
 */
package com.selverel.haircolorstudio.base.widgets.colorpicker;

import static com.selverel.libs.widget.Touches.layout;
import static com.selverel.libs.widget.Touches.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.selverel.haircolorstudio.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {
    /**
     * Written by the delegate. It is a field because the anonymous class cannot assign a captured
     * local variable.
     */
    int mPicked;

    @Test
    public void tapPicksTheMapColourSliderSetsSaturationSelectHandsItOn() {
        ColorPickerView picker = new ColorPickerView(RuntimeEnvironment.getApplication());
        picker.setDelegate(new ColorPickerView.Delegate() {
            @Override
            public void onColorSelected(ColorPickerView caller, int newColor) {
                mPicked = newColor;
            }
        });
        // Hiding first means the visibility check below tests what show() does, not the view's
        // initial state.
        picker.hide();
        picker.show();
        assertEquals(View.VISIBLE, picker.getVisibility());
        // Before layout the map's width and height are 0, so the touch below would land at the
        // origin.
        layout(picker, 480, 800);

        // A third of the way across is green (hue 120), near the top the colour is bright.
        View map = picker.findViewById(R.id.color_picker_color_map);
        touch(map, MotionEvent.ACTION_DOWN, map.getWidth() / 3f, map.getHeight() * 0.1f);
        picker.findViewById(R.id.color_picker_select).performClick();
        // Select hands the colour on and also hides the picker.
        assertEquals(View.GONE, picker.getVisibility());
        assertTrue(Color.green(mPicked) > 200 && Color.red(mPicked) < 30 && Color.blue(mPicked) < 30);

        // No saturation: the same point turns grey.
        picker.show();
        ((SeekBar) picker.findViewById(R.id.color_picker_slider)).setProgress(0);
        picker.findViewById(R.id.color_picker_select).performClick();
        // Equal red, green and blue mean grey. A green channel above 200 shows the brightness from
        // the earlier map point was kept across show().
        assertEquals(Color.red(mPicked), Color.green(mPicked));
        assertEquals(Color.blue(mPicked), Color.green(mPicked));
        assertTrue(Color.green(mPicked) > 200);
    }
}
