/*
 * Single action that may fail with WrappedException2 and returns no result.
 */
package com.motorola.mobiledesktop;

public interface ThrowingAction {
    void perform() throws WrappedException2;
}
