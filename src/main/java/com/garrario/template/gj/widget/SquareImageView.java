/*
 * An image view whose height is derived from its width. It takes the width the parent allows, then
 * measures again with the height fixed at one and a half times that width.
 */
package com.garrario.template.gj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 正方形的ImageView , 比例 H：W ； 3:2
 *
 */

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a suggested size of zero, getDefaultSize returns the spec's size for AT_MOST and
        // EXACTLY and zero for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
            View.MeasureSpec.EXACTLY);
        // Example: a width of 200 px gives an exact height of 300 px. The cast truncates, so 201
        // px gives 301 px.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (childWidthSize * 1.5),
            View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
