/*
 * Mutable pair of long start and end times; the code does not check how the two relate.
 */
package com.lorvono.landroids.acts.support;

public class TimeRange{
    public long startTime;
    public long endTime;
}
