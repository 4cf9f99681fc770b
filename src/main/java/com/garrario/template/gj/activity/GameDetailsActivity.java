/*
 * Shows one game's details by placing a GameDetailsFragment, built from the "gameId" intent extra,
 * in the contentView container.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.fragment.GameDetailsFragment;
import com.garrario.template.gj.utils.ToastUtils;

public class GameDetailsActivity extends BaseTitleActivity {
    @Override
    public String getTitleName() {
        // No title text is supplied for this screen.
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_jy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        // After recreation the fragment manager has restored the details already.
        if (getIntent() == null || savedInstanceState != null) {
            return;
        }
        String gameId = getIntent().getStringExtra("gameId");
        // A missing or empty id only shows a toast; the container stays empty and the activity
        // stays open.
        if (gameId == null || "".equals(gameId)) {
            ToastUtils.showToast(mContext, "gameId is null");
        } else {
            // The id is handed to the fragment through newInstance.
            GameDetailsFragment gameDetailsFragment = GameDetailsFragment.newInstance(gameId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentView, gameDetailsFragment)
                    .commit();
        }
    }

    @Override
    public void initData() {

    }

}
