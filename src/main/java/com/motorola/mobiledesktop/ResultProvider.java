package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.List;

/**
 * Two lookups by fqName; only query takes a predicate.
 */
public interface ResultProvider {
    List list(ju3 fqName);

    Collection query(ju3 fqName, BooleanPredicate predicate);
}
