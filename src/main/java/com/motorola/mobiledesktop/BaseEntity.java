/*
 * Abstract base that adds nothing to ValueResolver beyond a public no-argument constructor.
 */
package com.motorola.mobiledesktop;

public abstract class BaseEntity extends ValueResolver {
    public BaseEntity() {
    }
}
