/*
 * Exposes the standard java.time temporal queries as constants, each fetched once from
 * java.time.temporal.TemporalQueries when the class loads. Passing one to a temporal's query
 * method returns the zone, chronology, precision, offset, date or time that the temporal holds, or
 * null when it lacks that field.
 */
package com.lorvono.landroids.acts.support;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.chrono.Chronology;
import java.time.temporal.TemporalQuery;
import java.time.temporal.TemporalUnit;

/** ThreeTen's TemporalQueries constants, taken from java.time's query methods. */
public final class TemporalQueries {
    /**
     * ZONE_ID is strict and returns only a ZoneId the temporal holds. ZONE, below, falls back to
     * the temporal's offset when it has no zone.
     */
    public static final TemporalQuery<ZoneId> ZONE_ID = java.time.temporal.TemporalQueries.zoneId();
    public static final TemporalQuery<Chronology> CHRONOLOGY = java.time.temporal.TemporalQueries.chronology();
    public static final TemporalQuery<TemporalUnit> PRECISION = java.time.temporal.TemporalQueries.precision();
    public static final TemporalQuery<ZoneId> ZONE = java.time.temporal.TemporalQueries.zone();
    public static final TemporalQuery<ZoneOffset> OFFSET = java.time.temporal.TemporalQueries.offset();
    public static final TemporalQuery<LocalDate> LOCAL_DATE = java.time.temporal.TemporalQueries.localDate();
    public static final TemporalQuery<LocalTime> LOCAL_TIME = java.time.temporal.TemporalQueries.localTime();
}
