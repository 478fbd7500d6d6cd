package com.lorvono.landroids.acts.support;

/** The settings of a WindowHost. */
public class WindowConfig {
}
