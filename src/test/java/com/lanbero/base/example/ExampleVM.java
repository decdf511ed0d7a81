package com.lanbero.base.example;

import com.lanbero.base.IBaseVM;

/**
 * The app's view model: loads its screen's data once created.
 */
public class ExampleVM implements IBaseVM {
    private final Runnable load;
    public boolean destroyed;

    public ExampleVM(Runnable load) {
        this.load = load;
    }

    @Override
    public void onCreate() {
        load.run();
    }

    @Override
    public void onDestory() {
        destroyed = true;
    }
}
