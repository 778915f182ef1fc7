package com.motorola.leanbacklauncher.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.ActivityComponentManager;
import com.motorola.mobiledesktop.ComponentProvider2;
import com.motorola.mobiledesktop.ContextAvailableListener;
import com.motorola.mobiledesktop.DataSourceFactory;
import com.motorola.mobiledesktop.ChannelCallback;
import com.motorola.mobiledesktop.ViewModelFactory;

/**
 * Hilt base for the launcher activity. It owns the lazily built component manager and the
 * view-model creation extras.
 */
public abstract class Hilt_DesktopModeLauncherActivity extends AppCompatActivity implements ComponentProvider2 {
    public ChannelCallback extrasHolder;
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_DesktopModeLauncherActivity() {
        // Registered in the constructor so it is in place before onCreate dispatches context
        // availability.
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
    }

    @Override // com.motorola.mobiledesktop.ComponentProvider2
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return DataSourceFactory.createActivityProvider(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getActivityComponentManager() {
        // Double-checked creation, so only one manager is built per activity instance.
        if (this.activityComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.activityComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is used only when the Application is a component provider. Extras are stored
        // only if the holder is still empty, which keeps an earlier value.
        if ((getApplication() instanceof ComponentProvider2) && (this.extrasHolder = getActivityComponentManager().getExtrasHolder()).isNull()) {
            this.extrasHolder.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the extras after destroy stops the holder from keeping them past this activity.
        ChannelCallback holder = this.extrasHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }
}
