package com.motorola.motoaccount.utils;

/** Told when a Moto ID sign-in finishes. */
public interface LoginCallBack {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail(String error);
}
