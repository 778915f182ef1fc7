/*
 * Runs one of three actions, picked by kind, as a PrivilegedAction. The target and argument are
 * cast to the types that kind expects, so a mismatch throws ClassCastException when run is called.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.security.PrivilegedAction;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.compress.harmony.archive.internal.nls.Messages;
import org.apache.commons.compress.java.util.jar.Pack200;

public final class PrivilegedTask implements PrivilegedAction {
    public final int kind;
    public final Object target;
    public final Serializable argument;

    public PrivilegedTask(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = serializable;
    }

    @Override // java.security.PrivilegedAction
    public final Object run() {
        Object obj = this.target;
        int i = this.kind;
        Serializable serializable = this.argument;
        switch (i) {
            case 0:
                // The target source comes first, followed by each class loader in array order,
                // each mapped through ValueExtractor(9).
                return new CompositeClassLoaderSource(Stream.concat(Stream.of((ClassLoaderSource) obj), Stream.of((ClassLoader[]) serializable).map(new ValueExtractor(9))).collect(Collectors.toList()));
            case 1:
                // Kind 1 passes a String and a Locale to Messages.b; any other kind passes two
                // Strings to Pack200.a.
                return Messages.b((String) obj, (Locale) serializable);
            default:
                return Pack200.a((String) obj, (String) serializable);
        }
    }
}
