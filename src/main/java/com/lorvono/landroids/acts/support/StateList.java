package com.lorvono.landroids.acts.support;

import java.util.ArrayList;

/** The states of the windows a WindowHost shows, in order. */
public class StateList<T> extends ArrayList<T> {
}
