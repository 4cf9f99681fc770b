/*
 * Hosts an AnliFragment under a fixed title, adding it to contentView only when the activity is
 * not being recreated.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.fragment.AnliFragment;

public class AnliActivity extends BaseTitleActivity {
    @Override
    public String getTitleName() {
        return "安利";
    }

    @Override
    public int getContentView() {
        // Uses the shared activity_bt_jy layout, whose contentView container receives the
        // fragment.
        return R.layout.activity_bt_jy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After recreation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentView, new AnliFragment())
                    .commit();
        }
    }

    /**
     * Empty: this activity loads no data of its own.
     */
    @Override
    public void initData() {

    }

}
