package com.lanlevel.tframework.utils;

import android.graphics.Bitmap;

/**
 * Holds a bitmap shared between screens; the reader drops it when it closes.
 */
public class FileManager {
    private static FileManager instance;

    public Bitmap bitmap;

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }
}
