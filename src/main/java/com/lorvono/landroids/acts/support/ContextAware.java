package com.lorvono.landroids.acts.support;

/** Something that holds a Context. */
public interface ContextAware {
}
