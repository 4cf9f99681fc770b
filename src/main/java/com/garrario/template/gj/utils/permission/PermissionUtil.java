/*
 * Wraps runtime permission checks and requests. Below Android 6.0, where permissions are granted
 * at install, checks report granted and requests do nothing.
 */
package com.garrario.template.gj.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionUtil {

    /**
     * 是否含有权限
     */
    public static boolean hasPermission(Context cxt,String permission){

        //6.0以上系统才可以判断权限
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(cxt.checkSelfPermission(permission)== PackageManager.PERMISSION_GRANTED){
                return true;
            }else{
                return false;
            }
        }else {
            return true;
        }

    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode){
        //是否大于6.0系统
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ActivityCompat.requestPermissions(activity,permissions,requestCode);
        }
    }

    /**
     * Returns only the permissions not yet granted. It returns null, never an empty array, when
     * all are granted or the system is below 6.0.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions){
        //是否大于6.0系统
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ArrayList<String> list=new ArrayList<>();
            for(String permission:permissions){
                //判断权限是否开启
                if(context.checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED){
                    list.add(permission);
                }
            }
            if(list.size()>0){
                return list.toArray(new String[list.size()]);
            }
        }
        return null;
    }

    /**
     * 是否需要展示权限上
     */
    public static boolean isShowPermissionUi(Activity activity, String permission){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user chose not to be asked again, so false alone cannot tell these two
            // cases apart.
            boolean showUi=ActivityCompat.shouldShowRequestPermissionRationale(activity,permission);

            Log.d("isShowPermissionUi",showUi+"");
            return showUi;
        }
        return true;
    }
}
