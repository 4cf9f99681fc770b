/*
 * Bridges a WebView page and its hosting activity. Methods marked @JavascriptInterface can be
 * called from page script, while onShareResultToJs calls back into the page by loading a
 * javascript: URL. The activity and WebView are fixed at construction; the gameid is set
 * separately through setGameid.
 */
package com.garrario.template.gj.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;

public class JavaScriptInterface {

  private Activity mActivity;
  private WebView mWebView;

  private String gameid;

  public JavaScriptInterface(final Activity activity, WebView webView) {
    this.mActivity = activity;
    this.mWebView = webView;
  }

  public void setGameid(String gameid) {
    this.gameid = gameid;
  }

  /**
   * @return 接口名 sdkcall
   */
  @JavascriptInterface
  public String getInterface() {
    return "sdkcall";
  }

  @JavascriptInterface
  public void h5Goback(){
    // Finishing the hosting activity closes the page along with it.
    mActivity.finish();
  }



  public void onShareResultToJs(String result) {
    Logger.e("onShareResultToJs type = " + result);
    if (mWebView != null) {
      // The result becomes a quoted string argument, e.g. "ok" loads
      // javascript:onShareResult('ok').
      mWebView.loadUrl("javascript:onShareResult(" + "'" + result + "'" + ")");
    }
  }

  /**
   * 参数为js发送的json字符串，在UI线程中处理
   */
  @JavascriptInterface
  public void JumpAppAction(String jsonData) {
    Logger.e("AppJumpAction Json = " + jsonData);
    // Bridge methods are called on a WebView background thread, so the jump is posted to the UI
    // thread before it can touch views.
    mActivity.runOnUiThread(() -> AppJumpAction(jsonData));
  }

  @JavascriptInterface
  public void wxPay(String orderid) {
  }

  @JavascriptInterface
  public void aliPay(String orderid) {
  }


  /**
   * 跳转页面
   */
  private void AppJumpAction(final String jsonData) {
  }

  private void onH5PayBack(int code, String orderid, int type) {
  }
}
