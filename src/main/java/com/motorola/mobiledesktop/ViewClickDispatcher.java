package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;
import androidx.appcompat.app.ActionBarDrawerToggle;

import androidx.navigation.NavController;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity;
import com.motorola.mobiledesktop.dbg.ui.MetricsFragment;
import com.motorola.mobiledesktop.files.pc2phone.DragDropFileReceiveProgressActivity;
import com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.readyfor.dashboard.DeviceNavFragment;
import com.motorola.readyfor.dashboard.DeviceSettingsFragment;
import com.motorola.readyfor.dashboard.DevicesListFragment;
import com.motorola.readyfor.dashboard.ui.TileRemoveForbiddenDialog;
import com.motorola.readyfor.files.FileReceivedActivity;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.pairing.ui.ParingActivity;
import com.motorola.readyfor.qs.ui.QuickSettingEduFragment;
import com.motorola.readyfor.qs.ui.QuickSettingNoPairedFragment;
import com.motorola.readyfor.qs.ui.QuickSettingOfflineFragment;
import com.motorola.readyfor.qs.ui.QuickSettingOnlineFragment;
import com.motorola.readyfor.view.NoticeMountFailView;
import com.motorola.vr.ui.VRDeviceListFragment;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.logging.Logger;

/**
 * Routes every click to one of many handlers. The kind picks the branch and fixes the type the
 * target is cast to, so a target of the wrong type throws ClassCastException on click.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int amount;
        boolean flag = true;
        int value = 0;
        switch (kind) {
            case 0:
                ((ActionRunner) target).execute();
                return;
            case 1:
                ActionBarDrawerToggle drawerIndicatorHelper = (ActionBarDrawerToggle) target;
                if (drawerIndicatorHelper.enabled) {
                    DrawerLayout drawerLayout = drawerIndicatorHelper.drawerLayout;
                    // 8388611 is Gravity.START, so both lookups concern the start-side drawer.
                    int lockMode = drawerLayout.i(8388611);
                    View drawerView = drawerLayout.f(8388611);
                    // Close the start drawer when it is visible and not locked open, else open it unless locked closed.
                    if ((drawerView != null ? DrawerLayout.q(drawerView) : false) && lockMode != 2) {
                        drawerLayout.d(true);
                        return;
                    } else if (lockMode != 1) {
                        drawerLayout.s();
                        return;
                    } else {
                        return;
                    }
                } else {
                    // When the indicator is disabled the click goes only to the listener, and is
                    // dropped if there is none.
                    DrawerCallbackListener drawerCallbackListener = drawerIndicatorHelper.listener;
                    if (drawerCallbackListener != null) {
                        drawerCallbackListener.onClick(view);
                        return;
                    }
                    return;
                }
            case 2:
                AlertDialogController alertDialogController = (AlertDialogController) target;
                Message message;
                Message negativeMessage;
                Message neutralMessage;
                // Only the button that was clicked sends its message, and only if that button has
                // one. Message.obtain sends a copy, so the stored message stays usable for later
                // clicks after sendToTarget hands the copy off.
                if (view != alertDialogController.positiveButton || (message = alertDialogController.positiveMessage) == null) {
                    if (view != alertDialogController.negativeButton || (negativeMessage = alertDialogController.negativeMessage) == null) {
                        message = (view != alertDialogController.neutralButton || (neutralMessage = alertDialogController.neutralMessage) == null) ? null : Message.obtain(neutralMessage);
                    } else {
                        message = Message.obtain(negativeMessage);
                    }
                } else {
                    message = Message.obtain(message);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Message 1 with the dialog is always posted after any button message, even when
                // the clicked view matched no button or the button had no message.
                alertDialogController.handler.obtainMessage(1, alertDialogController.dialog).sendToTarget();
                return;
            case 3:
                ((BaseViewModel2) target).onClickAction();
                return;
            case 4:
                MyResolutionDialogFragment myResolutionDialogFragment = (MyResolutionDialogFragment) target;
                if (myResolutionDialogFragment.listener != null) {
                    Log.d("R4SS CustomAdapter", "****item :0 is clicked.");
                    myResolutionDialogFragment.listener.onItemSelected(0);
                    return;
                }
                return;
            case 5:
                DeviceNavFragment deviceNavFragment = (DeviceNavFragment) target;
                // The flag is reset before navigating back so the view model starts unhandled.
                deviceNavFragment.mViewModel.handled = false;
                QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
                NavController navController = NavHostFragment.findNavController(deviceNavFragment);
                navigator.getClass();
                QuickSettingsNavigator.popBackStack2(navController);
                return;
            case 6:
                ((DeviceSettingsFragment) target).mBackPressedCallback.handleOnBackPressed();
                return;
            case 7:
                ((DevicesListFragment) target).mVm.setFlag(false);
                return;
            case 8:
                final DragDropFileReceiveProgressActivity dragDropFileReceiveProgressActivity = (DragDropFileReceiveProgressActivity) target;
                if (Utils.isTransferActive(dragDropFileReceiveProgressActivity)) {
                    Utils.showCancelDialog(dragDropFileReceiveProgressActivity);
                    return;
                }
                Utils.clearNotification(dragDropFileReceiveProgressActivity);
                dragDropFileReceiveProgressActivity.finish();
                return;
            case 9:
                final FileReceiveProgressActivity fileReceiveProgressActivity = (FileReceiveProgressActivity) target;
                if (Utils.isTransferActive(fileReceiveProgressActivity)) {
                    // Unlike the drag-drop screen, this one clears the pending transfer and sets
                    // state 2 before asking to cancel. A finished transfer just clears the
                    // notification and closes.
                    fileReceiveProgressActivity.device = null;
                    fileReceiveProgressActivity.pendingCount = 2;
                    Utils.showCancelDialog(fileReceiveProgressActivity);
                    return;
                }
                Utils.clearNotification(fileReceiveProgressActivity);
                fileReceiveProgressActivity.finish();
                return;
            case 10:
                final FileReceivedActivity fileReceivedActivity = (FileReceivedActivity) target;
                Utils.clearNotification(fileReceivedActivity);
                int resultState = FileReceivedActivity.resultState;
                fileReceivedActivity.reportAction("2");
                fileReceivedActivity.finish();
                return;
            case 11:
                ((RouteDialog) target).dismiss();
                return;
            case 12:
                androidx.mediarouter.app.e volumeHolder = (androidx.mediarouter.app.e) target;
                MediaPlaybackController playbackController = volumeHolder.d;
                // Cancels any still-pending delayed message 2 so that only this click's message
                // fires, 500 ms later.
                if (playbackController.selectedRoute != null) {
                    playbackController.handler.removeMessages(2);
                }
                MediaPlaybackController volumeController = volumeHolder.d;
                volumeController.selectedRoute = volumeHolder.a;
                boolean isActivated = view.isActivated();
                // An activated button unmutes: the stored volume is restored with a floor of 1.
                // For example, 0 or no stored entry gives 1, and 7 gives 7. An inactive button
                // mutes with volume 0.
                if (isActivated) {
                    flag = false;
                }
                // Toggle the mute button and apply the matching volume.
                if (isActivated) {
                    Integer storedVolume = (Integer) volumeController.volumeMap.get(volumeHolder.a.key);
                    if (storedVolume != null) {
                        value = Math.max(1, storedVolume.intValue());
                    } else {
                        value = 1;
                    }
                }
                volumeHolder.b(flag);
                volumeHolder.c.setProgress(value);
                volumeHolder.a.setVolume(value);
                volumeController.handler.sendEmptyMessageDelayed(2, 500);
                return;
            case 13:
                TransferRouteHolder transferRouteHolder = (TransferRouteHolder) target;
                RouteManager routeManager = transferRouteHolder.owner.controller.router;
                MediaRouter.RouteInfo transferRoute = transferRouteHolder.route;
                routeManager.getClass();
                // The route must be non-null and a dynamic group route must be selected, otherwise
                // the exceptions below are thrown.
                if (transferRoute == null) {
                    throw new NullPointerException("route must not be null");
                }
                RouteManager.checkMainThread();
                GlobalRouter globalRouter = RouteManager.getGlobalRouter();
                if (!(globalRouter.selectedController instanceof DynamicGroupController)) {
                    throw new IllegalStateException("There is no currently selected dynamic group route.");
                }
                // Transfer the dynamic group to this route when it allows it.
                DynamicRouteEntry transferEntry = globalRouter.selectedRoute.findDynamicEntry(transferRoute);
                DynamicRouteDescriptor transferDescriptor;
                if (transferEntry != null && (transferDescriptor = (DynamicRouteDescriptor) transferEntry.descriptor) != null && transferDescriptor.transferable) {
                    ((DynamicGroupController) globalRouter.selectedController).updateMemberRoutes(Collections.singletonList(transferRoute.descriptorId));
                } else {
                    Log.w("MediaRouter", "Ignoring attempt to transfer to a non-transferable route.");
                }
                // 4 is View.INVISIBLE and 0 is View.VISIBLE. The views swap even when the transfer
                // was ignored as non-transferable.
                transferRouteHolder.fromView.setVisibility(4);
                transferRouteHolder.toView.setVisibility(0);
                return;
            case 14:
                androidx.mediarouter.app.g routeHolder = (androidx.mediarouter.app.g) target;
                // select is the new state, the opposite of the current one, and picks the add or
                // remove path below.
                boolean selected = routeHolder.c(routeHolder.a);
                boolean select = !selected;
                boolean isGroup = routeHolder.a.isGroup();
                RouteListAdapter routeListAdapter = routeHolder.p;
                if (!selected) {
                    // Add the route to the selected dynamic group.
                    RouteManager manager = routeListAdapter.controller.router;
                    MediaRouter.RouteInfo addedRoute = routeHolder.a;
                    manager.getClass();
                    if (addedRoute == null) {
                        throw new NullPointerException("route must not be null");
                    }
                    RouteManager.checkMainThread();
                    GlobalRouter router = RouteManager.getGlobalRouter();
                    if (!(router.selectedController instanceof DynamicGroupController)) {
                        throw new IllegalStateException("There is no currently selected dynamic group route.");
                    }
                    DynamicRouteEntry entry = router.selectedRoute.findDynamicEntry(addedRoute);
                    // A route is added only if it is not already a member and its entry is
                    // groupable. Otherwise the click is only logged.
                    if (!Collections.unmodifiableList(router.selectedRoute.memberRoutes).contains(addedRoute) && entry != null && entry.isGroupable()) {
                        ((DynamicGroupController) router.selectedController).addMemberRoute(addedRoute.descriptorId);
                    } else {
                        Log.w("MediaRouter", "Ignoring attempt to add a non-groupable route to dynamic group : " + addedRoute);
                    }
                } else {
                    // Remove the route from the selected dynamic group, keeping at least one member.
                    RouteManager manager = routeListAdapter.controller.router;
                    MediaRouter.RouteInfo removedRoute = routeHolder.a;
                    manager.getClass();
                    if (removedRoute == null) {
                        throw new NullPointerException("route must not be null");
                    }
                    RouteManager.checkMainThread();
                    GlobalRouter router = RouteManager.getGlobalRouter();
                    if (!(router.selectedController instanceof DynamicGroupController)) {
                        throw new IllegalStateException("There is no currently selected dynamic group route.");
                    }
                    DynamicRouteEntry entry = router.selectedRoute.findDynamicEntry(removedRoute);
                    DynamicRouteDescriptor descriptor;
                    // A route is removed only if it is a member whose descriptor is missing or
                    // unselectable, and never when it is the last member.
                    if (Collections.unmodifiableList(router.selectedRoute.memberRoutes).contains(removedRoute) && entry != null
                            && ((descriptor = (DynamicRouteDescriptor) entry.descriptor) == null || descriptor.unselectable)) {
                        if (Collections.unmodifiableList(router.selectedRoute.memberRoutes).size() <= 1) {
                            Log.w("MediaRouter", "Ignoring attempt to remove the last member route.");
                        } else {
                            ((DynamicGroupController) router.selectedController).removeMemberRoute(removedRoute.descriptorId);
                        }
                    } else {
                        Log.w("MediaRouter", "Ignoring attempt to remove a non-unselectable member route : " + removedRoute);
                    }
                }
                // The row is updated with the new state whether or not the router accepted the
                // change. For a group, each member whose membership differs from select is updated
                // too.
                routeHolder.d(select, true ^ isGroup);
                if (isGroup) {
                    List<MediaRouter.RouteInfo> currentMembers = Collections.unmodifiableList(routeListAdapter.controller.currentRoute.memberRoutes);
                    for (MediaRouter.RouteInfo member : Collections.unmodifiableList(routeHolder.a.memberRoutes)) {
                        if (currentMembers.contains(member) != select) {
                            androidx.mediarouter.app.e memberHolder = (androidx.mediarouter.app.e) routeListAdapter.controller.viewHolders.get(member.key);
                            if (memberHolder instanceof androidx.mediarouter.app.g) {
                                ((androidx.mediarouter.app.g) memberHolder).d(select, true);
                            }
                        }
                    }
                }
                MediaRouter.RouteInfo clickedRoute = routeHolder.a;
                MediaPlaybackController groupController = routeListAdapter.controller;
                List<MediaRouter.RouteInfo> groupMembers = Collections.unmodifiableList(groupController.currentRoute.memberRoutes);
                // Predicts the member count after this click, starting from at least 1. For
                // example, 2 members plus one unselected single route gives 3, and 2 members minus
                // a selected route gives 1. A group counts ±1 for each of its members whose
                // membership differs.
                int max = Math.max(1, groupMembers.size());
                if (clickedRoute.isGroup()) {
                    Iterator iterator = Collections.unmodifiableList(clickedRoute.memberRoutes).iterator();
                    while (iterator.hasNext()) {
                        MediaRouter.RouteInfo groupMember = (MediaRouter.RouteInfo) iterator.next();
                        if (groupMembers.contains(groupMember) != select) {
                            if (!selected) {
                                amount = 1;
                            } else {
                                amount = -1;
                            }
                            max += amount;
                        }
                    }
                } else {
                    if (!selected) {
                        value = 1;
                    } else {
                        value = -1;
                    }
                    max += value;
                }
                MediaPlaybackController currentController = routeListAdapter.controller;
                boolean wasGroupVolumeShown = currentController.groupVolumeEnabled && Collections.unmodifiableList(currentController.currentRoute.memberRoutes).size() > 1;
                // Group volume is to be shown only if it is enabled and the predicted count is at
                // least 2.
                if (!groupController.groupVolumeEnabled || max < 2) {
                    flag = false;
                }
                // The group row at adapter position 0 is animated only when its visibility would
                // change: to its full height when it is shown, to 0 when it is hidden.
                if (wasGroupVolumeShown != flag) {
                    RecyclerView.ViewHolder firstHolder = groupController.recyclerView.findViewHolderForAdapterPosition(0);
                    if (firstHolder instanceof androidx.mediarouter.app.f) {
                        androidx.mediarouter.app.f groupHolder = (androidx.mediarouter.app.f) firstHolder;
                        View groupItemView = groupHolder.itemView;
                        if (flag) {
                            amount = groupHolder.f;
                        } else {
                            amount = 0;
                        }
                        routeListAdapter.animateItemHeight(amount, groupItemView);
                        return;
                    }
                    return;
                }
                return;
            case 15:
                MetricsFragment metricsFragment = (MetricsFragment) target;
                if (metricsFragment.isTimerStarted()) {
                    metricsFragment.stopTimer();
                    return;
                } else {
                    metricsFragment.startTimer();
                    return;
                }
            case 16:
                NoticeMountFailView noticeMountFailView = (NoticeMountFailView) target;
                // The dismissal is kept in memory and also saved as a timestamp under a
                // per-package key. apply writes it asynchronously, and the view retargets right
                // away.
                noticeMountFailView.dismissedPackages.add(noticeMountFailView.targetPackage);
                String packageName = noticeMountFailView.targetPackage;
                String defaultValue = Utils.defaultStringValue;
                SharedPreferences.Editor editor = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", 0).edit();
                editor.putLong(MiscUtils.concat2("preference_key_show_mount_error_", packageName), System.currentTimeMillis());
                editor.apply();
                noticeMountFailView.updateTarget();
                return;
            case 17:
                ((ParingActivity) target).finish();
                // The plain Handler is bound to the clicking thread's looper. Kind 29 runs 500 ms
                // after finish has been requested, with this dispatcher as its target.
                new Handler().postDelayed(new DelayedActionDispatcher(this, 29), 500);
                return;
            case 18:
                ((PickerDialogActivity) target).finish();
                return;
            case 19:
                ((Preference) target).s(view);
                return;
            case 20:
                QuickSettingsNavigator eduNavigator = QuickSettingsNavigator.getForceEduInstance();
                NavController eduNavController = NavHostFragment.findNavController((QuickSettingEduFragment) target);
                eduNavigator.getClass();
                QuickSettingsNavigator.popBackStack2(eduNavController);
                return;
            case 21:
                QuickSettingsNavigator noPairedNavigator = QuickSettingsNavigator.getForceEduInstance();
                NavController noPairedNavController = NavHostFragment.findNavController((QuickSettingNoPairedFragment) target);
                noPairedNavigator.getClass();
                QuickSettingsNavigator.popBackStack2(noPairedNavController);
                return;
            case 22:
                QuickSettingsNavigator offlineNavigator = QuickSettingsNavigator.getForceEduInstance();
                NavController offlineNavController = NavHostFragment.findNavController((QuickSettingOfflineFragment) target);
                offlineNavigator.getClass();
                QuickSettingsNavigator.popBackStack2(offlineNavController);
                return;
            case 23:
                ((QuickSettingOnlineFragment) target).executeBack();
                return;
            case 24:
                ReconnectDialogController reconnectDialogController = (ReconnectDialogController) target;
                // The timer is cancelled and dropped first, so reconnect cannot keep running while
                // the share is being stopped.
                Timer timer = reconnectDialogController.timer;
                if (timer != null) {
                    timer.cancel();
                    reconnectDialogController.timer = null;
                }
                ScreenShareActivity screenShareActivity = reconnectDialogController.activity;
                if (screenShareActivity != null) {
                    Logger logger = LogHelper.logger;
                    LogHelper.debug(screenShareActivity.TAG, "====cancelReconnect---user clicking cancel button");
                    ScreenShareViewModel screenShareViewModel = screenShareActivity.screenShareViewModel;
                    ScreenShareConnection2 screenShareHelper = screenShareViewModel.connection;
                    if (screenShareHelper != null) {
                        ScreenShareServiceHelper connectService = screenShareHelper.getScreenShareHelper();
                        if (connectService != null) {
                            // Marked only when both the helper and the service exist. Stopping and
                            // disconnecting happen either way.
                            connectService.reconnectCancelled = true;
                        }
                    }
                    ScreenShareActivity.stopScreenShare(screenShareActivity);
                    screenShareActivity.onDisconnect();
                    return;
                }
                return;
            case 25:
                ShareHubAdapter shareHubAdapter = (ShareHubAdapter) target;
                shareHubAdapter.dialog.dismiss();
                shareHubAdapter.dialog = null;
                // Dismissing resets both the dialog reference and the selection to -1.
                shareHubAdapter.selectedIndex = -1;
                return;
            case 26:
                ((TileRemoveForbiddenDialog) target).dismiss();
                return;
            case 27:
                ((Toolbar) target).collapseActionView();
                return;
            default:
                // Every kind not matched above, including values past 28, lands here and needs a
                // VRDeviceListFragment target.
                VRDeviceListFragment vRDeviceListFragment = (VRDeviceListFragment) target;
                vRDeviceListFragment.getContext().startActivity(new Intent(vRDeviceListFragment.getContext(), AddDevicesActivity.class));
                return;
        }
    }
}
