package com.motorola.mobiledesktop;

import androidx.lifecycle.AndroidViewModel;
import android.app.Application;
import kotlin.jvm.internal.Intrinsics;

public abstract class ApplicationViewModel extends AndroidViewModel {

    /**
     * An AndroidViewModel, so the view-model factories create subclasses with the application
     * (getAppViewModel's AndroidViewModelFactory, a fragment's default factory).
     */
    public ApplicationViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
