/*
 * Tests an object against the ComponentFilter list of an ActivityRule. It treats the object as an
 * Activity when mode is 0 and as an Intent for any other mode, and calls the filter method for
 * that type.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Intent;

import androidx.window.reflection.Predicate2;

import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class ComponentFilterPredicate implements Predicate2 {
    /**
     * Fixed at construction; the object passed to test must match it, or the cast throws
     * ClassCastException.
     */
    public final int mode;
    public final ActivityRule filters;

    public ComponentFilterPredicate(ActivityRule activityRule, int mode) {
        this.mode = mode;
        this.filters = activityRule;
    }

    // True when any filter of the rule matches the activity (mode 0) or the intent (other modes).
    @Override
    public final boolean test(Object obj) {
        int mode = this.mode;
        ActivityRule activityRule = this.filters;
        switch (mode) {
            case 0: {
                Activity activity = (Activity) obj;
                // A null argument makes this check throw instead of returning false.
                Intrinsics.checkNotNullParameter(activity, "activity");
                // An empty filter list gives false. Otherwise the loop stops at the first matching
                // filter, so the order of the filters never changes the result.
                if (!((Collection) activityRule.filters).isEmpty()) {
                    Iterator iterator = ((Iterable) activityRule.filters).iterator();
                    while (iterator.hasNext()) {
                        if (((ComponentFilter) iterator.next()).matchesActivity(activity)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            default: {
                Intent intent = (Intent) obj;
                Intrinsics.checkNotNullParameter(intent, "intent");
                // Same loop as mode 0, with matchesIntent in place of matchesActivity.
                if (!((Collection) activityRule.filters).isEmpty()) {
                    Iterator iterator = ((Iterable) activityRule.filters).iterator();
                    while (iterator.hasNext()) {
                        if (((ComponentFilter) iterator.next()).matchesIntent(intent)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }
}
