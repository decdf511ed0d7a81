/*
 * Callback interface whose single method signals a successful connection to its implementer.
 */
package com.lanbero.base;

public interface GpsListenter {
    void onConnectionSuccess();
}
