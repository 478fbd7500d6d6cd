/*
 * An image view that shows one of three check-box drawables chosen from an integer state. The
 * constructor starts it on the plain unselected drawable and reads a styled boolean that selects a
 * white variant for the unchecked look. setState stores the state and swaps the image. The white
 * flag only takes effect once setState runs, so the first image is always the plain unselected
 * one.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.common.R;

import java.util.LinkedHashMap;

public final class ThreeStateView extends AppCompatImageView {
    public boolean whiteUnchecked;
    /**
     * Starts at 1, which setState treats as unchecked, matching the image the constructor sets.
     */
    public int state = 1;

    public ThreeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new LinkedHashMap();
        setImageResource(R.drawable.svg_check_box_unselected);

        TypedArray styled =
                context.obtainStyledAttributes(attrs, R.styleable.ThreeStateView);
        // Defaults to false when the layout does not set the attribute.
        boolean isWhite = styled.getBoolean(R.styleable.ThreeStateView_is_white_unchecked, false);
        whiteUnchecked = isWhite;

        // Returns the typed array to the framework, so it must not be read after this.
        styled.recycle();
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int i) {
        this.state = i;

        // 0 = checked, 2 = partially checked, anything else = unchecked
        int stateValue = i;
        // For example, setState(2) gives the middle drawable and setState(0) the selected one.
        // setState(1) or any other value, such as 5, gives the white or plain unselected drawable
        // depending on whiteUnchecked.
        int resourceId =
                stateValue != 0 ?
                        stateValue != 2 ?
                                this.whiteUnchecked ?
                                        R.drawable.svg_check_box_unselected_white :
                                        R.drawable.svg_check_box_unselected :
                                R.drawable.svg_check_box_middle :
                        R.drawable.svg_check_box_selected;

        setImageResource(resourceId);
    }
}
