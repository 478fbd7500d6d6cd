package com.lorvono.landroids.acts.support;

import androidx.lifecycle.LiveData;

public class ValueLiveData<T> extends LiveData<T> {
    @Override
    public void ఐ(T t) {
        super.ఐ(t);
    }
}
