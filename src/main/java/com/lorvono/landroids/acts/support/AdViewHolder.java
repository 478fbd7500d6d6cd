/*
 * Builds a square image view that shows the app's own icon, sized from the content's dp size, and
 * wraps it in a Container.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Makes the view of an overlay content (container.view), ready to be added to a layout. */
public final class AdViewHolder {
    public final Container container;

    public AdViewHolder(Context context, SplashAdContent content) {
        ImageView iconView = new ImageView(context);
        // Converts dp to pixels and truncates, e.g. sizeDp 41 at density 2.75 gives 112.75, so 112
        // px.
        int size = (int) (content.sizeDp * context.getResources().getDisplayMetrics().density);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon comes from the app's own ApplicationInfo, not from the content.
        iconView.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        this.container = new Container(iconView);
    }

    public static final class Container {
        public final View view;

        public Container(View view) {
            this.view = view;
        }
    }
}
