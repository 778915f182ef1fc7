/*
 * A fixed ParameterizedType that describes rawType applied to typeArguments, for code that needs
 * generic type information through reflection. The owner type is always null. kind is stored, but
 * no getter's result depends on it.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final int kind;
    public final Class rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Class rawType, Type[] typeArguments, int kind) {
        this.kind = kind;
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        switch (this.kind) {
            case 0:
                // Returns the very array passed to the constructor, so any later change the caller
                // makes to that array shows up here.
                return this.typeArguments;
            case 1:
                return this.typeArguments;
            case 2:
                return this.typeArguments;
            case 3:
                return this.typeArguments;
            case 4:
                return this.typeArguments;
            default:
                return this.typeArguments;
        }
    }

    @Override
    public final Type getOwnerType() {
        switch (this.kind) {
            case 0:
                // A null owner type means the type is treated as top-level rather than nested.
                return null;
            case 1:
                return null;
            case 2:
                return null;
            case 3:
                return null;
            case 4:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final Type getRawType() {
        switch (this.kind) {
            case 0:
                // The raw class given at construction, the same for every kind.
                return this.rawType;
            case 1:
                return this.rawType;
            case 2:
                return this.rawType;
            case 3:
                return this.rawType;
            case 4:
                return this.rawType;
            default:
                return this.rawType;
        }
    }
}
