package com.lorvono.landroids.acts.support;

public interface Painter {
    Brush getBrush();

    void drawInto(DrawCommand command, int[] clip);

    void drawOutline(DrawCommand command, int[] clip);

    void release();

    void transform(float[] matrix, int left, int top);
}
