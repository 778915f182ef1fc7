/*
 * Contract for an object set up from a BigInteger and a SecureRandom that validates inputs and
 * exposes a value and a validity flag.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public interface SecretAgreement {
    BigInteger getValue();

    void initialize(BigInteger bigInteger, SecureRandom secureRandom);

    boolean isValid();

    void validate(BigInteger bigInteger, BigInteger bigInteger2, byte[] bArr);
}
