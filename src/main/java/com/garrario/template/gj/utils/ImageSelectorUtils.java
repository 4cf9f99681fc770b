package com.garrario.template.gj.utils;

import android.app.Activity;
import android.content.Intent;

import com.garrario.template.gj.activity.ImageSelectorActivity;

public class ImageSelectorUtils {
    /**
     * Opens the picture picker; the picked paths come back to onActivityResult under
     * "select_result".
     */
    public static void openPhoto(Activity activity, int requestCode, boolean single, int maxCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("single", single);
        // maxCount is passed as given, and the caller's requestCode is what tells this result
        // apart in onActivityResult.
        intent.putExtra("max_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
