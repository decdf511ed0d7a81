package com.lanbero.base.example;

import androidx.fragment.app.Fragment;

import com.lanbero.base.BaseFragmentActivity;

/**
 * The app's list screen: one ExampleListFragment under the base toolbar.
 */
public class ExampleListActivity extends BaseFragmentActivity {

    @Override
    public Fragment setFragment() {
        return new ExampleListFragment();
    }
}
