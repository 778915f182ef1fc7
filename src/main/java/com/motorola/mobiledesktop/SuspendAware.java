package com.motorola.mobiledesktop;

/**
 * Redeclares the inherited isSuspend, so implementors supply it once for both parents.
 */
public interface SuspendAware extends ReflectableFunction, MarkerInterface16 {
    @Override
    boolean isSuspend();
}
