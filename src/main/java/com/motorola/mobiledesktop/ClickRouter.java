/*
 * Routes view clicks for many screens through one listener class. The kind given at construction
 * picks a branch, and that branch casts the receiver and argument to the types it expects. Most
 * branches either call a static or fragment handler, or pass the argument to a listener found on
 * the receiver's adapter or owner and skip the click when that listener is null. A few branches do
 * real work: switching settings categories, toggling or opening share hub items, building a popup
 * menu of file actions, and paging through a tutorial.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.ActivityResultLauncher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lenovo.hec.vault.window.helper.TouchCallback;
import com.lenovo.hec.vault.window.helper.WindowTouchHelper;
import com.motorola.leanbacklauncher.ui.SettingsFragment;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyfor.dashboard.SharehubDetailFragment;
import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;
import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;
import com.motorola.readyfor.gestures.actions.SmartActionsTryOutActivity;
import com.motorola.readyfor.qs.ui.QuickSettingsListFragment;
import com.motorola.readyfor.trygeturl.TryGetUriCoverWindow;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.taskbar.settings.SettingsActivity;
import com.motorola.vr.ui.VRFeatureListFragment;
import com.syteza.continuity.board.ShareData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class ClickRouter implements View.OnClickListener {
    /**
     * The kind fixes how receiver and argument are cast. A pairing that does not match the kind's
     * expected types throws ClassCastException on the first click.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ClickRouter(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Kind 18 and any kind outside 0 to 24 fall through to the default branch, which treats the
     * receiver as a WindowTouchHelper.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((QuickSettingsListFragment) this.receiver).onDoNotDisturbClick((PairedDeviceConnectStateModel) this.argument, view);
                return;
            case 1:
                // The owner's listener is read on each click, not cached, so a listener set after
                // binding is still used.
                LayoutViewHolder layoutViewHolder = (LayoutViewHolder) this.receiver;
                AdapterItemCallback adapterItemCallback = (AdapterItemCallback) layoutViewHolder.owner.listener;
                if (adapterItemCallback != null) {
                    adapterItemCallback.onAppSelected((AppInfo) this.argument);
                    return;
                }
                return;
            case 2:
                // The category and the list are refreshed only when the clicked key differs from
                // the current one, so clicking the active category only redoes the single-pane
                // handling below.
                MultiTypeAdapter2 multiTypeAdapter2 = (MultiTypeAdapter2) this.receiver;
                SettingsActivity settingsActivity = (SettingsActivity) multiTypeAdapter2.source;
                SettingItem navItem = (SettingItem) this.argument;
                if (!settingsActivity.currentKey.equals(navItem.key)) {
                    settingsActivity.showCategory(navItem.key);
                    multiTypeAdapter2.notifyDataSetChanged();
                }
                // In the single-pane layout, the list is hidden (GONE) and the fragment container is
                // shown. The toolbar title is replaced only by a non-empty string, otherwise the
                // old title stays.
                if (SettingsActivity.isSinglePaneMode(settingsActivity)) {
                    String string = settingsActivity.getResources().getString(navItem.titleRes);
                    settingsActivity.listView.setVisibility(View.GONE);
                    settingsActivity.findViewById(com.motorola.taskbar.guide.R.id.fragment_container).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(string)) {
                        settingsActivity.toolbar.setTitle(string);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                SettingsFragment.onMobileDataClick((kotlin.jvm.internal.Ref.BooleanRef) this.receiver, (SettingsFragment) this.argument, view);
                return;
            case 4:
                // Nothing happens unless the adapter has a listener. In select mode the item's id
                // is toggled in the fragment's selection set, the fragment view is refreshed, and
                // then the holder's checked flag and its check display are updated to match.
                // Outside select mode, an online remote file is marked read if it is new and then
                // downloaded or opened through the view model's callback. A source-1 file that is
                // offline and has a device id only gets a toast naming that device, and only when
                // the manager knows the device.
                BindingHolder bindingHolder = (BindingHolder) this.receiver;
                ShareHubAdapter shareHubAdapter = bindingHolder.adapter;
                if (shareHubAdapter.listener != null) {
                    ShareData shareData = (ShareData) this.argument;
                    if (shareHubAdapter.selectMode) {
                        if (shareHubAdapter.selectedIds.contains(shareData.getId())) {
                            SharehubDetailFragment detailFragment = shareHubAdapter.listener.fragment;
                            detailFragment.removeFromSelectSet(shareData.getId());
                            detailFragment.updateView();
                            bindingHolder.checked = false;
                            bindingHolder.updateChecked(false, true);
                        } else {
                            SharehubDetailFragment detailFragment = shareHubAdapter.listener.fragment;
                            detailFragment.addToSelectSet(shareData.getId());
                            detailFragment.updateView();
                            bindingHolder.checked = true;
                            bindingHolder.updateChecked(true, true);
                        }
                    } else {
                        MotoDesktopLog.debug("ShareDataAdapter", "setOnClickListener() shareData " + shareData);
                        if (SharehubFilesUtils.isOnlineRemoteFile(shareData)) {
                            ShareDetailBinding shareDetailBinding = shareHubAdapter.listener;
                            if (shareData.isNew()) {
                                SharehubFilesUtils.markItemsRead(List.of(shareData.getId()));
                            }
                            SharehubFilesUtils.downloadOrOpenShareFile(shareData, shareDetailBinding.fragment.mViewModel.downloadCallback);
                        } else if (shareData.getSource() == 1 && !shareData.isOnline() && !TextUtils.isEmpty(shareData.getDeviceId())) {
                            Context context = bindingHolder.binding.root.getContext();
                            PairedDeviceConnectStateModel device = RemoteClientManager.getInstance().getDevice(shareData.getDeviceId());
                            if (device != null) {
                                Toast.makeText(context, String.format(context.getString(R.string.open_offline_file_tips), new Object[]{device.deviceName}), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                return;
            case 5:
                RecyclerHolder recyclerHolder = (RecyclerHolder) this.receiver;
                ResultListener2 actionAdapter = recyclerHolder.adapter.listener;
                if (actionAdapter != null) {
                    actionAdapter.onItemClick((FileOperateModel) this.argument);
                    return;
                }
                return;
            case 6:
                ((SharehubDetailFragment) this.receiver).onSelectAllMenuClicked((MenuItem) this.argument, view);
                return;
            case 7:
                FileBreadcrumbViewHolder breadcrumbViewHolder = (FileBreadcrumbViewHolder) this.receiver;
                FilesCallback filesCallback = breadcrumbViewHolder.adapter.listener;
                if (filesCallback != null) {
                    filesCallback.onItemClick((SharehubFilesPathBean) this.argument);
                    return;
                }
                return;
            case 8:
                ConstraintViewHolder2 progressViewHolder = (ConstraintViewHolder2) this.receiver;
                ResultListener2 progressCallback = progressViewHolder.adapter.itemListener;
                if (progressCallback != null) {
                    FileItem progressItem = (FileItem) this.argument;
                    if (progressItem != null) {
                        progressCallback.onItemClick(progressItem);
                        return;
                    }
                }
                return;
            case 9:
                SharehubFilesAdapter dragItemHost = (SharehubFilesAdapter) this.receiver;
                FilesCallback filesCallback2 = dragItemHost.itemClickListener;
                if (filesCallback2 != null) {
                    filesCallback2.onItemClick((FileItem) this.argument);
                    return;
                }
                return;
            case 10:
                // Shows a long-press menu of file actions anchored to the holder's button. If no
                // remote client matches the file's device id, the branch only logs and no popup
                // appears.
                LinearViewHolder2 linearViewHolder2 = (LinearViewHolder2) this.receiver;
                IotBleManager iotBleManager = linearViewHolder2.binding;
                LayoutInflater inflater = LayoutInflater.from(((ImageButton) iotBleManager.powerManager).getContext());
                SharehubFilesAdapter itemHost = linearViewHolder2.adapter;
                ActivityResultLauncher resultLauncher = itemHost.helper;
                boolean selectMode = itemHost.selectionMode;
                ResultListener2 progressCallback2 = itemHost.scheduler;
                FileItem fileItem = (FileItem) this.argument;
                RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(fileItem.deviceId);
                if (remoteClient == null) {
                    MotoDesktopLog.debug("OperateSharehubFilesPopupWindow", "create() remote client == null");
                } else {
                    String deviceName = remoteClient.getDeviceName();
                    SmartConnectPluginHelper optionsBinding = SmartConnectPluginHelper.inflateLongClickFileMenu(inflater);
                    final PopupWindow popupWindow = new PopupWindow((CardView) optionsBinding.root);
                    // A size of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes
                    // itself to the menu list.
                    popupWindow.setWidth(-2);
                    popupWindow.setHeight(-2);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setElevation(10.0f);
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    ArrayList arrayList = new ArrayList();
                    boolean canShare = false;
                    // Files whose category is "1" get no share or download entries. Such a file
                    // shows Open, Delete and Info, and any other file shows Open, Share, Download,
                    // Delete and Info, in that order.
                    if (!"1".equals(fileItem.category)) {
                        canShare = true;
                    }
                    arrayList.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_open, R.string.open, 1));
                    if (true == canShare) {
                        arrayList.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_share, R.string.notification_files_share, 3));
                        arrayList.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_download, R.string.download, 2));
                    }
                    arrayList.add(new FileOperateModel(R.drawable.ic_rf6_delete, R.string.delete, 7));
                    arrayList.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_info, R.string.info, 5));
                    MultiTypeListAdapter multiTypeListAdapter = new MultiTypeListAdapter(arrayList);
                    View anchor = (ImageButton) iotBleManager.powerManager;
                    // The callback takes the selection mode, launcher and device name as they were
                    // at click time, so later changes to the adapter do not reach an open popup.
                    multiTypeListAdapter.listener = new FileActionCallback(anchor, fileItem, progressCallback2, selectMode, resultLauncher, deviceName, popupWindow);
                    LinkedList holder = MobileDesktopApplication.activities;
                    RecyclerView recyclerView = (RecyclerView) optionsBinding.extra;
                    // Orientation 1 makes the list vertical, and the primary card and tertiary
                    // view are hidden so that only this action list shows.
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
                    recyclerView.setAdapter(multiTypeListAdapter);
                    ((CardView) optionsBinding.primary).setVisibility(View.GONE);
                    ((View) optionsBinding.tertiary).setVisibility(View.GONE);
                    int[] location = new int[2];
                    int rootWidth = anchor.getRootView().getWidth();
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    int bottom = rect.bottom;
                    // Layout direction 1 is right-to-left. In that case the x offset is the
                    // anchor's left edge and the gravity is START|TOP. Otherwise the x offset is
                    // the gap between the anchor's right edge and the root's right edge, with
                    // END|TOP, so a root 1080 wide and an anchor ending at 1000 give an offset of
                    // 80. The y offset is the anchor's bottom, so the popup opens just below the
                    // anchor.
                    if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                        location[0] = rect.left;
                    } else {
                        location[0] = rootWidth - rect.right;
                    }
                    location[1] = bottom;
                    if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                        popupWindow.showAtLocation(anchor, 8388659, location[0], location[1]);
                        return;
                    } else {
                        popupWindow.showAtLocation(anchor, 8388661, location[0], location[1]);
                        return;
                    }
                }
                return;
            case 11:
                ItemViewHolder12 itemViewHolder12 = (ItemViewHolder12) this.receiver;
                // This long-click listener is called through onItemClick, the same method that the
                // plain item branch uses.
                FilesCallback filesCallback3 = itemViewHolder12.adapter.itemLongClickListener;
                if (filesCallback3 != null) {
                    filesCallback3.onItemClick((FileItem) this.argument);
                    return;
                }
                return;
            case 12:
                // The owner's listener gets the clicked category bean, and the click is skipped
                // when that listener is null.
                ResultListener2 filesCallback4 = ((DisplayViewHolder2) this.receiver).owner.listener;
                if (filesCallback4 != null) {
                    filesCallback4.onItemClick((SharehubFilesUICategoriesBean) this.argument);
                    return;
                }
                return;
            case 13:
                ResultListener2 filesCallback5 = ((PairedDeviceAdapter.ViewHolder) this.receiver).adapter.itemClickListener;
                if (filesCallback5 != null) {
                    filesCallback5.onItemClick((PairedDeviceConnectStateModel) this.argument);
                    return;
                }
                return;
            case 14:
                SharehubFilesUIListFragment.invokeOnSelectAllClicked((SharehubFilesUIListFragment) this.receiver, (MenuItem) this.argument, view);
                return;
            case 15:
                // This branch calls onItemSelected instead of onItemClick, so its listener type
                // differs from the other file-action branch.
                ValueListener operateCallback = ((DimmableViewHolder) this.receiver).adapter.onItemClickListener;
                if (operateCallback != null) {
                    operateCallback.onItemSelected((FileOperateModel) this.argument);
                    return;
                }
                return;
            case 16:
                SmartActionsTryOutActivity smartActionsTryOutActivity = (SmartActionsTryOutActivity) this.receiver;
                // Page indexes run from 0 to size minus 1. For example, with 3 pages, page 1 moves
                // to page 2 and announces "next", while page 2 announces done and posts the
                // finishing task to the main executor. An empty list gives a limit of -1, so the
                // done path runs at once.
                if (smartActionsTryOutActivity.binding.viewPager.getCurrentItem() < ((List) this.argument).size() - 1) {
                    ViewPager2 viewPager2 = smartActionsTryOutActivity.binding.viewPager;
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                    view.announceForAccessibility(smartActionsTryOutActivity.getString(R.string.next));
                    return;
                }
                view.announceForAccessibility(smartActionsTryOutActivity.getString(R.string.Done));
                smartActionsTryOutActivity.getMainExecutor().execute(new TaskDispatcher3(smartActionsTryOutActivity, 8));
                return;
            case 17:
                SmartClipBoardDetailFragment.onSelectAllMenuClick((SmartClipBoardDetailFragment) this.receiver, (MenuItem) this.argument, view);
                return;
            case 19:
                DialogButtonListener dialogButtonListener = (DialogButtonListener) this.receiver;
                // The positive action runs before the dialog is dismissed, so it still sees the
                // dialog as showing.
                dialogButtonListener.onPositive();
                ((AlertDialog) this.argument).dismiss();
                return;
            case 20:
                TryGetUriCoverWindow.handleCancelClick((View) this.receiver, (TryGetUriCoverWindow.TryGetUrlCoverWindowListener) this.argument, view);
                return;
            case 21:
                // The adapter's listener gets the DashboardDeviceAdapter passed as the argument,
                // not the holder or its position.
                ResultListener2 deviceCallback = ((DeviceViewHolder2) this.receiver).adapter.listener;
                if (deviceCallback != null) {
                    deviceCallback.onItemClick((DashboardDeviceAdapter) this.argument);
                    return;
                }
                return;
            case 22:
                ResultListener2 capabilityCallback = ((CapabilityViewHolder) this.receiver).adapter.clickListener;
                if (capabilityCallback != null) {
                    capabilityCallback.onItemClick((DeviceCapability) this.argument);
                    return;
                }
                return;
            case 23:
                VRFeatureListFragment.onDndClick((VRFeatureListFragment) this.receiver, (PairedDeviceConnectStateModel) this.argument, view);
                return;
            case 24:
                // The click goes to a Consumer instead of a listener interface, and a null
                // consumer ignores the click.
                java.util.function.Consumer<AppInfo> appCallback = ((BindingViewHolder) this.receiver).adapter.itemClickListener;
                if (appCallback != null) {
                    appCallback.accept((AppInfo) this.argument);
                    return;
                }
                return;
            default:
                WindowTouchHelper.onCaptionClick((WindowTouchHelper) this.receiver, (TouchCallback) this.argument, view);
                return;
        }
    }
}
