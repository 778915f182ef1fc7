/*
 * Routes view clicks to one of thirty screen-specific actions. Each instance holds a target object
 * and an int kind. onClick switches on kind, casts the target to the type that case expects, and
 * then calls into that screen, starts an activity, or changes a view or a stored preference. Kinds
 * 0 to 28 each have their own case, and any other value falls to the default, which treats the
 * target as a document list screen. Kind and target are fixed at construction, so the caller must
 * pair each kind with a target of the matching type, or the cast fails with ClassCastException on
 * click.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.LifecycleOwnerKt;

import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.lenovo.hec.vault.data.ClipItemType;
import com.lenovo.hec.vault.databinding.DeleteConfirmDialogViewBinding;
import com.lenovo.hec.vault.helpers.DragDropPreferences;
import com.lenovo.hec.vault.utils.SystemUtil;
import com.lenovo.hec.vault.views.api.Event;
import com.lenovo.hec.vault.views.api.EventDispatcher;
import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.clouddrive.CloudDrivePermissionRequestActivity;
import com.motorola.cn.shareunion.SwitchConnectionConfirmActivity;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherAppsFragment;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;
import com.motorola.luceneandroid.DocumentListActivity;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.dbg.ui.CaListFragment;
import com.motorola.mobiledesktop.desktop.about.HelpActivity;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogTTTActivity;
import com.motorola.readyfor.account.AccountSignedActivity;
import com.motorola.readyfor.account.AccountUserDeviceManageActivity;
import com.motorola.readyfor.ai.fragment.AIFileCategoriesFragment;
import com.motorola.readyfor.audioSetting.AudioSettingFragment;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.common.dialog.CommonFileInfoActivity;
import com.motorola.readyfor.dashboard.AIRootFragment;
import com.motorola.readyfor.dashboard.BaseDashBoardFragment;
import com.motorola.readyfor.dashboard.CompanionAppsPlaceHolderFragment;
import com.motorola.readyfor.dashboard.DeviceNavFragment;
import com.motorola.readyfor.dashboard.ui.AIRootActivity;
import com.motorola.readyfor.dashboard.ui.AboutFeatureActivity;
import com.motorola.readyfor.dashboard.ui.ClipboardDowntimeView;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.dashboard.ui.OslFeatureActivity;
import com.motorola.readyfor.display.ui.CliDisplayMirrorNoticeActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.pairing.ui.CableFragment;
import com.motorola.readyfor.pairing.ui.CableGuideActivity;
import com.motorola.readyfor.settings.CloudConnectSettingsActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;
import com.motorola.taskbar.settings.advanced.AppRestartConfiger;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.greenrobot.eventbus.EventBus;

// Shared click listener; kind selects which screen's action runs on target.
public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Case selector read on every click. It never changes after construction, so one instance
     * always runs the same action.
     */
    public final int kind;
    /**
     * The object the selected case acts on. It is typed as Object because each case casts it to a
     * different screen, view binding or menu type.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, which is the reverse of the field order.
     */
    public ClickActionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Each case ends with its own return, so exactly one action runs per click. The clicked view
     * is passed on only to the cases whose callee takes it.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int allCategoryId = AIFileCategoriesFragment.ALL_CATEGORY_ID;
                AIFileCategoriesFragment aIFileCategoriesFragment = (AIFileCategoriesFragment) obj;
                aIFileCategoriesFragment.getClass();
                if (!TextUtils.isEmpty("")) {
                    RemoteClient remoteClient = aIFileCategoriesFragment.broadcaster.getRemoteClient2("");
                    if (remoteClient != null) {
                        PairServiceHelper.getInstance(aIFileCategoriesFragment.getContext()).inviteConnect2(remoteClient);
                    }
                } else {
                    // The supported clients are copied into a new list and iterated there, so the
                    // loop does not walk the collection that SharehubFilesUtils returns.
                    ArrayList arrayList = new ArrayList();
                    arrayList.addAll(SharehubFilesUtils.getSupportedClients());
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PairedDeviceConnectStateModel pairedDeviceConnectStateModel = (PairedDeviceConnectStateModel) it.next();
                        // Null entries and devices whose wsFound flag is already set are skipped.
                        // Only devices not yet found get a connection invite.
                        if (pairedDeviceConnectStateModel != null && !pairedDeviceConnectStateModel.wsFound) {
                            RemoteClient deviceClient = aIFileCategoriesFragment.broadcaster.getRemoteClient2(pairedDeviceConnectStateModel.realDeviceId);
                            // A device id that the broadcaster cannot resolve to a RemoteClient is
                            // skipped without error, and the loop moves to the next entry.
                            if (deviceClient != null) {
                                PairServiceHelper.getInstance(aIFileCategoriesFragment.getContext()).inviteConnect2(deviceClient);
                            }
                        }
                    }
                }
                // The listener is dismissed after every pending invite has been sent, whether any
                // client was actually invited or not.
                aIFileCategoriesFragment.listener.dismiss();
                return;
            case 1:
                CommonFileInfoActivity.showAIPluginOutputFileItemInfo((AIPluginOutputBean.AIPluginOutputFileItem) obj);
                return;
            case 2:
                AIRootFragment.dispatchClearSearchText((AIRootFragment) obj, view);
                return;
            case 3:
                int aboutDefaultValue = AboutFeatureActivity.DEFAULT_VALUE;
                AboutFeatureActivity aboutFeatureActivity = (AboutFeatureActivity) obj;
                // The settings title string is passed as the "type" extra, and OslFeatureActivity
                // receives it under that key.
                String string = aboutFeatureActivity.getString(R.string.settings_title);
                Intent intent = new Intent(aboutFeatureActivity, OslFeatureActivity.class);
                intent.putExtra("type", string);
                aboutFeatureActivity.startActivity(intent);
                return;
            case 4:
                AccountSignedActivity accountSignedActivity = (AccountSignedActivity) obj;
                // The dashboard is opened only when this screen was shown for the "enable_cloud"
                // dialog type, and it receives the same type in its extras. The account screen
                // finishes in either case.
                if ("enable_cloud".equals(accountSignedActivity.dialogType)) {
                    Intent intent2 = new Intent(accountSignedActivity, DashBoardActivity.class);
                    intent2.putExtra("extra_dialog_type", "enable_cloud");
                    accountSignedActivity.startActivity(intent2);
                }
                accountSignedActivity.finish();
                return;
            case 5:
                AccountUserDeviceManageActivity accountUserDeviceManageActivity = (AccountUserDeviceManageActivity) obj;
                // The done button is hidden, and both the label and the title are switched to the
                // synced-devices texts.
                accountUserDeviceManageActivity.binding.doneTv.setVisibility(View.GONE);
                accountUserDeviceManageActivity.setLabel(accountUserDeviceManageActivity.getString(R.string.synced_devices));
                accountUserDeviceManageActivity.binding.titleTv.setText(R.string.synced_devices_desc_tv);
                return;
            case 6:
                String restartTag = AppRestartConfiger.TAG;
                AppRestartConfiger appRestartConfiger = (AppRestartConfiger) obj;
                appRestartConfiger.getClass();
                Log.d("AppRestartConfiger", "onClick: ");
                // The adapter is created lazily on the first click and reused afterwards. Setting
                // it again and calling notifyDataSetChanged makes the list rebind on every click.
                if (appRestartConfiger.mAppListAdapter == null) {
                    appRestartConfiger.mAppListAdapter = new AppRestartAdapter(appRestartConfiger, 1);
                }
                appRestartConfiger.mRecyclerViewAppList.setAdapter(appRestartConfiger.mAppListAdapter);
                appRestartConfiger.mAppListAdapter.notifyDataSetChanged();
                return;
            case 7:
                AudioSettingFragment.onDoneClick((AudioSettingFragment) obj, view);
                return;
            case 8:
                int noFlags = BaseAppCompatActivity.NO_FLAGS;
                BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity) obj;
                baseAppCompatActivity.getClass();
                MobileDesktopApplication.instance.getClass();
                // Every activity that MobileDesktopApplication tracks is finished first. This
                // screen then either finishes directly, when CommonUtils.isQuestDevice() holds, or
                // goes through its normal back handling.
                MobileDesktopApplication.finishAllActivities();
                if (CommonUtils.isQuestDevice()) {
                    baseAppCompatActivity.finish();
                    return;
                } else {
                    baseAppCompatActivity.onBackPressed();
                    return;
                }
            case 9:
                ((PopupMenu) obj).show();
                return;
            case 10:
                CaListFragment.dispatchRestartClicked((CaListFragment) obj, view);
                return;
            case 11:
                CableFragment.onGuideButtonClicked((CableFragment) obj, view);
                return;
            case 12:
                int guideDefaultValue = CableGuideActivity.DEFAULT_VALUE;
                CableGuideActivity cableGuideActivity = (CableGuideActivity) obj;
                cableGuideActivity.getClass();
                Intent intent3 = new Intent(cableGuideActivity, HelpActivity.class);
                intent3.putExtra("help_page", 1);
                cableGuideActivity.startActivity(intent3);
                return;
            case 13:
                int defaultMode = CliDisplayMirrorNoticeActivity.DEFAULT_MODE;
                CliDisplayMirrorNoticeActivity cliDisplayMirrorNoticeActivity = (CliDisplayMirrorNoticeActivity) obj;
                cliDisplayMirrorNoticeActivity.getClass();
                SplashScreenManager splashScreenManager = SplashScreenManager.getInstance(cliDisplayMirrorNoticeActivity);
                HardwareDisplayManager hardwareDisplayManager = HardwareDisplayManager.getInstance(cliDisplayMirrorNoticeActivity);
                // Both flags are set on the singletons before the desktop launch call, so they
                // already hold when launchDesktopOnDisplay runs.
                splashScreenManager.desktopPending = true;
                hardwareDisplayManager.registered = true;
                // The desktop opens in "normal" mode on the display that ConnectStateManager currently
                // reports.
                int displayId = ConnectStateManager.getInstance(cliDisplayMirrorNoticeActivity).displayManager.displayId;
                LogUtil.logWithValue(displayId, "startDesktopLauncher ", "CliDisplayMirrorNoticeActivity");
                splashScreenManager.launchDesktopOnDisplay(displayId, "normal");
                return;
            case 14:
                // The close button of the clipboard "enable now" tips: the tips are marked as not
                // shown and the same close event as the enable button is sent.
                SystemUtil.INSTANCE.setIsEnableNowTipsShowed(view.getContext(), false);
                EventDispatcher.INSTANCE.input(new Event.CloseEnableNowTips(ClipItemType.CLIP_ENABLE_NOW));
                return;
            case 15:
                ClipboardDowntimeView clipboardDowntimeView = (ClipboardDowntimeView) obj;
                // The same button works as a toggle. While downtime is active it clears downtime
                // with -1 and posts a refresh. Otherwise it applies the mode of the checked radio
                // button, and RadioGroup returns -1 when no button is checked.
                if (clipboardDowntimeView.getDowntimeManager().isDowntimeActive()) {
                    clipboardDowntimeView.getDowntimeManager().setDowntime(-1L);
                    TimeChangeNotifier.postRefresh();
                    return;
                } else {
                    clipboardDowntimeView.onModeSelected(clipboardDowntimeView.getViews().rg.getCheckedRadioButtonId());
                    return;
                }
            case 16:
                CloudConnectSettingsActivity cloudConnectSettingsActivity = (CloudConnectSettingsActivity) obj;
                // An unchecked switch means the user is turning cloud connect on. A checked switch
                // means they are turning it off, which is handled after this block.
                if (!cloudConnectSettingsActivity.viewHolder.cloudSwitch.isChecked()) {
                    if (LenovoIdManager.getInstance(cloudConnectSettingsActivity).isLoggedIn()) {
                        String defaultString = Utils.defaultStringValue;
                        // The security notice is shown until the
                        // "CLOUD_SECURITY_NOTICE_FIRST_TIME" preference is stored as false, and a
                        // missing key counts as true. While it is shown, the result goes back
                        // through activityLauncher and cloud connect is not enabled here.
                        if (MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("CLOUD_SECURITY_NOTICE_FIRST_TIME", true)) {
                            Intent intent4 = new Intent(cloudConnectSettingsActivity, ActionNoticeCommonDialogActivity.class);
                            intent4.putExtra("dialog_title", cloudConnectSettingsActivity.getString(R.string.cloud_security_risk_dialog_title));
                            intent4.putExtra("dialog_des", cloudConnectSettingsActivity.getString(R.string.cloud_security_risk_desc));
                            intent4.putExtra("dialog_style", 29);
                            intent4.putExtra("dialog_event", 26);
                            cloudConnectSettingsActivity.activityLauncher.launch(intent4);
                            return;
                        }
                        cloudConnectSettingsActivity.enableCloudConnect();
                        return;
                    }
                    // Without a login the switch is forced back to unchecked and a sign-in dialog
                    // is shown instead of enabling anything.
                    cloudConnectSettingsActivity.viewHolder.cloudSwitch.setChecked(false);
                    Context context = MobileDesktopApplication.instance;
                    // The dialog is built on the application context rather than the activity, and
                    // it is launched through MotoDesktopCoreManager on the display id that Utils
                    // reports as running.
                    Intent intent5 = new Intent(context, ActionNoticeCommonDialogActivity.class);
                    intent5.putExtra("dialog_title", context.getString(R.string.sign_in_to_your_account));
                    intent5.putExtra("dialog_des", context.getString(R.string.sign_in_to_enable_mobile_data_setting));
                    intent5.putExtra("dialog_style", 24);
                    intent5.putExtra("dialog_event", 22);
                    intent5.addFlags(268468224);
                    int dialogNoFlags = ActionNoticeCommonDialogActivity.NO_FLAGS;
                    int runningDisplayId = Utils.getR4RunningDisplayId2(context);
                    MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent5, runningDisplayId);
                    return;
                }
                // Turning off: the switch is unchecked, the stored cloud-connected state is set to
                // false, and the P2P channel reruns its device task.
                cloudConnectSettingsActivity.viewHolder.cloudSwitch.setChecked(false);
                Utils.setRfCloudConnected(cloudConnectSettingsActivity, false);
                P2PChannel.getInstance(cloudConnectSettingsActivity.getApplicationContext()).runDeviceTask();
                return;
            case 17:
                int defaultDisplayId = CloudDrivePermissionRequestActivity.defaultDisplayId;
                CloudDrivePermissionRequestActivity cloudDrivePermissionRequestActivity = (CloudDrivePermissionRequestActivity) obj;
                KeyguardManager keyguardManager = (KeyguardManager) cloudDrivePermissionRequestActivity.getSystemService("keyguard");
                // On a locked screen, the settings are not opened directly. KeyguardManager is
                // asked to dismiss the keyguard, and KeyguardDismissCallback receives the outcome.
                if (keyguardManager.isKeyguardLocked()) {
                    keyguardManager.requestDismissKeyguard(cloudDrivePermissionRequestActivity, new KeyguardDismissCallback(cloudDrivePermissionRequestActivity));
                    return;
                } else {
                    cloudDrivePermissionRequestActivity.openAllFilesAccessSettings();
                    return;
                }
            case 18:
                int defaultFlag = CommonFileInfoActivity.DEFAULT_FLAG;
                ((CommonFileInfoActivity) obj).finish();
                return;
            case 19:
                ((CompanionAppsPlaceHolderFragment) obj).onReOpenClicked(view);
                return;
            case 20:
                SwitchConnectionConfirmActivity connectPeerDeviceActivity = (SwitchConnectionConfirmActivity) obj;
                connectPeerDeviceActivity.getClass();
                // The PeerActivityEvent with false is posted on the default EventBus before the
                // activity finishes, so subscribers are notified even though this screen closes.
                EventBus.getDefault().post(new PeerActivityEvent(false));
                connectPeerDeviceActivity.finish();
                return;
            case 21:
                DashBoardCustomToolbarImpl dashBoardCustomToolbarImpl = (DashBoardCustomToolbarImpl) obj;
                // The activity is passed as the scene-transition source, so AIRootActivity opens
                // with the activity-options animation from the dashboard toolbar.
                dashBoardCustomToolbarImpl.activity.startActivity(new Intent(dashBoardCustomToolbarImpl.activity, AIRootActivity.class), ActivityOptions.makeSceneTransitionAnimation(dashBoardCustomToolbarImpl.activity).toBundle());
                return;
            case 22:
                ((CloudConnectNoticeBinding) obj).noticeCard.setVisibility(View.GONE);
                String cloudDefaultString = Utils.defaultStringValue;
                CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "preference_key_showed_cloud_connect_notice", true);
                return;
            case 23:
                ((DesktopModeLauncherAppsFragment) obj).setEmptyView(view);
                return;
            case 24:
                ((DesktopModeLauncherContactFragment) obj).onManageContactClick(view);
                return;
            case 25:
                ((DeviceNavFragment) obj).onToolbarAudioClicked(view);
                return;
            case 26:
                ((DevicesDialogActivity) obj).finish();
                return;
            case 27:
                // Unlike kind 26, which only finishes its dialog, this dialog also resets its
                // state through finishAndResetState.
                int tttDefaultFlag = DevicesDialogTTTActivity.defaultFlag;
                ((DevicesDialogTTTActivity) obj).finishAndResetState();
                return;
            case 28:
                // The preference is saved as soon as the checkbox is clicked.
                DragDropPreferences.INSTANCE.setSkipDeleteConfirm(((DeleteConfirmDialogViewBinding) obj).deleteDialogCheckbox.isChecked());
                return;
            default:
                int documentDefaultValue = DocumentListActivity.DEFAULT_VALUE;
                DocumentListActivity documentListActivity = (DocumentListActivity) obj;
                documentListActivity.getClass();
                // The indexing job runs in the activity's lifecycle scope, which androidx cancels
                // when the activity is destroyed. Each click starts a new IndexingCoroutine for
                // this activity.
                DeviceFeatures.createDeferredJobDefaults(LifecycleOwnerKt.getLifecycleScope(documentListActivity), null, null, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> new IndexingCoroutine(documentListActivity).run(continuation), 3);
                return;
        }
    }
}
