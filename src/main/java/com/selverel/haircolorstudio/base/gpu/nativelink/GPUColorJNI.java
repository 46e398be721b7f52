/*
 * Hands bitmap mask conversion and colour-histogram work to a native library that the static
 * initializer loads, after which it registers the native methods. Two Java helpers wrap the native
 * mask conversions and allocate the output bitmap. One expands an ALPHA_8 mask into a new
 * ARGB_8888 bitmap. The other returns an ALPHA_8 mask, converting only when the input is in
 * another format.
 */
package com.selverel.haircolorstudio.base.gpu.nativelink;

import android.graphics.Bitmap;

import com.selverel.libs.nativelink.JNIHelper;
import com.selverel.libs.utils.AssertUtils;
import com.selverel.libs.utils.BitmapUtils;

public class GPUColorJNI {
    public static Bitmap convertAlphaMask(Bitmap mask)
    {
        // The native conversion reads the mask as single-channel data, so any other config is
        // rejected before the output bitmap is allocated.
        AssertUtils.assertOn(mask.getConfig()==Bitmap.Config.ALPHA_8, "mask must be alpha 8");

        Bitmap bitmap = BitmapUtils.createBitmap(mask.getWidth(),mask.getHeight(), Bitmap.Config.ARGB_8888);

        jniConvertMask(mask, bitmap);
        return bitmap;
    }

    public static Bitmap toAlphaMask(Bitmap mask)
     {
         // An input that is already ALPHA_8 is returned as the same object, with no copy. Callers
         // must not assume they own a fresh bitmap.
         if (mask.getConfig()!=Bitmap.Config.ALPHA_8) {
            Bitmap newMask = BitmapUtils.createBitmapAlpha8(mask.getWidth(), mask.getHeight());
            GPUColorJNI.jniConvertMaskToAlpha8(mask, newMask);
            mask = newMask;
         }
        return  mask;
    }

    static {
        JNIHelper.smartLoadLibrary("selverel");
        // Registration runs right after the load, in the class initializer, so it is finished
        // before any of the static helpers can reach a native method.
        registerNatives();
    }

    // JNI functions
    public native static void registerNatives();
    public native static int jniCreateHistogramFromImage(Bitmap image, Bitmap mask, int [] histR, int [] histG, int [] histB, int [] histA, int [] meanRGB);
    public native static void jniProcessTargetColorHistogramToBitmap(Bitmap dst, int [] histR, int [] histG, int [] histB, int [] histA, int totalPixels);
    public native static void jniConvertMask(Bitmap mask, Bitmap dst);

    public native static void jniProcessUserHistogramToBitmap(Bitmap dst, int[] histUserhist, int totalPixels);
    public native static void jniConvertMaskToAlpha8(Bitmap mask, Bitmap dst);
}
