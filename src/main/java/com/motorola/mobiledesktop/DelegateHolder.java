package com.motorola.mobiledesktop;

public final class DelegateHolder {
    /**
     * Set once at construction and never reassigned.
     */
    public final ReadyForAssistManager delegate;

    public DelegateHolder(ReadyForAssistManager delegate) {
        this.delegate = delegate;
    }
}
