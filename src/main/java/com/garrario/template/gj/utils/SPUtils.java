package com.garrario.template.gj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrario.template.gj.base.App;

import java.util.Map;

/**
 * detail: SharedPreferences 工具类
 *
 */
public class SPUtils {

  private SharedPreferences sp;
  private SharedPreferences.Editor editor;


  /**
   * 构造函数
   *
   * @param fileName sp文件名
   */
  public SPUtils(String fileName) {
    // One Editor is created and reused by every put, remove and clear. Each call commits on its
    // own with apply.
    sp = App.instance.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    editor = sp.edit();
    editor.apply();
  }

  /**
   * 保存字符串到SP
   *
   * @param key   key
   * @param value value
   */
  public void putString(String key, String value) {
    editor.putString(key, value).apply();
  }

  /**
   * 从SP中读取字符串
   *
   * @param key key
   * @return 默认值为null
   */
  public String getString(String key) {
    // Returns null when the key is missing.
    return getString(key, null);
  }

  /**
   * 从SP中读取字符串
   *
   * @param key          key
   * @param defaultValue 默认值
   * @return 存在返回对应值，不存在返回默认值{@code defaultValue}
   */

  public String getString(String key, String defaultValue) {
    return sp.getString(key, defaultValue);
  }

  /**
   * 保存整型到SP
   *
   * @param key   key
   * @param value value
   */
  public void putInt(String key, int value) {
    editor.putInt(key, value).apply();
  }

  /**
   * 从SP中读取int
   * @param key key
   * @return 默认值-1
   */
  public int getInt(String key) {
    // -1 cannot be told apart from a stored -1. Use the two-argument form if -1 is a valid value.
    return getInt(key, -1);
  }

  /**
   * 从SP中读取int
   *
   * @param key          key
   * @param defaultValue 默认值
   * @return 存在返回对应值，不存在返回默认值{@code defaultValue}
   */
  public int getInt(String key, int defaultValue) {
    return sp.getInt(key, defaultValue);
  }

  /**
   * 保存长整型到SP
   *
   * @param key   key
   * @param value value
   */
  public void putLong(String key, long value) {
    editor.putLong(key, value).apply();
  }

  /**
   * 从SP中读取long
   *
   * @param key key
   * @return 默认值-1
   */
  public long getLong(String key) {
    return getLong(key, -1L);
  }

  /**
   * 从SP中读取long
   *
   * @param key          key
   * @param defaultValue 默认值
   * @return 存在返回对应值，不存在返回默认值{@code defaultValue}
   */
  public long getLong(String key, long defaultValue) {
    return sp.getLong(key, defaultValue);
  }

  /**
   * 保存浮点型到SP
   *
   * @param key   key
   * @param value value
   */
  public void putFloat(String key, float value) {
    editor.putFloat(key, value).apply();
  }

  /**
   * 从SP中读取float
   *
   * @param key key
   * @return 默认值为-1
   */
  public float getFloat(String key) {
    return getFloat(key, -1f);
  }

  /**
   * 从SP中读取float
   *
   * @param key          key
   * @param defaultValue 默认值
   * @return 存在返回对应值，不存在返回默认值{@code defaultValue}
   */
  public float getFloat(String key, float defaultValue) {
    return sp.getFloat(key, defaultValue);
  }

  /**
   * 保存布尔值到SP
   *
   * @param key   key
   * @param value value
   */
  public void putBoolean(String key, boolean value) {
    editor.putBoolean(key, value).apply();
  }

  /**
   * 从SP中读取布尔值
   *
   * @param key key
   * @return 默认值为false
   */
  public boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  /**
   * 从SP中读取布尔值
   *
   * @param key          key
   * @param defaultValue 默认值
   * @return 存在返回对应值，不存在返回默认值{@code defaultValue}
   */
  public boolean getBoolean(String key, boolean defaultValue) {
    return sp.getBoolean(key, defaultValue);
  }

  /**
   * 返回所有的键值对
   *
   * @return 所有的键值对
   */
  public Map<String, ?> getAll() {
    return sp.getAll();
  }

  /**
   * 移除某个key值已经对应的值
   */
  public void remove(String key){
    editor.remove(key).apply();
  }

  /**
   * 查询某个key是否存在
   */
  public boolean contains (String key){
    return sp.contains(key);
  }

  /**
   * 清除所有数据
   */
  public void clear(){
    // Removes every key in this preferences file, not only the keys this class wrote.
    editor.clear().apply();
  }

  public void putTime(String key) {
    // Stores today's date as yyyy-MM-dd in the device time zone, so isTime is true only for the
    // rest of that calendar day.
    editor.putString(key, TimeUtils.formatTimeStamp(System.currentTimeMillis(), "yyyy-MM-dd")).apply();
  }

  public boolean isTime(String key){
    String today = TimeUtils.formatTimeStamp(System.currentTimeMillis(), "yyyy-MM-dd");
    String saveTime = sp.getString(key, "");
    return today.equals(saveTime);
  }

  public void putUserTime(String key, String str) {
    // Stores str followed by the date, for example "u12024-05-01", so the mark applies per user
    // per day.
    editor.putString(key, str + TimeUtils.formatTimeStamp(System.currentTimeMillis(), "yyyy-MM-dd")).apply();
  }

  public boolean isUserTime(String key, String str){
    // A different str or a different day makes the comparison false.
    String today = str + TimeUtils.formatTimeStamp(System.currentTimeMillis(), "yyyy-MM-dd");
    String saveTime = sp.getString(key, "");
    return today.equals(saveTime);
  }

}
