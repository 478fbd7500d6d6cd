/*
 * A LabeledValue that also carries a fixed, fully opaque libGDX Color with equal red and green and
 * no blue.
 */
package com.lorvono.landroids.acts.support;

import com.badlogic.gdx.graphics.Color;

public class TextLabel
        extends LabeledValue {
    public final Color color = new Color(0.9451F, 0.9451F, 0.0F, 1.0F);

    public TextLabel(String str) {
        super(str);
    }

}
