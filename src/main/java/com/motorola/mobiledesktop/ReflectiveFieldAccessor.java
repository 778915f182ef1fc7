/*
 * Gives ReflectiveFieldCallable's field handling the MemberAccessor type, passing the field and
 * popResolvedArg unchanged to the superclass.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Field;

public final class ReflectiveFieldAccessor extends ReflectiveFieldCallable implements MemberAccessor {
    public ReflectiveFieldAccessor(final Field field, final boolean popResolvedArg) {
        super(field, popResolvedArg);
    }
}
