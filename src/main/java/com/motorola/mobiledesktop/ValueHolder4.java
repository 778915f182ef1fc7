/*
 * Base holder whose equals and hashCode depend only on the AttributeBuilder it carries, so
 * instances of two different subclasses compare equal when their builders do.
 */
package com.motorola.mobiledesktop;

public abstract class ValueHolder4 implements ProviderHolder {
    private final AttributeBuilder state;

    public ValueHolder4(AttributeBuilder state) {
        this.state = state;
    }

    /**
     * Each instance built this way gets its own new AttributeBuilder, which getProvider returns as
     * is.
     */
    public ValueHolder4() {
        this.state = new AttributeBuilder();
    }

    @Override
    public AttributeBuilder getProvider() {
        return this.state;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        if (this != other) {
            if (other instanceof ValueHolder4) {
                if (!this.state.equals(((ValueHolder4) other).state)) {
                    equal = false;
                }
            } else {
                equal = false;
            }
        }

        return equal;
    }

    @Override
    public int hashCode() {
        return this.state.hashCode();
    }
}
