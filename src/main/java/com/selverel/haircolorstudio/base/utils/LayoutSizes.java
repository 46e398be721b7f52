package com.selverel.haircolorstudio.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Menu sizes in pixels, as fractions of the screen's shorter side, and the zoom range of the
 * photo views.
 */
public class LayoutSizes {

    /** Height of the main, finalize, summary and adjust menus (icon plus label). */
    public static int primaryMenuHeight;
    public static int primaryMenuPadding;
    /** Height of the strips of colours, filters, covers and accessories. */
    public static int secondaryMenuHeight;
    public static int secondaryMenuPadding;

    /** Zoom limits relative to the fitted photo. */
    public static float minZoom = 1f;
    public static float maxZoom = 4f;

    static {
        // Read once when the class loads; later display changes do not alter these values. The
        // shorter side gives the same sizes in both orientations.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int shorterSide = Math.min(metrics.widthPixels, metrics.heightPixels);

        // Shorter side 1080: primary height 162, padding 16; secondary height 216, padding 13
        // (13.5 truncated).
        primaryMenuHeight = (int) (shorterSide * 0.15f);
        primaryMenuPadding = primaryMenuHeight / 10;
        secondaryMenuHeight = (int) (shorterSide * 0.2f);
        secondaryMenuPadding = secondaryMenuHeight / 16;
    }
}
