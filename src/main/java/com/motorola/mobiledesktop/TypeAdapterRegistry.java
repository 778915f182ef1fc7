/*
 * Builds a map from Kotlin class references to serializer objects once, when the class loads, and
 * publishes it as typeAdapters. It first registers String, Unit, Void, each primitive type and its
 * array, and several further classes. It then tries seven more classes, each in its own try, so a
 * class that cannot be loaded skips only its own entry. The map is converted by recogniser.k()
 * only after every entry has been attempted.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.reflect.KClass;
import kotlinx.serialization.internal.StringSerializer;

public abstract class TypeAdapterRegistry {

    public static final jt5 typeAdapters;

    static {
        jt5 recogniser = new jt5();
        yq7 reflectionClass = xq7.a;
        recogniser.put(reflectionClass.b(String.class), StringSerializer.INSTANCE);
        // Primitive keys use the TYPE constants; for example, Character.TYPE is char.class. They
        // are therefore distinct from the boxed classes and from array entries such as
        // char[].class.
        recogniser.put(reflectionClass.b(Character.TYPE), zk1.a);
        recogniser.put(reflectionClass.b(char[].class), uk1.c);
        recogniser.put(reflectionClass.b(Double.TYPE), ou2.a);
        recogniser.put(reflectionClass.b(double[].class), lu2.c);
        recogniser.put(reflectionClass.b(Float.TYPE), iq3.a);
        recogniser.put(reflectionClass.b(float[].class), dq3.c);
        recogniser.put(reflectionClass.b(Long.TYPE), jn5.a);
        recogniser.put(reflectionClass.b(long[].class), bn5.c);
        recogniser.put(reflectionClass.b(gi9.class), ki9.a);
        recogniser.put(reflectionClass.b(Integer.TYPE), eu4.a);
        recogniser.put(reflectionClass.b(int[].class), au4.c);
        recogniser.put(reflectionClass.b(bi9.class), fi9.a);
        recogniser.put(reflectionClass.b(Short.TYPE), yl8.a);
        recogniser.put(reflectionClass.b(short[].class), wl8.c);
        recogniser.put(reflectionClass.b(ni9.class), ri9.a);
        recogniser.put(reflectionClass.b(Byte.TYPE), p90.a);
        recogniser.put(reflectionClass.b(byte[].class), d90.c);
        recogniser.put(reflectionClass.b(vh9.class), zh9.a);
        recogniser.put(reflectionClass.b(Boolean.TYPE), n50.a);
        recogniser.put(reflectionClass.b(boolean[].class), i50.c);
        // Unit and Void complete the fixed entries. Nothing above is wrapped in a try, so a
        // failure here fails class initialisation.
        recogniser.put(reflectionClass.b(Unit.class), tj9.b);
        recogniser.put(reflectionClass.b(Void.class), qg6.a);
        // The optional types below may be missing at runtime; each entry is skipped if so.
        try {
            // lets the checked exception be caught below
            if (false) {
                throw (ClassNotFoundException) null;
            }
            final KClass classRef = reflectionClass.b(jx2.class);
            // reading a static member fails here when the class is missing
            int classInit = jx2.d;
            // The entry is added only after the static read succeeds, so a missing class leaves no
            // partial entry.
            recogniser.put(classRef, lx2.a);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {

        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // This block reads no static member first, so a loading error can arise only from the
            // class reference or the put call.
            recogniser.put(xq7.a.b(hi9.class), ji9.c);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {

        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            recogniser.put(xq7.a.b(ci9.class), ei9.c);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {

        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            recogniser.put(xq7.a.b(oi9.class), qi9.c);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {

        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            recogniser.put(xq7.a.b(wh9.class), yh9.c);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {

        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            recogniser.put(xq7.a.b(hn9.class), in9.a);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {

        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            final KClass classRef = xq7.a.b(pt4.class);
            // reading a static member fails here when the class is missing
            final pt4 classInit = pt4.c;
            recogniser.put(classRef, vt4.a);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {

        }
        // Assigned last, so typeAdapters holds every fixed entry plus whichever optional ones
        // loaded.
        typeAdapters = recogniser.k();
    }
}
