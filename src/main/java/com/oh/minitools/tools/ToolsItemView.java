/*
 * Inflates the tool-entry layout into this ConstraintLayout and fills it from three styled
 * attributes: a background drawable, a title string and an icon. The one icon goes into both the
 * normal and the large image view, and each child is filled only if the inflated layout contains
 * it. Clicks go through setClickListener, which wraps a no-argument action so each click runs it
 * and ignores the clicked view.
 */
package com.oh.minitools.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.minitools.R;

import java.util.Objects;

public final class ToolsItemView extends ConstraintLayout {
    public Drawable background;
    public String title;
    public Drawable icon;
    public TextView titleView;
    public ImageView iconView;
    public ImageView largeIconView;

    public ToolsItemView(Context context, AttributeSet attrs) {
        super(Objects.requireNonNull(context, StringDecryptor.decrypt("")), attrs);
        // Attaching to this view as root is what lets the findViewById calls below reach the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.item_tool_entry, this, true);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MiniToolsView);
        background = styledAttrs.getDrawable(R.styleable.MiniToolsView_tool_bg);
        title = styledAttrs.getString(R.styleable.MiniToolsView_tool_title);
        icon = styledAttrs.getDrawable(R.styleable.MiniToolsView_tool_icon);
        // All three values are read before recycling, since a TypedArray must not be used after
        // recycle.
        styledAttrs.recycle();
        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);
        largeIconView = findViewById(R.id.iv_icon_large);
        setBackgroundDrawable(background);
        // findViewById returns null when the layout has no view with that id, so each child is set
        // only when present.
        if (titleView != null) {
            titleView.setText(title);
        }

        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }

        if (largeIconView != null) {
            largeIconView.setImageDrawable(icon);
        }
    }
    /**
     * The View argument is not used; only the action runs.
     */
    public static final void runClickAction(Function0<Unit> action, View it) {
        Preconditions.checkNotNull(action, StringDecryptor.decrypt(""));
        action.invoke();
    }

    public final void setClickListener(Function0<Unit> action) {
        Preconditions.checkNotNull(action, StringDecryptor.decrypt(""));
        // The lambda captures the action, so a later call replaces the listener and the earlier
        // action stops firing.
        setOnClickListener(view -> runClickAction(action, view));
    }
}
