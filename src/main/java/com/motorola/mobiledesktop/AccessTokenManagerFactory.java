/*
 * A Kotlin zero-argument function that builds an AccessTokenManager. INSTANCE is the shared
 * function object, and both newAccessTokenManager and invoke create a new manager on every call,
 * caching nothing.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AccessTokenManagerFactory extends Lambda implements Function0 {
    public static final AccessTokenManagerFactory INSTANCE = new AccessTokenManagerFactory(0);

    public AccessTokenManagerFactory() {
        super(0);
    }

    public final AccessTokenManager newAccessTokenManager() {
        return new AccessTokenManager();
    }

    @Override
    public final Object invoke() {
        return new AccessTokenManager();
    }

    public AccessTokenManagerFactory(int i) {
        super(i);
    }
}
