/*
 * Turns request parameters into a query-style string; TreeMap iteration gives ascending key order.
 */
package com.garrario.template.gj.utils;

import java.util.Set;
import java.util.TreeMap;

public class SignUtils {

  /**
   * Builds key=value pairs, each followed by '&', in ascending key order.
   */
  public static String mapToString(TreeMap<String, String> params) {
    String result = "";
    Set<String> keys = params.keySet();
    for (String key : keys) {
      String value = params.get(key);
      // For example, {b=2, a=1} gives "a=1&b=2&", with a trailing '&'; an empty map gives an empty
      // string.
      result += key + "=" + value + "&";
    }
    return result;
  }

  public static String getSignKey(TreeMap<String, String> params) {
    return "";
  }
}
