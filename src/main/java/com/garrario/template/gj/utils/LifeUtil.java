/*
 * Reports whether an activity can still be used: false for null, and false once it is finishing
 * or, from API 17 on, destroyed.
 */
package com.garrario.template.gj.utils;

import android.app.Activity;
import android.os.Build;

public class LifeUtil {

  public static boolean isAlive(Activity activity) {
    if (activity != null) {
      // isDestroyed exists only from API 17, so older devices can check isFinishing alone.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        return !activity.isDestroyed() && !activity.isFinishing();
      return !activity.isFinishing();
    }
    return false;
  }

}
