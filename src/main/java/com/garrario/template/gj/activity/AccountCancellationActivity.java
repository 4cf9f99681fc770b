/*
 * Shows a fixed account-cancellation screen whose button hands control to QiYuUtils.op with the
 * activity context.
 */
package com.garrario.template.gj.activity;

import android.os.Bundle;
import android.view.View;

import com.garrario.library.qiyu.QiYuUtils;
import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;

public class AccountCancellationActivity extends BaseTitleActivity {
    @Override
    public String getTitleName() {
        return "账号注销";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_account_cancellation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_account_cancellation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No cancellation request is made here; the tap is delegated entirely to
                // QiYuUtils.op.
                QiYuUtils.op(mContext);
            }
        });
    }

    /**
     * Left empty because the screen shows only layout content.
     */
    @Override
    public void initData() {

    }
}
