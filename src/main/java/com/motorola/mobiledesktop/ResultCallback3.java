package com.motorola.mobiledesktop;

/**
 * Single-method callback taking one untyped value.
 */
public interface ResultCallback3 {
    void accept2(Object obj);
}
