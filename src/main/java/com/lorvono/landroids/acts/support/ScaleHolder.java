package com.lorvono.landroids.acts.support;

/** Holds the last scale of an animation (Kotlin's Ref.FloatRef). */
public final class ScaleHolder {
    public float value;
}
