/*
 * Three callbacks that IPermissionCheck.doBusinessAfterCheckPermission accepts for reporting the
 * result of a permission request.
 */
package com.lanbero.base;

public interface IAfterPermissionGranted {
    void doBusiness();

    void userNotAllow();

    void userNoAllowAndCanNotShowAgain();
}
