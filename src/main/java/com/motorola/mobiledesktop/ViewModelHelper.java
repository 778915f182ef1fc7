package com.motorola.mobiledesktop;

public abstract class ViewModelHelper {
    public static LoaderManagerImpl createViewModelProvider(LifecycleOwner lifecycleOwner) {
        // Throws ClassCastException unless the owner also implements StoreOwner.
        return new LoaderManagerImpl(lifecycleOwner, ((StoreOwner) lifecycleOwner).getViewModelStore());
    }
}
