/*
 * An image view that adds nothing to AppCompatImageView's behavior except a fixed angle field.
 */
package com.oh.app.mmodxules.wifisecurity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

/**
 * a view that shows the pointer icon
 */
public final class PointerView extends AppCompatImageView {

    /**
     * Set to 224 by the constructor and, being final, never changed.
     */
    public final int angle;

    /**
     * constructor
     *
     * @param context      context
     * @param attributeSet attribute set
     */
    public PointerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.angle = 224;
    }
}
