/*
 * Plain fragment whose entire view is the fragment_bt_a layout; it adds no behaviour of its own.
 */
package com.garrario.template.gj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garrario.template.R;

public class AFragment extends Fragment {
    /**
     * With a null root, the layout_ attributes on the layout's root view have no parent to apply
     * to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //填充布局，不挂到container上
        return inflater.inflate(R.layout.fragment_bt_a, null);
    }
}
