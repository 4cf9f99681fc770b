/*
 * Builds a set of small dot views that mark which page is selected, one dot per page. Callers
 * chain the setters to choose the dot count, dot sizes and background drawables, then call build
 * to create the dots. Later, setPosition recolors the existing dots as the selection changes. The
 * selected dot uses selecteRes and side; every other dot uses unSelecteRes and uSide.
 */
package com.garrario.template.gj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garrario.template.R;

public class ViewPageSoptIndicator extends LinearLayout {


    private int size;
    /**
     * -1 matches no index, so no dot is selected until a position is given.
     */
    private int position = -1;
    private int selecteRes = R.drawable.bg_cff8f19_r45;
    private int unSelecteRes = R.drawable.bg_ce6_r45;
    /**
     * Width and height in dp of the selected dot; uSide is the same for unselected dots.
     */
    private int side = 10;
    private int uSide = 10;

    public ViewPageSoptIndicator(Context context) {
        super(context);
        init(context);
    }

    public ViewPageSoptIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPageSoptIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    public ViewPageSoptIndicator setSide(int side) {
        this.side = side;
        return this;
    }

    public ViewPageSoptIndicator setuSide(int uSide) {
        this.uSide = uSide;
        return this;
    }

    public ViewPageSoptIndicator setSelecteRes(int selecteRes) {
        this.selecteRes = selecteRes;
        return this;
    }

    public ViewPageSoptIndicator setUnSelecteRes(int unSelecteRes) {
        this.unSelecteRes = unSelecteRes;
        return this;
    }

    public ViewPageSoptIndicator setSize(int size) {
        this.size = size;
        return this;
    }

    /**
     * Only swaps backgrounds on dots already added by build; their sizes stay as they were built.
     */
    public ViewPageSoptIndicator setPosition(int position) {
        this.position = position;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (i == position) {
                view.setBackgroundResource(selecteRes);
            } else {
                view.setBackgroundResource(unSelecteRes);
            }
        }
        return this;
    }

    /**
     * Call after setPosition so the selected dot gets the side size; with size 0 nothing is added.
     */
    public void build(Context context) {
        if (size == 0)
            return;
        LayoutParams params;
        for (int i = 0; i < size; i++) {
            View view = new View(context);
            if (position == i) {
                params = new LinearLayout.LayoutParams(dip2px(context, side), dip2px(context, side));
                view.setBackgroundResource(selecteRes);
            } else {
                params = new LinearLayout.LayoutParams(dip2px(context, uSide), dip2px(context, uSide));
                view.setBackgroundResource(unSelecteRes);
            }
            // Gives each dot a 5 dp margin on all sides, so adjacent dots are 10 dp apart.
            params.bottomMargin = dip2px(context, 5);
            params.leftMargin = dip2px(context, 5);
            params.rightMargin = dip2px(context, 5);
            params.topMargin = dip2px(context, 5);
            view.setLayoutParams(params);
            addView(view);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }


}
