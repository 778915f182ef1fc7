/*
 * Turns a ReflectedMember, which holds a name and a MethodType, into a MethodHandle on UserHandle,
 * using the lookup kind chosen at construction; each call performs a fresh lookup.
 */
package com.motorola.mobiledesktop;

import android.os.UserHandle;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

/**
 * Builds method handles on UserHandle via HiddenApiResolver.LOOKUP. kind selects a static field
 * getter (0), an instance field getter (1), a static method (2) or a virtual method (any other
 * value).
 */
public final class MethodHandleFactory {
    public final int kind;

    public MethodHandleFactory(int kind) {
        this.kind = kind;
    }

    public final MethodHandle createHandle(ReflectedMember desc) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException {
        switch (this.kind) {
            case 0:
                MethodHandles.Lookup lookup = HiddenApiResolver.LOOKUP;
                // Fails fast with NullPointerException when desc is null.
                desc.getClass();
                Class<?> owner = UserHandle.class;
                // For field getters, the MethodType's return type is taken as the field's type, so
                // desc.type must return that type.
                Class value = desc.type.returnType();
                String name = desc.name;
                return lookup.findStaticGetter(owner, name, (Class<?>) value);
            case 1:
                MethodHandles.Lookup lookup2 = HiddenApiResolver.LOOKUP;
                desc.getClass();
                Class<?> owner2 = UserHandle.class;
                Class value2 = desc.type.returnType();
                String name2 = desc.name;
                // Looks up an instance field, so the handle takes a UserHandle and returns the
                // field's value.
                return lookup2.findGetter(owner2, name2, (Class<?>) value2);
            case 2:
                MethodHandles.Lookup lookup3 = HiddenApiResolver.LOOKUP;
                desc.getClass();
                // Static and virtual lookups use desc.type as the full signature. A mismatch
                // throws NoSuchMethodException, and access refused by the lookup throws
                // IllegalAccessException.
                return lookup3.findStatic(UserHandle.class, desc.name, desc.type);
            default:
                MethodHandles.Lookup lookup4 = HiddenApiResolver.LOOKUP;
                desc.getClass();
                return lookup4.findVirtual(UserHandle.class, desc.name, desc.type);
        }
    }
}
