/*
 * Titles the screen and adds a NewGameFragment to the contentView container. The fragment is added
 * only when there is no saved state: after a recreation the fragment manager restores the fragment
 * itself, and a second add would stack a copy on top of it.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.fragment.NewGameFragment;

/**
 * Hosts NewGameFragment in the shared activity_bt_jy layout's contentView container.
 */
public class NewGameActivity extends BaseTitleActivity {
    @Override
    public String getTitleName() {
        return "新游开服";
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
                    .add(R.id.contentView, new NewGameFragment())
                    .commit();
        }
    }

    @Override
    public void initData() {

    }
}
