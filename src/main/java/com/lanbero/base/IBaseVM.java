/*
 * Lifecycle contract for a view model, with one creation hook and one teardown hook.
 */
package com.lanbero.base;

public interface IBaseVM {

    void onCreate();
    void onDestory();
}
