package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A page of the full-screen photo pager: the whole photo, fitted to the page.
 */
public final class PhotoImageView extends AppCompatImageView {
    public PhotoImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
