/*
 * Holds mutable static values shared across the process: a purchase status string, device width
 * and height that start at zero until code assigns them, a panel proportion, a teacher name, a
 * launch count kept as a string, and string keys for sound, animation, font and text settings.
 */
package com.solrera.utils;

public class Constants {

    public static String PURCHASESTATUSSTRING = "unregistereduser";

    public static int DEVICE_WIDTH=0;
    public static int DEVICE_HEIGHT=0;

    public static double PANEL_PERCENTAGE = 0.19;

    public static String TEACHERNAME = "";
    public static String Launch_Count = "0";

    public static String SOUND_SETTINGS = "sound_settings";
    public static String SINGER = "singer";
    public static String SOUND_STATUS = "sound";
    public static String ANIMATIONS = "anim";
    public static String SOUND_HIGH = "sound_high";
    public static String SOUND_LOW = "sound_low";
    public static String SOUND_OFF = "sound_off";
    public static String FONT_NAME = "font_name";
    public static String FONT_OTHER = "font_other";
    public static String IS_TEXT_OFF = "isTextOff";
}
