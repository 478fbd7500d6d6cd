package com.lorvono.landroids.acts.support;

import java.util.ListIterator;

public interface ListIteratorAction {
    void apply(ListIterator<Content> listIterator);
}
