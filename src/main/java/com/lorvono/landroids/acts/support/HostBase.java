/*
 * Base fragment host that binds a HostActivity to a Handler and keeps the activity, the same
 * object as a Context, and the handler for subclasses.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

public abstract class HostBase<E> extends FragmentHostCallback<E> {

    public final Activity activity;
    public final Context context;
    public final Handler handler;
    public final FragmentManager fragmentManager = new FragmentManager() {
    };

    public HostBase(HostActivity host) {
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one, such as the main thread.
        this(host, new Handler());
    }

    private HostBase(HostActivity host, Handler handler) {
        super(host, handler, 0);
        activity = host;
        Preconditions.checkNotNull(host, StringDecryptor.decrypt(""));
        context = host;
        Preconditions.checkNotNull(handler, StringDecryptor.decrypt(""));
        this.handler = handler;
    }

}
