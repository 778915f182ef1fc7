/*
 * Looks up results for an FqName, either all of them as a list or only those that pass a
 * predicate.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function1;

public interface ResultProvider {
    List list(FqName fqName);

    Collection query(FqName fqName, Function1 predicate);
}
