package com.garrario.template.gj.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen under the action bar, titled with getTitleName and with a back arrow; a null title
 * hides the bar. getTitleName runs before initView, so a screen may read its extras there.
 */
public abstract class BaseTitleActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        String title = getTitleName();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (title == null) {
                actionBar.hide();
            } else {
                setTitle(title);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        setContentView(getContentView());
        initView(savedInstanceState);
        initData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public abstract String getTitleName();

    public abstract int getContentView();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();
}
