/*
 * Exposes one constant list of the two suffixes "Kt$" and "$", in that order.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public abstract class ClassNameSuffixes {
    public static final List suffixes = CollectionUtilsKt.listOf(new String[]{"Kt$", "$"});
}
