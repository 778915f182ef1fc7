/*
 * Unchecked exception that carries only a message, passed unchanged to AndroidRuntimeException.
 */
package com.motorola.mobiledesktop;

import android.util.AndroidRuntimeException;

public final class DesktopRuntimeException extends AndroidRuntimeException {
    public DesktopRuntimeException(String name) {
        super(name);
    }
}
