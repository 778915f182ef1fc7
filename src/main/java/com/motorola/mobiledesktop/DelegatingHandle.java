/*
 * Forwards provider lookup and the string form to a wrapped Chainable, set from either an array or
 * an attribute builder.
 */
package com.motorola.mobiledesktop;

public class DelegatingHandle implements Chainable {
    /**
     * Package-visible and not final, so code in this package can swap the delegate after
     * construction.
     */
    Chainable delegate;

    public DelegatingHandle(CosArray cosArray) {
        this.delegate = cosArray;
    }

    public DelegatingHandle(AttributeBuilder attributeBuilder) {
        this.delegate = attributeBuilder;
    }

    @Override // com.motorola.mobiledesktop.Chainable
    public ChainableBase getProvider() {
        return this.delegate.getProvider();
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }
}
