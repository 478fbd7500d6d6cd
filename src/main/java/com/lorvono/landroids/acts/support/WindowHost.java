package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.WindowManager;

/**
 * Provides a context, a window manager, a config, a state list of window states, and separate
 * Runnable queues for showing and for dismissing.
 */
public interface WindowHost {

   Context getContext();
   StateList<WindowState> getWindowStates();
   KeyList<Runnable> getDismissQueue();
   KeyList<Runnable> getShowQueue();
   WindowManager getWindowManager();
   WindowConfig getConfig();
}
