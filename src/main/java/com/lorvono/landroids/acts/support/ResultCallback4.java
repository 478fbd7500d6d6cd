/*
 * Callback that receives one Composition through onResult.
 */
package com.lorvono.landroids.acts.support;

public interface ResultCallback4 {
    void onResult(Composition composition);
}
