/*
 * Static bridge to native image routines for histograms, hair colouring, brightness and contrast,
 * filters and colour maps. The class's static block loads the native library and registers the
 * natives once, before any method here can run.
 */
package com.selverel.haircolorstudio.base;

import android.graphics.Bitmap;

import com.selverel.libs.nativelink.JNIHelper;

public class HairColorStudioJNI {

    static {
        // Loading has to come first, because registerNatives is itself native and needs the
        // library in place.
        JNIHelper.smartLoadLibrary("selverel");
        registerNatives();
    }

    public static native void jniCreateCustomColorData(int hairColor, int[] histR, int[] histG, int[] histB,
	  int[] histGray, int[] otherVals);
    public static native void jniApplyHairColor(Bitmap bmpInOut, Bitmap bmpMask, int alpha, int[] histR,
    	int[] histG, int[] histB, int[] histGray);
    public static native void jniAdjustBrightnessAndContrast(Bitmap bmpIn, Bitmap bmpOut, float brightness, float contrast);
    public static native void jniApplyFilter(Bitmap bmpIn, Bitmap bmpOut, int filter);
    public static native void jniGetFaceliftBitmap(Bitmap bmpFace, Bitmap bmpLift);
    public static native void registerNatives();
    public static native void jniGetColorMapWithSaturation(Bitmap bmpColorMap, float fSaturation);
}
