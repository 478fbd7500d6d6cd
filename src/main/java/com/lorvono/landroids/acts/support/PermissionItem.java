/*
 * Holds what one permission row shows and logs: the permission type, icon, texts, last known
 * status and an event name.
 */
package com.lorvono.landroids.acts.support;

/** One row of the permission request list. */
public final class PermissionItem {
    public final PermissionHelper.PermissionType type;
    public final int iconRes;
    public final String title;
    public final String desc;
    /**
     * The only non-final field, so a row's status can be updated after a recheck without building
     * a new item.
     */
    public PermissionHelper.PermissionStatus status;
    public final String eventName;

    public PermissionItem(PermissionHelper.PermissionType type, int iconRes, String title, String desc,
                          PermissionHelper.PermissionStatus status, String eventName) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.desc = desc;
        this.status = status;
        this.eventName = eventName;
    }
}
