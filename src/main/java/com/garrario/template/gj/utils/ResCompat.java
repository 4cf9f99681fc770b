/*
 * Resolves drawables, colors, color state lists and strings from the application's resources
 * through App.instance, so callers need no Context. The ResourcesCompat calls pass a null theme,
 * so they resolve no theme attributes.
 */
package com.garrario.template.gj.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.garrario.template.gj.base.App;

public class ResCompat {

  public static Drawable getDrawable(@DrawableRes int id) {
    // An id that doesn't exist throws Resources.NotFoundException rather than returning null.
    return ResourcesCompat.getDrawable(App.instance.getResources(), id, null);
  }

  public static int getColor(@ColorRes int id) {
    return ResourcesCompat.getColor(App.instance.getResources(), id, null);
  }

  public static ColorStateList getColorStateList(@ColorRes int id) {
    return ResourcesCompat.getColorStateList(App.instance.getResources(), id, null);
  }


  public static Resources getResources() {
    return  App.instance.getResources();
  }

  public static String getString(int id){
    return App.instance.getResources().getString(id);
  }

  public static String [] getStringArray(int id){
    return App.instance.getResources().getStringArray(id);
  }
}
