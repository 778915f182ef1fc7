/*
 * TypedHolder that adds a public byte array field, which the constructor leaves unset.
 */
package com.motorola.mobiledesktop;

public final class EncodedPayload2 extends TypedHolder
{
    public EncodedPayload2(Object value, boolean locked) 
    {
        super(value, locked);
    }
    public byte[] data;
}
