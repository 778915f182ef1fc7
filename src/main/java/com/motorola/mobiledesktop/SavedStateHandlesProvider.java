/*
 * Saves and restores a bundle of per-key states for a lazily built map of handles. restoreState
 * merges the registry's bundle, stored under a fixed key, into any earlier restored state, marks
 * the provider restored and forces the handle map to be built. getBundle starts from that restored
 * state and overlays each handle's current state. It then clears the flag, so the next
 * restoreState reads the registry again.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateHandlesProvider implements BundleProvider {
    public final Lazy handles$delegate;
    public boolean restored;
    public Bundle restoredState;
    public final StateRegistry registry;

    public SavedStateHandlesProvider(StateRegistry savedStateRegistry, ModelStoreOwner viewModelStoreOwner) {
        Intrinsics.checkNotNullParameter(savedStateRegistry, "savedStateRegistry");
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        this.registry = savedStateRegistry;
        this.handles$delegate = LazyKt.lazy(new OwnerLambda(viewModelStoreOwner, 7));
    }

    @Override
    public final Bundle getBundle() {
        Bundle bundle = new Bundle();
        // Restored entries go in first, so a handle that saves a non-empty state under the same
        // key replaces them.
        Bundle bundle2 = this.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((ValueMapHolder) this.handles$delegate.getValue()).values.entrySet()) {
            String str = (String) entry.getKey();
            Bundle bundle3 = ((HandleEntry) entry.getValue()).provider.saveState();
            // The comparison uses equals, which for Bundle matches only the shared Bundle.EMPTY
            // instance; a handle that returns it is skipped and any restored entry under its key
            // stays in the result.
            if (!Intrinsics.areEqual(bundle3, Bundle.EMPTY)) {
                bundle.putBundle(str, bundle3);
            }
        }
        this.restored = false;
        return bundle;
    }

    public final void restoreState() {
        // Repeat calls do nothing until getBundle resets the flag.
        if (!this.restored) {
            Bundle b = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle bundle = new Bundle();
            Bundle bundle2 = this.restoredState;
            if (bundle2 != null) {
                bundle.putAll(bundle2);
            }
            // Registry values are added after the earlier restored state, so on a duplicate key
            // the registry's value wins.
            if (b != null) {
                bundle.putAll(b);
            }
            this.restoredState = bundle;
            this.restored = true;
            // Reading the value creates the handles.
            ValueMapHolder keys = (ValueMapHolder) this.handles$delegate.getValue();
        }
    }
}
