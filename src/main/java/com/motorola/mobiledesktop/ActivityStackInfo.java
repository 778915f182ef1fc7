/*
 * Immutable value holding a list of activities, an emptiness flag and an optional ActivityStack
 * token, with equality, hashing and text output over all three fields.
 */
package com.motorola.mobiledesktop;

import androidx.window.extensions.embedding.ActivityStack;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityStackInfo {
    /**
     * Must be non-null: hashCode calls its hashCode directly, while equals compares it in a
     * null-tolerant way.
     */
    public final List activitiesInProcess;
    public final boolean isEmpty;
    /**
     * Null when the instance was built with the two-argument constructor.
     */
    public final ActivityStack.Token token;

    public ActivityStackInfo(List list, boolean z) {
        this(list, z, (ActivityStack.Token) null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityStackInfo)) {
            return false;
        }
        ActivityStackInfo activityStackInfo = (ActivityStackInfo) obj;
        if (!Intrinsics.areEqual(this.activitiesInProcess, activityStackInfo.activitiesInProcess) || this.isEmpty != activityStackInfo.isEmpty || !Intrinsics.areEqual(this.token, activityStackInfo.token)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard combination using the multiplier 31. A null token adds 0, which agrees with
        // equals treating two null tokens as equal.
        int hashCode = (this.activitiesInProcess.hashCode() * 31) + Boolean.hashCode(this.isEmpty);
        ActivityStack.Token token = this.token;
        return (hashCode * 31) + (token != null ? ((Object) token).hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The prefix reads ActivityStack rather than the class name, so log output shows it under
        // that label.
        return "ActivityStack{activitiesInProcess=" + this.activitiesInProcess + ", isEmpty=" + this.isEmpty + ", token=" + this.token + "}";
    }

    public ActivityStackInfo(List list, boolean z, ActivityStack.Token token) {
        this.activitiesInProcess = list;
        this.isEmpty = z;
        this.token = token;
    }
}
