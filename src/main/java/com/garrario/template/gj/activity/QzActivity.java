/*
 * Titles the screen and puts a QzFragment in the contentView container. The add happens only on a
 * fresh start without saved state, because on recreation the fragment manager brings back the
 * existing fragment, and adding again would place a duplicate over it.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.fragment.QzFragment;

/**
 * Hosts QzFragment in the shared activity_bt_jy layout's contentView container.
 */
public class QzActivity extends BaseTitleActivity {
    @Override
    public String getTitleName() {
        return "圈子";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_jy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentView, new QzFragment())
                    .commit();
        }
    }

    @Override
    public void initData() {

    }

}
