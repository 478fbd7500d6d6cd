/*
 * Holds a label with a float start and end; the constructor takes start before end, while the
 * fields declare end first.
 */
package com.lorvono.landroids.acts.support;

public class LabeledFloatRange {
    public final String label;
    public final float end;
    public final float start;

    public LabeledFloatRange(String label, float start, float end) {
        this.label = label;
        this.end = end;
        this.start = start;
    }
}
