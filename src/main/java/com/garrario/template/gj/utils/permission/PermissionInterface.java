/*
 * A screen supplies its permissions and request code here, then gets a success or failure
 * callback.
 */
package com.garrario.template.gj.utils.permission;

public interface PermissionInterface {
    //用于请求的权限名称数组
    String[] getPermissions();

    //获取权限成功，跳转下一步
    void requestPermissionsSuccess();

    //没有获取权限，获取权限失败
    void requestPermissionsFail();

    //请求码
    int getPermissionsRequestCode();
}
