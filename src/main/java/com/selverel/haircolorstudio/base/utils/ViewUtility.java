/*
 * Styles a SeekBar from its size and two colors: a rounded background inset by padding, a rounded
 * progress fill clipped by the drawable level, and a square thumb. The level is taken from the
 * bar's current progress and set after the new drawable is installed. The thumb comes from a
 * bundled asset image, with a white circle used when decoding or scaling fails.
 */
package com.selverel.haircolorstudio.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.widget.SeekBar;

import com.selverel.libs.utils.BitmapUtils;
import com.selverel.utils.AppKeys;

import java.io.IOException;

public class ViewUtility {
	public static void applyThemeToSeekBar(SeekBar seekbar, int width, int height, int colorBgFill, int colorProgress) {
        
        // The smaller side; e.g. 100x40 gives 40, padding 8 and radius 13.
        int minSize = Math.min(height, width);
        int padding = (int) (minSize*.2);
        // minSize/3 is integer division before the cast, so any fraction is dropped.
        float radius = (float) (minSize/3);
        
        GradientDrawable dr = new GradientDrawable();
        dr.setColor(colorBgFill);
        dr.setCornerRadius( radius );
        dr.setSize(width, height);

        // Only the background is inset; the progress fill keeps the full bounds, so the track
        // looks thinner than the fill.
        InsetDrawable drBg = new InsetDrawable(dr, padding );

        dr = new GradientDrawable();
        dr.setColor(colorProgress);
        dr.setCornerRadius( radius );
        dr.setSize(width, height);

        // Progress fill, clipped horizontally from the left by the level
        ClipDrawable drVal = new ClipDrawable( dr, Gravity.LEFT, ClipDrawable.HORIZONTAL );
        
        Drawable[] layersObj = { drBg, drVal };
        LayerDrawable layers = new LayerDrawable( layersObj );
        
        // ClipDrawable levels run from 0 to 10000; e.g. progress 30 of max 100 gives 3000, showing
        // the left 30% of the fill.
        int level = (int) ( ((double)seekbar.getProgress() / seekbar.getMax())*10000 );
        seekbar.setProgressDrawable(layers);
        // The level is set on the drawable the SeekBar now holds, after setProgressDrawable has
        // replaced the old one.
        seekbar.getProgressDrawable().setLevel(level);
		
        seekbar.setMinimumHeight( height );
        
        padding = (int) (minSize*.1);
        seekbar.setPadding(0, padding, 0, padding);

        // Thumb side is 95% of minSize less both paddings; e.g. minSize 40 gives padding 4 and 38
        // - 8 = 30 pixels.
        int drawSize = (int) (minSize*.95)-padding*2;

        Drawable dr_thumb = null;
        try {
            Bitmap bmp = BitmapUtils.decode("asset://Layout/sliderThumbH.png", Bitmap.Config.ARGB_8888, false, -1);
            bmp = Bitmap.createScaledBitmap(bmp, drawSize, drawSize, true);
            dr_thumb = new BitmapDrawable (AppKeys.getApplication().getResources(), bmp );
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // fall back to a plain white circle if the thumb image could not be loaded
        if(dr_thumb == null){

            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(Color.WHITE);
            circle.setIntrinsicHeight(drawSize);
            circle.setIntrinsicWidth(drawSize);

            dr_thumb = circle;
        }
        seekbar.setThumb(dr_thumb);
        seekbar.setThumbOffset(0);
	}


}
