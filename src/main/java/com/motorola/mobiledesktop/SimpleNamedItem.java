/*
 * Base type whose string form is the runtime subclass's simple name.
 */
package com.motorola.mobiledesktop;

public abstract class SimpleNamedItem {
    public abstract int getKind();

    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }
}
