/*
 * Wraps the subclass's layout in a FrameLayout with a status TextView centred on top. onCreateView
 * builds that frame and then calls initView. onResume calls loadData once for each view that
 * onCreateView creates. Subclasses call loadStart, loadSuccess and loadFailure around their
 * request to drive the status line.
 */
package com.garrario.template.gj.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.garrario.template.R;
import com.garrario.template.gj.activity.H5Activity;

/**
 * A page whose loadData runs once, when it is first shown (resumed: a pager resumes only the page
 * on screen). Over its content a line tells that a request is loading or failed; tapping a failed
 * one loads again.
 */
public abstract class LazyBaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected View mContentView;
    private TextView loadState;
    /**
     * onCreateView resets this to false, so a view that is rebuilt after being destroyed loads
     * again on its next resume.
     */
    private boolean loaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext was set in onAttach, which runs before onCreateView, so it is not null here.
        FrameLayout root = new FrameLayout(mContext);
        // Inflating with the frame as parent but without attaching gives mContentView the frame's
        // layout params before addView.
        mContentView = inflater.inflate(setContentView(), root, false);
        root.addView(mContentView);
        loadState = new TextView(mContext);
        loadState.setVisibility(View.GONE);
        // A tap calls loadData again whatever the line says, so a retry is simply another
        // loadData.
        loadState.setOnClickListener(v -> loadData());
        root.addView(loadState, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loaded = false;
        initView();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before loadData, so later resumes, such as coming back from another
        // screen, never load a second time.
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    protected abstract int setContentView();

    protected abstract void initView();

    protected void loadData() {
    }

    /**
     * Searches only the inflated content, not the frame or the status line, and works only after
     * onCreateView.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return mContentView.findViewById(id);
    }

    /**
     * loadState exists only from onCreateView onward, so these three must be called while the view
     * is alive.
     */
    protected void loadStart() {
        loadState.setText(R.string.load_start);
        loadState.setVisibility(View.VISIBLE);
    }

    protected void loadSuccess() {
        loadState.setVisibility(View.GONE);
    }

    protected void loadFailure() {
        loadState.setText(R.string.load_failure);
        loadState.setVisibility(View.VISIBLE);
    }

    /**
     * mActivity was captured in onAttach; before attach it is null.
     */
    protected void finish() {
        mActivity.finish();
    }

    protected void toH5Activity(String url, String title) {
        H5Activity.newInstance(mActivity, url, title);
    }
}
