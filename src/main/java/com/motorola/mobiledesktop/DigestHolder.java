/*
 * Pairs a MessageDigest with a DataReader created once per holder, and getReader returns that same
 * reader on every call.
 */
package com.motorola.mobiledesktop;

import java.security.MessageDigest;

public final class DigestHolder implements Provider3 {
    public final DataReader state = new DataReader();
    public final MessageDigest digest;

    public DigestHolder(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final DataReader getReader() {
        return this.state;
    }
}
