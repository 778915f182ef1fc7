/*
 * Pairs a delegate Parameters object with a SecureRandom. CryptoServicesRegistrar substitutes its
 * default source when the given random is null.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CryptoServicesRegistrar;
import java.security.SecureRandom;

public final class RandomSourceWrapper implements Parameters {
    public final SecureRandom random;
    public final Parameters delegate;

    public RandomSourceWrapper(Parameters parameters, SecureRandom secureRandom) {
        this.random = CryptoServicesRegistrar.getSecureRandom(secureRandom);
        this.delegate = parameters;
    }
}
