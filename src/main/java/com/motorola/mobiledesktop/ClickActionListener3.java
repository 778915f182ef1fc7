/*
 * Handles a view click by choosing a behaviour from clickType, which is fixed when the listener is
 * built, and casting target and payload to the types that behaviour expects. Most list-row cases
 * read a listener from the row's adapter and pass it the clicked model only when the listener is
 * set. Other cases start activities, dismiss dialogs, toggle selections, start or cancel device
 * and display connections, or build a file-operation popup next to the clicked view. Because every
 * branch casts its two objects, pairing a clickType with the wrong target or payload throws
 * ClassCastException at click time, not at construction.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.ActivityResultLauncher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lenovo.hec.vault.utils.DialogUtils;
import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.controller.trackpad.BasePopView;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;
import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity;
import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.chooser.ModeChooserFragment;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.desktop.output.DeviceConnectingDialogActivity;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.redkey.PcPanelService;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.readyfor.account.AccountSettingsActivity;
import com.motorola.readyfor.dashboard.AddOtherDevicesFragment;
import com.motorola.readyfor.dashboard.DevicesListFragment;
import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;
import com.motorola.readyfor.dashboard.ui.AboutFeatureActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.dashboard.ui.DashboardTileItemView;
import com.motorola.readyfor.dashboard.ui.OslFeatureActivity;
import com.motorola.readyfor.display.ui.NearbyDisplaysListFragment;
import com.motorola.readyfor.permissionAndSwitch.syncwallpaper.SyncWallPaperConditionActivity;
import com.motorola.readyfor.settings.CloudConnectSettingsActivity;
import com.motorola.readyfor.settings.GlobalSettingsActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.jvm.functions.Function1;

/** Shared click listener; {@code clickType} selects which view's click is handled. */
public final class ClickActionListener3 implements View.OnClickListener {
   /**
    * Values 0 to 28 each have their own case. Every other value, including negatives, falls to the
    * default PC panel branch.
    */
   public final int clickType;
   /**
    * Case-specific argument, such as the clicked model, a dialog to dismiss, an anchor view or a
    * result launcher.
    */
   public final Object payload;
   /**
    * What the branch acts on, usually a view holder, activity or adapter. It must match the type
    * that the chosen case casts it to.
    */
   public final Object target;

   /**
    * Arguments come in the order target, payload, clickType, which differs from the order the
    * fields are declared in.
    */
   public ClickActionListener3(Object target, Object payload, int clickType) {
      this.clickType = clickType;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void onClick(View view) {
      // Cases 0, 1, 3 to 7, 12, 15, 23 and 24 share one pattern: fetch the listener from the
      // holder's adapter, or owner for 5, or adapter extra for 3 and 4. When that listener is null
      // the click does nothing.
      switch(this.clickType) {
         case 0: {
            ResultListener2 listener = (ResultListener2)((MenuViewHolder)this.target).adapter.listener;
            if (listener != null) {
               listener.onItemClick((IntTriple)this.payload);
            }
            return;
         }
         case 1: {
            ResultListener2 listener = (ResultListener2)((ItemViewHolder14)this.target).adapter.listener;
            if (listener != null) {
               listener.onItemClick((IntTriple)this.payload);
            }
            return;
         }
         case 2: {
            // Here the payload is the anchor view that the popup is positioned against, and the
            // target is the remote file item that the menu operates on.
            View anchor = (View)this.payload;
            LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
            SmartConnectPluginHelper binding = SmartConnectPluginHelper.inflateLongClickFileMenu(inflater);
            CardView root = (CardView)binding.root;
            PopupWindow popupWindow = new PopupWindow(root);
            // -2 is WRAP_CONTENT, so the popup takes the size of the inflated card.
            popupWindow.setWidth(-2);
            popupWindow.setHeight(-2);
            // Outside-touchable and focusable, together with the background drawable set below,
            // let the popup react to touches outside it and take key focus.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setElevation(10.0F);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            String[] projection = FileUtils4.QUERY_PROJECTION;
            AIPluginOutputBean.AIPluginOutputFileItem fileItem = (AIPluginOutputBean.AIPluginOutputFileItem)this.target;
            boolean noRealDeviceId = TextUtils.isEmpty(fileItem.getRemoteClient().getRealDeviceId());
            boolean isDir = fileItem.isDir();
            // Open and Show in folder are always listed. Download needs a non-empty real device id
            // and a non-directory item. Share needs a non-directory item. For example, a file on a
            // client with no real device id gives Open, Show in folder, Share (codes 1, 4, 3). A
            // directory gives only Open and Show in folder.
            ArrayList operations = new ArrayList();
            operations.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_open, R.string.open, 1));
            if (!noRealDeviceId && !isDir) {
               operations.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_download, R.string.download, 2));
            }

