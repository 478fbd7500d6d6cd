/*
 * Function object that, when invoked with no arguments, casts its receiver to
 * ClipboardManagerActivity, passes it to onClipboardChanged so the history list is rebuilt, and
 * returns Unit.
 */
package com.oh.app.mmodxules.clipboard;

import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.FunctionReferenceImpl;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;

public final class ClipboardChangedCallback extends FunctionReferenceImpl implements Function0<Unit> {
    public ClipboardChangedCallback(Object receiver) {
        // The superclass stores the receiver, and invoke reads it back; arity is 0.
        super(0, receiver, ClipboardManagerActivity.class, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0);
    }

    @Override
    public Unit invoke() {
        ClipboardManagerActivity.onClipboardChanged((ClipboardManagerActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
