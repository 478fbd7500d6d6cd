package com.lorvono.landroids.acts.support;

import java.util.HashMap;

/** Placements whose preload is under way (a placement is preloaded once at a time). */
public final class PreloadState {
    public static final HashMap<String, Boolean> requested = new HashMap<>();
}
