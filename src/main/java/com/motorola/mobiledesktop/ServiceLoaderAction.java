/*
 * Privileged action with two uses chosen by selector. Selector 0 maps each ClassLoader in the
 * input array through ValueExtractor(10) and wraps the resulting list in a DelegatingClassLoader.
 * Any other selector loads ClientSession service providers with the input class loader.
 */
package com.motorola.mobiledesktop;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ServiceLoaderAction implements PrivilegedAction {
    public final int selector;
    public final Object input;

    public ServiceLoaderAction(Object obj, int selector) {
        this.selector = selector;
        this.input = obj;
    }

    @Override
    public final Object run() {
        switch (this.selector) {
            case 0:
                return new DelegatingClassLoader((java.util.List) Stream.of((ClassLoader[]) this.input).map(new ValueExtractor(10)).collect(Collectors.toList()));
            default:
                return ServiceLoader.load(ClientSession.class, (ClassLoader) this.input);
        }
    }
}
