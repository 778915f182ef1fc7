/*
 * Shared error code constant; ERROR_APP_STREAM_REJECT has the value 1.
 */
package com.motorola.mobiledesktop.apis.utils;

public class Constants {

    public static final int ERROR_APP_STREAM_REJECT = 1;

}
