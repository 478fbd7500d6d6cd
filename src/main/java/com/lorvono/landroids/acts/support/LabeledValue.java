/*
 * Abstract base holding a label that must not be null, which it also returns as its string form.
 */
package com.lorvono.landroids.acts.support;

public abstract class LabeledValue {
    public String label;

    public LabeledValue(String label) {
        if (label == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
