/*
 * Screen that picks which fragment fills its content container from the module_id intent extra,
 * under a fixed title.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.fragment.Jy1Fragment;
import com.garrario.template.gj.fragment.Jy2Fragment;

public class JyActivity extends BaseTitleActivity {
    private String module_id;

    @Override
    public int getContentView() {
        return R.layout.activity_bt_jy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Skipped on recreation, where the fragment manager restores the earlier fragment;
        // module_id then stays null because it is read only here.
        if (getIntent() != null && savedInstanceState == null) {
            module_id = getIntent().getStringExtra("module_id");
            // "7-a" adds Jy1Fragment and "7-b" adds Jy2Fragment; any other value, or none, leaves
            // the container empty.
            if ("7-a".equals(module_id)) {
                getSupportFragmentManager().beginTransaction().add(R.id.contentView, new Jy1Fragment()).commit();
            } else if ("7-b".equals(module_id)) {
                getSupportFragmentManager().beginTransaction().add(R.id.contentView, new Jy2Fragment()).commit();
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitleName() {
        return "交易";
    }
}
