package com.lorvono.landroids.acts.support;

/** CardView's CardViewImpl: how a card draws its background, corners and shadow. */
public interface CardViewDelegate {
}
