package com.lorvono.landroids.acts.support;

public class TextLabel
        extends LabeledValue {
    public final RgbaColor color = new RgbaColor(0.9451F, 0.9451F, 0.0F, 1.0F);

    public TextLabel(String str) {
        super(str);
    }

}
