/*
 * Abstract base that adds nothing to ObservableBase; its constructor only calls super.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractBase extends ObservableBase {

    public AbstractBase() {
        super();
    }
}
