package com.altebex.game.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

/**
 * A presenter screen under the action bar, titled with getTitleName and with a back arrow.
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseActivity<P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so initView, initData and loadData have all run before the
        // title is set.
        setTitle(getTitleName());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only closes this screen, so it returns to whatever opened it rather than to a
        // declared parent.
        finish();
        return true;
    }

    public abstract String getTitleName();
}
