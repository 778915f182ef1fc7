/*
 * Interface joining SourceElement and ObservableListener into one type, adding no methods.
 */
package com.motorola.mobiledesktop;

public interface CompositeCallback extends SourceElement, ObservableListener {
}
