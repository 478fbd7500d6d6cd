package com.lorvono.landroids.acts.support;

/** The state of one window shown by a WindowHost. */
public class WindowState {
}
