package com.motorola.motoaccount.utils;

/** A running account request that the caller may abandon. */
public interface CancelableCall {
    /** Stops the request; its listener is not called afterwards. */
    void cancel();
}
