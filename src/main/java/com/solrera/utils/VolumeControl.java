/*
 * A lazily created singleton that forwards volume reads and writes for a given audio stream to the
 * system AudioManager. Only the first Context passed to getInstance is used, and later ones are
 * ignored.
 */
package com.solrera.utils;

import android.content.Context;
import android.media.AudioManager;

public class VolumeControl {

    private static VolumeControl INSTANCE;
    private final AudioManager mediaManager;

    private VolumeControl(Context context) {
        this.mediaManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static VolumeControl getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new VolumeControl(context);
        return INSTANCE;
    }

    public void setVolumeLevel(int stream, int volume) {
        // Flags of 0 mean no volume UI is shown and no sound plays when the level changes.
        mediaManager.setStreamVolume(stream,
                volume, 0);
    }

    public int getMaxLevel(int stream) {
        return mediaManager.getStreamMaxVolume(stream);
    }

    public int getLevel(int stream) {
        return mediaManager.getStreamVolume(stream);
    }

    public interface VolumeListener {

        public void onChangeIndex(int stream, int index, int maxIndex);


    }


}
