/*
 * Wraps the default MMKV store for app settings and the logged-in user. The user is kept as Gson
 * JSON under "userInfo" with a separate "isLogin" flag. saveUserInfo writes both, and logout
 * blanks the JSON and clears the flag. Each user getter reads and parses the JSON again, falling
 * back to an empty string or false when no user is stored.
 */
package com.garrario.template.gj.utils;

import com.google.gson.Gson;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.tencent.mmkv.MMKV;

public class MMkvUtils {

  public static String decodeString(String key) {
    // A missing key reads as an empty string rather than null.
    return MMKV.defaultMMKV().decodeString(key, "");
  }

  /**
   * 存入
   */
  public static void encode(String key, String value) {
    MMKV.defaultMMKV().encode(key, value);
  }

  public static void encode(String key, boolean value) {
    MMKV.defaultMMKV().encode(key, value);
  }

  /**
   * A missing key gives false.
   */
  public static boolean decodeBool(String key) {
    return MMKV.defaultMMKV().decodeBool(key, false);
  }

  /**
   * 获取用户信息
   */
  public static UserInfoEntity getUserInfo() {
    String userInfoJson = MMKV.defaultMMKV().decodeString("userInfo", "");
    // An empty string means no user, as written by logout, so it returns null without attempting a
    // parse.
    if (userInfoJson == null || userInfoJson.equals("")) {
      return null;
    }
    Gson gson = new Gson();
    return gson.fromJson(userInfoJson, UserInfoEntity.class);
  }

  /**
   * 储存用户信息
   */
  public static void saveUserInfo(UserInfoEntity userInfoEntity) {
    Gson gson = new Gson();
    String userInfoJson = gson.toJson(userInfoEntity);

    MMKV.defaultMMKV().encode("userInfo", userInfoJson);
    // The flag is set together with the JSON, so isLogin turns true as soon as a user is saved.
    MMKV.defaultMMKV().encode("isLogin", true);
  }

  /**
   * 获取token
   */
  public static String getToken() {
    UserInfoEntity userInfo = getUserInfo();
    if (userInfo == null) {
      return "";
    }
    return userInfo.getToken();
  }

  /**
   * 获取昵称
   */
  public static String getUsername() {
    UserInfoEntity userInfo = getUserInfo();
    if (userInfo == null) {
      return "";
    }
    return userInfo.getUsername();
  }

  /**
   * 获取头像
   */
  public static String getUserIcon() {
    UserInfoEntity userInfo = getUserInfo();
    if (userInfo == null) {
      return "";
    }
    return userInfo.getUser_icon();
  }

  /**
   * 是否登陆
   */
  public static boolean isLogin() {
    UserInfoEntity userInfo = getUserInfo();
    if (userInfo == null) {
      return false;
    }
    // Login needs both a parsable stored user and the flag set to true; a saved user with the flag
    // cleared counts as logged out.
    return MMKV.defaultMMKV().decodeBool("isLogin", false);
  }

  /**
   * 获取Tgid
   */
  public static String getUserTgid() {
    UserInfoEntity userInfo = getUserInfo();
    if (userInfo == null) {
      return "";
    }
    return userInfo.getTgid();
  }

  /**
   * 退出登录
   */
  public static void logout() {
    MMKV.defaultMMKV().encode("userInfo", "");
    MMKV.defaultMMKV().encode("isLogin", false);
  }

  public static String[] getTopNavTitle() {
    // Titles are stored as one semicolon-separated string, e.g. "Home;Games" gives two titles. An
    // unset key gives a one-element array holding an empty string, not an empty array.
    return decodeString("top_nav_title").split(";");
  }

  public static void setTopNavTitle(String topNavTitle) {
    encode("top_nav_title", topNavTitle);
  }

  public static String[] getModuleTitle() {
    return decodeString("module_title").split(";");
  }

  public static void setModuleTitle(String moduleTitle) {
    encode("module_title", moduleTitle);
  }


  public static void setAdTgid(String value) {
    encode("ad_tgid", value);
  }

  public static String getAdTgid() {
    return decodeString("ad_tgid");
  }


}
