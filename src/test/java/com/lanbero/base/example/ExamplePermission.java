package com.lanbero.base.example;

import com.lanbero.base.IAfterPermissionGranted;

/**
 * The app's answer to a permission check: remembers which outcome came.
 */
public class ExamplePermission implements IAfterPermissionGranted {
    public String outcome;

    @Override
    public void doBusiness() {
        outcome = "granted";
    }

    @Override
    public void userNotAllow() {
        outcome = "denied";
    }

    @Override
    public void userNoAllowAndCanNotShowAgain() {
        outcome = "never";
    }
}
