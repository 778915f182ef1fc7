/*
 * Concrete WrapperBase adding no behaviour, built either empty or from a WindowInsetsCompat handed
 * to the superclass.
 */
package com.motorola.mobiledesktop;
import androidx.core.view.WindowInsetsCompat;

public final class DefaultWrapper extends WrapperBase {
    public DefaultWrapper() {
    }

    public DefaultWrapper(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }
}
