/*
 * Passes an AttributeBuilder to DelegatingHolder and adds nothing of its own.
 */
package com.motorola.mobiledesktop;

public final class ChannelWrapper extends DelegatingHolder {
    public ChannelWrapper(AttributeBuilder attributeBuilder) {
        super(attributeBuilder);
    }
}
