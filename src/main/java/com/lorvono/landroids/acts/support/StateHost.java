package com.lorvono.landroids.acts.support;

/** Something whose state a StateSaver saves. */
public interface StateHost {
    Object getState();
}
