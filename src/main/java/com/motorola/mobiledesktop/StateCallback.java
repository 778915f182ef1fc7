package com.motorola.mobiledesktop;

/** Result of a status request: onSuccess with the result value, onFailure with the Throwable that ended it. */
public interface StateCallback {
    void onSuccess(Object result);

    void onFailure(Object error);
}
