/*
 * Callback reporting success without data, or failure with a reason.
 */
package com.motorola.mobiledesktop;

public interface ResultCallback4 {
    void onSuccess();

    void onFailure(String reason);
}
