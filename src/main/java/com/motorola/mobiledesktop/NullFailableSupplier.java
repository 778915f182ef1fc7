/*
 * FailableSupplier whose get returns null and throws nothing.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableSupplier;

public final class NullFailableSupplier implements FailableSupplier {

    @Override
    public final Object get() {
        // FailableSupplier.NUL's body (commons-lang3): supplies null.
        return null;
    }
}
