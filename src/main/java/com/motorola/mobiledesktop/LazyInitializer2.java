/*
 * Kotlin no-argument function that produces one of many lazily built values, chosen by an integer
 * kind fixed at construction, from a single target object whose expected type depends on that
 * kind. Some kinds build intents, view-model factories, adapters or descriptors, some perform an
 * action on the target and return Unit or null, and some build log or error text. The caller must
 * pair each kind with a target of the matching class, or the cast in invoke throws
 * ClassCastException; kinds without a case throw IllegalStateException.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

import androidx.activity.ComponentActivity;

import com.lenovo.hec.vault.views.PanelView;
import com.motorola.leanbacklauncher.R;
import com.motorola.leanbacklauncher.overlay.OverlayService;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;
import com.motorola.leanbacklauncher.ui.ManageAppFragment;
import com.motorola.leanbacklauncher.ui.manage.ManageAppActivity;
import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity;
import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity;
import com.motorola.moto_features_library.app.database.AppsDatabase;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonElement;

public final class LazyInitializer2 implements Function0 {
    public final int kind;
    public final Object target;

    public LazyInitializer2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.motorola.mobiledesktop.Invoker
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        int i = this.kind;
        boolean z = true;
        switch (i) {
            case 0:
                // Kinds 0 and 17 build the same explicit OverlayService intent, differing only in
                // where the context comes from.
                return new Intent(((ActivityDetectionManager) this.target).getMContext(), OverlayService.class);
            case 1:
                AppDatabaseHelper appDatabaseHelper = AppsDatabase.Companion.getDbHolder();
                // The application context is used, not the target itself; a null result fails the
                // check with a NullPointerException before the database is requested.
                Context applicationContext = ((Context) this.target).getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return appDatabaseHelper.getDatabase(applicationContext);
            case 2:
                // Arrays.asList gives a fixed-size list that writes through to the target array
                // rather than a copy.
                return java.util.Arrays.asList((Object[]) this.target);
            case 4:
                return ((List) this.target).iterator();
            case 5:
                ((ComponentActivity) this.target).reportFullyDrawn();
                // This action kind returns null rather than Unit.
                return null;
            case 7:
                DndModeController dndModeController = (DndModeController) this.target;
                dndModeController.exitDoNotDisturb(dndModeController.context);
                return unitValue;
            case 8:
                String str = DesktopModeLauncherActivity.logTag;
                DesktopModeLauncherActivity desktopModeLauncherActivity = (DesktopModeLauncherActivity) this.target;
                // With permissions granted, contacts management opens directly in a new task;
                // otherwise an explanation dialog is shown. Unit is returned either way.
                if (desktopModeLauncherActivity.hasRequiredPermissions()) {
                    Intent intent = new Intent(desktopModeLauncherActivity, ManageContactsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = ActivityOptions.makeBasic().toBundle();
                    bundle.putInt("key_moto_flags", 4);
                    desktopModeLauncherActivity.startActivity(intent, bundle);
                    return unitValue;
                }
                if (BuildFlags.isDevBuild) {
                    Log.d(DesktopModeLauncherActivity.logTag, "Show permission explain UI");
                }
                Dialog dialog = new Dialog(desktopModeLauncherActivity);
                dialog.setContentView(R.layout.custom_dialog_layout);
                Button button = (Button) dialog.findViewById(R.id.btn_okay);
                Button button2 = (Button) dialog.findViewById(R.id.btn_cancel);
                // Back presses and outside touches do not dismiss the dialog.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                // getWindow can return null, in which case the dialog keeps its default
                // background.
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.ic_permission_dialog_grid);
                }
                button.setOnClickListener(new ClickActionListener3(desktopModeLauncherActivity, dialog, 19));
                button2.setOnClickListener(new DialogClickListener5(dialog, 0));
                dialog.show();
                return unitValue;
            case 9:
                // Delegates to the function held by the fragment's manage-contact listener and
                // returns whatever it returns.
                return ((DesktopModeLauncherContactFragment) this.target).getManageContactClickListener().target.invoke();
            case 12:
                AppListUpdater appListManager = ((ManageAppActivity) this.target).helper;
                if (appListManager != null) {
                    return new AppsViewModelFactory(appListManager);
                }
                // throwUninitializedPropertyAccessException always throws, naming
                // mAppsListManager, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("mAppsListManager");
                throw null;
            case 13:
                return new AppItemRepositoryFactory(((ManageAppFragment) this.target).getMAppsListManager());
            case 14:
                ManageContactsActivity manageContactsActivity = (ManageContactsActivity) this.target;
                // Both repositories must be initialised; the lookup is checked first, so if both
                // are missing the error names mContactsRepository.
                ContactsLookup contactsLookup = manageContactsActivity.contactsLookup;
                if (contactsLookup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mContactsRepository");
                    throw null;
                }
                MllContactsRepository mllContactsRepository = manageContactsActivity.contactsRepository;
                if (mllContactsRepository != null) {
                    return new ContactsViewModelFactory(contactsLookup, mllContactsRepository);
                }
                Intrinsics.throwUninitializedPropertyAccessException("mContactsListUpdater");
                throw null;
            case 15:
                // The action code is 0 only for the sender's first content format (MARKDOWN, entry 1
                // of the compiled switch table). Every other type gives 1.
                return new SmartConnectAction(((SmartConnectSender) this.target).type == ContentFormat.MARKDOWN ? 0 : 1);
            case 17:
                return new Intent(((FifthService) this.target).context, OverlayService.class);
            case 18:
                return new com.lenovo.hec.vault.views.FileListAdapter(((PanelView) this.target).getStates().getListData());
            case 19:
                PickerDialogActivity pickerDialogActivity = (PickerDialogActivity) this.target;
                // Same two checks and the same factory as kind 14, read from the picker dialog
                // activity's fields.
                ContactsLookup contactsLookup2 = pickerDialogActivity.contactsLookup;
                if (contactsLookup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mContactsRepository");
                    throw null;
                }
                MllContactsRepository mllContactsRepository2 = pickerDialogActivity.contactsRepository;
                if (mllContactsRepository2 != null) {
                    return new ContactsViewModelFactory(contactsLookup2, mllContactsRepository2);
                }
                Intrinsics.throwUninitializedPropertyAccessException("mContactsListUpdater");
                throw null;
            case 20:
                // kotlinx.serialization's own polymorphic descriptor ("type" and "value" elements,
                // bound to the base class).
                return new kotlinx.serialization.PolymorphicSerializer(((LazyPolymorphicSerializer) this.target).baseClass).getDescriptor();
            case 21:
                // Kinds 21 and 23 build log text naming the method of an outgoing request or
                // notification.
                return "Sending request: " + ((Request) this.target).getMethod();
            case 23:
                return "Sending notification: " + ((ProtocolMessage2) this.target).getMethod();
            case 25:
                return ((Error) this.target).getMessage();
            case 27:
                // The JSON element is rendered through its string form, so the whole element
                // appears in the message.
                return "Missing 'method' for Request: " + ((JsonElement) this.target);
            default:
                // Reached for kinds with no case, that is 3, 6, 10, 11, 16, 22, 24, 26 and
                // anything below 0 or above 27.
                throw new IllegalStateException("no lazy value for kind " + i);
        }
    }
}
