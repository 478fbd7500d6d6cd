/*
 * Callback that receives a ListIterator over Content items to act on.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

public interface ListIteratorAction {
    void apply(ListIterator<Content> listIterator);
}
