/*
 * Screen that shows an InfoFragment in its content container under a fixed title.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.fragment.InfoFragment;

public class InfoActivity extends BaseTitleActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_bt_jy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Adds the fragment only on a fresh start; after recreation the fragment manager has
        // already restored it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentView, new InfoFragment()).commit();
        }
    }

    @Override
    public String getTitleName() {
        return "资讯";
    }

    @Override
    public void initData() {

    }
}
