/*
 * Callback that takes one Wrapper2 content value and returns a Wrapper2.
 */
package com.motorola.mobiledesktop;

public interface ContentReceiver {
    Wrapper2 onReceiveContent(Wrapper2 content);
}
