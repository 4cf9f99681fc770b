/*
 * Shows short toasts through one shared Toast. It is created on the first call and reused after
 * that by replacing its text, so a new message takes the place of the one on screen instead of
 * queueing.
 */
package com.garrario.template.gj.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.garrario.template.gj.base.App;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            int screenHeight = ScreenUtils.getScreenHeight(context);
            // Sets the offset to a third of the screen height above the bottom, e.g. 640 px on a
            // 1920 px screen. Context and position are fixed when the Toast is first created.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, screenHeight / 3);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(App.instance, text, Toast.LENGTH_SHORT);
            int screenHeight = ScreenUtils.getScreenHeight(App.instance);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, screenHeight / 3);
        } else {
            toast.setText(text);
        }
        toast.show();

    }

    public static void show(CharSequence text) {
        showToast(String.valueOf(text));
    }

    public static void show(int resId) {
        showToast(App.instance.getString(resId));
    }
}
