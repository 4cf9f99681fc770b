/*
 * Stand-in for the ad-conversion report to Tencent's ad platform (a service, not rebuilt): it has
 * no id key, so hasIdKey() is false and the app reports nothing; a report would only be logged.
 */
package com.altebex.game.report;

import android.util.Log;

public class TencentDataAgency {
    private static final TencentDataAgency agency = new TencentDataAgency();

    public static TencentDataAgency getInstance() {
        return agency;
    }

    public boolean hasIdKey() {
        return false;
    }

    public void register(String method, String uid, String username, String tgid) {
        Log.i("TencentDataAgency", "register " + method + " " + uid + " " + username + " " + tgid);
    }
}
