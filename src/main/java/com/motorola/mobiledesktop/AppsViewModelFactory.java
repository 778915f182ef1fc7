package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the launcher's AppsViewModel around the injected AppListUpdater (the launcher activity
 * and the manage-apps screen ask for it through ViewModelProvider).
 */
public final class AppsViewModelFactory implements ViewModelProvider.Factory {
    public final AppListUpdater appListUpdater;

    public AppsViewModelFactory(AppListUpdater appListUpdater) {
        this.appListUpdater = appListUpdater;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(AppsViewModel.class)) {
            return modelClass.cast(new AppsViewModel(appListUpdater));
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
