/*
 * Handles a double tap on a TimePickerView by calling ೞ on the picker's Ḯ field when that field is
 * not null.
 */
package com.lorvono.landroids.acts.support;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.material.timepicker.TimePickerView;

public class TimePickerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TimePickerView pickerView;

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // SimpleOnGestureListener's default returns false, so the tap is reported as unhandled
        // even when ೞ ran.
        boolean handled = super.onDoubleTap(e);
        TimePickerView.b listener = pickerView.Ḯ;
        if (listener != null) {
            listener.ೞ();
        }
        return handled;
    }

    public TimePickerGestureListener(TimePickerView pickerView) {
        super();
        this.pickerView = pickerView;
    }
}
