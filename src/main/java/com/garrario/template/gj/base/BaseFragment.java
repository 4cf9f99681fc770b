/*
 * Subclasses name a layout in getContentView and set it up in initView. onCreateView inflates the
 * layout into mContentView before it calls initView, so initView can already find its views there.
 */
package com.garrario.template.gj.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A page that inflates getContentView and sets itself up in initView.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(getContentView(), container, false);
        initView();
        return mContentView;
    }

    public abstract int getContentView();

    public abstract void initView();
}
