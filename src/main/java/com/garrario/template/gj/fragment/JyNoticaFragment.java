/*
 * A LazyBaseFragment subclass that only supplies a layout resource. initView is empty, so it binds
 * no views and fetches no data.
 */
package com.garrario.template.gj.fragment;

import com.garrario.template.R;
import com.garrario.template.gj.base.LazyBaseFragment;

public class JyNoticaFragment extends LazyBaseFragment {
    @Override
    protected int setContentView() {
        return R.layout.fragment_bt_jy_notice;
    }

    @Override
    protected void initView() {

    }
}
