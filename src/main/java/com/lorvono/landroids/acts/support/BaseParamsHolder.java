package com.lorvono.landroids.acts.support;

import java.util.HashMap;
import java.util.Map;

/** Lifecycle's ViewModel: keeps values across configuration changes; reset() when its store is cleared. */
public abstract class BaseParamsHolder {
    public final Map<String, Object> params = new HashMap<>();

    public void reset() {
    }
}
