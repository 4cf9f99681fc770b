package com.altebex.game.utils;

public class CommonUtils {
    /**
     * A mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    public static boolean checkNumber(String phone) {
        // The whole string must match: "13812345678" passes; "+8613812345678" or spaces fail, and
        // null throws.
        return phone.matches("1[3-9]\\d{9}");
    }
}
