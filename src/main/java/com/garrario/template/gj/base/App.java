package com.garrario.template.gj.base;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;

/**
 * The application: the one instance that the helpers reach for resources and storage.
 */
public class App extends Application {
    public static App instance;
    /**
     * Set by AppSdk.init once the HTTP layer is joined, so the splash joins it only once.
     */
    public static boolean isInitSdk;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first, before MMKV and the logger start, so getInstance returns null
        // only until onCreate has run.
        instance = this;
        MMKV.initialize(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
