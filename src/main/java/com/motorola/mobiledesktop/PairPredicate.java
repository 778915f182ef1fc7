package com.motorola.mobiledesktop;

/**
 * Tests a relation between two callable descriptors given together.
 */
public interface PairPredicate {
    public boolean test(CallableDescriptor calleeA, CallableDescriptor calleeB);
}
