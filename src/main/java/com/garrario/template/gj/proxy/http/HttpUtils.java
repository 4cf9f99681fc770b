package com.garrario.template.gj.proxy.http;

public class HttpUtils {
    /**
     * Builds an "offset,count" string with a fixed page size of 10. Pages start at 0, so page 2
     * gives "20,10".
     */
    public static String getLimitForPage(int page) {
        int curPageNum = page * 10;
        String limit = curPageNum + "," + (10);
        return limit;
    }
}
