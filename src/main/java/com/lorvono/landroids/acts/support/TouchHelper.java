package com.lorvono.landroids.acts.support;

/**
 * The app's copy of FlexibleAdapter's FastScroller.Delegate: SelectableAdapter keeps one; the app has no fast
 * scroller, so it holds nothing.
 */
public class TouchHelper {
}
