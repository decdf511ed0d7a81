package com.lanbero.base.example;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbero.base.BaseActivity;
import com.lanbero.base.IBaseVM;

/**
 * The app's screen: a label under the base toolbar, a VM that fills it, a menu that refreshes,
 * and a camera action behind a permission check.
 */
public class ExampleActivity extends BaseActivity {
    public static final int REQUEST_CAMERA = 1;

    public TextView label;
    public final ExamplePermission camera = new ExamplePermission();
    public int refreshes;

    @Override
    public View onCreate(@Nullable Bundle savedInstanceState, LayoutInflater inflater) {
        label = new TextView(this);
        setTitle("Example");
        setMenu(R.menu.example, item -> {
            refresh();
            return true;
        });
        return label;
    }

    @Override
    protected IBaseVM setVM() {
        return new ExampleVM(() -> label.setText("loaded"));
    }

    public void refresh() {
        refreshes++;
        loading();
        loadFinish();
        loadSuccess("refreshed");
    }

    public void openCamera() {
        doBusinessAfterCheckPermission(camera, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }
}
