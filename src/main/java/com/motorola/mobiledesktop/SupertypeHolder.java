/*
 * Holds a collection of all supertypes and a mutable supertype list that starts as a single
 * cyclic-supertypes error type until reassigned.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.List;
import java.util.Collections;

public final class SupertypeHolder {
    public final Collection allSupertypes;
    public List supertypes;

    public SupertypeHolder(Collection allSupertypes) {
        this.allSupertypes = allSupertypes;
        this.supertypes = Collections.singletonList(ErrorTypes.CYCLIC_SUPERTYPES_TYPE);
    }
}
