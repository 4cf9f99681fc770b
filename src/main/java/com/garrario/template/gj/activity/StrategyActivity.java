/*
 * Shows a StrategyFragment inside the shared title-bar layout activity_bt_jy, with a fixed title.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.fragment.StrategyFragment;

public class StrategyActivity extends BaseTitleActivity {

    @Override
    public String getTitleName() {
        return "攻略";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_jy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentView, new StrategyFragment()).commit();
        }
    }

    @Override
    public void initData() {

    }
}
