/*
 * Bundles a SecureRandom, passed to GenericHolder with -1 as its first argument, with a
 * SlhDsaParameters settings object.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class SecureRandomGenerator extends GenericHolder {

    public final SlhDsaParameters settings;

    public SecureRandomGenerator(SecureRandom random, SlhDsaParameters aSettings) {
        super(-1, random);
        this.settings = aSettings;
    }
}
