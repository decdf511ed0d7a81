/*
 * Permission checks: a plain check, a check-and-request keyed by request code, and one that
 * reports through IAfterPermissionGranted.
 */
package com.lanbero.base;

public interface IPermissionCheck {

    boolean checkPermission(String... permissions);

    boolean checkAndRequestPermission(int requestCode, String... permissions);

    void doBusinessAfterCheckPermission(IAfterPermissionGranted iAfterPermissionGranted, int requestCode, String... permissions);
}
