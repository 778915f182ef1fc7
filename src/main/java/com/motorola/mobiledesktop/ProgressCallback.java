/*
 * Single-method callback that receives one int on each call to onProgress.
 */
package com.motorola.mobiledesktop;

public interface ProgressCallback {
    void onProgress(int i);
}
