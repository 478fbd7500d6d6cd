package com.lorvono.landroids.acts.support;

/** Small geometry helpers. */
public final class GeometryMath {
    private GeometryMath() {}

    // One term of a cross product sum: (a - b) * c + rest.
    public static float crossTerm(float a, float b, float c, float rest) {
        return (a - b) * c + rest;
    }
}
