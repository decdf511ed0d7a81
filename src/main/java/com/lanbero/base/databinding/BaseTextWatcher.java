/*
 * Callback type for the textWatcher binding, receiving the whole current text as a String.
 */
package com.lanbero.base.databinding;

public abstract class BaseTextWatcher {

    public abstract void onTextChange(String text);
}
