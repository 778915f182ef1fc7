/*
 * Pairs a target object with a SubscriberMethod so the pair can serve as a hash key, and carries a
 * volatile active flag that starts true. Two keys are equal only when they share the same target
 * instance and have equal methods.
 */
package com.motorola.mobiledesktop;

public final class ListenerKey {
    public final Object target;
    public final SubscriberMethod listener;
    public volatile boolean active;

    public ListenerKey(Object target, SubscriberMethod listener) {
        this.target = target;
        this.listener = listener;
        active = true;
    }

    @Override
    public final boolean equals(Object other) {
            if (other instanceof ListenerKey) {
                ListenerKey anotherKey = (ListenerKey) other;
                // Targets are compared by identity rather than equals, so two equal but distinct
                // target objects give keys that do not match.
                return target == anotherKey.target && listener.equals(anotherKey.listener);
            }
        return false;
    }

    @Override
    public final int hashCode() {
        // The int sum may overflow; it simply wraps around, which does not matter for a hash code.
        return target.hashCode() + listener.methodString.hashCode();
    }
}
