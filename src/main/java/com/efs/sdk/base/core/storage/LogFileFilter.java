/*
 * Decides for each log file whether it should be skipped.
 */
package com.efs.sdk.base.core.storage;

import java.io.File;

public interface LogFileFilter {
    boolean shouldSkip(File file);
}
