package com.lorvono.landroids.acts.support;

/** A main-screen tab that wants to know when its page is shown (TabPageChangeListener calls it). */
public interface HomeCallbacks {
    void onPageShown();
}
