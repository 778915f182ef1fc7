/*
 * Declares copy, returning a ResettableCopyable, and reset, which takes one as source.
 */
package com.motorola.mobiledesktop;

public interface ResettableCopyable {
    ResettableCopyable copy();

    void reset(ResettableCopyable source);
}
