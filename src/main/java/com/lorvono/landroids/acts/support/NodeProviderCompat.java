package com.lorvono.landroids.acts.support;

/** androidx's AccessibilityNodeProviderCompat: wraps the framework node provider of a view. */
public class NodeProviderCompat {
    public final Object provider;

    public NodeProviderCompat(Object provider) {
        this.provider = provider;
    }
}
