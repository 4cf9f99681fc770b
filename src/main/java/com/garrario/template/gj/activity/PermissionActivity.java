/*
 * request stores the callback in a static field and starts this screen with the permission list.
 * onCreate asks PermissionUtil which of those permissions are denied, then either answers at once
 * or requests the denied ones. Both paths end in over, which clears the static callback, finishes
 * the screen and then reports the result.
 */
package com.garrario.template.gj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.garrario.template.gj.utils.permission.PermissionUtil;

/**
 * Asks the system for the permissions not yet granted and tells the caller whether all of them are
 * granted.
 */
public class PermissionActivity extends Activity {
    private static PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void over(boolean isOK);
    }

    public static void request(Context context, String[] permissions, PermissionCallback callback) {
        // Only one callback is kept, so a second request made before the first ends replaces it.
        permissionCallback = callback;
        context.startActivity(new Intent(context, PermissionActivity.class).putExtra("permissions", permissions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] denied = PermissionUtil.getDeniedPermissions(this, getIntent().getStringArrayExtra("permissions"));
        if (denied == null) {
            over(true);
        } else {
            PermissionUtil.requestPermissions(this, denied, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts as false for an empty result, as when the request is interrupted, then ANDs in
        // each grant; for example, [GRANTED, DENIED] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        over(granted);
    }

    private void over(boolean granted) {
        PermissionCallback callback = permissionCallback;
        // The field is cleared before the call, so the callback is not kept after this screen
        // ends.
        permissionCallback = null;
        finish();
        callback.over(granted);
    }
}
