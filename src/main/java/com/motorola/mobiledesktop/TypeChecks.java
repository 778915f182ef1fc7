package com.motorola.mobiledesktop;

/**
 * Casts the shrinker left as calls. castToListener / checkCast stand for a cast to a listener
 * type of which no implementation is left in the app: only null passes (and the caller then
 * throws), any object fails the cast. reportNull is the not-null report of the reflection type
 * helpers, raised where a declaration's shape or scope is null (codes 12 and 13).
 */
public final class TypeChecks {
    private TypeChecks() {
    }

    public static void castToListener(Object listener) {
        checkCast(listener);
    }

    public static void checkCast(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName() + " cannot be cast to a listener type with no implementation");
        }
    }

    public static void reportNull(int code) {
        String message = code == 12
                ? "Argument for @NotNull parameter 'shape' must not be null"
                : code == 13 ? "Argument for @NotNull parameter 'scope' must not be null"
                : "@NotNull value must not be null (" + code + ")";
        throw new IllegalArgumentException(message);
    }
}
