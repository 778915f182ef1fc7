/*
 * Declares a controller's init, reset2 and destroy calls, a string source setter and a name lookup
 * by integer.
 */
package com.motorola.mobiledesktop;

public interface Controller2 {
    void destroy();

    void init();

    String lookupName(Integer num);

    void reset2();

    void setSource(String str);
}
