/*
 * A Runnable that carries a task id and up to two untyped arguments, and when run it performs the
 * single action that id selects. Only case 4 reads the arguments; the other cases work on statics
 * or the application instance. The actions include notifying listener sets, launching notice
 * dialogs on the display from Utils.getR4RunningDisplayId2, and forwarding TryGetUrlManager
 * timeouts. Any id without its own case falls to the default, which ends the clipboard result with
 * success.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.Toast;

import com.android.launcher3.icons.cache.HandlerRunnable;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.desktop.settings.SettingsActivity;
import com.motorola.mobiledesktop.desktop.settings.TrustedDevicesAdapter;
import com.motorola.mobiledesktop.smartshare.bean.AnimationEvent;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.tile.NearbyDisplaysTile;
import com.motorola.readyfor.trygeturl.TryGetUrlManager;
import com.motorola.readyfor.trygeturl.ClipboardResultListener;
import com.motorola.smartconnect.iotstatus.IotStatusDbgFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; the one-argument constructor leaves target and arg null, which
     * suits every case except 4.
     */
    public final int taskId;
    public final Object target;
    public final Object arg;

    public BackgroundTask(int i) {
        this.taskId = i;
        this.target = null;
        this.arg = null;
    }

    public BackgroundTask(Object target, Object arg, int i) {
        this.taskId = i;
        this.target = target;
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 1:
                // The set is a CopyOnWriteArraySet, so the loop walks a snapshot taken when it
                // began, and listeners added or removed meanwhile do not disturb it.
                for (Notifiable notifiable : (CopyOnWriteArraySet<Notifiable>) TimeChangeNotifier.listeners) {
                    notifiable.onNotify();
                }
                return;
            case 3:
                // Requests a collection and then asks for pending finalizers to run, so objects
                // found unreachable get finalized.
                System.gc();
                System.runFinalization();
                return;
            case 4: {
                // SettingsActivity's trusted devices: the paired devices are read here, off the UI
                // thread, and handed to the list adapter on it.
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                TrustedDevicesAdapter adapter = (TrustedDevicesAdapter) this.arg;
                List<PairedDevice> devices = AppDatabase.getInstance(settingsActivity.getApplicationContext())
                        .getPairedDeviceDao().getPairedDevices();
                settingsActivity.runOnUiThread(() -> adapter.updateDataset(devices));
                return;
            }
            case 6:
                MotoDesktopLog.debug("FullscreenImageWindow", "TTT_ANIMATION_3 end, delay at least 2s to do border animation");
                // AnimationEvent 1 goes to the default EventBus, and any subscriber registered
                // there receives it.
                EventBus.getDefault().post(new AnimationEvent(1));
                return;
            case 9:
                HandlerRunnable.b();
                return;
            case 10:
                IotStatusDbgFragment.runTestCaNotification();
                return;
            case 12:
                MotoDesktopLog.debug("NearbyDisplaysTile", "Disabling NearbyDisplaysTile component after safe delay");
                // Disables the tile component by its class name through the application instance.
                Utils.changeComponentState(MobileDesktopApplication.instance, "com.motorola.readyfor.tile.NearbyDisplaysTile", false);
                return;
            case 13:
                // The two availability checks run one after the other on whichever thread runs
                // this task.
                NetUtils.checkUrlAvailable("https://www.baidu.com/favicon.ico");
                NetUtils.checkUrlAvailable("https://www.google.com/generate_204");
                return;
            case 15: {
                int noFlags = ActionNoticeCommonDialogActivity.NO_FLAGS;
                Context context2 = MobileDesktopApplication.instance;
                Intent intent = new Intent(MobileDesktopApplication.instance, (Class<?>) ActionNoticeCommonDialogActivity.class);
                // Lite builds get the lite wording for the description; the title and dialog style
                // 3 are the same either way.
                String description = FeatureFlags.isLite
                        ? context2.getString(R.string.lite_unable_to_restart_activity_pair_condition)
                        : context2.getString(R.string.unable_to_restart_activity_pair_condition);
                intent.putExtra("dialog_title", context2.getString(R.string.unable_to_connect));
                intent.putExtra("dialog_des", description);
                intent.putExtra("dialog_style", 3);
                intent.addFlags(268468224);
                // The dialog activity is launched through the core manager on the display id that
                // getR4RunningDisplayId2 returns.
                int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
                MotoDesktopCoreManager.getInstance(context2).launchActivityWithDisplayId(intent, displayId);
                return;
            }
            case 16: {
                int noFlags = ActionNoticeCommonDialogActivity.NO_FLAGS;
                Context context3 = MobileDesktopApplication.instance;
                Intent intent2 = new Intent(MobileDesktopApplication.instance, (Class<?>) ActionNoticeCommonDialogActivity.class);
                // Same launch as case 15, but with dialog style 2, an extra dialog_event of 4 and
                // no lite variant.
                intent2.putExtra("dialog_title", context3.getString(R.string.no_device_paired));
                intent2.putExtra("dialog_des", context3.getString(R.string.no_device_paired_des));
                intent2.putExtra("dialog_style", 2);
                intent2.putExtra("dialog_event", 4);
                intent2.addFlags(268468224);
                int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
                MotoDesktopCoreManager.getInstance(context3).launchActivityWithDisplayId(intent2, displayId);
                return;
            }
            case 17:
                Toast.makeText(MobileDesktopApplication.instance, R.string.pc_panel_recent_stream_on_pc, Toast.LENGTH_SHORT).show();
                return;
            case 18: {
                int noFlags = ActionNoticeCommonDialogActivity.NO_FLAGS;
                Context context4 = MobileDesktopApplication.instance;
                Intent intent3 = new Intent(MobileDesktopApplication.instance, (Class<?>) ActionNoticeCommonDialogActivity.class);
                // Same launch as case 15, with fixed title and description strings and style 3.
                intent3.putExtra("dialog_title", context4.getString(R.string.unable_to_pair));
                intent3.putExtra("dialog_des", context4.getString(R.string.tip_cannot_decrypt));
                intent3.putExtra("dialog_style", 3);
                intent3.addFlags(268468224);
                int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
                MotoDesktopCoreManager.getInstance(context4).launchActivityWithDisplayId(intent3, displayId);
                return;
            }
            case 19:
                // The observer's handler uses the main looper, so change callbacks arrive on the
                // main thread, and passing true also reports changes under descendants of the
                // document URI.
                ShareHubObserver shareHubObserver = new ShareHubObserver(0, new Handler(Looper.getMainLooper()));
                MobileDesktopApplication.instance.getContentResolver().registerContentObserver(DocumentsContract.buildDocumentUri("com.lenovo.hec.vault.nfsfileprovider", ""), true, shareHubObserver);
                return;
            case 20:
                // Each listener gets the current pause state first, and the feature flags are
                // refreshed from the stored appContext afterwards.
                for (CachePauseListener listener : CachePauseManager2.listeners) {
                    listener.onCachePauseChanged(CachePauseManager2.isCachePaused());
                }
                Context context5 = CachePauseManager2.appContext;
                // appContext is a late-initialized property; while it is null,
                // throwUninitializedPropertyAccessException throws, so the throw null after it is
                // never reached.
                if (context5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                FeatureFlags.refreshCachePauseState(context5);
                return;
            case 21:
                Logger log = TimeoutConfig.LOG;
                try {
                    // A successful System.exit does not return; if a SecurityManager refuses it,
                    // the SecurityException is logged at info level.
                    System.exit(-1);
                } catch (SecurityException e) {
                    log.info("SecurityException prevented system exit", (Throwable) e);
                }
                // Only reached if the exit was blocked; keep warning until interrupted.
                while (true) {
                    try {
                        // The error is repeated every 5000 ms.
                        Thread.sleep(5000L);
                        log.error("VM is in an unreliable state - please abort it!");
                    } catch (InterruptedException interrupted) {
                        log.info("JVM Instability logger terminated by interrupt");
                        return;
                    }
                }
            case 22:
                // Ids 22 to 25 each forward to one TryGetUrlManager callback.
                TryGetUrlManager.onRestoreTimeout();
                return;
            case 23:
                TryGetUrlManager.onDismissTimeout();
                return;
            case 24:
                TryGetUrlManager.onRestoreNotFound();
                return;
            case 25:
                TryGetUrlManager.onTryGetUrlTimeout();
                return;
            default:
                // Any id without its own case ends the clipboard result with success.
                ClipboardResultListener.Companion.endWithSuccess();
                return;
        }
    }
}
