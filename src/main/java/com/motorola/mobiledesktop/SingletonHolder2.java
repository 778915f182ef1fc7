/*
 * Stateless class whose only member is the shared INSTANCE; it declares no behaviour.
 */
package com.motorola.mobiledesktop;

public final class SingletonHolder2 {
    public static final SingletonHolder2 INSTANCE = new SingletonHolder2();
}
