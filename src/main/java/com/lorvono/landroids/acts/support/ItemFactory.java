package com.lorvono.landroids.acts.support;

public interface ItemFactory {
    Content createItem(Layer layer, AnimationHost animationHost);
}
