package com.garrario.template.gj.proxy.http;

public class HttpConfig {
    /**
     * Every request is posted to this single URL; the endpoint goes in the request data. The
     * system property gj.baseurl points it at another server (the stand-in, for runs and tests).
     */
    public static final String BASEURL = System.getProperty("gj.baseurl", "https://api.example/index.php/MarketApp/index");
    public static final String APPID = "";
    public static final String CLIIENT_TYPE = "android";

    /**
     * Always returns an empty string in this class.
     */
    public static String getDid() {

        return "";

    }

    public static String getDidHigh() {

        return "";
    }

    public static String getCid() {

        return "";
    }
}
