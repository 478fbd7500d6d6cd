package com.lorvono.landroids.acts.support;

/** Glide's Priority of a load. */
public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
