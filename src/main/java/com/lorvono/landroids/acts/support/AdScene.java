package com.lorvono.landroids.acts.support;

/** The scene (config segment) whose ad switches apply now. */
public final class AdScene {
    public static final AdScene INSTANCE = new AdScene();

    public final String current() {
        return ConfigSegment.INSTANCE.getSegment();
    }
}
