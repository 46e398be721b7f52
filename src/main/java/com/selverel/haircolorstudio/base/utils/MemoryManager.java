package com.selverel.haircolorstudio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.selverel.utils.AppKeys;

/**
 * Pixel-count caps for decoding bitmaps, and the number of add-ons allowed at once. The photo caps
 * and the add-on count scale with a multiplier that halves each time memory runs out; a critical
 * shortage is remembered, so the next launches start with the lower caps.
 */
public class MemoryManager {
    private static final String TAG = MemoryManager.class.getSimpleName();

    private static final String PREFS_NAME = "memory_manager";
    private static final String KEY_MULTIPLIER = "memory_multiplier";
    /**
     * Reached after four halvings (1, 1/2, 1/4, 1/8, 1/16). Later halvings are clamped back to it.
     */
    private static final float MIN_MULTIPLIER = 1f / 16;

    // Caps at multiplier 1; icons keep theirs.
    private static final int PHOTO_PIXELS = 2000000;
    private static final int PHOTO_THUMB_PIXELS = 400000;
    private static final int ADDON_PIXELS = 500000;
    private static final int ADDONS = 5;
    private static final int SMALL_ICON_PIXELS = 128 * 128;
    private static final int MEDIUM_ICON_PIXELS = 192 * 192;
    private static final int LARGE_ICON_PIXELS = 256 * 256;

    private static float sMultiplier = 1f;

    /** How many jewelry add-ons may be on the photo at once. */
    public static int numAddons = ADDONS;

    /**
     * Restores the multiplier saved by an earlier critical shortage. Call before decoding.
     */
    public static void loadMemoryMultiplier() {
        // Defaults to 1 when nothing was saved. setMultiplier clamps any stored value into
        // 1/16..1.
        setMultiplier(prefs().getFloat(KEY_MULTIPLIER, 1f));
    }

    public static int getPixelCountForPhoto() {
        return scaled(PHOTO_PIXELS);
    }

    public static int getPixelCountForPhotoThumb() {
        return scaled(PHOTO_THUMB_PIXELS);
    }

    public static int getPixelCountForAddon() {
        return scaled(ADDON_PIXELS);
    }

    public static int getPixelCountForSmallIcon() {
        return SMALL_ICON_PIXELS;
    }

    public static int getPixelCountForMediumIcon() {
        return MEDIUM_ICON_PIXELS;
    }

    public static int getPixelCountForLargeIcon() {
        return LARGE_ICON_PIXELS;
    }

    /**
     * Halves the photo caps and the add-on count, down to 1/16 of the start values.
     */
    public static void reduceForLowMemory() {
        // Not saved. Only onOutOfMemoryDetected(true) stores the multiplier for later launches.
        setMultiplier(sMultiplier / 2);
        Log.w(TAG, "Caps reduced: " + getMemoryInfo());
    }

    /**
     * Logs the shortage and asks for a garbage collection. A critical one (a photo or a part of
     * the start that could not be decoded) also saves the current multiplier for later launches.
     */
    public static void onOutOfMemoryDetected(boolean critical) {
        Log.w(TAG, "Out of memory" + (critical ? " (critical): " : ": ") + getMemoryInfo());
        // Only a request; the runtime may skip it.
        System.gc();
        if (critical) {
            // Saves the multiplier as it is now, so a reduction made after this call is not stored
            // until the next critical one. apply writes in the background.
            prefs().edit().putFloat(KEY_MULTIPLIER, sMultiplier).apply();
        }
    }

    public static void printBitmapInfo(Bitmap bitmap, String label) {
        if (bitmap == null) {
            Log.d(TAG, label + ": no bitmap");
        } else {
            Log.d(TAG, label + ": " + bitmap.getWidth() + "x" + bitmap.getHeight() + " "
                    + bitmap.getConfig() + ", " + bitmap.getByteCount() / 1024 + " KB");
        }
    }

    public static String getMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is allocated minus free. maxMemory is the most the heap may grow to.
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        return "heap used " + usedKb + " KB of " + runtime.maxMemory() / 1024 + " KB, multiplier "
                + sMultiplier + ", photo cap " + getPixelCountForPhoto() + " px";
    }

    private static void setMultiplier(float multiplier) {
        sMultiplier = Math.max(MIN_MULTIPLIER, Math.min(1f, multiplier));
        // 5 × 1/2 = 2.5 gives 2; 5 × 1/4 gives 1; at 1/8 and 1/16 the cast gives 0, which max
        // raises to 1.
        numAddons = Math.max(1, (int) (ADDONS * sMultiplier));
    }

    private static int scaled(int pixels) {
        // At 1/16 the photo cap of 2000000 becomes 125000 and the thumb cap of 400000 becomes
        // 25000.
        return (int) (pixels * sMultiplier);
    }

    private static SharedPreferences prefs() {
        return AppKeys.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
