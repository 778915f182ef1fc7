/*
 * Callback with one method that receives an integer status code.
 */
package com.motorola.mobiledesktop;

public interface StatusCallback {
    void onStatus(int status);
}
