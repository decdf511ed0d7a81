/*
 * A BaseListFragment of strings that keeps its adapter in a public field. Its VM fills that
 * adapter with "one" and "two" when created, and save() routes storage through
 * doBusinessAfterCheckPermission. inits counts initInOnCreate calls, so a rebuilt view can be seen
 * running it again.
 */
package com.lanbero.base.example;

import android.Manifest;

import com.lanbero.base.BaseBindViewHolder;
import com.lanbero.base.BaseBindingAdapter;
import com.lanbero.base.BaseListFragment;
import com.lanbero.base.IBaseVM;

import java.util.Arrays;

/**
 * The app's list of strings; its VM loads them and a storage action asks for a permission.
 */
public class ExampleListFragment extends BaseListFragment<String> {
    public static final int REQUEST_STORAGE = 2;

    public ExampleAdapter adapter;
    public final ExamplePermission storage = new ExamplePermission();
    public int inits;

    @Override
    public BaseBindingAdapter<String, BaseBindViewHolder> setAdapter() {
        // getContext() is valid only while the fragment is attached, which holds when the base
        // class asks for the adapter.
        adapter = new ExampleAdapter(getContext());
        return adapter;
    }

    @Override
    public void initInOnCreate() {
        inits++;
        setTitle("List");
    }

    @Override
    protected IBaseVM setVM() {
        // The lambda reads the adapter field when it runs, so setAdapter must already have run
        // before the VM's onCreate.
        return new ExampleVM(() -> adapter.onRefreshData(Arrays.asList("one", "two")));
    }

    public void save() {
        doBusinessAfterCheckPermission(storage, REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
