/*
 * Matches a Class argument that is BitmaskEncoder or a subtype of it, and describes itself as "a
 * subtype of" that class. A non-Class argument throws ClassCastException.
 */
package com.motorola.mobiledesktop;

public final class SubtypeMatcher extends JsonMessageHandler {
    @Override
    public final boolean matches(Object obj) {
        return BitmaskEncoder.class.isAssignableFrom((Class) obj);
    }

    @Override
    public final String toString() {
        return DebugLog.concat("a subtype of ", BitmaskEncoder.class);
    }

    public SubtypeMatcher(int i) {
        super(i);
    }
}
