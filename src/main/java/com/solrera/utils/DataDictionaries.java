package com.solrera.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads the letter data from the assets into static lists that every screen reads, each indexed
 * by letter from 0: word pictures, word sounds, effect sounds, letter sounds, the songs, the
 * words and the capital and small letters (text in Base64).
 */
public class DataDictionaries {

    public static ArrayList<ArrayList<byte[]>> WholeImagesList, WholeWordSounds, WholeSFXSounds;
    public static ArrayList<byte[]> Alphabetsoundset, songs;
    public static ArrayList<ArrayList<String>> WordStringSet;
    public static ArrayList<String> CapStringSet, SmallStringSet;

    public DataDictionaries(Context context) {
        final AssetDecoder decoder = new AssetDecoder(context);
        WholeImagesList = load("prefix1.txt", () -> decoder.readImageFiles(26, "prefix1.txt"));
        CapStringSet = load("prefix2.txt", () -> decoder.readAlphaTextStrings("prefix2.txt"));
        SmallStringSet = load("prefix3.txt", () -> decoder.readAlphaTextStrings("prefix3.txt"));
        WholeWordSounds = load("prefix4.txt", decoder::SoundfileBytes);
        WholeSFXSounds = load("prefix5.txt", decoder::SFXfileBytes);
        Alphabetsoundset = load("prefix6.txt", decoder::AlphabetSoundfileBytes);
        WordStringSet = load("prefix7.txt", decoder::readWordStrings);
        songs = load("prefix8.txt", decoder::SongfileBytes);
    }

    // A file that cannot be read is logged and left null, so the others still load.
    private static <T> T load(String file, Callable<T> reader) {
        try {
            return reader.call();
        } catch (Exception e) {
            Log.e("DataDictionaries", "Cannot read " + file, e);
            return null;
        }
    }
}
