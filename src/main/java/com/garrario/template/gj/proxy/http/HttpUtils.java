package com.garrario.template.gj.proxy.http;

public class HttpUtils {
    /**
     * Builds an "offset,count" string with a fixed page size of 10. Pages start at 0, so page 2
     * gives "20,10".
     */
    public static String getLimitForPage(int page) {
        int offset = page * 10;
        return offset + "," + 10;
    }

    /**
     * The page that follows this many rows shown, at the same 10 a page; a part page counts as
     * one, so 12 rows give page 2.
     */
    public static int getPageAfter(int rows) {
        return (rows + 9) / 10;
    }
}
