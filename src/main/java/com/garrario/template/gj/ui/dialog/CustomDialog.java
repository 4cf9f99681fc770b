package com.garrario.template.gj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows the given view, sized width x height (layout params values allowed) and
 * placed by gravity.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, View view, int width, int height, int gravity) {
        super(context);
        // This must come before setContentView, since requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        // The transparent background lets the view's own shape show in place of the dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(width, height);
        window.setGravity(gravity);
    }
}
