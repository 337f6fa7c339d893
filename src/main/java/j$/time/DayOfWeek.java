/*
 * Enumerates the seven weekdays, Monday first, and answers temporal queries about them: getValue
 * numbers them 1 to 7 from the ordinal, z maps such a number back, and the overrides handle only
 * the DAY_OF_WEEK constant of a themselves, passing other fields to the field's own methods or to
 * the TemporalAccessor defaults.
 */
package j$.time;

import j$.time.format.DateTimeFormatterBuilder;
import j$.time.format.TextStyle;
import j$.time.format.b0;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.TemporalAdjuster;

import java.util.Locale;

public enum DayOfWeek implements TemporalAccessor, TemporalAdjuster {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    /**
     * Cached once so z can index it without the fresh array that values() builds on each call.
     */
    public static final DayOfWeek[] a_4 = values();

    /**
     * Maps 1 to MONDAY and 7 to SUNDAY by indexing with the value minus one; any other value goes
     * to h.b with the message, and null is returned if that call comes back.
     */
    public static DayOfWeek z(int dayOfWeek) {
        if (dayOfWeek >= 1 && dayOfWeek <= 7) {
            return a_4[dayOfWeek - 1];
        }
        h.b("Invalid value for DayOfWeek: ", dayOfWeek);
        return null;
    }

    @Override // j$.time.temporal.TemporalAccessor
    public final Object e(f query) {
        if (query == j$.time.temporal.o.c) {
            return ChronoUnit.DAYS;
        }
        return TemporalAccessor.super.e(query);
    }

    @Override // j$.time.temporal.TemporalAdjuster
    public final Temporal f(Temporal temporal) {
        j$.time.temporal.a field = j$.time.temporal.a.DAY_OF_WEEK;
        return temporal.a(getValue(), field);
    }

    public String getDisplayName(TextStyle textStyle, Locale locale) {
        DateTimeFormatterBuilder dateTimeFormatterBuilder = new DateTimeFormatterBuilder();
        dateTimeFormatterBuilder.j(j$.time.temporal.a.DAY_OF_WEEK, textStyle);
        return dateTimeFormatterBuilder.r(locale, b0.SMART, null).format(this);
    }

    /**
     * Tied to declaration order: MONDAY has ordinal 0 and so value 1, SUNDAY value 7; reordering
     * the constants changes every number.
     */
    public int getValue() {
        return ordinal() + 1;
    }

    @Override // j$.time.temporal.TemporalAccessor
    public final int h(j$.time.temporal.n field) {
        if (field == j$.time.temporal.a.DAY_OF_WEEK) {
            return getValue();
        }
        return TemporalAccessor.super.h(field);
    }

    @Override // j$.time.temporal.TemporalAccessor
    public final boolean i(j$.time.temporal.n field) {
        // Fields of type a answer true only for DAY_OF_WEEK; any other non-null field decides
        // through its own z method, and null gives false.
        if (field instanceof j$.time.temporal.a) {
            return field == j$.time.temporal.a.DAY_OF_WEEK;
        }
        return field != null && field.z(this);
    }

    @Override // j$.time.temporal.TemporalAccessor
    public final long j(j$.time.temporal.n field) {
        if (field == j$.time.temporal.a.DAY_OF_WEEK) {
            return getValue();
        }
        if (field instanceof j$.time.temporal.a) {
            // Other fields of type a throw q with a message built by c.a; fields of other types
            // are left to their T method.
            throw new j$.time.temporal.q(c.a("Unsupported field: ", field));
        }
        return field.T(this);
    }

    @Override // j$.time.temporal.TemporalAccessor
    public final j$.time.temporal.r l(j$.time.temporal.n field) {
        if (field == j$.time.temporal.a.DAY_OF_WEEK) {
            return field.range();
        }
        return TemporalAccessor.super.l(field);
    }
}
