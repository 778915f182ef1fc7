package com.motorola.mobiledesktop;

import java.security.MessageDigest;

public final class DigestHolder implements Provider3 {
    public final ReaderState state = new ReaderState();
    public final MessageDigest digest;

    public DigestHolder(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final ReaderState getReader() {
        return this.state;
    }
}
