/*
 * Makes LiveData's protected setValue public; calls still belong on the main thread.
 */
package com.lorvono.landroids.acts.support;

import androidx.lifecycle.LiveData;

public class ValueLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T t) {
        super.setValue(t);
    }
}
