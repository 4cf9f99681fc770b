package com.garrario.template.gj.base;

import android.app.Activity;
import android.app.ProgressDialog;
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
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // getTitleName runs before setContentView, so it must not read views of this screen's
        // layout.
        String title = getTitleName();
        ActionBar actionBar = getSupportActionBar();
        // With no support action bar, the title is neither set nor hidden and the back arrow never
        // appears.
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
        // The up arrow closes this screen rather than opening a parent one.
        finish();
        return true;
    }

    /**
     * The loading dialog shown around a request, with the given message.
     */
    public void loading(String msg) {
        // One dialog is reused, so a second loading call only changes the message of the one
        // shown.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void disDialog() {
        // Does nothing if loading has never been called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public abstract String getTitleName();

    public abstract int getContentView();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();
}
