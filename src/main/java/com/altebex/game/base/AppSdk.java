package com.altebex.game.base;

import android.app.Application;

import com.garrario.template.gj.base.App;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.okgo.OkgoProxyImpl;

/**
 * Joins the app's HTTP calls to OkGo. Runs once, after the user has agreed and granted the
 * permissions.
 */
public class AppSdk {
    public static void init(Application application) {
        HttpHelper.getInstance().init(new OkgoProxyImpl(application));
        // Set after the proxy is installed, so code that reads the flag finds HttpHelper ready.
        App.isInitSdk = true;
    }
}
