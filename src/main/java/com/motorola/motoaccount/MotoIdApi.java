/*
 * Declares the account interface: initialisation with a config, login and logout, account page
 * display, synchronous queries for context, user name and login state, and listener-based queries
 * whose results arrive through callbacks.
 */
package com.motorola.motoaccount;

import android.app.Activity;
import android.content.Context;

import com.motorola.motoaccount.utils.CancelableCall;
import com.motorola.motoaccount.utils.LogPrinter;
import com.motorola.motoaccount.utils.LoginCallBack;
import com.motorola.motoaccount.utils.MotoIdConfig;
import com.motorola.motoaccount.utils.OnCheckAccountListener;
import com.motorola.motoaccount.utils.OnGetUserIdListener;
import com.motorola.motoaccount.utils.OnStInfoListener;
import com.motorola.motoaccount.utils.OnUkiInfoListener;

public interface MotoIdApi {
    void checkAccount(Activity activity, OnCheckAccountListener onCheckAccountListener);

    Context getContext();

    /**
     * Both getStData overloads and getUkiInfo return a CancelableCall, which lets the caller
     * cancel the pending request.
     */
    CancelableCall getStData(OnStInfoListener onStInfoListener);

    CancelableCall getStData(OnStInfoListener onStInfoListener, boolean z);

    CancelableCall getUkiInfo(OnUkiInfoListener onUkiInfoListener);

    void getUserId(OnGetUserIdListener onGetUserIdListener);

    String getUserName();

    void init(Context context, MotoIdConfig motoIdConfig);

    boolean isLoggedIn();

    void login(Activity activity);

    /**
     * Takes its own Context and returns a boolean, unlike login, which takes an Activity and
     * returns nothing.
     */
    boolean logoutOnlyForIOT(Context context);

    void setLogPrinter(LogPrinter logPrinter);

    void setLoginListener(LoginCallBack loginCallBack);

    void showAccountPage(Activity activity);
}
