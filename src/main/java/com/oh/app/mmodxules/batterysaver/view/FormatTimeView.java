/*
 * Compound view that shows a minute count as separate hour and minute labels. setMinute stores the
 * raw value, splits it and writes both labels.
 */
package com.oh.app.mmodxules.batterysaver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

public final class FormatTimeView extends ConstraintLayout {

    public int minute;

    public View contentView;

    public FormatTimeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // With attachToRoot true, the layout's children are added to this view and inflate returns
        // this view, so contentView is the view itself.
        contentView = LayoutInflater.from(context).inflate(
            R.layout.layout_format_time_view, this, true);
    }

    public final void setMinute(int value) {
        minute = value;
        // For example, 135 splits into hours 2 and minutes 15. Hours have no upper cap: 1500 gives
        // 25. A negative input truncates toward zero, so -5 gives minutes -5 and hours 0.
        int minutes = value % 60;
        int hours = value / 60;
        // A value of 9 or less gets the decrypted prefix joined before it. Larger values are shown
        // as plain numbers.
        String hourText = hours > 9 ? String.valueOf(hours) : Preconditions.stringPlus(StringDecryptor.decrypt(""), Integer.valueOf(hours));
        String minuteText = minutes > 9 ? String.valueOf(minutes) : Preconditions.stringPlus(StringDecryptor.decrypt(""), Integer.valueOf(minutes));
        ((TextView) contentView.findViewById(R.id.hour_label)).setText(hourText);
        ((TextView) contentView.findViewById(R.id.minute_label)).setText(minuteText);
    }

    public final int getMinute() {
        return minute;
    }

}
