package com.lorvono.landroids.acts.support;

/**
 * One notification that the organizer recorded (a row of BlockedNotificationProvider).
 */
public final class BlockedRecord {
    public long id;
    public String packageName = "";
    public long timestamp;
    public String title = "";
    public String text = "";
    public int status;
    public String extra = "";
}
