package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;

public abstract class HostBase<E> extends FragmentBase {

    public final Activity activity;
    public final Context context;
    public final Handler handler;
    public final FragmentManager fragmentManager = new FragmentManagerImpl();

    public HostBase(HostActivity host) {
        Handler handler = new Handler();
        activity = host;
        Utils.SpanUtils.checkNotNull(host, StringDecryptor.decrypt(""));
        context = host;
        Utils.SpanUtils.checkNotNull(handler, StringDecryptor.decrypt(""));
        this.handler = handler;
    }

}
