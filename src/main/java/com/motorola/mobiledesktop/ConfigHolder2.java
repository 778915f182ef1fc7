/*
 * Wraps one AIDispatcher in a final field fixed at construction.
 */
package com.motorola.mobiledesktop;

public final class ConfigHolder2 {

    public final AIDispatcher delegate;

    public ConfigHolder2(AIDispatcher delegate) {
        this.delegate = delegate;
    }
}
