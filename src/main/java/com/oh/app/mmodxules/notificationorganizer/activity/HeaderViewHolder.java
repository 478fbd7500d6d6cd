/*
 * Wraps the header row; the settings adapter binds no data into it.
 */
package com.oh.app.mmodxules.notificationorganizer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder
extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
