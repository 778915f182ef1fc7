/*
 * Pairs a session's parent with its own ConcurrentMapImpl, which is empty when the holder is
 * created.
 */
package com.motorola.mobiledesktop;

public final class SessionHolder {
    public final ConcurrentMapImpl state = new ConcurrentMapImpl();
    public final SessionParent parent;

    public SessionHolder(SessionParent parent) {
        this.parent = parent;
    }
}
