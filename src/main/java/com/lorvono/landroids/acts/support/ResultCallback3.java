/*
 * A single-method callback that receives one result of type O, whose nullness is not specified.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;

public interface ResultCallback3<O> {
    void onResult(
            @SuppressLint("UnknownNullness")
                    O result);
}
