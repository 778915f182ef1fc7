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
 * Hilt base for the first-launch activity. It holds the lazily built component manager and the
 * view-model creation extras.
 */
public abstract class Hilt_FirstApplaunchActivity extends AppCompatActivity implements ComponentProvider2 {
    public ChannelCallback extrasHolder;
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_FirstApplaunchActivity() {
        // Registered in the constructor, before onCreate dispatches context availability.
        addOnContextAvailableListener(new ContextAvailableListener(this, 2));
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
        // Double-checked creation keeps one manager per activity.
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
        // This applies only when the Application provides components. An empty holder gets this
        // activity's default creation extras.
        if ((getApplication() instanceof ComponentProvider2) && (this.extrasHolder = getActivityComponentManager().getExtrasHolder()).isNull()) {
            this.extrasHolder.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Extras are dropped on destroy so the holder does not keep them past this activity.
        ChannelCallback holder = this.extrasHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }
}
