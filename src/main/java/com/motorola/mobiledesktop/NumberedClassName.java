/*
 * Holds a package name and a short-name prefix. nameFor appends a number to the prefix, so prefix
 * "Foo" with 3 gives Name2.of("Foo3"), while toString prints the package, a dot, the prefix and a
 * literal N.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public abstract class NumberedClassName {
    public final FqName packageFqName;
    public final String shortName;

    public NumberedClassName(FqName packageFqName, String shortName) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        this.packageFqName = packageFqName;
        this.shortName = shortName;
    }

    public final Name2 nameFor(int number) {
        return Name2.of(this.shortName + number);
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(this.packageFqName).append('.').append(this.shortName).append('N').toString();
    }
}
