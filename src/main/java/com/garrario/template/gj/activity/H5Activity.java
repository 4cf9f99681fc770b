/*
 * Shows a web page in a WebView whose URL, and optional title, come from the launching intent.
 * getTitleName reads both extras; initView closes the screen when the URL is empty, and otherwise
 * binds the views and configures the WebView. The WebView then loads the page and gets a
 * JavaScriptInterface bridge. A chrome client drives the progress bar and copies each page title
 * into the screen title. A WebView client asks the user whether to go on after an SSL error. On
 * destroy, history, form data, cache, cookies and the private webview directory are wiped before
 * the WebView is destroyed.
 */
package com.garrario.template.gj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.utils.JavaScriptInterface;

import java.io.File;

public class H5Activity extends BaseTitleActivity {
    /**
     * Assigned only in getTitleName and read by initView and initWebView, so a null or empty URL
     * ends the activity.
     */
    private String url;
    private String title;
    private WebView mWebView;
    private ProgressBar mProgress;
    private JavaScriptInterface javaScriptInterface;

    /**
     * No title extra is sent, so getTitleName returns null and the title later comes from the
     * loaded page through onReceivedTitle.
     */
    public static void newInstance(Activity activity, String url) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void newInstance(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public String getTitleName() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
        }
        // An empty title extra is turned into null, the same as a missing one.
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        return title;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_h5;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // If getTitleName has not stored a URL, or the extra was empty, the activity closes before
        // any view is bound and mWebView stays null, which the lifecycle methods below check for.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        bindView();
        setH5FullScreen();
    }

    @Override
    public void initData() {

    }


    private void setH5FullScreen() {
    }

    private class GameWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Below 100 the bar is shown and tracks the value, e.g. 40 shows 40; at exactly 100 it
            // is hidden.
            if (newProgress < 100) {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
            }
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title replaces the screen title each time one arrives, including a
            // title passed through the intent.
            setTitle(title);
        }
    }


    private void bindView() {
        mWebView = findViewById(R.id.webView);
        mProgress = findViewById(R.id.progress);
        initWebView();
    }


    private void initWebView() {
        this.mWebView.setDrawingCacheEnabled(true);
        this.mWebView.setWebChromeClient(new GameWebChromeClient());
        this.mWebView.setWebViewClient(new MyWebViewClient());
        this.mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.mWebView.getSettings().setUseWideViewPort(true);
        this.mWebView.getSettings().setLoadWithOverviewMode(true);
        WebSettings webSettings = this.mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用JS脚本
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        this.mWebView.loadUrl(this.url);
        this.javaScriptInterface = new JavaScriptInterface(this, this.mWebView);
        this.mWebView.addJavascriptInterface(javaScriptInterface, this.javaScriptInterface.getInterface());

        //规范页面屏蔽长按
        if (url.equals(getResources().getString(R.string.url_specification_h_comment_page))) {
            mWebView.setLongClickable(true);
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(R.string.dlg_wb_ssl_err_text1);
            builder.setPositiveButton(R.string.dlg_wb_ssl_err_text2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton(R.string.dlg_wb_ssl_err_text3, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mWebView is null when initView finished early, so the forwarding is guarded.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing runs before destroy because it calls methods on the still-live WebView.
        if (mWebView != null) {
            clearWebView();
            mWebView.destroy();
        }
    }

    private void clearWebView() {
        mWebView.clearHistory();
        mWebView.clearFormData();
        mWebView.clearCache(true);
        CookieSyncManager cookieSyncMngr = CookieSyncManager
                .createInstance(mWebView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies and then all cookies are removed, and sync asks CookieSyncManager to
        // write the change to storage.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncMngr.sync();
        clearWebViewCache();
    }

    public void clearWebViewCache() {
        // getDir creates the directory if it is missing (Android names it app_webview), so the
        // exists check normally passes and the whole tree is removed.
        File appCacheDir = this.getDir("webview", Context.MODE_PRIVATE);
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * Overloads Context.deleteFile(String) with a File version. It deletes depth-first: for a
     * directory a holding b/c.txt it removes c.txt, then b, then a, because a directory can be
     * deleted only once it is empty.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // 如果它是一个目录
                // 声明目录下所有的文件 files[];
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // 把每个文件用这个方法进行迭代
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }


}
