/*
 * Loads Java-serialized lists from the app's bundled assets. Each method opens one asset through
 * the Context's AssetManager, wraps it in an ObjectInputStream, reads a single object with
 * readUnshared and casts it to the list shape the caller expects. Two methods take the asset name
 * from the caller, and the rest use fixed asset names. The stream sits in a shared field that
 * every call replaces.
 */
package com.solrera.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class AssetDecoder {

    /**
     * Supplies the AssetManager for every read and is set once in the constructor.
     */
    Context context;
    /**
     * Holds the stream from the most recent read, and each method overwrites it.
     */
    ObjectInputStream ois;

    public AssetDecoder(Context context) {
        this.context = context;
    }

    /**
     * Reads the named asset as a list of lists of byte arrays. The cast fails at once with
     * ClassCastException if the stored object is not an ArrayList, while a mismatch in element
     * types shows up only when elements are used. The finally block closes the asset stream
     * whether the read succeeds or throws, and the exception then reaches the caller.
     */
    public ArrayList<ArrayList<byte[]>> readImageFiles(int sizeArray, String filename) throws IOException, ClassNotFoundException {
        ArrayList<ArrayList<byte[]>> objectList;
        InputStream input = context.getAssets().open(filename);
        try {
            ois = new ObjectInputStream(input);
            objectList = (ArrayList<ArrayList<byte[]>>) ois.readUnshared();
        } finally {
            input.close();
        }
        return objectList;
    }

    /**
     * Performs the same read as readImageFiles, but from a fixed asset name.
     */
    public ArrayList<ArrayList<byte[]>> SoundfileBytes() throws IOException, ClassNotFoundException {
        ArrayList<ArrayList<byte[]>> decodedBytes;
        InputStream input = context.getAssets().open("prefix4.txt");
        try {
            ois = new ObjectInputStream(input);
            decodedBytes = (ArrayList<ArrayList<byte[]>>) ois.readUnshared();
        } finally {
            input.close();
        }
        return decodedBytes;
    }

    public ArrayList<ArrayList<byte[]>> SFXfileBytes() throws IOException, ClassNotFoundException {
        ArrayList<ArrayList<byte[]>> decodedBytes;
        InputStream input = context.getAssets().open("prefix5.txt");
        try {
            ois = new ObjectInputStream(input);
            decodedBytes = (ArrayList<ArrayList<byte[]>>) ois.readUnshared();
        } finally {
            input.close();
        }
        return decodedBytes;
    }

    /**
     * Returns a flat list of byte arrays rather than nested lists.
     */
    public ArrayList<byte[]> AlphabetSoundfileBytes() throws IOException, ClassNotFoundException {
        ArrayList<byte[]> decodedBytes;
        InputStream input = context.getAssets().open("prefix6.txt");
        try {
            ois = new ObjectInputStream(input);
            decodedBytes = (ArrayList<byte[]>) ois.readUnshared();
        } finally {
            input.close();
        }
        return decodedBytes;
    }

    /**
     * Reads nested lists of strings from a fixed asset.
     */
    public ArrayList<ArrayList<String>> readWordStrings() throws IOException, ClassNotFoundException {
        ArrayList<ArrayList<String>> objectList;
        InputStream input = context.getAssets().open("prefix7.txt");
        try {
            ois = new ObjectInputStream(input);
            objectList = (ArrayList<ArrayList<String>>) ois.readUnshared();
        } finally {
            input.close();
        }
        return objectList;
    }

    /**
     * Reads a flat list of strings from an asset named by the caller.
     */
    public ArrayList<String> readAlphaTextStrings(String filename) throws IOException, ClassNotFoundException {
        ArrayList<String> objectList;
        InputStream input = context.getAssets().open(filename);
        try {
            ois = new ObjectInputStream(input);
            objectList = (ArrayList<String>) ois.readUnshared();
        } finally {
            input.close();
        }
        return objectList;
    }

    /**
     * Reads a flat list of byte arrays from a fixed asset.
     */
    public ArrayList<byte[]> SongfileBytes() throws IOException, ClassNotFoundException {
        ArrayList<byte[]> decodedBytes;
        InputStream input = context.getAssets().open("prefix8.txt");
        try {
            ois = new ObjectInputStream(input);
            decodedBytes = (ArrayList<byte[]>) ois.readUnshared();
        } finally {
            input.close();
        }
        return decodedBytes;
    }
}
