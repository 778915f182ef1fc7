package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.app.Application;
import kotlin.jvm.internal.Intrinsics;

public abstract class ApplicationViewModel extends ViewModel {

    /**
     * application is only null-checked here and is never stored.
     */
    public ApplicationViewModel(Application application) {
        super();
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
