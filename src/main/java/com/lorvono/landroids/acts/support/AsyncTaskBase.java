package com.lorvono.landroids.acts.support;

/** A job that loads assets off the main thread when run. */
public abstract class AsyncTaskBase implements Runnable {
    public abstract void loadAssets();

    @Override
    public void run() {
        loadAssets();
    }
}
