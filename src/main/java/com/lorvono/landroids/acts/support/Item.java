package com.lorvono.landroids.acts.support;

/** An item that a Converter turns into another. */
public interface Item {
}
