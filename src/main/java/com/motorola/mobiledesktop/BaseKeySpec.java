/*
 * Base key specification that only keeps the domain parameters it was built with.
 */
package com.motorola.mobiledesktop;

import java.security.spec.KeySpec;

public abstract class BaseKeySpec implements KeySpec {
    public final DomainParameterSpec params;

    public BaseKeySpec(DomainParameterSpec domainParameterSpec) {
        this.params = domainParameterSpec;
    }
}
