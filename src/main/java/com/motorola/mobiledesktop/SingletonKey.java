/*
 * Defines six distinct shared instances of a stateless final key type; no equals or hashCode
 * override is shown, so they differ only by identity.
 */
package com.motorola.mobiledesktop;

public final class SingletonKey implements Parameters {
    public static final SingletonKey singletonA = new SingletonKey();
    public static final SingletonKey singletonB = new SingletonKey();
    public static final SingletonKey singletonC = new SingletonKey();
    public static final SingletonKey singletonD = new SingletonKey();
    public static final SingletonKey singletonE = new SingletonKey();
    public static final SingletonKey singletonF = new SingletonKey();
}
