package com.lorvono.landroids.acts.support;

/** A class that ClassInstantiator makes by name. */
public interface Plugin {
}
