package com.lanbero.base.example;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Written by hand where an app has the class that the data-binding compiler generates from its
 * item layout: a TextView bound to one String variable.
 */
public class ExampleItemBinding extends ViewDataBinding {
    public static final int ITEM = 1;

    private final TextView text;
    private String item;
    private boolean dirty;

    public ExampleItemBinding(TextView root) {
        super((Object) null, root, 0);
        text = root;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != ITEM) return false;
        item = (String) value;
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        text.setText(item);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
