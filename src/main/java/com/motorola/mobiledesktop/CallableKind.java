/*
 * Enumerates four kinds of callable; each constant stores a fixed protobuf number, 0 to 3, which
 * getNumber returns.
 */
package com.motorola.mobiledesktop;

public enum CallableKind implements kotlin.reflect.jvm.internal.impl.protobuf.Internal.EnumLite
{
    DECLARATION(0), 
    FAKE_OVERRIDE(1), 
    DELEGATION(2), 
    SYNTHESIZED(3);
    
    public final int number;
    
    private CallableKind(final int number) {
        this.number = number;
    }
    
    @Override
    public final int getNumber() {
        return this.number;
    }
}
