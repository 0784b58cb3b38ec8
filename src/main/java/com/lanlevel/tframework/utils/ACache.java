/*
 * Stores Serializable objects with Java serialization as files in an "ACache" folder under the
 * app's cache directory. get points a new instance at that folder and creates it, then put writes
 * one file per key.
 */
package com.lanlevel.tframework.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A file cache of serialized objects, one file per key under the app's cache directory.
 */
public class ACache {
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // Created here because FileOutputStream does not create missing parent folders.
        mCacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mCacheDir, key.hashCode() + "")))) {
            out.writeObject(value);
        } catch (IOException e) {
            // On a write error the trace is printed and the value is not kept.
            e.printStackTrace();
        }
    }
}
