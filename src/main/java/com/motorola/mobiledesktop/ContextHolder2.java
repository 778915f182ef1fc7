/*
 * Holds the application context, a mutable item list, a loading flag and a MultiStrategyHelper
 * listener for one owner.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder2 {
    public final Context appContext;
    public final ArrayList items;
    public boolean loading;
    public final MultiStrategyHelper listener;

    public ContextHolder2(Context context, MultiStrategyHelper multiStrategyHelper) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.listener = multiStrategyHelper;
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // retained; a null result throws.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        this.items = new ArrayList();
    }
}
