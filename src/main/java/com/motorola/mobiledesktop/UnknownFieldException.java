/*
 * A serialization exception for an element index the decoder does not know, built either from that
 * index or from a ready message.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.SerializationException;

public class UnknownFieldException extends SerializationException {
    public UnknownFieldException(int i) {
        super(StringConcat.appendInt(i, "An unknown field for index "));
    }

    public UnknownFieldException(String str) {
        super(str);
    }
}
