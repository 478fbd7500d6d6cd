package net.mm2d.color.chooser.element;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for net.mm2d.color.chooser.element.ColorSliderView (mm2d color-chooser, not served
 * here): a slider over one colour channel, 0 to 255.
 */
public class ColorSliderView extends SeekBar {

    public ColorSliderView(Context context) {
        this(context, null);
    }

    public ColorSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(255);
    }
}
