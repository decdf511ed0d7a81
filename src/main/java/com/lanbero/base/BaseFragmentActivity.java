package com.lanbero.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Hosts a single fragment from setFragment inside R.id.container of activity_base_fragment.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
    Fragment mFragment;

    public abstract  Fragment setFragment();
    public Fragment initFragment(){return setFragment();}

    @Override
    public View onCreate(@Nullable Bundle savedInstanceState, LayoutInflater inflater) {
        View view=inflater.inflate(R.layout.activity_base_fragment, null);

        // A null fragment leaves the container empty. When recreated, the fragment manager has
        // already restored the fragment, so it is looked up instead of added again.
        mFragment=savedInstanceState==null?initFragment():getSupportFragmentManager().findFragmentById(R.id.container);
        if(mFragment!=null&&savedInstanceState==null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mFragment, mFragment.getTag())
                    .commit();
        }
        return view;
    }
}
