package com.motorola.leanbacklauncher.ui.manage.contacts;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.motorola.mobiledesktop.ComponentProvider2;
import com.motorola.mobiledesktop.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Hilt base for the contact picker dialog activity, built on AppCompatActivity. It holds the component manager and
 * the view-model creation extras.
 */
public abstract class Hilt_PickerDialogActivity extends AppCompatActivity implements ComponentProvider2 {
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_PickerDialogActivity() {
        // Added in the constructor, before onCreate runs the context-available callbacks.
        addOnContextAvailableListener(new ContextAvailableListener(this, 6));
    }

    @Override // com.motorola.mobiledesktop.ComponentProvider2
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getActivityComponentManager() {
        // Only one manager is created, even under concurrent first calls.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
