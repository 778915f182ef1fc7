/*
 * A key built from an event type, a key object and two optional extras, all final, with equality
 * and hashing over all four fields.
 */
package com.motorola.mobiledesktop;

public final class EventKey {
    public final Object extra1;
    public final Object extra2;
    public final Object key;
    public final EventType type;

    public EventKey(EventType type, Object key, Object extra1, Object extra2) {
        this.type = type;
        this.key = key;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        EventKey other = (EventKey) object;
        // type is compared by reference; key must be non-null or this throws NullPointerException,
        // while the extras may be null and two nulls count as equal.
        if (this.type != other.type || !this.key.equals(other.key)) {
            return false;
        }
        Object obj = this.extra1;
        Object extra1 = other.extra1;
        if (obj != null ? !obj.equals(extra1) : extra1 != null) {
            return false;
        }
        Object obj2 = this.extra2;
        Object extra2 = other.extra2;
        return obj2 != null ? obj2.equals(extra2) : extra2 == null;
    }

    public final int hashCode() {
        // Computes ((31·type + key)·31 + extra1)·31 + extra2 from the hash codes, with a null
        // extra counting as 0.
        int hashCode = this.key.hashCode() + (this.type.hashCode() * 31);
        Object obj = this.extra1;
        int hashCode2 = (hashCode * 31) + (obj != null ? obj.hashCode() : 0);
        Object obj2 = this.extra2;
        return (hashCode2 * 31) + (obj2 != null ? obj2.hashCode() : 0);
    }

    /**
     * Both extras are left out, so two unequal keys can print alike.
     */
    public final String toString() {
        return String.format("Event of type %s for key %s", this.type, this.key);
    }
}
