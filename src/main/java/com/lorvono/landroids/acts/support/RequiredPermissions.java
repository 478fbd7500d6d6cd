/*
 * Fixed set of permission types shared through one static list.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The permissions the app needs; PermissionRequestActivity counts and requests the denied ones. */
public final class RequiredPermissions {
    /**
     * Arrays.asList alone is fixed-size; wrapping it in an ArrayList lets callers add or remove
     * types, and every reader sees such changes.
     */
    public static final List<PermissionHelper.PermissionType> TYPES = new ArrayList<>(Arrays.asList(
            PermissionHelper.PermissionType.BACKGROUND_START_ACTIVITY,
            PermissionHelper.PermissionType.SYSTEM_ALERT_WINDOW,
            PermissionHelper.PermissionType.USAGE_ACCESS,
            PermissionHelper.PermissionType.ACCESS_NOTIFICATIONS,
            PermissionHelper.PermissionType.POST_NOTIFICATION));
}
