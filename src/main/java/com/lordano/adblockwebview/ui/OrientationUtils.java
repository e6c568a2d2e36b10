/*
 * Static helpers that pin an Activity's screen orientation to landscape or portrait, or hand the
 * choice back to the system.
 */
package com.lordano.adblockwebview.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationUtils {
    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private OrientationUtils() {}
    public static void lockOrientationLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    // Rotate activity to portrait mode
    public static void lockOrientationPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
