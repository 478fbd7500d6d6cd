/*
 * Groups a root view with red, green and blue sliders and one label per channel, so that the set
 * can be passed around as a single value. The constructor only assigns its arguments to final
 * fields, and the class has no behaviour of its own.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import net.mm2d.color.chooser.element.ColorSliderView;

public final class ColorPickerViews {

    public final View root;

    public final ColorSliderView redSlider;

    public final ColorSliderView greenSlider;

    public final ColorSliderView blueSlider;

    public final TextView redLabel;

    public final TextView greenLabel;

    public final TextView blueLabel;

    public ColorPickerViews(final View root, final ColorSliderView redSlider,
                            final ColorSliderView greenSlider, final ColorSliderView blueSlider,
                            final TextView redLabel, final TextView greenLabel,
                            final TextView blueLabel) {
        this.root = root;
        this.redSlider = redSlider;
        this.greenSlider = greenSlider;
        this.blueSlider = blueSlider;
        this.redLabel = redLabel;
        this.greenLabel = greenLabel;
        this.blueLabel = blueLabel;
    }
}
