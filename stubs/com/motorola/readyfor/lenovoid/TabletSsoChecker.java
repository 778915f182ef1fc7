package com.motorola.readyfor.lenovoid;

import android.content.Context;

/**
 * Stand-in (see LenovoIdManager): no tablet single sign-on provider is present, so tablets never
 * offer SSO sign-in.
 */
public final class TabletSsoChecker {

    public static boolean isTabletSupportSSO(Context context) {
        return false;
    }
}
