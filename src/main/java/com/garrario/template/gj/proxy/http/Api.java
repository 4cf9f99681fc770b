/*
 * Holds endpoint names as string constants. They are not URL paths: OkgoProxyImpl puts the name
 * under the key "api" inside the request data and posts every request to one base URL. Changing a
 * value here changes which endpoint every caller of that constant reaches.
 */
package com.garrario.template.gj.proxy.http;

public class Api {
    public static final String SERVERLIST = "serverlist"; //游戏服务器列表
    public static final String COMMENT_REPLY = "comment_reply"; // 回复 检测
    public static final String COMMENT_ADD = "comment_add"; // 评论





    public static final String GAME_PAGE_BANNER = "game_page_banner";
    public static final String INIT = "init";
    public static final String MARKET_INIT = "market_init"; //渠道市场配置
    /**
     * The value sent is loginv2, not login; callers go by the constant, so only this string
     * decides the endpoint.
     */
    public static final String LOGIN = "loginv2";
    public static final String REGISTER = "register";
    public static final String SEND_CODE = "send_code"; //短信验证码
    public static final String MOBILE_REGISTER = "mobile_register"; //手机号注册
    public static final String MODIFY_PWD = "modify_pwd";
    public static final String PAYDO = "paydo"; //支付
    public static final String CERT_ADD = "cert_add"; //实名认证


    public static final String GET_USER_INFO = "get_user_info"; //获取用户信息

    public static final String INDEX_DATA = "index_data";

    public static final String GIFT_CARD_LIST = "gift_card_list"; //卡包



    public static final String GROUP_LIST = "group_list"; //群列表



    public static final String TUKU_LIST = "tu_ku_list"; //推广图库

    public static final String TRADE_GOODS_INFO = "trade_goods_info"; // 交易商品详情

    public static final String NEWSLIST = "news_list";//新闻列表

    public static final String REPLY_LIST = "reply_list";//评论列表
    /**
     * As with LOGIN, the version suffix lives only in the value, so callers need no change if it
     * moves.
     */
    public static final String GAMELIST_V4 = "gamelist_v4";//游戏列表

    public static final String TRADE_LIST = "trade_list";
    public static final String GAMEINFO_V3 = "gameinfo_v3";

}
