/*
 * Abstract base that hands the wrapped inner object straight to the KeyedValue2 constructor.
 */
package com.motorola.mobiledesktop;

public abstract class WrappedObject extends KeyedValue2 {

    public WrappedObject(Object inner) {
        super(inner);
    }
}
