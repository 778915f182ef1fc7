/*
 * Spec with a fixed type and fixed arguments that refuses binding: bind and bindWith both throw
 * IllegalStateException on every call.
 */
package com.motorola.mobiledesktop;

public final class FixedSpec extends Spec {
    public FixedSpec(Class type, Object[] args) {
        super(type, args);
    }

    @Override
    public final Spec bind(MultiPurposeHandler multiPurposeHandler) {
        throw new IllegalStateException();
    }

    @Override
    public final Spec bindWith(MultiPurposeHandler multiPurposeHandler, SpecArgument argument) {
        throw new IllegalStateException();
    }
}
