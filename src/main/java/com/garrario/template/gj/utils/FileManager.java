/*
 * Gives the path of the app's internal files directory as the SDK root, checking the
 * external-storage read permission along the way.
 */
package com.garrario.template.gj.utils;

import android.Manifest;
import android.content.Context;

public class FileManager {
  public static String getSdkRootPath(Context context) {
    if (!PermissionUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
      return context.getFilesDir().getPath();
    }
    return context.getFilesDir().getPath();
  }
}
