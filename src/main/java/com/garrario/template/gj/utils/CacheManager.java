package com.garrario.template.gj.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps files: the screenshots it saves go to the device's pictures folder.
 */
public class CacheManager {
    private static CacheManager instance;

    /**
     * context is never read; the one instance is made on the first call.
     */
    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public File getScreenshotsDir() {
        // This only builds the path and does not create the folder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
    }
}
