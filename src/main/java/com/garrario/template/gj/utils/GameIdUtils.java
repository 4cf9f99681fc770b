/*
 * Reads identifiers stored as JSON in the ZIP archive comment of the app's own installed package
 * file. Each public getter opens that file through getComment, parses the comment into a
 * JSONObject and picks one key. A missing, blank or malformed comment, or an absent key, gives an
 * empty string.
 */
package com.garrario.template.gj.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class GameIdUtils {
  public static String getGameId(Context context) {
    String comment = getComment(context.getApplicationContext().getPackageResourcePath());
    // isEmpty covers both null, for an archive with no comment, and the empty string left when
    // opening fails.
    if (TextUtils.isEmpty(comment)) {
      return "";
    }
    String gameid = "";
    try {
      JSONObject json = new JSONObject(comment);
      // optString returns an empty string when the key is absent, so no exception is thrown for a
      // missing gameid.
      gameid = json.optString("gameid");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return gameid;
  }

  public static String getGameType(Context context) {
    String comment = getComment(context.getApplicationContext().getPackageResourcePath());
    if (TextUtils.isEmpty(comment)) {
      return "";
    }
    String gametype = "";
    try {
      JSONObject json = new JSONObject(comment);
      gametype = json.optString("gametype");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return gametype;
  }

  private static String getComment(String packageCodePath) {
    File file = new File(packageCodePath);
    String comment = "";
    // try-with-resources closes the archive even if reading fails; an IOException leaves the
    // comment as the empty string.
    try (ZipFile zifFile = new ZipFile(file.getAbsolutePath())) {
      comment = zifFile.getComment();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return comment;
  }
}
