/*
 * Sends view clicks from many unrelated screens through one listener class. The integer given at
 * construction picks a branch of onClick, and the target is cast to the screen, view or dialog
 * that branch expects. Some branches only call into the target, for example to open a page or
 * finish an activity. Others flip a setting and then push the new value, in order, to preferences,
 * managers and the UI. A type not matched by cases 0 to 18 runs the wallpaper branch, so a
 * mismatched type and target pair fails with ClassCastException only at click time.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.controller.trackpad.TrackpadTutorialActivity;
import com.motorola.controller.trackpad.TrackpadTutorialLayout;
import com.motorola.mobiledesktop.desktop.about.HelpActivity;
import com.motorola.mobiledesktop.desktop.settings.managepcnotification.SyncNotificationClipboardActivity;
import com.motorola.mobiledesktop.desktop.settings.share.UnionShareSwitchActivity;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.ui.ShareHubCachePauseView;
import com.motorola.readyfor.display.ui.SettingsResolutionActivity;
import com.motorola.readyfor.gestures.actions.SmartActionsEduQTActivity;
import com.motorola.readyfor.pairing.ui.ScanFragment;
import com.motorola.readyfor.pairing.ui.ScanGuideActivity;
import com.motorola.readyfor.permissionAndSwitch.SyncDeviceWallpaperActivity;
import com.motorola.readyfor.settings.SettingsWfdPowerSavingActivity;
import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;
import com.motorola.taskbar.settings.WallpaperFragment;
import com.motorola.vr.ui.VRFeatureListFragment;
import com.motorola.vr.ui.VRFeatureMaskFragment;
import kotlin.jvm.internal.Intrinsics;

/* Click listener shared by several screens; {@code type} selects the handler for {@code target}. */
public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 to 18 are explicit cases and any other value runs the
     * default wallpaper branch.
     */
    public final int type;
    /**
     * Receiver of the click, whose runtime class must match the branch selected by type.
     */
    public final Object target;

    public ClickHandler2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((ScanFragment) this.target).openScanGuide(view);
                break;
            case 1: {
                ScanGuideActivity activity = (ScanGuideActivity) this.target;
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("help_page", 1);
                activity.startActivity(intent);
                break;
            }
            case 2: {
                ScreenShareActivity activity = (ScreenShareActivity) this.target;
                ScreenShareBinding binding = activity.binding;
                // A null binding means the Kotlin lateinit property was read before it was
                // assigned; the helper throws, so the throw null after it is never reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View fabMenuConnect = binding.fabMenuConnect;
                AlertDialog fabMenuDialog = activity.mDialog;
                LogUtil.log(activity.TAG, "onFabMenuClick,isShowing:" + (fabMenuDialog != null && fabMenuDialog.isShowing()));
                AlertDialog currentMenu = activity.mDialog;
                // When neither the main menu nor the secondary dialog is showing, the main menu
                // opens. If either is showing, both close, so a second tap closes what the first
                // one opened.
                if (currentMenu == null || !currentMenu.isShowing()) {
                    AlertDialog optionDialog = activity.mSecondaryDialog;
                    if (optionDialog == null || !optionDialog.isShowing()) {
                        activity.showMainMenu();
                    } else {
                        activity.closeAllMenus();
                    }
                } else {
                    activity.closeAllMenus();
                }
                Display display = activity.getDisplay();
                // Half the display width, or null when getDisplay returns null; for example, a
                // display 1080 pixels wide gives 540.
                Integer halfWidth = display != null ? Integer.valueOf(display.getWidth() / 2) : null;
                fabMenuConnect.getX();
                // Fails when the activity is not attached to a display.
                Intrinsics.checkNotNull(halfWidth);
                break;
            }
            case 3:
                ((SettingsResolutionActivity) this.target).onBackPressed();
                break;
            case 4: {
                SettingsWfdPowerSavingActivity activity = (SettingsWfdPowerSavingActivity) this.target;
                // The click inverts the switch. A checked switch becomes unchecked and enabled
                // becomes false, and only in that case is a WfdManagerTask of type 0 posted on the
                // manager's handler before the new state is applied.
                boolean checked = activity.binding.powerSavingSwitch.isChecked();
                boolean enabled = !checked;
                if (checked) {
                    MotoWifiDirectMgr manager = MotoWifiDirectMgr.getInstance(activity.getApplicationContext());
                    manager.handler.post(new WfdManagerTask(manager, 0));
                }
                activity.binding.powerSavingSwitch.setChecked(enabled);
                // Stores the new state in the mobile_desktop preferences under
                // preference_key_wifi_direct_enabled, then passes the same value to
                // updatePowerSaving.
                PrefsUtils.putBoolean(MobileDesktopApplication.appContext, "mobile_desktop", 0, "preference_key_wifi_direct_enabled", enabled);
                activity.updatePowerSaving(enabled);
                break;
            }
            case 5:
                // Opens a page using the context of the item view held by the binding holder.
                UiUtils.launchPage(((BindingHolder) this.target).itemView.getContext());
                break;
            case 6: {
                ShareHubCachePauseView pauseView = (ShareHubCachePauseView) this.target;
                boolean checked = pauseView.views.pauseSwitch.isChecked();
                LogUtils.logState("pauseSwitch onClick, isChecked: ", "ShareHubPauseCacheView", checked);
                // When checked, pause is switched on only if the static paused flag is not already
                // set, so repeated clicks post at most one BackgroundTask of type 20. The mode of
                // the checked radio button is then applied. When unchecked, pause is turned off
                // through CachePauseManager2.
                if (checked) {
                    MotoDesktopLog.debug("ShareHubCachePauseManager", "[cache pause] enablePause()");
                    if (!CachePauseManager2.paused) {
                        CachePauseManager2.paused = true;
                        CachePauseManager2.handler.post(new BackgroundTask(20));
                    }
                    pauseView.onModeSelected(pauseView.views.radioGroup.getCheckedRadioButtonId());
                } else {
                    CachePauseManager2.disableCachePause();
                }
                // The view is refreshed in both branches, after the pause state has changed.
                pauseView.updateView3();
                break;
            }
            case 7: {
                // ViewContainer holds the CheckBox as its target, so a click on the container
                // flips the box.
                CheckBox checkBox = (CheckBox) ((ViewContainer) this.target).target;
                checkBox.setChecked(!checkBox.isChecked());
                break;
            }
            // Cases 8 to 11 only close the target dialog or activity.
            case 8:
                ((AlertDialog) this.target).dismiss();
                break;
            case 9:
                ((ShowDialogUseActivity) this.target).finish();
                break;
            case 10:
                ((SmartActionsEduQTActivity) this.target).finish();
                break;
            case 11:
                ((SyncDeviceWallpaperActivity) this.target).finish();
                break;
            case 12: {
                SyncNotificationClipboardActivity activity = (SyncNotificationClipboardActivity) this.target;
                Switch allCb = activity.binding.allCb;
                // The switch is flipped by hand. Its new state then goes to InstantSharingManager
                // with index 0 and is also passed to updateAll.
                allCb.setChecked(!allCb.isChecked());
                InstantSharingManager.getInstance(activity).notifyStateChanged(0, activity.binding.allCb.isChecked(), true);
                MotoDesktopLog.debug("SyncNotificationClipboardActivity",
                        "mBinding.allCb.isChecked() :" + activity.binding.allCb.isChecked());
                activity.updateAll(activity.binding.allCb.isChecked());
                break;
            }
            case 13:
                ((PanelTooltip) this.target).onAction(true);
                break;
            case 14: {
                TrackpadTutorialActivity activity = (TrackpadTutorialActivity) this.target;
                // The trackpad opens only when the tutorial was started with auto_open (as onCreate
                // does on display 1); the activity finishes either way.
                if (activity.autoOpen) {
                    Utils.openTrackPad2(activity);
                }
                activity.finish();
                break;
            }
            case 15: {
                TrackpadTutorialLayout layout = (TrackpadTutorialLayout) this.target;
                // While the pager index is 0 or 1, each click moves forward one page. At index 2
                // or later the click completes the tutorial: the done listener runs if one is set,
                // otherwise the hosting activity finishes. If the context is not an Activity, a
                // click on the last page does nothing.
                if (layout.pager.getCurrentItem() < 2) {
                    ViewPager2 viewPager = layout.pager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else if (layout.getContext() instanceof Activity) {
                    OnDoneClickListener finishListener = layout.doneClickListener;
                    if (finishListener != null) {
                        finishListener.onDoneClick();
                    } else {
                        ((Activity) layout.getContext()).finish();
                    }
                }
                break;
            }
            case 16: {
                UnionShareSwitchActivity activity = (UnionShareSwitchActivity) this.target;
                // An unchecked switch shows the file-share exposure notice instead of toggling.
                if (!((Switch) activity.binding.context).isChecked()) {
                    ActionNoticeCommonDialogActivity.showFileShareExposeDialog();
                } else {
                    // not_show_expose_data is stored as false first. enabled is the inverse of the
                    // switch state, and the same value goes to the share manager, to a
                    // SwitchRunnable of type 13 run on the UI thread, and to the advertising call.
                    activity.shareManager.prefsStore.putBoolean("not_show_expose_data", Boolean.FALSE);
                    boolean enabled = !((Switch) activity.binding.context).isChecked();
                    activity.shareManager.setFileUnionEnabled(enabled);
                    activity.runOnUiThread(new SwitchRunnable(13, enabled, activity));
                    // Advertising uses the r4_advertise_strategy stored in moto_ble_preference, or
                    // 2 when none is stored, along with the device id bytes.
                    DeviceFeatures.startReadyForAdvertise(activity,
                            activity.getSharedPreferences("moto_ble_preference", Context.MODE_PRIVATE)
                            .getInt("r4_advertise_strategy", 2), ByteRangeChecker.getDeviceIdBytes(activity), enabled);
                }
                break;
            }
            // Cases 17 and 18 and the default pass the target and the clicked view to static
            // handlers on the fragment classes.
            case 17:
                VRFeatureListFragment.onStopActivitiesClick((VRFeatureListFragment) this.target, view);
                break;
            case 18:
                VRFeatureMaskFragment.onMaskClick((VRFeatureMaskFragment) this.target, view);
                break;
            default:
                WallpaperFragment.onWallpaperClick((WallpaperFragment) this.target, view);
                break;
        }
    }
}
