/*
 * A callback interface with one method that takes any value.
 */
package com.motorola.mobiledesktop;

public interface ValueConsumer {
    void accept(Object obj);
}
