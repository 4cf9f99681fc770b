package com.garrario.template.gj.utils;

import java.util.Set;
import java.util.TreeMap;

public class SignUtils {

  /**
   * Builds key=value pairs, each followed by '&', in ascending key order.
   */
  public static String mapToString(TreeMap<String, String> params) {
    String str = "";
    Set<String> keys = params.keySet();
    for (String key : keys) {
      String v = params.get(key);
      str += key + "=" + v + "&";
    }
    return str;
  }

  /**
   * Always returns "" whatever the params.
   */
  public static String getSignKey(TreeMap<String, String> params) {
    return "";
  }
}
