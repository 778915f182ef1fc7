package com.motorola.mobiledesktop;

/**
 * Its string form prefixes the type with "{Transient} : ".
 */
public final class TransientObject extends JsonMessageHandler {
    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }

    public TransientObject(yc5 tType) {
        super(tType);
    }
}
