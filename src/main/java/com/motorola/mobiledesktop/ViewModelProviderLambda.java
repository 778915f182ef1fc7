/*
 * Supplies, as a function with no arguments, one of two values drawn from a lazily resolved
 * ViewModelStoreOwner: its view-model store or its default creation extras, chosen by kind. The
 * owner is fetched through Lazy.getValue inside invoke, so it is not resolved when this object is
 * constructed.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModelStore;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelProviderLambda extends Lambda implements Function0 {
    public final int kind;
    public final Object owner;

    public ViewModelProviderLambda(Lazy lazyValue, int i) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.kind = i;
        this.owner = lazyValue;
    }

    @Override // com.motorola.mobiledesktop.Producer
    public final Object invoke() {
        // Kinds 0 and 2 give the same result, as do kind 1 and every other value. A store that
        // comes back null fails the Intrinsics check with the quoted message instead of being
        // returned.
        switch (this.kind) {
            case 0:
                ViewModelStore viewModelStore = ((ViewModelStoreOwner) ((Lazy) this.owner).getValue()).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
                return viewModelStore;
            case 1:
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) this.owner).getValue();
                // An owner that is not a CreationExtrasProvider, or one that returns null extras,
                // gets SingletonFactory.instance instead.
                CreationExtrasProvider extrasProvider = storeOwner instanceof CreationExtrasProvider ? (CreationExtrasProvider) storeOwner : null;
                OrderedMapHolder defaultViewModelCreationExtras = extrasProvider != null ? extrasProvider.getDefaultViewModelCreationExtras() : null;
                return defaultViewModelCreationExtras == null ? SingletonFactory.instance : defaultViewModelCreationExtras;
            case 2:
                ViewModelStore viewModelStore2 = ((ViewModelStoreOwner) ((Lazy) this.owner).getValue()).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore2, "owner.viewModelStore");
                return viewModelStore2;
            default:
                ViewModelStoreOwner storeOwner2 = (ViewModelStoreOwner) ((Lazy) this.owner).getValue();
                CreationExtrasProvider extrasProvider2 = storeOwner2 instanceof CreationExtrasProvider ? (CreationExtrasProvider) storeOwner2 : null;
                OrderedMapHolder defaultViewModelCreationExtras2 = extrasProvider2 != null ? extrasProvider2.getDefaultViewModelCreationExtras() : null;
                return defaultViewModelCreationExtras2 == null ? SingletonFactory.instance : defaultViewModelCreationExtras2;
        }
    }
}
