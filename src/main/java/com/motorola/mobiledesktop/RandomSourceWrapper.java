package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class RandomSourceWrapper implements Parameters {
    public final SecureRandom random;
    public final Parameters delegate;

    /**
     * The random source goes through RandomUtils first; the delegate is stored as given.
     */
    public RandomSourceWrapper(Parameters parameters, SecureRandom secureRandom) {
        this.random = RandomUtils.getSecureRandom(secureRandom);
        this.delegate = parameters;
    }
}
