/*
 * Checks and requests Android runtime permissions. Below API 23, permissions are granted at
 * install, and both check methods treat them as granted. requestPermissions hands off to
 * ActivityCompat, whose result arrives in the activity's permission callback under the same
 * requestCode.
 */
package com.garrario.template.gj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
  public static boolean hasPermission(Context context, String permission) {
    // Before API 23 permissions are granted at install time.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
      return true;
    }
    return false;
  }

  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    ActivityCompat.requestPermissions(activity, permissions, requestCode);
  }

  public static String[] getDeniedPermissions(Context context, String[] permissions) {
    // null, not an empty array, means nothing is denied, both when all are granted and below API
    // 23, so callers must check for null.
    String[] deniedPermissions = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      List<String> deniedPermissionList = new ArrayList<>();
      for (String permission : permissions) {
        // For example, given {CAMERA, RECORD_AUDIO} with only CAMERA granted, the result is
        // {RECORD_AUDIO}, kept in input order.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
          deniedPermissionList.add(permission);
        }
      }

      if (deniedPermissionList.size() > 0) {
        deniedPermissions = deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
      }
    }
    return deniedPermissions;
  }
}
