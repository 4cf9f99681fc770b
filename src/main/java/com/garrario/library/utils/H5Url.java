/*
 * Holds the web page addresses the app opens. Some are fixed literals, and some are read from
 * string resources once, when the class is first loaded.
 */
package com.garrario.library.utils;

import com.garrario.library.R;
import com.garrario.template.gj.utils.ResCompat;
import com.garrario.template.gj.utils.TgidUtils;

public class H5Url {
    public final static String COUPON_ACTIVITY = "https://www.gamesite.example/index.php/Appnq";//领券中心
    public static final String H5Url = "https://mobapp.gamehub.example/?tgid=dd0032200#/home/recommeng";
    /**
     * kefu and about are not final, so any code may replace them after loading. The two agreement
     * URLs below append the APK channel with "&tgid=", which assumes their resource strings
     * already contain a query part.
     */
    public static String kefu = ResCompat.getString(R.string.kefu);
    public static String about = ResCompat.getString(R.string.about);
    //用户协议
    public final static String APP_REGISTRATION_PROTOCOL = ResCompat.getString(R.string.url_register_agreement_page) + "&tgid=" + TgidUtils.getChannelFromApk();
    //隐私条协议
    public final static String APP_PRIVACY_PROTOCOL = ResCompat.getString(R.string.url_privacy_agreement_page) + "&tgid=" + TgidUtils.getChannelFromApk();
    /**
     * share, jfrule and wenjuan are mutable literals, unlike the final COUPON_ACTIVITY and H5Url.
     */
    public static String share="https://www.gamesite.example/index.php/share";
    public static  String jfrule="https://www.gamesite.example/index.php/help/integral";
    public static String wenjuan = "https://www.gamesite.example/index.php/help/wenjuan";
}
