/*
 * Declares a single refresh action that returns a String.
 */
package com.efs.sdk.base;

public interface IConfigRefreshAction {
    String refresh();
}
