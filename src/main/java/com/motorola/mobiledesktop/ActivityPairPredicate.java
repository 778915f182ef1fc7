/*
 * Tests an android Pair against the filters of an ActivityPairRule and returns true as soon as any
 * one filter matches. It returns false when no filter matches or the set is empty. The mode chosen
 * at construction fixes how the pair is read. Mode 0 reads two Activities and checks them with
 * matchesActivityPair. Any other mode reads an Activity and an Intent and checks them with
 * matchesActivityIntentPair. Kotlin null checks reject a null pair or a null element before any
 * filter runs.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import androidx.window.reflection.Predicate2;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityPairPredicate implements Predicate2 {
    /**
     * 0 selects the Activity–Activity test; every other value falls to the Activity–Intent branch.
     */
    public final int mode;
    public final ActivityPairRule rule;

    public ActivityPairPredicate(ActivityPairRule activityPairRule, int i) {
        this.mode = i;
        this.rule = activityPairRule;
    }

    @Override // androidx.window.reflection.Predicate2
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "activitiesPair");
                Set<ActivityPairFilter> set = this.rule.filters;
                boolean z = false;
                // Skipping the loop on an empty set leaves z false, so a rule with no filters
                // never matches.
                if (!set.isEmpty()) {
                    for (ActivityPairFilter filter : set) {
                        Object obj2 = pair.first;
                        // Both elements are read and null-checked again on each pass; a null
                        // element throws on the first filter tried, before any match is attempted.
                        Intrinsics.checkNotNullExpressionValue(obj2, "first");
                        Activity activity = (Activity) obj2;
                        Object obj3 = pair.second;
                        Intrinsics.checkNotNullExpressionValue(obj3, "second");
                        if (filter.matchesActivityPair(activity, (Activity) obj3)) {
                            z = true;
                            break;
                        }
                    }
                }
                return z;
            default:
                Pair pair2 = (Pair) obj;
                Intrinsics.checkNotNullParameter(pair2, "activityIntentPair");
                Set<ActivityPairFilter> set2 = this.rule.filters;
                boolean z2 = false;
                if (!set2.isEmpty()) {
                    for (ActivityPairFilter filter2 : set2) {
                        Object obj4 = pair2.first;
                        Intrinsics.checkNotNullExpressionValue(obj4, "first");
                        Activity activity2 = (Activity) obj4;
                        Object obj5 = pair2.second;
                        Intrinsics.checkNotNullExpressionValue(obj5, "second");
                        if (filter2.matchesActivityIntentPair(activity2, (Intent) obj5)) {
                            z2 = true;
                            break;
                        }
                    }
                }
                return z2;
        }
    }
}
