/*
 * An image view used as a checkbox: each click swaps it between the selected and unselected
 * drawables, and onMeasure grows its size by 16dp each way and sets 8dp padding on every side,
 * enlarging the area around the icon. A listener passed in by the caller is wrapped so the toggle
 * happens before the caller's listener runs.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvono.landroids.acts.support.ArrayUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.common.R;

import java.util.LinkedHashMap;

public final class CheckBoxLargeView extends AppCompatImageView {
    public boolean checked;
    public View.OnClickListener clickListener;

    public CheckBoxLargeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new LinkedHashMap();
        setImageResource(R.drawable.svg_check_box_unselected);
    }

    /**
     * Default handler, installed only while no caller listener exists; it flips checked, which
     * also swaps the drawable.
     */
    public static final void onDefaultClick(CheckBoxLargeView checkBoxLargeView, View view) {
        Preconditions.checkNotNullParameter(checkBoxLargeView, StringDecryptor.decrypt(""));
        checkBoxLargeView.setChecked(!checkBoxLargeView.checked);
    }

    /**
     * Toggles first, so the wrapped listener already sees the new checked value; with a null
     * listener it only toggles.
     */
    public static final void onWrappedClick(CheckBoxLargeView checkBoxLargeView, View.OnClickListener onClickListener, View view) {
        Preconditions.checkNotNullParameter(checkBoxLargeView, StringDecryptor.decrypt(""));
        checkBoxLargeView.setChecked(!checkBoxLargeView.checked);
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public final void setChecked(boolean z) {
        checked = z;
        setImageResource(z ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        setMeasuredDimension(getMeasuredWidth() + ArrayUtils.SpanUtils.dpToPx(16), getMeasuredHeight() + ArrayUtils.SpanUtils.dpToPx(16));
        int dp = ArrayUtils.SpanUtils.dpToPx(8);
        setPadding(dp, dp, dp, dp);
        // Installs the default toggle on each measure pass until a caller listener is set; after
        // that the wrapped listener installed by setOnClickListener is left in place.
        if (this.clickListener == null) {
            // Bypass the wrapping override so the default toggle is not applied twice
            super.setOnClickListener(view -> onDefaultClick(this, view));
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        super.setOnClickListener(view -> onWrappedClick(this, onClickListener, view));
    }
}
