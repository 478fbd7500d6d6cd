package com.lorvono.landroids.acts.support;

/** Glide's Options: the options of one decode. */
public final class Options {
}
