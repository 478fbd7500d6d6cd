/*
 * An abstract date-time built from two accessors, getDate() and getTime(), that subclasses supply
 * along with with(field, value) and plus(amount, unit). Adjusting, querying, epoch conversion,
 * printing and ordering are all derived from those two values. Ordering compares the date first,
 * then the time, then the chronology id, and equals follows that ordering. The chronology reported
 * is always ISO.
 */
package com.lorvono.landroids.acts.support;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.chrono.ChronoLocalDate;
import java.time.chrono.Chronology;
import java.time.chrono.IsoChronology;
import java.time.temporal.ChronoField;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalField;
import java.time.temporal.TemporalQuery;
import java.time.temporal.TemporalUnit;

public abstract class AbstractDateTime<D extends ChronoLocalDate>
extends TemporalBase
implements Temporal, TemporalAdjuster, Comparable<AbstractDateTime<?>> {
    public abstract LocalTime getTime();
    
    public abstract D getDate();

    @Override
    public Temporal adjustInto(final Temporal temporal) {
        // The epoch day is set on the target first and the nano-of-day second, which copies both
        // parts. Any zone or offset the target carries is left untouched.
        return temporal.with(ChronoField.EPOCH_DAY, this.getDate().toEpochDay())
                .with(ChronoField.NANO_OF_DAY, this.getTime().toNanoOfDay());
    }

    @Override
    public boolean equals(Object object) {
        boolean bl = true;
        if (object == this) {
            return true;
        }
        if (object instanceof AbstractDateTime) {
            // Equality goes through compareTo, so instances of different subclasses are equal when
            // their date, time and chronology id all match.
            return this.compareTo((AbstractDateTime<?>) object) != 0 ? false : bl;
        }
        return false;
    }

    @Override
    public  <R> R query(TemporalQuery<R> temporalQuery) {
        // Each query is matched by identity against the TemporalQueries constants. Zone, zone id,
        // offset and precision all answer null, because this value has no zone.
        if (temporalQuery == TemporalQueries.CHRONOLOGY) {
            return (R) this.getChronology();
        }
        if (temporalQuery == TemporalQueries.ZONE_ID) {
            return null;
        }
        if (temporalQuery == TemporalQueries.LOCAL_DATE) {
            // Going through the epoch day gives an ISO LocalDate whatever chronology D uses.
            return (R) LocalDate.ofEpochDay(this.getDate().toEpochDay());
        }
        if (temporalQuery == TemporalQueries.LOCAL_TIME) {
            return (R) this.getTime();
        }
        if (temporalQuery == TemporalQueries.PRECISION) return null;
        if (temporalQuery == TemporalQueries.OFFSET) return null;
        if (temporalQuery == TemporalQueries.ZONE) return null;
        // Any query not matched above is handled by TemporalBase.
        return super.query(temporalQuery);
    }

    @Override
    public AbstractDateTime<D> with(TemporalAdjuster adjuster) {
        // A null date makes this throw a NullPointerException before the adjuster runs.
        if ((LocalDate) this.getDate() == null) {
            throw null;
        }
        // The adjuster builds the result, and the cast assumes it returns this same kind of
        // date-time.
        return (AbstractDateTime<D>) adjuster.adjustInto(this);
    }

    @Override
    public abstract AbstractDateTime<D> with(TemporalField field, long value);

    @Override
    public abstract AbstractDateTime<D> plus(long amount, TemporalUnit unit);

    @Override
    public AbstractDateTime<D> plusChecked(long l, TemporalUnit temporalUnit) {
        if ((LocalDate) this.getDate() == null) {
            throw null;
        }
        return (AbstractDateTime<D>) super.plusChecked(l, temporalUnit);
    }

    @Override
    public String toString() {
        return this.getDate().toString() + 'T' + this.getTime().toString();
    }

    public Instant toInstant(ZoneOffset zoneOffset) {
        // The whole seconds come from toEpochSecond and the nanosecond part from the time.
        return Instant.ofEpochSecond(this.toEpochSecond(zoneOffset), this.getTime().getNano());
    }

    public Chronology getChronology() {
        if ((LocalDate) this.getDate() == null) {
            throw null;
        }
        // This does not depend on D; a non-null date always yields the ISO chronology.
        return IsoChronology.INSTANCE;
    }

    public long toEpochSecond(ZoneOffset zoneOffset) {
        Base64Codec.LineSplitter.checkNotNull(zoneOffset, Strings.decrypt("DhQIAAwe"));
        // The result is epoch day × 86400 plus the second of the day, minus the offset. For
        // example, epoch day 1 at 01:00 with offset +01:00 gives 86400 + 3600 − 3600 = 86400.
        return this.getDate().toEpochDay() * 86400L + this.getTime().toSecondOfDay() - zoneOffset.getTotalSeconds();
    }

    @Override
    public int compareTo(AbstractDateTime<?> dateTime) {
        int n;
        // Each later tier is consulted only when every earlier tier is equal.
        int n2 = n = this.getDate().compareTo(dateTime.getDate());
        if (n == 0) {
            n2 = n = this.getTime().compareTo(dateTime.getTime());
            if (n == 0) {
                Chronology chronology = this.getChronology();
                Chronology otherChronology = dateTime.getChronology();
                // The last tie-break compares chronology ids as strings.
                n2 = chronology.getId().compareTo(otherChronology.getId());
            }
        }
        return n2;
    }

    @Override
    public int hashCode() {
        // XOR of the date and time hashes. This stays consistent with equals because equal values
        // share the same date and time.
        return this.getDate().hashCode() ^ this.getTime().hashCode();
    }
}
