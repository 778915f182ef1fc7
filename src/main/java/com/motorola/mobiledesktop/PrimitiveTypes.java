/*
 * Answers whether a value of one class can be assigned to another under Java's boxing, unboxing
 * and widening primitive rules. Static tables link each primitive class to its wrapper and back,
 * and isAssignable uses them to bring both sides to the same form before comparing.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;
import java.util.Map;

public abstract class PrimitiveTypes {
    public static final HashMap<Class, Class> wrapperByPrimitive;
    public static final HashMap<Class, Class> primitiveByWrapper;

    static {
        HashMap<String, Class> primitiveByName = new HashMap<>();
        primitiveByName.put("boolean", Boolean.TYPE);
        primitiveByName.put("byte", Byte.TYPE);
        primitiveByName.put("char", Character.TYPE);
        primitiveByName.put("short", Short.TYPE);
        primitiveByName.put("int", Integer.TYPE);
        primitiveByName.put("long", Long.TYPE);
        primitiveByName.put("double", Double.TYPE);
        primitiveByName.put("float", Float.TYPE);
        primitiveByName.put("void", Void.TYPE);
        wrapperByPrimitive = new HashMap<>();
        wrapperByPrimitive.put(Boolean.TYPE, Boolean.class);
        Class<Byte> byteClass = Byte.TYPE;
        wrapperByPrimitive.put(byteClass, Byte.class);
        Class<Character> cls = Character.TYPE;
        wrapperByPrimitive.put(cls, Character.class);
        wrapperByPrimitive.put(Short.TYPE, Short.class);
        Class<Integer> intClass = Integer.TYPE;
        wrapperByPrimitive.put(intClass, Integer.class);
        Class<Long> longClass = Long.TYPE;
        wrapperByPrimitive.put(longClass, Long.class);
        Class<Double> doubleClass = Double.TYPE;
        wrapperByPrimitive.put(doubleClass, Double.class);
        Class<Float> floatClass = Float.TYPE;
        wrapperByPrimitive.put(floatClass, Float.class);
        Class<Void> voidClass = Void.TYPE;
        // void maps to itself because it has no wrapper, and the loop below relies on this to
        // leave it out of the reverse table.
        wrapperByPrimitive.put(voidClass, voidClass);
        primitiveByWrapper = new HashMap<>();
        // Builds the reverse table by inverting every pair except the self-mapped void one, so
        // Void.TYPE never counts as a wrapper.
        for (Map.Entry entry : wrapperByPrimitive.entrySet()) {
            Class key = (Class) entry.getKey();
            Class value = (Class) entry.getValue();
            if (!key.equals(value)) {
                primitiveByWrapper.put(value, key);
            }
        }
    }

    /**
     * A null source stands for a null value, which only reference types accept. A null target
     * always gives false.
     */
    public static boolean isAssignable(Class source, Class target) {
        if (target == null) {
            return false;
        }
        if (source == null) {
            return !target.isPrimitive();
        }
        // Boxing: a primitive source going to a reference target is swapped for its wrapper, so
        // int to Number becomes Integer to Number and passes through isAssignableFrom below.
        if (source.isPrimitive() && !target.isPrimitive()) {
            if (source.isPrimitive()) {
                source = wrapperByPrimitive.get(source);
            }
            if (source == null) {
                return false;
            }
        }
        // Unboxing: a reference source going to a primitive target is swapped for its primitive. A
        // class that is not a wrapper, such as String, gives null and so false.
        if (target.isPrimitive() && !source.isPrimitive() && (source = primitiveByWrapper.get(source)) == null) {
            return false;
        }
        if (source.equals(target)) {
            return true;
        }
        // After the swaps, a primitive source paired with a reference target can only be void,
        // which is rejected here.
        if (source.isPrimitive()) {
            if (!target.isPrimitive()) {
                return false;
            }
            // Widening primitive conversions
            if (Integer.TYPE.equals(source)) {
                // Example: Integer to long unboxes to int, and int widens to long, so this returns
                // true.
                return Long.TYPE.equals(target) || Float.TYPE.equals(target) || Double.TYPE.equals(target);
            }
            if (Long.TYPE.equals(source)) {
                return Float.TYPE.equals(target) || Double.TYPE.equals(target);
            }
            // boolean and double widen to nothing, so any target other than themselves, already
            // matched above, gives false.
            if (Boolean.TYPE.equals(source)) {
                return false;
            }
            if (Double.TYPE.equals(source)) {
                return false;
            }
            if (Float.TYPE.equals(source)) {
                return Double.TYPE.equals(target);
            }
            if (Character.TYPE.equals(source)) {
                return Integer.TYPE.equals(target) || Long.TYPE.equals(target) || Float.TYPE.equals(target) || Double.TYPE.equals(target);
            }
            if (Short.TYPE.equals(source)) {
                return Integer.TYPE.equals(target) || Long.TYPE.equals(target) || Float.TYPE.equals(target) || Double.TYPE.equals(target);
            } else if (Byte.TYPE.equals(source) && (Short.TYPE.equals(target) || Integer.TYPE.equals(target) || Long.TYPE.equals(target) || Float.TYPE.equals(target) || Double.TYPE.equals(target))) {
                return true;
            } else {
                return false;
            }
        } else {
            // Both sides are reference types here, so ordinary subclass and interface
            // assignability decides.
            return target.isAssignableFrom(source);
        }
    }
}
