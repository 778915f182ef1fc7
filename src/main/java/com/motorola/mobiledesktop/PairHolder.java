package com.motorola.mobiledesktop;

/**
 * Mutable holder for two bindings. Both fields stay null until assigned.
 */
public final class PairHolder implements FormMarker {
    public WrappedBinding first;
    public WrappedBinding second;
}
