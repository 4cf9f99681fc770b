/*
 * A text view that holds on to its focused state. Focus gains, for both the view and its window,
 * are passed to the superclass, while focus losses are dropped.
 */
package com.garrario.template.gj.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollingTextView extends AppCompatTextView {

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see android.widget.TextView#onFocusChanged(boolean, int, android.graphics.Rect)
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // A focus loss never reaches TextView, so it never runs its lost-focus handling and keeps
        // the state it last entered.
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /* (non-Javadoc)
     * @see android.view.View#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean focused) {
        // Losing window focus is dropped too, so opening a dialog or another window does not make
        // the superclass react.
        if (focused)
            super.onWindowFocusChanged(focused);
    }

    /* (non-Javadoc)
     * @see android.view.View#isFocused()
     */
    // Always reports focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }
}
