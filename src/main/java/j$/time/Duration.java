/*
 * Holds an amount of time as whole seconds in a plus a nanosecond part in b that the factories
 * keep between 0 and 999,999,999, so a negative amount borrows a second: minus half a second is a
 * = -1, b = 500,000,000. E reuses the zero constant c, K and ofMillis split their input by
 * flooring, and toMillis, toString and z turn the pair back into millis, text or a shifted date.
 */
package j$.time;

import j$.time.chrono.ChronoLocalDate;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigInteger;

public final class Duration implements j$.time.temporal.m, Comparable, Serializable {
    public static final Duration c = new Duration(0, 0);
    private static final long serialVersionUID = 3078945930695997490L;
    public final int b;
    public final long a;

    static {
        BigInteger.valueOf(1000000000L);
    }

    public Duration(long seconds, int nanos) {
        this.a = seconds;
        this.b = nanos;
    }

    public static Duration E(long seconds, int nanos) {
        // The OR of the two parts is zero only when both are, and then the shared c is returned.
        if ((seconds | nanos) == 0) {
            return c;
        }
        return new Duration(seconds, nanos);
    }

    public static Duration K(long nanos) {
        long nanosPerSecond = 1000000000;
        long seconds = nanos / nanosPerSecond;
        int nanoAdjustment = (int) (nanos % nanosPerSecond);
        // Java's % keeps the dividend's sign, so a negative remainder borrows a second: K(-1)
        // first gives 0 and -1, then -1 and 999,999,999.
        if (nanoAdjustment < 0) {
            nanoAdjustment = (int) (nanoAdjustment + nanosPerSecond);
            seconds--;
        }
        return E(seconds, nanoAdjustment);
    }

    public static Duration ofMillis(long millis) {
        long seconds = millis / 1000;
        int millisPart = (int) (millis % 1000);
        // Same flooring in millis: ofMillis(-1500) gives -1 and -500, then -2 and 500, so nanos
        // 500,000,000.
        if (millisPart < 0) {
            millisPart += 1000;
            seconds--;
        }
        return E(seconds, millisPart * 1000000);
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    /**
     * Serialization writes an s built from the byte 1 and this duration instead of this object,
     * and readObject rejects any stream that tries to rebuild a Duration directly.
     */
    private Object writeReplace() {
        return new s((byte) 1, this);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        Duration duration = (Duration) obj;
        int compare = Long.compare(this.a, duration.a);
        return compare != 0 ? compare : this.b - duration.b;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Duration)) {
            return false;
        }
        Duration duration = (Duration) obj;
        if (this.a == duration.a && this.b == duration.b) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long seconds = this.a;
        return ((int) (seconds ^ (seconds >>> 32))) + (this.b * 51);
    }

    public long toDays() {
        return this.a / 86400;
    }

    public long toMillis() {
        long seconds = this.a;
        long nanos = (long) this.b;
        // Trading a second into nanos for negatives makes the division truncate toward zero: a =
        // -2, b = 999,999 gives -1000 plus -999, so -1999, not -2000; overflow throws
        // ArithmeticException.
        if (seconds < 0) {
            seconds += 1;
            nanos -= 1000000000;
        }
        return Math.addExact(Math.multiplyExact(seconds, 1000L), nanos / 1000000);
    }

    @Override // java.lang.Object
    public final String toString() {
        if (this == c) {
            return "PT0S";
        }
        long effectiveSeconds = this.a;
        // A negative value with nanos is printed from the second nearer zero, so a = -2, b =
        // 500,000,000 prints as PT-1.5S.
        if (effectiveSeconds < 0 && this.b > 0) {
            effectiveSeconds++;
        }
        long hours = effectiveSeconds / 3600;
        int minutes = (int) ((effectiveSeconds % 3600) / 60);
        int secs = (int) (effectiveSeconds % 60);
        StringBuilder sb = new StringBuilder(24);
        sb.append("PT");
        if (hours != 0) {
            sb.append(hours);
            sb.append('H');
        }
        if (minutes != 0) {
            sb.append(minutes);
            sb.append('M');
        }
        // Whole hours or minutes with no seconds end here, so 3600 seconds gives PT1H without a
        // trailing S.
        if (secs == 0 && this.b == 0 && sb.length() > 2) {
            return sb.toString();
        }
        if (this.a >= 0 || this.b <= 0) {
            sb.append(secs);
        } else if (secs == 0) {
            sb.append("-0");
        } else {
            sb.append(secs);
        }
        if (this.b > 0) {
            int length = sb.length();
            long seconds = this.a;
            int nanos = this.b;
            // Append with a leading digit so the fraction keeps its zeros, then turn that digit into the dot
            if (seconds < 0) {
                sb.append((long) (2000000000 - nanos));
            } else {
                sb.append((long) (nanos + 1000000000));
            }
            // For a = 1, b = 250,000,000 the text PT11250000000 shrinks to PT1125, and the next
            // line makes it PT1.25.
            while (sb.charAt(sb.length() - 1) == '0') {
                sb.setLength(sb.length() - 1);
            }
            sb.setCharAt(length, '.');
        }
        sb.append('S');
        return sb.toString();
    }

    @Override // j$.time.temporal.m
    public final Temporal z(ChronoLocalDate date) {
        Temporal temporal = date;
        long seconds = this.a;
        // Each part is passed to b with its unit only when non-zero, seconds first and then nanos
        // on that result.
        if (seconds != 0) {
            temporal = date.b(seconds, ChronoUnit.SECONDS);
        }
        int nanos = this.b;
        return nanos != 0 ? temporal.b((long) nanos, ChronoUnit.NANOS) : temporal;
    }
}
