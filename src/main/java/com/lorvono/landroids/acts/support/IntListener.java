/*
 * Callback that receives a single int value.
 */
package com.lorvono.landroids.acts.support;

public interface IntListener {
    void onChanged(int value);
}
