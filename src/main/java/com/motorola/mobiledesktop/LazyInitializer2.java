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
import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;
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

/**
 * Each kind runs one lazily evaluated action, and target is cast to a different type in every
 * case. Kind and target type must match at construction, or invoke throws ClassCastException.
 */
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
        // Cases run only for their side effect return unitValue, except case 5, which returns
        // null.
        switch (i) {
            case 0:
                return new Intent((Hilt_LeanbackLauncherApplication) ((ActivityDetectionManager) this.target).mContext, OverlayService.class);
            case 1:
                AppDatabaseHelper appDatabaseHelper = AppsDatabase.dbHolder;
                // The database is opened against the application context, not the context passed
                // in as target.
                Context applicationContext = ((Context) this.target).getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return appDatabaseHelper.getDatabase(applicationContext);
            case 2:
                return AbstractEcPoint.asList((Object[]) this.target);
            case 3:
                // Cases 3, 21 and 23 to 27 build log text only when invoked, so the concatenation
                // cost is paid only if the message is requested.
                return "Initializing MCP client with capabilities: " + ((McpClient2) this.target).capabilities;
            case 4:
                return ((List) this.target).iterator();
            case 5:
                int i2 = ComponentActivity.a_2;
                ((ComponentActivity) this.target).reportFullyDrawn();
                return null;
            case 6:
                // ":memory:" gives an SQLite database held in memory, so its contents are gone
                // once it is closed.
                return ((McpToolManager) this.target).openDatabase(":memory:");
            case 7:
                DndModeController dndModeController = (DndModeController) this.target;
                dndModeController.exitDoNotDisturb(dndModeController.context);
                return unitValue;
            case 8:
                String str = DesktopModeLauncherActivity.logTag;
                DesktopModeLauncherActivity desktopModeLauncherActivity = (DesktopModeLauncherActivity) this.target;
                // With the required permissions, the manage-contacts screen opens. Otherwise an
                // explanation dialog is shown instead, and nothing is launched.
                if (desktopModeLauncherActivity.hasRequiredPermissions()) {
                    Intent intent = new Intent(desktopModeLauncherActivity, ManageContactsActivity.class);
                    intent.setFlags(268435456);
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
                // Back presses and outside touches do not dismiss the dialog. Only the two button
                // listeners, which both receive the dialog, can act on it.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                // getWindow may return null, so the background is applied only when a window
                // exists.
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.ic_permission_dialog_grid);
                }
                button.setOnClickListener(new ClickActionListener3(desktopModeLauncherActivity, dialog, 19));
                button2.setOnClickListener(new DialogClickListener5(dialog, 0));
                dialog.show();
                return unitValue;
            case 9:
                return DesktopModeLauncherContactFragment.onManageContactsClicked((DesktopModeLauncherContactFragment) this.target);
            case 10:
                InstanceRegistry instanceRegistry = (InstanceRegistry) this.target;
                ConfigStore configStore = instanceRegistry.delegate;
                // UNAVAILABLE is the result when there is no delegate.
                SplitSupportStatus splitSupportStatus = SplitSupportStatus.UNAVAILABLE;
                if (configStore != null) {
                    // Below API 31, support is reported without a manifest check, since
                    // PackageManager.getProperty exists only from API 31.
                    if (Build.VERSION.SDK_INT < 31) {
                        splitSupportStatus = SplitSupportStatus.AVAILABLE;
                    } else {
                        SplitSupportStatus splitSupportStatus2 = SplitSupportStatus.ERROR_SPLIT_PROPERTY_NOT_DECLARED;
                        Context context = instanceRegistry.context;
                        PackageManager.Property property;
                        // A missing property and a failing lookup both return
                        // ERROR_SPLIT_PROPERTY_NOT_DECLARED. The report mode only decides whether
                        // this is logged.
                        try {
                            property = context.getPackageManager().getProperty("android.window.PROPERTY_ACTIVITY_EMBEDDING_SPLITS_ENABLED", context.getPackageName());
                        } catch (PackageManager.NameNotFoundException unused) {
                            if (EmbeddingLogConfig.reportMode == ReportMode.LOG) {
                                Log.w("EmbeddingBackend", "android.window.PROPERTY_ACTIVITY_EMBEDDING_SPLITS_ENABLED must be set and enabled in AndroidManifest.xml to use splits APIs.");
                                return splitSupportStatus2;
                            }
                            return splitSupportStatus2;
                        } catch (Exception e) {
                            if (EmbeddingLogConfig.reportMode == ReportMode.LOG) {
                                Log.e("EmbeddingBackend", "PackageManager.getProperty is not supported", e);
                                return splitSupportStatus2;
                            }
                            return splitSupportStatus2;
                        }
                        Intrinsics.checkNotNull(property);
                        // A property that exists but is not boolean counts as not declared.
                        if (!property.isBoolean()) {
                            if (EmbeddingLogConfig.reportMode == ReportMode.LOG) {
                                Log.w("EmbeddingBackend", "android.window.PROPERTY_ACTIVITY_EMBEDDING_SPLITS_ENABLED must have a boolean value");
                                return splitSupportStatus2;
                            }
                            return splitSupportStatus2;
                        }
                        // A property declared as false gives UNAVAILABLE, not the error status.
                        if (!property.getBoolean()) {
                            return splitSupportStatus;
                        }
                        splitSupportStatus = SplitSupportStatus.AVAILABLE;
                    }
                }
                return splitSupportStatus;
            case 11:
                DatabaseOpenHelper databaseOpenHelper = (DatabaseOpenHelper) this.target;
                String str2 = databaseOpenHelper.databaseName;
                KyberParams kyberParams = new KyberParams(9);
                kyberParams.value = null;
                DatabaseCallback callback = databaseOpenHelper.callback;
                String str3 = databaseOpenHelper.databaseName;
                Context context2 = databaseOpenHelper.context;
                // The helper is returned unopened, so the write-ahead-logging setting is in place
                // before any caller obtains a database from it.
                SQLiteOpenHelper openHelper = new FrameworkOpenHelper(context2, str3, kyberParams, callback);
                openHelper.setWriteAheadLoggingEnabled(databaseOpenHelper.writeAheadLoggingEnabled);
                return openHelper;
            case 12:
                // Injected fields must be set before a factory is requested. A null field is
                // reported by name through ev4.N0, and the throw ends the case if that call
                // returns.
                AppListUpdater appListManager = ((ManageAppActivity) this.target).helper;
                if (appListManager != null) {
                    return new AppsViewModelFactory(appListManager);
                }
                Intrinsics.throwUninitializedPropertyAccessException("mAppsListManager");
                throw null;
            case 13:
                return ManageAppFragment.createViewModelFactory((ManageAppFragment) this.target);
            case 14:
                ManageContactsActivity manageContactsActivity = (ManageContactsActivity) this.target;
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
                // The action code is 0 only when the sender's type maps to entry 1 of the switch
                // table. Every other type gives 1.
                return new SmartConnectAction(hv5.$SwitchMap$com$motorola$mobiledesktop$jv5[((SmartConnectSender) this.target).type.ordinal()] == 1 ? 0 : 1);
            case 16:
                return SerialDescriptorsKt.buildSerialDescriptor("kotlin.Unit", ObjectKind.INSTANCE, new SerialDescriptor[0], new LambdaWrapper((SingletonSerializer) this.target, 7));
            case 17:
                return new Intent(((FifthService) this.target).context, OverlayService.class);
            case 18:
                return PanelView.createAdapter((PanelView) this.target);
            case 19:
                PickerDialogActivity pickerDialogActivity = (PickerDialogActivity) this.target;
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
                PolymorphicTypeSerializer serializer = (PolymorphicTypeSerializer) this.target;
                return new ContextBoundDescriptor(SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.Polymorphic", OpenPolymorphicKind.INSTANCE, new SerialDescriptor[0], new LambdaWrapper(serializer, 10)), serializer.baseClass);
            case 21:
                return "Sending request: " + ((Request) this.target).getMethod();
            case 22:
                Channel2 channel2 = (Channel2) this.target;
                // Pending response handlers are copied before the connection is torn down, so the
                // loop below fails a fixed list while onClosed runs.
                List list = jr1.r1(((ListNode) channel2.responseHandlers).values());
                // Both handler maps are swapped atomically for empty ones, so no later request or
                // notification reaches the old handlers.
                Channel2.REQUEST_HANDLERS.getAndSet(channel2, DataSourceFactory.emptyOrderedMap());
                Channel2.NOTIFICATION_HANDLERS.getAndSet(channel2, DataSourceFactory.emptyOrderedMap());
                channel2.transport = null;
                channel2.onClosed();
                RpcError error = new RpcError(-32000, 12, "Connection closed", null);
                // Fail every pending response handler with the connection-closed error.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((Function2) it.next()).invoke(null, error);
                }
                return unitValue;
            case 23:
                return "Sending notification: " + ((ProtocolMessage2) this.target).getMethod();
            case 24:
                ProgressParams progress = ((ProgressNotification) this.target).params;
                // Values are printed as stored, for example "progress=3/10" for progress 3 of
                // total 10.
                return "Received progress notification: token=" + progress.token + ", progress=" + progress.progress + "/" + progress.total;
            case 25:
                return ((Error) this.target).getMessage();
            case 26:
                return "Sending request message with id: " + ((StringRequestId) this.target);
            case 27:
                return "Missing 'method' for Request: " + ((JsonElement) this.target);
            case 28:
                return ((BatchCallable) this.target).call();
            default:
                ExtensionsLoader loader = (ExtensionsLoader) this.target;
                try {
                    // Yields true only if WindowExtensionsProvider.getWindowExtensions exists, is
                    // public and returns exactly WindowExtensions. A missing class or method is
                    // rethrown unchecked instead of yielding false.
                    Class<?> loadClass = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    Intrinsics.checkNotNullExpressionValue(loadClass, "loadClass(...)");
                    Method declaredMethod = loadClass.getDeclaredMethod("getWindowExtensions", new Class[0]);
                    Class<?> loadClass2 = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    Intrinsics.checkNotNullExpressionValue(loadClass2, "loadClass(...)");
                    Intrinsics.checkNotNull(declaredMethod);
                    // equals is used rather than isAssignableFrom, so a narrower return type also
                    // counts as a mismatch.
                    if (!declaredMethod.getReturnType().equals(loadClass2) || !Modifier.isPublic(declaredMethod.getModifiers())) {
                        z = false;
                    }
                    return Boolean.valueOf(z);
                } catch (ReflectiveOperationException e) {
                    throw sneakyThrow(e);
                }
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
