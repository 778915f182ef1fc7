/*
 * Lets an object report a type and compare runtime classes with another object.
 */
package com.motorola.mobiledesktop;

public interface ClassCheckable {
    Class getType();

    default boolean isDifferentType(ClassCheckable classCheckable) {
        return !getClass().isInstance(classCheckable);
    }
}
