package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;

/**
 * The large three-state check box of a "select all" bar: 0 = all checked, 2 = some checked, else none.
 */
public final class ThreeStateLargeView extends AppCompatImageView {
    public int state = 1;

    public ThreeStateLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.svg_check_box_unselected);
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
        setImageResource(state == 0 ? R.drawable.svg_check_box_selected
                : state == 2 ? R.drawable.svg_check_box_middle : R.drawable.svg_check_box_unselected);
    }
}
