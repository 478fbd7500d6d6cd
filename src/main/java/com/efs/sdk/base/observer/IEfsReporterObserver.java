/*
 * Observer notified without arguments when the configuration changes.
 */
package com.efs.sdk.base.observer;

public interface IEfsReporterObserver {
    void onConfigChange();
}
