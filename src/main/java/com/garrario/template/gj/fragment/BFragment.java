/*
 * Fragment built on BaseFragment that reuses the fragment_bt_a layout and, in initView, sets its
 * tv_text label to the letter B.
 */
package com.garrario.template.gj.fragment;

import android.widget.TextView;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseFragment;

public class BFragment extends BaseFragment {
    @Override
    public int getContentView() {
        return R.layout.fragment_bt_a;
    }

    @Override
    public void initView() {
        TextView tvText = mContentView.findViewById(R.id.tv_text);
        tvText.setText("B");
    }
}
