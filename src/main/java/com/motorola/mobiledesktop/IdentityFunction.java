/*
 * A ValueTransform that hands every record back unchanged, including null.
 */
package com.motorola.mobiledesktop;

public final class IdentityFunction extends ValueTransform {
    @Override // com.motorola.mobiledesktop.ValueTransform
    public final Object transform(Object record) {
        return record;
    }
}
