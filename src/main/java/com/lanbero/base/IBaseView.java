/*
 * Contract a screen implements to reflect a load: started, finished, succeeded or failed with a
 * message.
 */
package com.lanbero.base;

public interface IBaseView {

    void loading();

    void loadFinish();

    void loadSuccess(String message);

    void loadError(String message);
}
