/*
 * The main image slot of a native ad. setImageUrl ignores a null URL. Otherwise it creates, on
 * first use, one image child that fills this view and is stretched with FIT_XY, then loads the URL
 * into it through ExecutorRegistry. Later calls load into the same child.
 */
package com.oh.ad.core.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorvono.landroids.acts.support.ExecutorRegistry;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import android.view.ViewGroup;

public final class OhNativeAdPrimaryView extends FrameLayout {
    public AppCompatImageView imageView;

    public final void setImageUrl(@Nullable String url) {
        // Returning before creation means a null URL never adds the image view. The slot stays
        // empty until a non-null URL arrives.
        if (url == null) {
            return;
        }
        if (this.imageView == null) {
            imageView = new AppCompatImageView(this.getContext(), (AttributeSet) null);
            AppCompatImageView view = this.imageView;
            Preconditions.checkNotNull(view);
            // FIT_XY scales the two axes independently, so the image fills the view even if that
            // distorts its aspect ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // Both dimensions match this view, so the image takes whatever size the template gives
            // the primary slot.
            this.addView(this.imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        AppCompatImageView target = this.imageView;
        if (target != null) {
            ExecutorRegistry loader = ExecutorRegistry.getInstance();
            loader.load(url, (ImageView) target);
        }
    }

    private final void init(Context context) {

    }

    /**
     * All three constructors behave the same, and the context must be non-null.
     */
    public OhNativeAdPrimaryView(@NonNull Context context) {
        super(context);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.init(context);
    }

    public OhNativeAdPrimaryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.init(context);
    }

    public OhNativeAdPrimaryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.init(context);
    }
}
