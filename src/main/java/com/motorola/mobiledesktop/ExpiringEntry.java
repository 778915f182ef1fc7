/*
 * Tracks an entry's id and creation time, plus two volatile timestamps for the last touch and the
 * expiration. Both timestamps are changed lock-free through compare-and-set loops that retry when
 * another thread wins the race. touch can extend the expiration by a duration, using -1 for an
 * infinite one, and then advances the touch time. contains tells whether the entry has expired at
 * a given time. Equality and hashing use the creation, touch and expiration times but not the id.
 */
package com.motorola.mobiledesktop;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public abstract
class ExpiringEntry implements Identifiable {
    public final long id;
    public final long created;
    // Fields "c" (last touch) and "d" (expiration) are looked up by name by the updaters below
    public volatile long d;
    public volatile long c;
    public static final AtomicLongFieldUpdater touchedUpdater =
        AtomicLongFieldUpdater.newUpdater(ExpiringEntry.class, "c");
    public static final AtomicLongFieldUpdater expiresAtUpdater =
        AtomicLongFieldUpdater.newUpdater(ExpiringEntry.class, "d");

    /**
     * The touch time starts equal to the creation time, and expiresAt is stored as given.
     */
    public ExpiringEntry(long id, long created, long expiresAt) {
        this.id = id;
        this.created = created;
        this.d = expiresAt;
        this.c = created;
    }

    public final
    void touch(long now, Duration delta) {
        // A null delta leaves the expiration alone, but the touch time is still advanced.
        if (delta != null) {
            if (DurationUtil.isInfinite(delta)) {
                this.extendExpiration(-1L);
            } else {
                this.extendExpiration(DurationUtil.addDuration(now, delta));
            }
        }
        this.updateTouched(now);
    }

    public
    void extendExpiration(long newExpiration) {
        // -1 marks no expiration. The loop stops if the value is already -1; otherwise it swaps -1
        // in, whatever the current value is.
        if (newExpiration == -1L) {
            long expiry;
            do {
                expiry = (this.d);
                if (expiry == -1L) {
                    break;
                }
            } while (!expiresAtUpdater.compareAndSet(this, expiry, -1L));
            return;
        }
        // Other negative values throw, for example -5. A finite value only ever raises the stored
        // time: with d at 500, a value of 400 leaves it and 700 sets it to 700. Because -1 is
        // below any valid value, a finite time also replaces -1.
        if (newExpiration < 0L) {
            throw new IllegalArgumentException(LogUtil.prefixed(newExpiration,
                "invalid expiration time: "));
        }
        long expiry;
        do {
            expiry = (this.d);
            if (expiry >= newExpiration) {
                break;
            }
        } while (!expiresAtUpdater.compareAndSet(this, expiry, newExpiration));
    }

    @Override
    public
    long getId() {
        return this.id;
    }

    @Override
    public
    boolean contains(long epochTime) {
        // An entry counts as expired from its expiration time onward: with d at 1000 this returns
        // true for 1000 and false for 999, and a value of -1 never expires.
        long expiry = this.d;
        if (expiry == -1L) {
            return false;
        }
        return expiry <= epochTime;
    }

    @Override
    public
    long getStart() {
        return this.d;
    }

    @Override
    public
    long getEnd() {
        return this.c;
    }

    @Override
    public
    long getLength() {
        return this.created;
    }

    public
    void updateTouched(long newTouched) {
        long touch;
        do {
            touch = (this.c);
            if (touch >= newTouched) {
                break;
            }
        } while (!touchedUpdater.compareAndSet(this, touch, newTouched));
    }

    @Override
    public
    String toString() {
        return String.format("%s", this.get());
    }

    @Override
    public
    int hashCode() {
        // Each long is folded to 32 bits by xoring its two halves and is mixed in with the usual
        // multiplier of 31, starting from 1. The first step is therefore 31 plus the folded
        // created value.
        long temp = this.created;
        int result = (((int) (temp ^ temp >>> 32)) + 31);
        temp = (this.c);
        result = (result * 31 + ((int) (temp ^ temp >>> 32)));
        temp = (this.d);
        return (result * 31 + ((int) (temp ^ temp >>> 32)));
    }

    @Override
    public
    boolean equals(Object obj) {
        if (!(obj instanceof ExpiringEntry)) {
            return false;
        }
        ExpiringEntry other = (ExpiringEntry) obj;
        return other.created == this.created && other.d == this.d &&
            other.c == this.c;
    }
}
