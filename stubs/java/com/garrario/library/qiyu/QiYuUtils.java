/*
 * Stand-in for the customer-service chat SDK (QiYu, not rebuilt): opening the chat only shows and
 * logs that it was opened.
 */
package com.garrario.library.qiyu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class QiYuUtils {
    public static final String OPENED = "在线客服已打开";

    public static void init(Activity activity) {
        op(activity);
    }

    public static void op(Context context) {
        Log.i("QiYuUtils", OPENED);
        Toast.makeText(context, OPENED, Toast.LENGTH_SHORT).show();
    }
}
