package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModelStoreOwner;

public abstract class ViewModelHelper {
    public static LoaderManagerImpl createViewModelProvider(LifecycleOwner lifecycleOwner) {
        // Throws ClassCastException unless the owner also implements ViewModelStoreOwner.
        return new LoaderManagerImpl(lifecycleOwner, ((ViewModelStoreOwner) lifecycleOwner).getViewModelStore());
    }
}
