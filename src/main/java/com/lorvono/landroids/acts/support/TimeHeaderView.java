/*
 * A header view that inflates its own layout and shows a title and an elapsed time, written as
 * hours and minutes in a localized template. Both text views are looked up once in the
 * constructor, and the setters only write text into them.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.Arrays;

public final class TimeHeaderView extends RelativeLayout {
    public TextView timeView;
    public TextView titleView;

    public TimeHeaderView(Context context) {
        super(context);

        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        // With attachToRoot true, the layout is added to this view and the root is returned, so
        // the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.done_page_time_header, this, true);
        Preconditions.requireNonNull(view, StringDecryptor.decrypt(""));
        View descLabel = view.findViewById(R.id.desc_label);
        Preconditions.requireNonNull(descLabel, StringDecryptor.decrypt(""));
        titleView = (TextView) descLabel;
        View timeLabel = view.findViewById(R.id.timeLabel);
        Preconditions.requireNonNull(timeLabel, StringDecryptor.decrypt(""));
        timeView = (TextView) timeLabel;
    }

    public final void setTime(long millis) {
        // Integer division truncates, so seconds are dropped. For example, 5,400,000 ms gives 90
        // minutes, which is 1 hour and 30 minutes.
        long totalMinutes = millis / 60000;
        long minutesPerHour = 60;
        long hours = totalMinutes / minutesPerHour;
        long minutes = totalMinutes % minutesPerHour;
        // Values over 10 print as plain digits. Other values go through the format string, so the
        // 1 hour above is formatted while the 30 minutes print as "30".
        String hoursText = hours > 10 ? String.valueOf(hours) : Preconditions.format(StringDecryptor.decrypt(""), Long.valueOf(hours));
        String minutesText = minutes > 10 ? String.valueOf(minutes) : Preconditions.format(StringDecryptor.decrypt(""), Long.valueOf(minutes));

        TextView textView = this.timeView;
        if (textView == null) {
            Preconditions.failNull(StringDecryptor.decrypt(""));
            throw null;
        }

        String template = getContext().getString(R.string.done_page_time_desc);
        Preconditions.requireNonNull(template, StringDecryptor.decrypt(""));

        String text = String.format(template, Arrays.copyOf(new Object[] { hoursText, minutesText }, 2));
        Preconditions.requireNonNull(text, StringDecryptor.decrypt(""));

        textView.setText(text);
    }

    public final void setTitle(String title) {
        Preconditions.checkNotNullParameter(title, StringDecryptor.decrypt(""));

        TextView textView = this.titleView;
        if (textView == null) {
            Preconditions.failNull(StringDecryptor.decrypt(""));
            throw null;
        }

        textView.setText(title);
    }
}
