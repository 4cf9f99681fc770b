/*
 * Only forwards getScreenHeight to ScreenUtils and returns the same pixel height.
 */
package com.garrario.template.gj.widget;

import android.content.Context;

import com.garrario.template.gj.utils.ScreenUtils;

public class ClipImageView {
    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}
