/*
 * A header view that inflates its layout into itself and offers three setters, each formatting one
 * speed-test result into a string resource. The delay goes in as the format argument unchanged.
 * The speeds pass through FileSizeFormatter first, so the resource's placeholder receives size
 * text.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

/**
 * Done-page header of the speed test: network delay (ms), download and upload speed (bytes per second).
 */
public final class NetSpeedHeaderView extends RelativeLayout {
    public final TextView delayView;
    public final TextView downloadView;
    public final TextView uploadView;

    public NetSpeedHeaderView(Context context) {
        super(context);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // With attachToRoot true, the layout's views become children of this RelativeLayout, and
        // the view returned is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.done_page_net_header, this, true);
        delayView = view.findViewById(R.id.delay_label);
        downloadView = view.findViewById(R.id.download_speed_label);
        uploadView = view.findViewById(R.id.upload_speed_label);
    }

    public final void setNetDelayTime(long delay) {
        delayView.setText(getContext().getString(R.string.done_page_net_delay, delay));
    }

    /**
     * The bytes-per-second value is formatted as a file size, for example 1536 as roughly 1.5 KB,
     * and the resource adds the per-second wording.
     */
    public final void setNetDownloadSpeed(long speed) {
        downloadView.setText(getContext().getString(R.string.done_page_net_speed,
                FileSizeFormatter.INSTANCE.formatFileSize(speed, true)));
    }

    public final void setNetUploadSpeed(long speed) {
        uploadView.setText(getContext().getString(R.string.done_page_net_speed,
                FileSizeFormatter.INSTANCE.formatFileSize(speed, true)));
    }
}
