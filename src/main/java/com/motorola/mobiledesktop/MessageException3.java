package com.motorola.mobiledesktop;

/**
 * DataLengthException carrying only a message; no cause is attached here.
 */
public final class MessageException3 extends org.bouncycastle.crypto.DataLengthException {
    public MessageException3(String str) {
        super(str);
    }
}
