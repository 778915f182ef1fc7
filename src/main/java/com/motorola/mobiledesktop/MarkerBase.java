/*
 * Declares an abstract Bouncy Castle Selector whose subclasses must supply their own clone.
 */
package com.motorola.mobiledesktop;

public abstract class MarkerBase implements org.bouncycastle.util.Selector {
    @Override
    public abstract Object clone();
}
