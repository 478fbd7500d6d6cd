/*
 * A unit of work that produces a result of type T.
 */
package com.efs.sdk.base.core.util.task;

public interface Task<T> {
    T execute();
}
