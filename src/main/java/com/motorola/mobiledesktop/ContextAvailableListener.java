package com.motorola.mobiledesktop;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.leanbacklauncher.ui.Hilt_DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.Hilt_FirstApplaunchActivity;
import com.motorola.leanbacklauncher.ui.Hilt_HelpActivity;
import com.motorola.leanbacklauncher.ui.Hilt_SettingsActivity;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.FirstApplaunchActivity;
import com.motorola.leanbacklauncher.ui.manage.Hilt_ManageAppActivity;
import com.motorola.leanbacklauncher.ui.manage.ManageAppActivity;
import com.motorola.leanbacklauncher.ui.manage.contacts.Hilt_ManageContactsActivity;
import com.motorola.leanbacklauncher.ui.manage.contacts.Hilt_PickerDialogActivity;
import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity;
import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity;

/**
 * Registered by each Hilt activity base in its constructor; when the activity gets its context it
 * runs the one-time injection step: the step marks the activity injected, resolves its component
 * (MultiInterfaceHolder, through Hilt's ActivityComponentManager) and fills the activity's fields
 * from the application's SingletonComponent the component holds.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final Object owner;
    public final int kind;

    public ContextAvailableListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 1: {
                Hilt_DesktopModeLauncherActivity activity = (Hilt_DesktopModeLauncherActivity) this.owner;
                if (!activity.injected) {
                    activity.injected = true;
                    SingletonComponent singleton = ((MultiInterfaceHolder) activity.generatedComponent()).source;
                    DesktopModeLauncherActivity launcherActivity = (DesktopModeLauncherActivity) activity;
                    launcherActivity.mllDisplayListener = (ServiceBundle) singleton.mllDisplayListenerProvider.get();
                    launcherActivity.mAppsListUpdater = (AppListUpdater) singleton.appsListUpdaterProvider.get();
                    launcherActivity.mContactsListUpdater = (MllContactsRepository) singleton.mllContactsRepositoryProvider.get();
                    launcherActivity.mModeManager = singleton.getModeManager();
                    launcherActivity.mMLLPreferenceManager = singleton.getMllPreferenceManager();
                }
                return;
            }
            case 2: {
                Hilt_FirstApplaunchActivity activity = (Hilt_FirstApplaunchActivity) this.owner;
                if (!activity.injected) {
                    activity.injected = true;
                    SingletonComponent singleton = ((MultiInterfaceHolder) activity.generatedComponent()).source;
                    ((FirstApplaunchActivity) activity).mMLLPreferenceManager = singleton.getMllPreferenceManager();
                    // the launch button's apps list updater (ClickActionListener4 kind 4 reads it)
                    ((FirstApplaunchActivity) activity).setHelper((AppListUpdater) singleton.appsListUpdaterProvider.get());
                }
                return;
            }
            case 3: {
                Hilt_HelpActivity activity = (Hilt_HelpActivity) this.owner;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.generatedComponent();
                }
                return;
            }
            case 4: {
                Hilt_ManageAppActivity activity = (Hilt_ManageAppActivity) this.owner;
                if (!activity.injected) {
                    activity.injected = true;
                    SingletonComponent singleton = ((MultiInterfaceHolder) activity.generatedComponent()).source;
                    ((ManageAppActivity) activity).helper = (AppListUpdater) singleton.appsListUpdaterProvider.get();
                }
                return;
            }
            case 5: {
                Hilt_ManageContactsActivity activity = (Hilt_ManageContactsActivity) this.owner;
                if (!activity.injected) {
                    activity.injected = true;
                    SingletonComponent singleton = ((MultiInterfaceHolder) activity.generatedComponent()).source;
                    ManageContactsActivity contactsActivity = (ManageContactsActivity) activity;
                    contactsActivity.contactsRepository = (MllContactsRepository) singleton.mllContactsRepositoryProvider.get();
                    contactsActivity.contactsLookup = (ContactsLookup) singleton.contactsLookupProvider.get();
                }
                return;
            }
            case 6: {
                Hilt_PickerDialogActivity activity = (Hilt_PickerDialogActivity) this.owner;
                if (!activity.injected) {
                    activity.injected = true;
                    SingletonComponent singleton = ((MultiInterfaceHolder) activity.generatedComponent()).source;
                    PickerDialogActivity pickerActivity = (PickerDialogActivity) activity;
                    pickerActivity.contactsRepository = (MllContactsRepository) singleton.mllContactsRepositoryProvider.get();
                    pickerActivity.contactsLookup = (ContactsLookup) singleton.contactsLookupProvider.get();
                }
                return;
            }
            case 7: {
                Hilt_SettingsActivity activity = (Hilt_SettingsActivity) this.owner;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.generatedComponent();
                }
                return;
            }
            default:
                throw new IllegalStateException("no Hilt activity for kind " + this.kind);
        }
    }
}
