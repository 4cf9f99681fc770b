/*
 * Shows a WallpagerFragment inside the shared title-bar layout activity_bt_jy, with a fixed title.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.fragment.WallpagerFragment;

public class WallpaperActivity extends BaseTitleActivity {

    @Override
    public String getTitleName() {
        return "壁纸";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_jy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The fragment is added only on first creation. After recreation the fragment manager
        // brings it back, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentView, new WallpagerFragment()).commit();
        }
    }

    @Override
    public void initData() {

    }
}
