/*
 * Adapts a WindowSizeRule to a window-library predicate by binding a Context, so callers can test
 * WindowMetrics values against the rule.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.WindowMetrics;

import androidx.window.reflection.Predicate2;

public final class WindowMetricsPredicate implements Predicate2 {
    public final int variant;
    public final WindowSizeRule rule;
    public final Context context;

    @Override
    public final boolean test(Object obj) {
        int variant = this.variant;
        Context context = this.context;
        // Both branches make the same call, so the result never depends on variant; an argument
        // that is not a WindowMetrics fails the cast with ClassCastException.
        switch (variant) {
            case 0:
                return this.rule.matches(context, (WindowMetrics) obj);
            default:
                return this.rule.matches(context, (WindowMetrics) obj);
        }
    }

    public WindowMetricsPredicate(WindowSizeRule rule, Context context, int variant) {
        this.variant = variant;
        this.rule = rule;
        this.context = context;
    }
}
