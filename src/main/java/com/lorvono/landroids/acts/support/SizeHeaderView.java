/*
 * Inflates the done-page header and fills it from three setters: a byte size or a degree value for
 * the figure, and a text description. The figure shows only after one of the two figure setters
 * gets a non-negative value.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.view.FormatScaleView;

/**
 * Done-page header: the figure of the result (a size in bytes or a temperature drop in degrees; none when both
 * are negative) above its description.
 */
public final class SizeHeaderView extends RelativeLayout {
    public final FormatScaleView figureView;
    public final TextView descView;

    public SizeHeaderView(Context context) {
        super(context);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(context).inflate(R.layout.done_page_size_header, this, true);
        figureView = view.findViewById(R.id.format_size_view);
        descView = view.findViewById(R.id.desc_label);
        // The figure stays hidden until setSize or setDegree receives a value of 0 or more.
        figureView.setVisibility(View.GONE);
    }

    public final void setSize(long size) {
        // A negative size changes nothing, so the figure keeps whatever it showed before, or stays
        // hidden.
        if (size >= 0) {
            figureView.setSize(size);
            figureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like setSize, negatives are ignored. Whichever figure setter is called last with a valid
     * value decides what is shown.
     */
    public final void setDegree(int degree) {
        if (degree >= 0) {
            figureView.setDegree(degree);
            figureView.setVisibility(View.VISIBLE);
        }
    }

    public final void setDesc(String desc) {
        Preconditions.checkNotNullParameter(desc, StringDecryptor.decrypt(""));
        descView.setText(desc);
    }
}
