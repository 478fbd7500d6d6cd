/*
 * Contract for building a Content from a Layer together with an AnimationHost.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.animation.content.Content;

public interface ItemFactory {
    Content createItem(Layer layer, AnimationHost animationHost);
}
