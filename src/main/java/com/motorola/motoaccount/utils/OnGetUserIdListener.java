package com.motorola.motoaccount.utils;

/** Receives the signed-in user's id (null when the account has none), or the error JSON. */
public interface OnGetUserIdListener {
    void onResult(String userId);

    void onFail(String msg);
}
