/*
 * Shows, hides and toggles the soft keyboard through the system InputMethodManager. Hiding needs a
 * window token, taken either from the activity's decor view or from the given EditText. Showing
 * first makes the EditText focusable and focused so that the input method has a target. The two
 * clickBlankArea methods only log a hint.
 */
package com.garrario.template.gj.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * detail: 键盘工具类
 */
public class KeyboardUtils {

  /**
   * Throwing here stops instantiation even by reflection, since the class holds only static
   * helpers.
   */
  private KeyboardUtils() {
    throw new UnsupportedOperationException("u can't fuck me...");
  }

  /**
   * 隐藏软键盘
   */
  public static void hideSoftInput(final Activity activity) {
    // peekDecorView returns null when the window has no decor view yet; then there is no token,
    // and nothing is hidden.
    View view = activity.getWindow().peekDecorView();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }


  /**
   * 隐藏软键盘
   */
  public static void hideSoftInput(final Context context, final EditText editText) {
    editText.clearFocus();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }

  /**
   * 在activity的onCreate方法中调用
   */
  public static void clickBlankArea2HideSoftInput0() {
    Log.i("tips", "U should copy the following code.");
  }

  /**
   * 在自定义的activity的dispatchTouchEvent方法中调用
   */
  public static void clickBlankArea2HideSoftInput1() {
    Log.i("tips", "U should copy the following code.");
  }

  /**
   * 动态显示软键盘
   */
  public static void showSoftInput(Context context, EditText editText) {
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    // showSoftInput acts only on a focused view, which is why focusability is set and focus
    // requested first.
    editText.requestFocus();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(editText, 0);
  }

  /**
   * 切换软键盘显示状态
   */
  public static void toggleSoftInput(Context context, EditText editText) {
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_FORCED toggles the keyboard however it was opened; the EditText is only focused, and
    // its token is not passed.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

}
