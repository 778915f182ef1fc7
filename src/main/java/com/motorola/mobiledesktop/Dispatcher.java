/*
 * A one-method contract that dispatches an object along with an Identifiable.
 */
package com.motorola.mobiledesktop;

public interface Dispatcher {
    void dispatch(Object obj, Identifiable identifiable);
}
