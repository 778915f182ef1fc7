package com.motorola.motoaccount.utils;

/** Told how a re-authentication of the account ended: the new access token, or the error JSON. */
public interface OnCheckAccountListener {
    void onResult(String accessToken);

    void onFail(String msg);
}
