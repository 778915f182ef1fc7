package com.motorola.mobiledesktop;

/**
 * Implemented by types that expose an Invoker2 through getSource.
 */
public interface ResultSupplier {
    Invoker2 getSource();
}
