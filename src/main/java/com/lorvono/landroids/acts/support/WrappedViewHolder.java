/*
 * Base RecyclerView holder that can wrap its content view in a new FrameLayout, which takes the
 * content's layout params and, for raised content, its background and elevation. It returns a
 * fallback position when the binding position is unknown and exposes the content view, or the item
 * view when nothing was wrapped.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WrappedViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fallback for getSafePosition; it stays NO_POSITION until something assigns it.
     */
    public int lastKnownPosition = RecyclerView.NO_POSITION;
    public View contentView;

    public WrappedViewHolder(View contentView, ItemAdapter loader, boolean needsWrapping) {
        super(needsWrapping ? new FrameLayout(contentView.getContext()) : contentView);
        if (needsWrapping) {
            // The wrapper frame takes over the content's layout params, background and elevation
            itemView.setLayoutParams(loader.recyclerView.getLayoutManager().generateLayoutParams(contentView.getLayoutParams()));
            ((FrameLayout) itemView).addView(contentView);
            // Only raised content has its background and elevation copied, so flat content leaves
            // the wrapper plain.
            float elevation = ViewCompat.getElevation(contentView);
            if (elevation > 0) {
                itemView.setBackground(contentView.getBackground());
                itemView.setElevation(elevation);
            }
            // Set only when wrapping, so getVisibleView falls back to itemView otherwise.
            this.contentView = contentView;
        }

    }

    public final int getSafePosition() {
        // When the binding position is unknown, the stored last position is returned instead, and
        // that value may itself be NO_POSITION.
        int position = getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return lastKnownPosition;
        }
        return position;
    }

    public final View getVisibleView() {
        return (contentView == null) ? itemView : contentView;
    }

}
