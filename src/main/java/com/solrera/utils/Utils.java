package com.solrera.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size, the app's one preferences file, and scaled images.
 */
public class Utils {

    private static final String PREF_NAME = "solrera";

    /**
     * Stores the display's size in pixels in Constants.DEVICE_WIDTH and DEVICE_HEIGHT.
     */
    public static void CalculateDeviceDimensions(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        Constants.DEVICE_WIDTH = metrics.widthPixels;
        Constants.DEVICE_HEIGHT = metrics.heightPixels;
    }

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // Null when the key was never saved.
    public static String getFromSharedPref(Context context, String key) {
        return pref(context).getString(key, null);
    }

    public static void saveToSharedPref(Context context, String key, String value) {
        pref(context).edit().putString(key, value).apply();
    }

    public static void saveToSharedPref(Context context, String key, boolean value) {
        pref(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntFromSharedPref(Context context, String key) {
        return pref(context).getInt(key, 0);
    }

    // Returns the value saved, so callers can keep it in one step.
    public static int saveIntToSharedPref(Context context, String key, int value) {
        pref(context).edit().putInt(key, value).apply();
        return value;
    }

    public static boolean getBooleanFromSharedPref(Context context, String key) {
        return pref(context).getBoolean(key, false);
    }

    /**
     * The bitmap scaled to a width of DEVICE_WIDTH / n, keeping its aspect ratio.
     */
    public static Drawable ResizeImage(Resources resources, int drawableId, int n) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableId);
        int width = Constants.DEVICE_WIDTH / n;
        int height = width * bitmap.getHeight() / bitmap.getWidth();
        return new BitmapDrawable(resources, Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
