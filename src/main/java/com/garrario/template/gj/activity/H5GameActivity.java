/*
 * Screen that hosts an H5GameFragment in its content container under a fixed title; its click
 * handler does nothing.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;
import android.view.View;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.fragment.H5GameFragment;

public class H5GameActivity extends BaseTitleActivity implements View.OnClickListener {
    @Override
    public int getContentView() {
        return R.layout.activity_bt_jy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a fresh start to avoid a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentView, new H5GameFragment()).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitleName() {
        return "H5游戏";
    }

    @Override
    public void onClick(View v) {
    }
}
