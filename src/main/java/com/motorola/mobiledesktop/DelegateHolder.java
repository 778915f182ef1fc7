/*
 * Holds one DelegateType reference, set once in the constructor.
 */
package com.motorola.mobiledesktop;

public final class DelegateHolder {
    public final DelegateType delegate;

    public DelegateHolder(DelegateType delegate) {
        this.delegate = delegate;
    }
}
