/*
 * Adapts a BiometricPrompt authentication callback to a plain Runnable, which runs when
 * authentication succeeds.
 */
package com.motorola.mobiledesktop;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final Runnable successAction;

    public BiometricAuthCallback(Runnable runnable) {
        this.successAction = runnable;
    }

    /**
     * Errors are dropped: no action runs and nothing is reported.
     */
    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        this.successAction.run();
    }
}
