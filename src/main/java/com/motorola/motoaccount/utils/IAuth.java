/*
 * Contract for an account backend: start sign-in, IOT-only logout returning a boolean, and account
 * page.
 */
package com.motorola.motoaccount.utils;

import android.app.Activity;
import android.content.Context;

public interface IAuth {
    void login(Activity activity);

    boolean logoutOnlyForIOT(Context context);

    void showAccountPage(Activity activity);
}
