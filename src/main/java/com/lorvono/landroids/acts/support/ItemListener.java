package com.lorvono.landroids.acts.support;

/** Told by a file row when its check box changed. */
public interface ItemListener {
    void onChanged();
}
