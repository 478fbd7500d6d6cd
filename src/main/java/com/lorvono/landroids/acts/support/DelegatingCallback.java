/*
 * Result callback that passes each finish and error notification unchanged to another callback.
 */
package com.lorvono.landroids.acts.support;

public class DelegatingCallback implements ResultCallback {


    /**
     * Receives every forwarded call, so a null delegate makes both methods throw
     * NullPointerException.
     */
    public final ResultCallback delegate;

    public DelegatingCallback(AccessibilityHelper helper, ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFinish() {
        delegate.onFinish();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        delegate.onError(errorCode, errorMessage);
    }
}
