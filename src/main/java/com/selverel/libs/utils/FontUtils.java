/*
 * Hands out a Typeface per asset path through a static cache, so each font file is read at most
 * once.
 */
package com.selverel.libs.utils;

import android.graphics.Typeface;
import android.util.Log;

import com.selverel.utils.AppKeys;

import java.util.HashMap;

/**
 * The app's fonts, loaded once from assets/fonts; Typeface.DEFAULT when a font can't be loaded.
 */
public class FontUtils {
	static final String TAG = FontUtils.class.getSimpleName();

	static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	public static Typeface getRobotoThinTypeFace() {
		return getAssetTypeFace("fonts/Roboto-Thin.ttf");
	}

	public static Typeface getRobotoBlackTypeFace() {
		return getAssetTypeFace("fonts/Roboto-Black.ttf");
	}

	public static Typeface getHeroTypeFace() {
		return getAssetTypeFace("fonts/Hero.ttf");
	}

	/**
	 * Synchronized so the lookup, creation and put act as one step for threads sharing the static
	 * map.
	 */
	static synchronized Typeface getAssetTypeFace(String assetPath) {
		Typeface typeface = cache.get(assetPath);
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(AppKeys.getContext().getAssets(), assetPath);
			} catch (RuntimeException e) {
				Log.w(TAG, "Font " + assetPath + " not loaded, using the default: " + e);
				typeface = Typeface.DEFAULT;
			}
			// The default is cached as well, so a font that fails is tried and logged only once.
			cache.put(assetPath, typeface);
		}
		return typeface;
	}
}
