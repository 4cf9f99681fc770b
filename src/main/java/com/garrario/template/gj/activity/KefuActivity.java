/*
 * Contact screen with three actions. One button opens a fixed web page through an ACTION_VIEW
 * intent, another calls QiYuUtils.init with this activity, and a copy button puts the email text
 * view's text on the clipboard with a toast.
 */
package com.garrario.template.gj.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrario.library.qiyu.QiYuUtils;
import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;

public class KefuActivity extends BaseTitleActivity {
    private TextView tvEmail;

    @Override
    public int getContentView() {
        return R.layout.activity_bt_kefu;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvEmail = findViewById(R.id.tv_email);
        findViewById(R.id.tv_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An implicit view intent goes to whatever app handles the URL; if none is
                // installed, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://www.facebook.com/ExamplePage/");
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        findViewById(R.id.tv_online_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QiYuUtils.init( mActivity);
            }
        });
    }

    @Override
    public void initData() {
        // This listener reads tvEmail, which is assigned in initView, so initView must have run
        // before a tap.
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text shown at the moment of the tap, under the label "Label".
                ClipData clipData = ClipData.newPlainText("Label", tvEmail.getText().toString());
                cmb.setPrimaryClip(clipData);
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "联系客服";
    }
}
