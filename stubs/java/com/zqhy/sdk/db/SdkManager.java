/*
 * Stand-in for the game SDK's manager (a service that is not rebuilt here): it keeps the app's
 * channel id that the app hands it, and nothing else.
 */
package com.zqhy.sdk.db;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private String appTgid;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void cacheAppTgid(String tgid) {
        this.appTgid = tgid;
    }
}
