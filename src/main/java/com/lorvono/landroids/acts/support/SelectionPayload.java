package com.lorvono.landroids.acts.support;

/**
 * The app's copy of FlexibleAdapter's Payload: tells a rebind that only the selection changed.
 */
public enum SelectionPayload {
    SELECTION
}
