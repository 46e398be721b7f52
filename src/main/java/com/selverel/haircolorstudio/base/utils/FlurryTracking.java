/*
 * Logs named user-interface events to Flurry Analytics. Each method wraps its argument in a
 * one-entry map and passes it with a fixed event name to FlurryAgent.logEvent. premiumSelected is
 * the one method that sends no parameters.
 */
package com.selverel.haircolorstudio.base.utils;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryTracking {

    public static void newPhotoOptionSelected(String whichStr) {
        Map<String, String> map = new HashMap<>();
        map.put("option", whichStr);

        FlurryAgent.logEvent("new_photo_option_selected", map);
    }

    /**
     * Here the caller's category becomes the parameter key, so different categories produce
     * different keys under the same event; filterCoverSelected and accessorySelected do the same.
     */
    public static void menuSelected(String category, String name) {
        Map<String, String> map = new HashMap<>();
        map.put(category, name);

        FlurryAgent.logEvent("menu_selected", map);
    }

    public static void compareModeSelected(String whichStr) {
        Map<String, String> map = new HashMap<>();
        map.put("mode", whichStr);

        FlurryAgent.logEvent("compare_mode_selected", map);
    }

    public static void filterCoverSelected(String category, String name) {
        Map<String, String> map = new HashMap<>();
        map.put(category, name);

        FlurryAgent.logEvent("filter_cover_selected", map);
    }

    public static void accessorySelected(String category, String filename) {
        Map<String, String> map = new HashMap<>();
        map.put(category, filename);

        FlurryAgent.logEvent("accessory_selected", map);
    }

    public static void adjustStepSelected(String whichStr) {
        Map<String, String> map = new HashMap<>();
        map.put("which", whichStr);

        FlurryAgent.logEvent("adjust_step_selected", map);
    }

    public static void eyeModeSelected(String whichStr) {
        Map<String, String> map = new HashMap<>();
        map.put("mode", whichStr);

        FlurryAgent.logEvent("eye_mode_selected", map);
    }

    /**
     * The key "option" is shared with newPhotoOptionSelected; the event name is what tells the two
     * apart.
     */
    public static void shareOptionSelected(String whichStr) {
        Map<String, String> map = new HashMap<>();
        map.put("option", whichStr);

        FlurryAgent.logEvent("share_option_selected", map);
    }

    public static void premiumSelected() {
        FlurryAgent.logEvent("premium_purchase_selected");
    }

    public static void crayonSizeSelected(String size) {
        Map<String, String> map = new HashMap<>();
        map.put("size", size);

        FlurryAgent.logEvent("crayon_size_selected", map);
    }

    public static void modelSelected(String modelStr) {
        Map<String, String> map = new HashMap<>();
        map.put("model", modelStr);

        FlurryAgent.logEvent("model_selected", map);
    }
}
