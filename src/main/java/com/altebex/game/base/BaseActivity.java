/*
 * Sets up a presenter screen in a fixed order: it inflates the layout from getContentView, hides
 * its root view, creates the presenter, and then calls initView, initData and loadData. The page
 * stays invisible until a subclass calls loadSuccess.
 */
package com.altebex.game.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen with a presenter: its page stays hidden until loadData reports loadSuccess.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected Activity mActivity;
    protected Context mContext;
    protected P mPersenter;
    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setContentView(getContentView());
        // The first child of android.R.id.content is the root view that setContentView has just
        // inflated.
        mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mContentView.setVisibility(View.INVISIBLE);
        // The presenter is created before initView runs, so a subclass can already observe it
        // there.
        mPersenter = getPersenter();
        initView(savedInstanceState);
        initData();
        loadData();
    }

    public abstract int getContentView();

    public abstract P getPersenter();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void loadData();

    public void loadSuccess() {
        mContentView.setVisibility(View.VISIBLE);
    }
}