            operations.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_folder, R.string.show_in_folder, 4));
            if (!isDir) {
               operations.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_share, R.string.notification_files_share, 3));
            }

            MultiTypeListAdapter operationAdapter = new MultiTypeListAdapter(operations);
            // The adapter's listener is built with the inflater, the file item and the popup
            // window, so a chosen operation has both the file and the popup at hand.
            operationAdapter.listener = new AdapterItemCallback(inflater, 0, fileItem, popupWindow);
            LinkedList activities = MobileDesktopApplication.activities;
            LinearLayoutManager layoutManager = new LinearLayoutManager(anchor.getContext(), 1, false);
            RecyclerView recyclerView = (RecyclerView)binding.extra;
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(operationAdapter);
            // The device name is the header text and also the card's content description.
            // setSelected(true) lets the text scroll if the layout makes it a marquee.
            String deviceName = fileItem.getRemoteClient().getDeviceName();
            TextView deviceNameView = (TextView)binding.secondary;
            deviceNameView.setText(deviceName);
            String contentDescription = fileItem.getRemoteClient().getDeviceName();
            FrameLayout deviceCard = (CardView)binding.primary;
            deviceCard.setContentDescription(contentDescription);
            deviceNameView.setSelected(true);
            // scType 1 shows a phone icon, 3 a pad and 4 a headset. Every other value, 2 included,
            // shows the PC icon.
            int scType = fileItem.getRemoteClient().getScType();
            ImageView deviceIcon = (ImageView)binding.quaternary;
            if (scType == 1) {
               deviceIcon.setImageResource(R.drawable.ic_sc2_phone);
            } else if (scType == 3) {
               deviceIcon.setImageResource(R.drawable.ic_sc2_pad);
            } else if (scType == 4) {
               deviceIcon.setImageResource(R.drawable.ic_sc2_meta_quest3);
            } else {
               deviceIcon.setImageResource(R.drawable.ic_sc2_pc);
            }

            // Tapping the device header is handled separately, by ClickActionHandler mode 1 with
            // the same file item.
            deviceCard.setOnClickListener(new ClickActionHandler(fileItem, 1));
            // The popup is placed just below the anchor, with y set to the anchor's visible
            // bottom. In a right-to-left locale (direction 1) the x offset is the anchor's left
            // edge, used with TOP|START. Otherwise it is the gap between the anchor's right edge
            // and the root's right edge, used with TOP|END. For example, root width 1080 and
            // anchor right 1000 give x = 80.
            int[] location = new int[2];
            int rootWidth = anchor.getRootView().getWidth();
            Rect visibleRect = new Rect();
            anchor.getGlobalVisibleRect(visibleRect);
            int bottom = visibleRect.bottom;
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
               location[0] = visibleRect.left;
            } else {
               location[0] = rootWidth - visibleRect.right;
            }

            location[1] = bottom;
            // 8388659 = TOP | START, 8388661 = TOP | END
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
               popupWindow.showAtLocation(anchor, 8388659, location[0], location[1]);
            } else {
               popupWindow.showAtLocation(anchor, 8388661, location[0], location[1]);
            }

            return;
         }
         case 3: {
            // For these rows the callback comes from the adapter's extra field, not from a
            // listener field.
            GattCallbackRegistration listener = (GattCallbackRegistration)((ItemViewHolder)this.target).adapter.extra;
            if (listener != null) {
               listener.onItemClick((FileCategory)this.payload);
            }
            return;
         }
         case 4: {
            GattCallbackSlot listener = (GattCallbackSlot)((ItemViewHolder3)this.target).adapter.extra;
            if (listener != null) {
               listener.onItemClick((RemoteClient)this.payload);
            }
            return;
         }
         case 5: {
            // For ItemViewHolder8 the listener sits on the holder's owner rather than on an
            // adapter field.
            ResultListener2 listener = (ResultListener2)((ItemViewHolder8)this.target).owner.listener;
            if (listener != null) {
               listener.onItemClick((FileOperateModel)this.payload);
            }
            return;
         }
         case 6: {
            // MenuItemAdapter mode 0 binds this to its RecyclerHolder row.
            ResultListener2 listener = ((RecyclerHolder)this.target).adapter.listener;
            if (listener != null) {
               listener.onItemClick((FileOperateModel)this.payload);
            }
            return;
         }
         case 7: {
            CallbackDispatcher2 listener = ((AppIconViewHolder)this.target).adapter.listener;
            if (listener != null) {
               listener.onItemClick((RecentAppModel)this.payload);
            }
            return;
         }
         case 8: {
            int defaultValue = AboutFeatureActivity.DEFAULT_VALUE;
            AboutFeatureActivity activity = (AboutFeatureActivity)this.target;
            activity.getClass();
            // Opens the OSL feature screen with the payload, which must be a String, as the type
            // extra.
            Intent intent = new Intent(activity, OslFeatureActivity.class);
            intent.putExtra("type", (String)this.payload);
            activity.startActivity(intent);
            return;
         }
         case 9: {
            AccountSettingsActivity activity = (AccountSettingsActivity)this.target;
            // logout reports nothing back; its result arrives as a LogoutCallbackEvent.
            activity.lenovoIdManager.logout();
            MotoDesktopLog.debug("AccountSettingsActivity", "log out");
            // The account view is refreshed straight after logout is requested. The confirmation
            // dialog passed as payload is then dismissed.
            activity.updateAccountInfo();
            ((AlertDialog)this.payload).dismiss();
            return;
         }
         case 10: {
            // Toggles the tapped device's membership in the adapter's selectedDevices list and
            // mirrors it in the row checkbox. An item is added only when contains reports it
            // absent, so this path never adds a duplicate.
            EcosystemDeviceAdapter.ViewHolder holder = (EcosystemDeviceAdapter.ViewHolder)this.target;
            EcosystemDeviceAdapter adapter = holder.adapter;
            ArrayList selected = adapter.selectedDevices;
            EcosystemDevice item = (EcosystemDevice)this.payload;
            boolean contains = selected.contains(item);
            ArrayList selectedItems = adapter.selectedDevices;
            if (contains) {
               selectedItems.remove(item);
               holder.checkBox.setChecked(false);
            } else {
               selectedItems.add(item);
               holder.checkBox.setChecked(true);
            }

            return;
         }
         case 11: {
            AppViewModel appViewModel = (AppViewModel)this.payload;
            ((AddOtherDevicesFragment)this.target).onDoneClicked(appViewModel, view);
            return;
         }
         case 12: {
            CallbackDispatcher2 listener = (CallbackDispatcher2)((ItemViewHolder11)this.target).adapter.listener;
            if (listener != null) {
               listener.onItemClick((AppTaskInfo)this.payload);
            }
            return;
         }
         case 13: {
            // The callback lives on the BasePopView that is the adapter's source. It receives the
            // y value of the payload pair as the new position.
            PositionListener positionListener = ((BasePopView)((MultiTypeAdapter2)this.target).source).itemClickCallback;
            if (positionListener != null) {
               positionListener.onPositionChanged(((IntPair3)this.payload).y);
            }
            return;
         }
         case 14: {
            // Without an appHelper the click is ignored. In selection mode the tap toggles the
            // record's id in the fragment's selection. Otherwise it opens the clip.
            ClipboardViewHolder holder = (ClipboardViewHolder)this.target;
            ClipboardAdapter2 adapter = holder.owner;
            AppHelper fragmentHolder = adapter.appHelper;
            if (fragmentHolder != null) {
               boolean selectionMode = adapter.selectionMode;
               ClipRecord record = (ClipRecord)this.payload;
               if (selectionMode) {
                  // The id's current membership decides the direction: a selected id is removed
                  // and an unselected one is added. The fragment refreshes after either change.
                  boolean contains = adapter.selectedIds.contains(record.id);
                  if (contains) {
                     AppHelper helper = adapter.appHelper;
                     helper.getClass();
                     int id = record.id;
                     SmartClipBoardDetailFragment fragment = (SmartClipBoardDetailFragment)helper.target;
                     fragment.removeFromSelectSet(id);
                     fragment.updateView();
                  } else {
                     AppHelper helper = adapter.appHelper;
                     helper.getClass();
                     Integer id = record.id;
                     SmartClipBoardDetailFragment fragment = (SmartClipBoardDetailFragment)helper.target;
                     fragment.addToSelectSet(id);
                     fragment.updateView();
                  }

                  // The row is redrawn with the new state, which is the opposite of what contains
                  // reported.
                  holder.updateSelection(!contains, true);
               } else {
                  // Outside selection mode the record becomes the selected clip data, and its id
                  // is added to the fragment's clicked-id set.
                  SmartClipBoardDetailFragment fragment = (SmartClipBoardDetailFragment)fragmentHolder.target;
                  fragment.mViewModel.repository.selectClipData(record);
                  fragment.mClickedIdSet.add(record.id);
                  // Only records whose isRead is not 1 trigger ScanTask2 mode 25 with a
                  // one-element id list. It runs on the clipboard controller's executor rather
                  // than inside the click.
                  if (record.isRead != 1) {
                     ModeViewModel viewModel = fragment.mViewModel;
                     List ids = List.of(Integer.valueOf(record.id));
                     viewModel.getClass();
                     if (!ids.isEmpty()) {
                        ClipboardHistoryManager historyManager = viewModel.repository.clipboardService.clipboardController;
                        historyManager.getClass();
                        ScanTask2 task = new ScanTask2(historyManager, ids, 25);
                        historyManager.executor.execute(task);
                     }
                  }

                  fragment.updateView();
               }
            }

            return;
         }
         case 15: {
            CallbackDispatcher2 listener = ((OperateMenuViewHolder)this.target).adapter.onItemClickListener;
            if (listener != null) {
               listener.onItemClick((FileOperateModel)this.payload);
            }
            return;
         }
         case 16: {
            int zero = DashBoardActivity.zero;
            DashBoardActivity activity = (DashBoardActivity)this.target;
            activity.getClass();
            Bundle extras = new Bundle();
            extras.putBoolean("extra_ok_back_to_dashboard", true);
            // Opens the cloud connect settings by class name with the dashboard flag extra. The
            // dialog passed as payload is dismissed only after that call.
            ActivityNavigator.startActivity(activity, CloudConnectSettingsActivity.class.getName(), extras);
            ((AlertDialog)this.payload).dismiss();
            return;
         }
         case 17: {
            SmartDeviceViewHolder holder = (SmartDeviceViewHolder)this.target;
            DeviceDashboardAdapter adapter = holder.adapter;
            ChannelHandler itemCallback = adapter.itemCallback;
            // Taps are ignored while the adapter is in edit mode or has no callback. Otherwise the
            // DevicesListFragment held in the callback's state handles the tile.
            if (itemCallback != null && !adapter.editMode) {
               DashboardTileItemView tileView = holder.view;
               DashboardDeviceAdapter device = (DashboardDeviceAdapter)this.payload;
               ((DevicesListFragment)itemCallback.state).onClick(device, tileView);
            }

            return;
         }
         case 18: {
            DashboardTileItemView tileView = (DashboardTileItemView)this.target;
            DashboardDeviceAdapter device = (DashboardDeviceAdapter)this.payload;
            MarkerInterface7 clickListener = tileView.itemClickListener;
            // A tile without a click listener ignores the tap, and a state other than 0, 1 or 2
            // does nothing.
            if (clickListener != null) {
               // 2 shows disconnect, 0 shows sync, 1 shows cancel
               int connectState = device.state;
               if (connectState == 2) {
                  StateHolder4 handler = (StateHolder4)clickListener;
                  MotoDesktopLog.debug("DevicesListFragment", "disconnect click");
                  int deviceType = device.type;
                  DevicesListFragment fragment = (DevicesListFragment)handler.value;
                  // Type 100 marks a display entry that carries a MotoWifiDisplay and is handled
                  // through NearbyDisplaysRepository. Other devices are handled by device id.
                  if (deviceType == 100) {
                     fragment.mViewModel.getClass();
                     NearbyDisplaysRepository.getInstance().disconnectDisplay();
                  } else {
                     ConnectivityManager2.getInstance(fragment.getContext()).disconnectDevice(device.deviceId, "Disconnect due to disable auto connect");
                  }
               } else if (connectState == 0) {
                  StateHolder4 handler = (StateHolder4)clickListener;
                  MotoDesktopLog.debug("DevicesListFragment", "sync click");
                  if (device.type == 100) {
                     ((DevicesListFragment)handler.value).mSelectedDisplay = device.wifiDisplay;
                     DevicesViewModel viewModel = ((DevicesListFragment)handler.value).mViewModel;
                     viewModel.getClass();
                     NearbyDisplaysRepository repository = NearbyDisplaysRepository.getInstance();
                     MotoWifiDisplay display = device.wifiDisplay;
                     if (display == null) {
                        MotoDesktopLog.warnNoDetail("DashBoardDeviceListViewModel", "connectDisplay motoWifiDisplay is null");
                     } else {
                        int activeDisplayState = display.mActiveDisplayState;
                        // A display whose active state is already 1 or 2 gets neither a new
                        // attempt nor a result update.
                        if (activeDisplayState != 1 && activeDisplayState != 2) {
                           // The checks run in a fixed order and the first match sets the code. A
                           // display already in use gives 4 for HDMI or 2 otherwise. Location off
                           // gives 5, device mode active gives 6, and a busy RDP service gives 7.
                           // For example, with no display in use, location on, device mode off,
                           // VPN off and RDP idle, the connection starts and the code is 0.
                           SelectDisplayResult result = new SelectDisplayResult();
                           if (repository.usingDisplay != null) {
                              if (repository.usingDisplay.mIsHdmi) {
                                 result.result = 4;
                              } else {
                                 result.result = 2;
                              }
                           } else if (repository.usingDisplay != null) {
                              result.result = 3;
                           } else if (!Utils.isLocationEnabled2(MobileDesktopApplication.instance)) {
                              result.result = 5;
                           } else if (NetUtils.isDeviceModeActive()) {
                              result.result = 6;
                           } else if (NetUtils.isVpnEnabled(MobileDesktopApplication.instance)) {
                              // With a VPN on, the connection starts and reports 1 without
                              // reaching the RDP idle check.
                              repository.connectDisplay(display, false, true);
                              result.result = 1;
                           } else if (!RdpServiceHelper.getInstance(MobileDesktopApplication.instance).isIdle()) {
                              result.result = 7;
                           } else {
                              repository.connectDisplay(display, false, true);
                              result.result = 0;
                           }

                           // Observers of selectDisplayResult get the code. Only codes 0 and 1
                           // come with a started connection.
                           viewModel.selectDisplayResult.update(result);
                        }
                     }
                  } else {
                     SyncConnectViewModel syncViewModel = ((DevicesListFragment)handler.value).mSyncConnectViewModel;
                     String deviceId = device.deviceId;
                     syncViewModel.getClass();
                     LinkedList activities = MobileDesktopApplication.activities;
                     // Non-display devices are looked up by id in the sync view model's device
                     // manager and handed to syncConnect.
                     syncViewModel.syncConnect(syncViewModel.deviceManager.getDevice(deviceId));
                  }
               } else if (connectState == 1) {
                  StateHolder4 handler = (StateHolder4)clickListener;
                  MotoDesktopLog.debug("DevicesListFragment", "cancel click");
                  int deviceType = device.type;
                  DevicesListFragment fragment = (DevicesListFragment)handler.value;
                  if (deviceType == 100) {
                     fragment.mViewModel.getClass();
                     NearbyDisplaysRepository.getInstance().cancelConnectDisplay();
                  } else {
                     SyncConnectViewModel syncViewModel = fragment.mSyncConnectViewModel;
                     String deviceId = device.deviceId;
                     BaseServiceHelper serviceHelper = syncViewModel.serviceHelper;
                     serviceHelper.getClass();
                     // Cancelling a non-display device hands ScanTask2 mode 6, with the device id,
                     // to the service helper's executor instead of running it in the click.
                     ScanTask2 task = new ScanTask2(serviceHelper, deviceId, 6);
                     serviceHelper.executor.submit(task);
                  }
               }
            }

            return;
         }
         // Asks for the contacts and phone permissions in one launch, then dismisses the rationale
         // dialog passed as payload.
         case 19:
            ((DesktopModeLauncherActivity)this.target).getPermissionLauncher().launch(new String[]{"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE"});
            ((Dialog)this.payload).dismiss();
            return;
         case 20:
            DesktopModeLauncherContactFragment.onRationaleAccepted((DesktopModeLauncherContactFragment)this.target, (Dialog)this.payload, view);
            return;
         case 21: {
            int defaultTaskId = DeviceConnectingDialogActivity.DEFAULT_TASK_ID;
            DeviceConnectingDialogActivity activity = (DeviceConnectingDialogActivity)this.target;
            activity.getClass();
            MotoDesktopLog.debug("DeviceConnectingDialogActivity", "handleCancelBtn");
            // matchedId starts at -1. BiConsumerAction mode 0 scans the stream display infos for
            // the package only when a package name is present. With an empty name or no match,
            // cancelSession receives -1 as the id.
            AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(activity);
            String packageName = activity.packageName;
            int userId = activity.userId;
            appStreamHelper.getClass();
            AtomicLong matchedId = new AtomicLong(-1L);
            if (!TextUtils.isEmpty(packageName)) {
               AppStreamManager.getInstance(appStreamHelper.context).streamDisplayInfos.forEach(new BiConsumerAction(packageName, matchedId, 0));
            }

            appStreamHelper.cancelSession(userId, matchedId.get(), packageName, (String)this.payload);
            // The activity finishes after cancelSession returns.
            activity.finish();
            return;
         }
         case 22:
            DialogUtils.onOneButtonClick((Function1)this.target, (AlertDialog)this.payload, view);
            return;
         case 23: {
            ResultListener2 listener = ((PairedDeviceAdapter.ViewHolder)this.target).adapter.itemClickListener;
            if (listener != null) {
               listener.onItemClick((PairedDeviceConnectStateModel)this.payload);
            }
            return;
         }
         case 24: {
            FilesFragmentCallback listener = (FilesFragmentCallback)((CategoryViewHolder)this.target).adapter.listener;
            if (listener != null) {
               listener.onItemClick((SharehubFilesUICategoriesBean)this.payload);
            }
            return;
         }
         case 25: {
            int defaultMode = GlobalSettingsActivity.DEFAULT_MODE;
            GlobalSettingsActivity activity = (GlobalSettingsActivity)this.target;
            // The tapped view is recorded as selected first. When canSyncWallpaper is true, the
            // tap turns sync off and unchecks the switch. Otherwise it launches the condition
            // screen through the payload launcher.
            activity.setSelectedView(view);
            DeviceStatusServiceHelper statusHelper = DeviceStatusServiceHelper.getInstance(activity);
            if (statusHelper.canSyncWallpaper()) {
               statusHelper.setSyncWallpaperEnabled(false);
               activity.binding.syncDeviceWallpaperSwitch.setChecked(false);
            } else {
               Intent intent = new Intent(activity, SyncWallPaperConditionActivity.class);
               ((ActivityResultLauncher)this.payload).launch(intent);
            }

            return;
         }
         case 26: {
            // The license row's holder (AboutListAdapter mode 1 rows); its view has the
            // adapter's context.
            Context context = ((RecyclerView.ViewHolder)this.target).itemView.getContext();
            Intent licenseIntent = ((CompanionAppInfo)this.payload).getLicenseIntent();

            // Any exception from starting the licence screen, such as no activity to handle it, is
            // caught and logged, so the tap has no further effect.
            try {
               context.startActivity(licenseIntent);
            } catch (Exception e) {
               ToolHelper.logErrorWithBuilder(e, new StringBuilder("Can not startLicenseActivity exception:"), "IotLicenseAdapter");
            }

            return;
         }
         case 27: {
            // The row takes focus before the picker opens.
            if (!view.hasFocus()) {
               view.requestFocus();
            }

            // The whole contact is serialized with Gson and sent as the lookup extra, so
            // PickerDialogActivity receives it as a JSON string.
            String lookupJson = new Gson().toJson((ContactItem)this.target);
            ContactListAdapter contactAdapter = (ContactListAdapter)this.payload;
            ManageContactsActivity activity = contactAdapter.activity;
            Intent intent = new Intent(activity, PickerDialogActivity.class);
            intent.putExtra("lookup", lookupJson);
            contactAdapter.activity.startActivity(intent);
            return;
         }
         case 28: {
            NearbyDisplayViewHolder holder = (NearbyDisplayViewHolder)this.target;
            holder.getClass();
            MotoWifiDisplay display = (MotoWifiDisplay)this.payload;
            // Taps on unavailable displays are ignored, as they are when the adapter has no
            // listener.
            if (display.mIsAvailable) {
               QuickSettingsNavigator navigator = holder.adapter.listener;
               if (navigator != null) {
                  NearbyDisplaysListFragment fragment = (NearbyDisplaysListFragment)navigator.state;
                  MotoDesktopLog.debug("NearbyDisplaysListFragment", "onClick mInUseDisplay:" + String.valueOf(fragment.mInUseDisplay) + ", motoWifiDisplay:" + display);
                  // This branch needs an in-use display whose active state is 2 and whose device
                  // address equals the tapped one. If so, mode 1 opens the trackpad. Otherwise the
                  // mode chooser starts, but only when no trackpad activity is running and the
                  // primary display id is not -1. Any other tap, including one with no in-use
                  // display, selects the tapped display.
                  if (fragment.mInUseDisplay != null && fragment.mInUseDisplay.display.mActiveDisplayState == 2 && fragment.mInUseDisplay.display.mDeviceAddress.equals(display.mDeviceAddress)) {
                     if (fragment.mInUseDisplay.mode == 1) {
                        Utils.openTrackPad2(fragment.requireContext());
                     } else if (!Utils.hasTrackpadActivity(fragment.requireContext())) {
                        int displayId = DeviceFeatures.getPrimaryDisplayId(fragment.requireContext());
                        LogUtil.logValue(displayId, "onClick displayId:", "NearbyDisplaysListFragment");
                        if (displayId != -1) {
                           ModeChooserFragment.start(fragment.getContext());
                        }
                     }
                  } else {
                     fragment.mSelectedDisplay = display;
                     fragment.mViewModel.selectDisplay(display);
                  }
               }
            }

            return;
         }
         default: {
            // Reached for every clickType without its own case. Only enabled items try to connect
            // by their service type; disabled ones are just logged.
            PanelItemCallback listener = (PanelItemCallback)((ConstraintItemViewHolder)this.target).adapter.listener;
            if (listener != null) {
               FeatureStateItem item = (FeatureStateItem)this.payload;
               boolean isEnable = item.isEnable;
               int serviceType = item.serviceType;
               if (isEnable) {
                  boolean running = PcPanelService.isPcPanelShowing;
                  ((PcPanelService)listener.owner).tryToConnectByServiceType(serviceType);
               } else {
                  MotoDesktopLog.debug("PcPanelAdapter", "onClick serviceType " + serviceType + " is disable");
               }
            }
            return;
         }
      }
   }
}
