/*
 * Interface for anything that can be told to stop through cancel.
 */
package com.motorola.mobiledesktop;

public interface Cancellable3 {
    void cancel();
}
