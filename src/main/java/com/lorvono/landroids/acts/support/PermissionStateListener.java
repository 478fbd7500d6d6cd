package com.lorvono.landroids.acts.support;

/** androidx's FullLifecycleObserver: one method for each lifecycle event. */
public interface PermissionStateListener extends BaseListener {
    void onCreate(StateProvider owner);

    void onStart(StateProvider owner);

    void onResume(StateProvider owner);

    void onPause(StateProvider owner);

    void onStop(StateProvider owner);

    void onDestroy(StateProvider owner);
}
