/*
 * Passes the strength and the SecureRandom up to GenericHolder, and adds a public params field
 * that stays null until a caller assigns it.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class SecureRandomGenerator2 extends GenericHolder {
    public SecureRandomParams params;

    public SecureRandomGenerator2(int strength, SecureRandom random) {
        super(strength, random);
    }
}
