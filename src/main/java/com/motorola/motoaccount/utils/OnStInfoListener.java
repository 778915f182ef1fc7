package com.motorola.motoaccount.utils;

/** Receives the service-token data, or the error JSON of a failed request. */
public interface OnStInfoListener {
    void onResult(StInfo stInfo);

    void onFail(String msg);
}
