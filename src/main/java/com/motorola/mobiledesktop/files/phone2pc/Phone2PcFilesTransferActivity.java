/*
 * Runs the screen that sends shared files or text from the phone to a nearby computer: it reads
 * the share intent into a URI list or a text string, lists candidate devices, and starts a send
 * when a device is picked. notifyDevicesChange rebuilds the device list from the remote-client
 * manager's paired devices plus BLE-discovered devices. Discovery and device-list callbacks,
 * attached in onResume and detached in onPause, trigger that rebuild. startTransfer2 checks
 * storage access, Wi-Fi, location and runtime permissions, then hands the send to one of three
 * transfer back ends; progress comes back through two LiveData maps observed in onCreate and drawn
 * by refreshProgressUI2. A precondition panel replaces the content while the BLE permissions are
 * missing or Bluetooth is off, and mAutoSendConsumed, kept across recreation, stops a
 * launch-intent auto-send from firing twice.
 */
package com.motorola.mobiledesktop.files.phone2pc;

import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ActivityPhone2RemoteTransferBinding;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.BulkUpdateTask;
import com.motorola.mobiledesktop.CallbackDispatcher;
import com.motorola.mobiledesktop.ChainedSignatureHelper;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.ConnectivityCallback;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DeviceListListenerImpl;
import com.motorola.mobiledesktop.DeviceStateCache;
import com.motorola.mobiledesktop.DialogFileShareExposeBinding;
import com.motorola.mobiledesktop.DispatchingCallback;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FileSendManager;
import com.motorola.mobiledesktop.FilterPredicate;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.PreparedFilesSender;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.ScanTask2;
import com.motorola.mobiledesktop.SearchViewLayoutListener;
import com.motorola.mobiledesktop.SendTextCacheHolder;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import com.motorola.mobiledesktop.SharedDefaults;
import com.motorola.mobiledesktop.TaskDispatcher2;
import com.motorola.mobiledesktop.TraceLog;
import com.motorola.mobiledesktop.TypedConsumer;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ViewContainer;
import com.motorola.mobiledesktop.WebSocketHolder;
import com.motorola.mobiledesktop.desktop.pc.PcViewCallback;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.service.DragDropFilesManager;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.settings.FilesSettingsActivity;
import com.motorola.readyforassist.service.ReadyForAssistService;

import org.java_websocket.WebSocket;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ConnectionHelper;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.service.beans.FileExSendData;
import com.motorola.mobiledesktop.LogUtils;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.files.FileTransferImageView;
import com.motorola.readyfor.view.CircleProgressView;
import com.motorola.readyfor.view.ProgressBarAnimationView;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.DialogHelper;

import com.motorola.mobiledesktop.DialogClickListener;

import android.os.AsyncTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import com.motorola.mobiledesktop.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class Phone2PcFilesTransferActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    private static final String TAG = "Phone2PcFilesTransferActivity";

    /**
     * Whatever view is passed in, the bottom-navigation height adjustment is applied to the
     * scrolling content view; it reads mBinding, so it needs the binding that onCreate builds.
     */
    @Override
    public final void adaptBottomNavHeight(View v_2) {
        super.adaptBottomNavHeight(mBinding.contentView);
    }

    /**
     * View binding assembled by hand in onCreate; it stays null until then, which
     * notifyDevicesChangeAsync checks before touching the UI.
     */
    public ActivityPhone2RemoteTransferBinding mBinding = null;
    /**
     * Controls the content_view bottom sheet; onCreate fixes it expanded and not draggable.
     */
    public BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Content URIs taken from the share intent by handleShareIntent and cleared on each new
     * intent. An empty list means the share is text, which switches startTransfer2,
     * refreshShareView and the listener setup in onCreate to their text paths.
     */
    public final ArrayList mShareUris = new ArrayList<>();
    /**
     * Selected items as String paths; refreshShareView uses the first entry for the file name
     * label and the folder check, and the count to choose between default slots and thumbnails.
     */
    public final ArrayList pendingFiles = new ArrayList<>();
    /**
     * Shared send-state holder whose cacheHolder map drives the file progress panel; a non-empty
     * getAllDevices list means a file send is listed, which blocks text progress from taking over
     * the panel.
     */
    public DeviceStateCache mShareViewModel;
    /**
     * Text-send state holder; onCreate and onNewIntent post an empty map to its state so the panel
     * starts from the device list.
     */
    public QuickSettingsNavigator mTransferViewModel;
    /**
     * Text to send when no URIs were shared; handleShareIntent sets it to the empty string when a
     * text share carries no text extra.
     */
    public String mShareText;
    /**
     * Evaluated once when the activity object is built, using the application context; it gates
     * the share-union server start in onCreate and the intent hand-off in onNewIntent.
     */
    public final boolean mIsFileExUnionAllowed = DeviceFeatures.isFileUnionTransferEnabled(MobileDesktopApplication.appContext);
    /**
     * Taken from the RF_REMOVED_LOCATION extra and passed to file preparation as stripLocation.
     */
    public boolean mIsRemoveLocation;
    /**
     * Device list shown by the adapter; the adapter holds this same list object, so the indexes
     * computed from it for device clicks refer to what is shown.
     */
    public final ArrayList mDevices = new ArrayList<>();
    public Phone2PcFilesTransferAdapter mAdapter;
    /**
     * Device chosen by the last startTransfer2 call, preferring the entry in mDevices with the
     * same id; onRequestPermissionsResult reads it to repeat the permission choice.
     */
    public DeviceBean mCurrentDevice;
    /**
     * Discovery callback set in onResume; it ignores the list it is given and rebuilds the whole
     * device list.
     */
    public final PcViewCallback mActivityCallback = deviceList -> notifyDevicesChangeAsync();
    /**
     * Device the unpaired-device dialog's continue button sends to; startTransfer2 only logs a
     * warning if it is still null.
     */
    public DeviceBean mPendingDevice = null;
    public boolean mIsTransferring = false;
    /**
     * Dialog warning about sending to an unpaired device; built in onCreate and dismissed in
     * onDestroy.
     */
    public AlertDialog mUnpairedDialog = null;
    /**
     * True once the launch intent's auto-send request has been handled; saved in
     * onSaveInstanceState so a recreated activity does not send again, and reset by onNewIntent.
     */
    public boolean mAutoSendConsumed = false;

    /**
     * Builds the error for a view missing from an inflated layout, naming it by the
     * package:id/name form that getResourceName returns, so the failing id is visible in the
     * crash.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved flag overrides the default false so a restored activity does not repeat the
        // launch auto-send.
        if (savedInstanceState != null) {
            mAutoSendConsumed = savedInstanceState.getBoolean("KEY_AUTO_SEND_CONSUMED", false);
            LogHelper.logValue(new StringBuilder("onCreate savedInstanceState mAutoSendConsumed:"), TAG, mAutoSendConsumed);
        } else {
            LogHelper.logValue(new StringBuilder("onCreate default mAutoSendConsumed:"), TAG, mAutoSendConsumed);
        }
        // The layout is inflated without a parent and each required view is looked up by id; any
        // missing one aborts creation with missingView's exception. Some ids, such as
        // cancelStatusIv or iconCv, are only checked for presence and not kept.
        View root = getLayoutInflater().inflate(R.layout.activity_phone2_remote_transfer, null, false);
        int id = R.id.allDevicesFl;
        LinearLayout allDevicesFl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (allDevicesFl == null) throw missingView(root, id);
        id = R.id.allDevicesRv;
        RecyclerView allDevicesRv = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (allDevicesRv == null) throw missingView(root, id);
        id = R.id.blePermissionLl;
        LinearLayout blePermissionLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (blePermissionLl == null) throw missingView(root, id);
        id = R.id.bleSwitchLl;
        LinearLayout bleSwitchLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (bleSwitchLl == null) throw missingView(root, id);
        id = R.id.cancelStatusCv;
        CardView cancelStatusCv = (CardView) ViewBindings.findChildViewById(root, id);
        if (cancelStatusCv == null) throw missingView(root, id);
        id = R.id.cancelStatusIv;
        if (ViewBindings.findChildViewById(root, id) == null) throw missingView(root, id);
        id = R.id.closeFl;
        FrameLayout closeFl = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (closeFl == null) throw missingView(root, id);
        id = R.id.contentLl;
        LinearLayout contentLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (contentLl == null) throw missingView(root, id);
        id = R.id.content_view;
        NestedScrollView contentView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
        if (contentView == null) throw missingView(root, id);
        id = R.id.descLl;
        LinearLayout descLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (descLl == null) throw missingView(root, id);
        id = R.id.deviceNameTv;
        TextView deviceNameTv = (TextView) ViewBindings.findChildViewById(root, id);
        if (deviceNameTv == null) throw missingView(root, id);
        id = R.id.failStatusCv;
        CardView failStatusCv = (CardView) ViewBindings.findChildViewById(root, id);
        if (failStatusCv == null) throw missingView(root, id);
        id = R.id.failStatusIv;
        if (ViewBindings.findChildViewById(root, id) == null) throw missingView(root, id);
        id = R.id.fileNameTv;
        TextView fileNameTv = (TextView) ViewBindings.findChildViewById(root, id);
        if (fileNameTv == null) throw missingView(root, id);
        id = R.id.fileSendingStatusRl;
        if (ViewBindings.findChildViewById(root, id) == null) throw missingView(root, id);
        id = R.id.grantBlePermissionTv;
        TextView grantBlePermissionTv = (TextView) ViewBindings.findChildViewById(root, id);
        if (grantBlePermissionTv == null) throw missingView(root, id);
        id = R.id.hasPairedDevicesRl;
        LinearLayout hasPairedDevicesRl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (hasPairedDevicesRl == null) throw missingView(root, id);
        id = R.id.iconCv;
        if (ViewBindings.findChildViewById(root, id) == null) throw missingView(root, id);
        id = R.id.noPairedDevicesDesc;
        TextView noPairedDevicesDesc = (TextView) ViewBindings.findChildViewById(root, id);
        if (noPairedDevicesDesc == null) throw missingView(root, id);
        id = R.id.noPairedDevicesRl;
        LinearLayout noPairedDevicesRl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (noPairedDevicesRl == null) throw missingView(root, id);
        id = R.id.noPairedDevicesTitle;
        TextView noPairedDevicesTitle = (TextView) ViewBindings.findChildViewById(root, id);
        if (noPairedDevicesTitle == null) throw missingView(root, id);
        id = R.id.noPairedDevicesTv;
        TextView noPairedDevicesTv = (TextView) ViewBindings.findChildViewById(root, id);
        if (noPairedDevicesTv == null) throw missingView(root, id);
        id = R.id.openBleSwitchTv;
        TextView openBleSwitchTv = (TextView) ViewBindings.findChildViewById(root, id);
        if (openBleSwitchTv == null) throw missingView(root, id);
        id = R.id.openR4Rl;
        RelativeLayout openR4Rl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (openR4Rl == null) throw missingView(root, id);
        id = R.id.openR4Tv;
        if (ViewBindings.findChildViewById(root, id) == null) throw missingView(root, id);
        id = R.id.preconditionLl;
        LinearLayout preconditionLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (preconditionLl == null) throw missingView(root, id);
        id = R.id.progressBarAnimationView;
        ProgressBarAnimationView progressBarAnimationView = (ProgressBarAnimationView) ViewBindings.findChildViewById(root, id);
        if (progressBarAnimationView == null) throw missingView(root, id);
        id = R.id.progressFileIv;
        FileTransferImageView progressFileIv = (FileTransferImageView) ViewBindings.findChildViewById(root, id);
        if (progressFileIv == null) throw missingView(root, id);
        id = R.id.progressLl;
        LinearLayout progressLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (progressLl == null) throw missingView(root, id);
        id = R.id.remindLl;
        LinearLayout remindLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (remindLl == null) throw missingView(root, id);
        id = R.id.scanDeviceLl;
        LinearLayout scanDeviceLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (scanDeviceLl == null) throw missingView(root, id);
        id = R.id.searching_des_tv;
        if (ViewBindings.findChildViewById(root, id) == null) throw missingView(root, id);
        id = R.id.setting_iv;
        ImageView settingIv = (ImageView) ViewBindings.findChildViewById(root, id);
        if (settingIv == null) throw missingView(root, id);
        id = R.id.showProgressView;
        CircleProgressView showProgressView = (CircleProgressView) ViewBindings.findChildViewById(root, id);
        if (showProgressView == null) throw missingView(root, id);
        id = R.id.stateCv;
        CardView stateCv = (CardView) ViewBindings.findChildViewById(root, id);
        if (stateCv == null) throw missingView(root, id);
        id = R.id.stateIv;
        ImageView stateIv = (ImageView) ViewBindings.findChildViewById(root, id);
        if (stateIv == null) throw missingView(root, id);
        id = R.id.textSendingStatusBar;
        ProgressBarAnimationView textSendingStatusBar = (ProgressBarAnimationView) ViewBindings.findChildViewById(root, id);
        if (textSendingStatusBar == null) throw missingView(root, id);
        id = R.id.titleTv;
        TextView titleTv = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleTv == null) throw missingView(root, id);
        id = R.id.topRl;
        RelativeLayout topRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (topRl == null) throw missingView(root, id);
        id = R.id.transferContentCv;
        CardView transferContentCv = (CardView) ViewBindings.findChildViewById(root, id);
        if (transferContentCv == null) throw missingView(root, id);
        id = R.id.transferFileIv;
        FileTransferImageView transferFileIv = (FileTransferImageView) ViewBindings.findChildViewById(root, id);
        if (transferFileIv == null) throw missingView(root, id);
        id = R.id.transferStateTv;
        TextView transferStateTv = (TextView) ViewBindings.findChildViewById(root, id);
        if (transferStateTv == null) throw missingView(root, id);

        // The layout root must be a ConstraintLayout; the binding is built from the views found
        // above, in the constructor's argument order.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        mBinding = new ActivityPhone2RemoteTransferBinding(rootLayout, allDevicesFl, allDevicesRv, blePermissionLl,
                bleSwitchLl, cancelStatusCv, closeFl, contentLl, contentView,
                descLl, deviceNameTv, failStatusCv, fileNameTv, grantBlePermissionTv,
                hasPairedDevicesRl, noPairedDevicesDesc, noPairedDevicesRl, noPairedDevicesTitle, noPairedDevicesTv,
                openBleSwitchTv, openR4Rl, preconditionLl, progressBarAnimationView,
                progressFileIv, progressLl, remindLl, scanDeviceLl,
                settingIv, showProgressView, stateCv, stateIv, textSendingStatusBar,
                titleTv, topRl, transferContentCv, transferFileIv,
                transferStateTv);
        setContentView(rootLayout);
        // The device-state listener is added to the shared manager's set here and removed in
        // onDestroy; being a CopyOnWriteArraySet, the set ignores a second add of the same
        // listener.
        ChainedSignatureHelper deviceStateManager = ChainedSignatureHelper.getInstance(this);
        if (mDeviceStateListener != null) {
            ((CopyOnWriteArraySet) deviceStateManager.quaternary).add(mDeviceStateListener);
        }
        // The grant row asks for the BLE permissions; onRequestPermissionsResult recognises the
        // array's hash as the request code.
        mBinding.grantBlePermissionTv.setOnClickListener(v -> requestPermissions(mBlePermissions, mBlePermissions.hashCode()));
        // Asks the system to turn Bluetooth on; the state-change receiver registered below
        // refreshes the panel when the state changes.
        mBinding.openBleSwitchTv.setOnClickListener(v -> startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)));
        // The settings icon is offered when either the file transfer flag or union transfer is on.
        if (FeatureFlags.isFileTransferEnabled() || DeviceFeatures.isFileUnionTransferEnabled(this)) {
            mBinding.settingIv.setVisibility(View.VISIBLE);
        } else {
            mBinding.settingIv.setVisibility(View.GONE);
        }
        mBinding.titleTv.setText(Utils.getFileShareTitle());
        mBinding.settingIv.setOnClickListener(v -> startActivity(new Intent(this, FilesSettingsActivity.class)));
        // The cancel card shows while a file send is in progress; it stops the send the progress
        // panel shows (the first cached send), as a sending row of the device list does.
        mBinding.cancelStatusCv.setOnClickListener(v -> {
            // The list of in-flight sends is read at click time; an empty list makes the click do
            // nothing.
            ArrayList sending = mShareViewModel.getAllDevices();
            if (!sending.isEmpty()) {
                DeviceBean bean = (DeviceBean) sending.get(0);
                // The bean's requestId and device id tell the helper which send to stop.
                FileExServiceHelper.getInstance(this).stopSendFiles(bean.requestId, bean.getDeviceId());
            }
        });
        // The receiver is registered before refreshBleState reads the current state, so the panel
        // is right at once and later Bluetooth state broadcasts keep it current; onDestroy
        // unregisters it.
        IntentFilter bleIntentFilter = new IntentFilter();
        bleIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBleStateReceiver, bleIntentFilter, Context.RECEIVER_EXPORTED);
        refreshBleState();

        // With the sheet expanded and dragging turned off, the content cannot be swiped down or
        // away.
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.content_view));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBottomSheetBehavior.setDraggable(false);

        // Both holders are shared singletons rather than state owned by this activity, so this
        // screen resets them at start; postValue delivers on the main thread later, and the
        // observer added below still receives that empty map.
        mShareViewModel = SharedDefaults.DEFAULTS;
        // Receives the restored auto-send flag here, while onNewIntent calls the same reset with
        // false.
        mShareViewModel.resetSendingState(mAutoSendConsumed);
        mTransferViewModel = SendTextCacheHolder.INSTANCE;
        ((androidx.lifecycle.MutableLiveData) mTransferViewModel.state).postValue(new ConcurrentHashMap<>());

        mBinding.closeFl.setOnClickListener(v -> finish());

        // The unpaired-device dialog's layout is bound the same way as the screen layout, failing
        // through missingView on an absent id.
        View dialogRoot = getLayoutInflater().inflate(R.layout.dialog_file_share_expose, null, false);
        int dialogId = R.id.desTv;
        TextView desTv = (TextView) ViewBindings.findChildViewById(dialogRoot, dialogId);
        if (desTv == null) throw missingView(dialogRoot, dialogId);
        dialogId = R.id.negativeTv;
        TextView negativeTv = (TextView) ViewBindings.findChildViewById(dialogRoot, dialogId);
        if (negativeTv == null) throw missingView(dialogRoot, dialogId);
        dialogId = R.id.notShowCb;
        CheckBox notShowCb = (CheckBox) ViewBindings.findChildViewById(dialogRoot, dialogId);
        if (notShowCb == null) throw missingView(dialogRoot, dialogId);
        dialogId = R.id.notShowCbTv;
        if (ViewBindings.findChildViewById(dialogRoot, dialogId) == null) throw missingView(dialogRoot, dialogId);
        dialogId = R.id.notShowLl;
        LinearLayout notShowLl = (LinearLayout) ViewBindings.findChildViewById(dialogRoot, dialogId);
        if (notShowLl == null) throw missingView(dialogRoot, dialogId);
        dialogId = R.id.positiveTv;
        TextView positiveTv = (TextView) ViewBindings.findChildViewById(dialogRoot, dialogId);
        if (positiveTv == null) throw missingView(dialogRoot, dialogId);
        dialogId = R.id.titleTv;
        TextView dialogTitleTv = (TextView) ViewBindings.findChildViewById(dialogRoot, dialogId);
        if (dialogTitleTv == null) throw missingView(dialogRoot, dialogId);

        LinearLayout dialogLayout = (LinearLayout) dialogRoot;
        final DialogFileShareExposeBinding accDialogNotShowBinding = new DialogFileShareExposeBinding(dialogLayout,
                desTv, negativeTv, notShowCb, notShowLl, positiveTv, dialogTitleTv);
        // Tablets get the tablet dialog theme, other devices the landscape one.
        int themeRes = Utils.isTablet(this) ? R.style.MediumDialogThemeTablet : R.style.MediumDialogThemeLandscape;

        // Not cancelable, so back presses and outside taps do not close it; only its two buttons
        // do.
        mUnpairedDialog = new AlertDialog.Builder(this, themeRes)
                .setView(dialogLayout)
                .setCancelable(false).create();
        // A transparent window background and zero elevation leave only the inflated layout's own
        // drawing visible.
        mUnpairedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mUnpairedDialog.getWindow().setElevation(0);
        // Continue sends to the device picked before the dialog showed; cancel only closes it.
        positiveTv.setOnClickListener(v -> {
            mUnpairedDialog.dismiss();
            startTransfer2(mPendingDevice);
        });
        negativeTv.setOnClickListener(v -> mUnpairedDialog.dismiss());
        // The don't-show-again row is made visible; its checkbox changes go to a settings
        // listener.
        notShowLl.setVisibility(View.VISIBLE);
        dialogTitleTv.setText(R.string.file_share_unpaired_title);
        desTv.setText(R.string.file_share_unpaired_content);
        positiveTv.setText(R.string.legal_continue);
        notShowCb.setOnCheckedChangeListener(new SettingsCheckedListener(this, 8));

        Phone2PcFilesTransferAdapter adapter = new Phone2PcFilesTransferAdapter(this, false);
        // The adapter receives the same list object as mDevices, not a copy.
        adapter.devices = mDevices;
        mAdapter = adapter;
        // Devices are laid out in one horizontal row.
        mBinding.allDevicesRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.allDevicesRv.setAdapter(mAdapter);
        // Layout changes of the device area go to mLayoutChangeListener, which onDestroy removes
        // again.
        mBinding.allDevicesFl.addOnLayoutChangeListener(mLayoutChangeListener);
        // A device click goes to the device-pick handler with the row's index; a click on a row
        // that is sending stops that transfer.
        final DispatchingCallback devicePick = new DispatchingCallback(this, accDialogNotShowBinding, 27);
        mAdapter.itemClickListener = new Phone2PcFilesTransferAdapter.OnItemClickListener() {
            @Override
            public void stopSendFiles(DeviceBean device, String transferId) {
                // A stop request from a row uses the transfer id the adapter passes together with
                // the device's id.
                FileExServiceHelper.getInstance(Phone2PcFilesTransferActivity.this).stopSendFiles(transferId, device.getDeviceId());
            }

            @Override
            public void onFileTransferDeviceClick(DeviceBean device) {
                // File and text clicks both send the row's index in mDevices to the pick handler;
                // indexOf gives -1 if the device is no longer in the list.
                devicePick.onProgress(mDevices.indexOf(device));
            }

            @Override
            public void onTextTransferDeviceClick(DeviceBean device) {
                devicePick.onProgress(mDevices.indexOf(device));
            }
        };
        ((androidx.lifecycle.MutableLiveData) mShareViewModel.cacheHolder).observe(this, map -> refreshProgressUI2((ConcurrentHashMap) map, false));
        ((androidx.lifecycle.MutableLiveData) mTransferViewModel.state).observe(this, map -> refreshProgressUI2((ConcurrentHashMap) map, true));
        // An empty list is enough because the callback ignores its argument; this builds the
        // device list once before any discovery result arrives.
        mActivityCallback.onListRefresh(new ArrayList<>());
        // The intent must be parsed before refreshShareView, which reads mShareUris and
        // pendingFiles to pick text or file previews.
        handleShareIntent(getIntent());
        refreshShareView();
        if (mIsFileExUnionAllowed) {
            FileSendManager shareUnionManager = FileSendManager.getInstance(this);
            Intent shareIntent = getIntent();
            // The share-union server is started and handed the launch intent only when isPrc is
            // set; otherwise this only logs.
            if (!com.motorola.mobiledesktop.DeviceInfo2.isPrc) {
                TraceLog.debug("c", "startShareUnionServer row return:");
            } else {
                // An existing receive mission is only logged; the service is still started below.
                if (shareUnionManager.receiveMission != null) {
                    TraceLog.debug("c", "Current have receive mission, ignore startShareUnionServer.");
                }
                // isRegistered guards the EventBus registration, so a second onCreate does not
                // register the same manager again.
                if (com.motorola.mobiledesktop.DeviceInfo2.isPrc && !EventBus.getDefault().isRegistered(shareUnionManager)) {
                    EventBus.getDefault().register(shareUnionManager);
                }
                // The service is started from the manager's own context, and the launch intent is
                // stored on the manager afterwards.
                Context context = shareUnionManager.context;
                CommonUtils.startServiceSafely(context, new Intent(context, ShareMainService.class));
                shareUnionManager.intent = shareIntent;
            }
        } else {
            LogUtils.d(TAG, "NOT allow to open FileExUnion.");
        }

        // Only text shares connect the text-send status listener to both senders; onDestroy clears
        // both references whatever the share type.
        if (mShareUris.size() == 0) {
            FileExServiceHelper fileExServiceHelper = FileExServiceHelper.getInstance(this);
            LogUtils.d("FileExServiceHelper", "addTextSendStatusListener:" + mTextSendStatusListener);
            fileExServiceHelper.activityRef = mTextSendStatusListener;
            ReadyForAssistService assistFileService = ReadyForAssistService.getInstance(this);
            AssistLog.d("l", "addTextSendStatusListener:" + mTextSendStatusListener);
            assistFileService.mTransferPresenter = mTextSendStatusListener;
        }

        // finish only schedules the close, so when file transfer is disabled by the setting the
        // toast shows and the remaining setup below still runs.
        if (!MotoSettingsUtils.isFileTransferEnabled(getBaseContext())) {
            Toast.makeText(this,
                    getString(R.string.file_exchange_phone2pc_admin_disable),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        boolean dexOnOff = Utils.isDesktopRunning(MobileDesktopApplication.appContext);
        // In desktop mode the top bar gets end padding equal to the
        // navigation bar height, so its controls stay clear of it.
        if (dexOnOff && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: a navigation bar height of 48 px gives the top bar 48 px of end padding,
            // with no padding on the other sides.
            int rightPadding = FeatureFlags.getNavigationBarHeight(this);
            mBinding.topRl.setPaddingRelative(0, 0, rightPadding, 0);
        }
    }

    @Override
    public final void onDestroy() {
        // Undoes onCreate's setup: the listener leaves the shared set, animations stop, the BLE
        // receiver and layout listener are removed, and both senders lose their text-status
        // reference.
        ChainedSignatureHelper deviceStateManager = ChainedSignatureHelper.getInstance(this);
        if (mDeviceStateListener != null) {
            ((CopyOnWriteArraySet) deviceStateManager.quaternary).remove(mDeviceStateListener);
        }
        mBinding.progressBarAnimationView.stopLoadingAnimation();
        mBinding.textSendingStatusBar.stopLoadingAnimation();

        unregisterReceiver(mBleStateReceiver);
        mBinding.allDevicesFl.removeOnLayoutChangeListener(mLayoutChangeListener);

        FileExServiceHelper fileExServiceHelper = FileExServiceHelper.getInstance(this);
        LogUtils.d("FileExServiceHelper", "removeTextSendStatusListener");
        fileExServiceHelper.activityRef = null;
        ReadyForAssistService assistFileService = ReadyForAssistService.getInstance(this);
        AssistLog.d("l", "removeTextSendStatusListener");
        assistFileService.mTransferPresenter = null;
        super.onDestroy();
        // The dialog is dismissed after super.onDestroy and the field cleared, so its window does
        // not outlive the activity.
        if (mUnpairedDialog != null && mUnpairedDialog.isShowing()) {
            mUnpairedDialog.dismiss();
            mUnpairedDialog = null;
        }
    }

    // True when the device is reachable through ReadyFor or does not support the data channel
    public final boolean isConnectedViaReadyFor(int capFlag, String id) {
        // A live WebSocket for the id counts as connected. Example: capFlag 0x21 has bit 0x20 set,
        // so the result is true only with a socket; capFlag 0x01 lacks the bit, so the result is
        // true even without one.
        boolean dexConnected = ((MotoConnectivityManager) ReadyForAssistService.getInstance(this).first).getValidWebSocket(id) != null;
        boolean supportDataTransfer = (capFlag & 0x20) != 0;
        return dexConnected || !supportDataTransfer;
    }

    /**
     * Returns early until the binding exists. The UI task goes first, then the list is rebuilt on
     * the calling thread; runOnUiThread runs the task at once when already on the main thread and
     * otherwise queues it.
     */
    public final void notifyDevicesChangeAsync() {
        if (mBinding == null) {
            return;
        }
        runOnUiThread(new TaskDispatcher2(this, 5));
        notifyDevicesChange();
    }

    public final void notifyDevicesChange() {
        // A fresh list is built on each call and handed to a main-thread task at the end, so this
        // method never edits mDevices itself.
        ArrayList devices = new ArrayList<>();
        // First source: the remote-client manager's paired devices, each marked paired.
        for (PairedDeviceConnectStateModel i : (ArrayList<PairedDeviceConnectStateModel>) RemoteClientManager.getInstance().deviceList) {
            // Devices with type 4 are skipped; the log marks them as not needing file share.
            if (i.scType == 4) {
                LogUtils.d(TAG, "notifyDevicesChange Vr device does not need FileShare.");
                continue;
            }
            // A known remote client is reused; otherwise a minimal one carrying only type and
            // device id is built so the paired entry can still be listed.
            RemoteClient rc = RemoteClientManager.getInstance().getRemoteClient2(i.deviceId);
            if (rc == null) {
                rc = new RemoteClient();
                rc.setType(i.type);
                rc.setDeviceId(i.deviceId);
            }
            // The entry takes its name and type from the manager's record rather than from the
            // client.
            DeviceBean lliance = new DeviceBean(rc, 16383, rc.getSource());
            lliance.setDeviceName(i.deviceName);
            lliance.setDeviceType(i.type);
            lliance.paired = true;
            devices.add(lliance);
        }

        // Second source, only while the BLE service is bound: discovered devices for service id 2,
        // deduplicated by removeDuplicateDevices with the union-transfer flag, before the
        // paired-entry check below.
        if (MotoDiscoveryManager.getInstance(this).isBleServiceConnected()) {
            // Add readyFor connected devices
            boolean isEnable155Unpaired = DeviceFeatures.isFileUnionTransferEnabled(this.getApplicationContext());
            List<DeviceBean> paired2Devices = FileSendManager.removeDuplicateDevices(
                    new ArrayList<>(MotoDiscoveryManager.getInstance(this).getDeviceListByServiceId(2)), isEnable155Unpaired);
            // A paired device already listed as a nearby device is not listed twice.
            paired2Devices.removeIf(paired -> devices.stream().anyMatch(
                    nearby -> DeviceHelper.getInstance().isSameDevice(((DeviceBean) nearby).getDeviceId(), paired.getDeviceId())));
            devices.addAll(paired2Devices);
        }

        // The filter runs on the merged list, so it applies to paired and discovered entries
        // alike.
        devices.removeIf(new FilterPredicate(21));

        runOnUiThread(new ScanTask2(this, devices, 16));
    }

    /**
     * Added to the device-state manager's listener set in onCreate and removed in onDestroy.
     */
    public final CallbackDispatcher mDeviceStateListener = new CallbackDispatcher(this, 2);

    /**
     * Registered with the remote-client manager only between onResume and onPause.
     */
    public final DeviceListListenerImpl mDeviceChangeListener = new DeviceListListenerImpl(this, 1);

    /**
     * Set as the text-send status target on both senders in onCreate for text shares and cleared
     * in onDestroy.
     */
    public final ViewContainer mTextSendStatusListener = new ViewContainer(this, 19);

    /**
     * Parses the intent into either URIs or text; the custom PHONE2PC action is read both ways, so
     * it can carry one stream, a stream list or both. Example: SEND with one image URI gives one
     * URI and skips the text extras; SEND with only a text extra gives no URIs and sets
     * mShareText.
     */
    public final void handleShareIntent(Intent intent) {
        mIsRemoveLocation = intent.getBooleanExtra("RF_REMOVED_LOCATION", false);
        String action = intent.getAction();
        // Cleared first so a new intent replaces the previous URIs instead of adding to them.
        mShareUris.clear();
        if ("android.intent.action.SEND".equals(action) || "com.motorola.mobiledesktop.action.PHONE2PC_FILE_TRANSFER".equals(action)) {
            Uri str = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
            if (str != null) {
                mShareUris.add(str);
            }
        }

        if ("android.intent.action.SEND_MULTIPLE".equals(action) || "com.motorola.mobiledesktop.action.PHONE2PC_FILE_TRANSFER".equals(action)) {
            List arrayList = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            // A null or empty list extra adds nothing.
            if (arrayList != null && arrayList.size() > 0) {
                mShareUris.addAll(arrayList);
            }
        }

        // Text is read only when no URI was found; the String extra is tried first, then a
        // CharSequence extra such as styled text, else the empty string.
        if (mShareUris.size() == 0) {
            mShareText = intent.getStringExtra("android.intent.extra.TEXT");
            if (TextUtils.isEmpty(mShareText)) {
                CharSequence charText = intent.getCharSequenceExtra("android.intent.extra.TEXT");
                mShareText = charText == null ? "" : charText.toString();
            }
        }

        LogUtils.d(TAG, "handleShareIntent action:" + action + ", isRemoveLocation " + mIsRemoveLocation + " , mShareText " + mShareText);
        mShareUris.forEach(new TypedConsumer(this, 3));

        // Auto-send runs once per intent: the list is rebuilt, the first mDevices entry whose id
        // matches the device_id extra gets startTransfer2, and the flag is set even when nothing
        // matched so the request is not retried.
        if ("com.motorola.mobiledesktop.action.PHONE2PC_FILE_TRANSFER".equals(action) && !mAutoSendConsumed) {
            notifyDevicesChangeAsync();
            String id = intent.getStringExtra("device_id");
            for (DeviceBean item : (ArrayList<DeviceBean>) mDevices) {
                RemoteClient client = item.getRemoteClient();
                if (DeviceHelper.getInstance().isSameDevice(id, client.getDeviceId())) {
                    startTransfer2(item);
                    break;
                }
            }
            mAutoSendConsumed = true;
        }
    }

    /**
     * Draws the progress panel from the first entry of a send-state map; isSendText says the map
     * came from the text holder. Text progress is ignored while a file send is listed, so file
     * progress keeps the panel, and an empty map returns the screen to the device list.
     */
    public final void refreshProgressUI2(ConcurrentHashMap hashMap, boolean isSendText) {
        LogUtils.d(TAG, "refreshProgressUI() isSendText " + isSendText + ", deviceBeanMap: " + hashMap);
        if (isSendText && mShareViewModel.getAllDevices().size() != 0) {
            LogUtils.w(TAG, "file in transfer, don't show send text progress");
            return;
        }

        // All status cards are hidden first so that only the one matching the current state is
        // shown again below.
        if (hashMap.size() != 0) {

            mBinding.allDevicesFl.setVisibility(View.GONE);
            mBinding.stateCv.setVisibility(View.GONE);
            mBinding.cancelStatusCv.setVisibility(View.GONE);
            mBinding.failStatusCv.setVisibility(View.GONE);

            showTransferState(true);

            // Only one value is drawn; with several entries, which comes first follows the map's
            // iteration order.
            Object beanObj = hashMap.values().iterator().next();
            DeviceBean bean = (DeviceBean) beanObj;
            mBinding.deviceNameTv.setText(bean.getDeviceName());
            int state = bean.state;
            // 5: success, 6: failed, 4: canceled
            if (state == 5) {
                // Example: pendingItems holding one URI, or no list at all, gives the single-file
                // message; three URIs give the plural one.
                int successTip = R.string.file_send_one_success;
                ArrayList uris = bean.pendingItems;
                if (uris != null) {
                    if (uris.size() == 1) {
                        successTip = R.string.file_send_one_success;
                    } else {
                        successTip = R.string.file_send_more_success;
                    }
                }
                mBinding.transferStateTv.setText(successTip);
                mBinding.transferStateTv.setTextColor(getColor(R.color.rf6_success));
                mBinding.stateCv.setVisibility(View.VISIBLE);
                mBinding.stateCv.bringToFront();
                mBinding.stateCv.setCardBackgroundColor(getColor(R.color.rf6_success));
                mBinding.stateIv.setImageResource(R.drawable.ic_sc3_check);
                // The ring is filled to 100% on success.
                mBinding.showProgressView.setPercent(1.0);
                mBinding.showProgressView.setColor(R.color.rf6_success);
                mBinding.stateCv.setContentDescription(getString(successTip));
                mBinding.stateCv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else if (state == 6
                    || state == 4) {
                // failed or aborted
                mBinding.transferStateTv.setText(R.string.file_send_fail);
                // Failure and cancel share the same error look; the fail card is announced to
                // accessibility before the state card is shown over it.
                mBinding.transferStateTv.setTextColor(getColor(R.color.fixed_error_color));
                mBinding.failStatusCv.setVisibility(View.VISIBLE);
                mBinding.failStatusCv.bringToFront();
                mBinding.failStatusCv.setContentDescription(getString(R.string.file_send_fail));
                mBinding.failStatusCv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                mBinding.stateCv.setVisibility(View.VISIBLE);
                mBinding.stateCv.bringToFront();
                mBinding.stateCv.setCardBackgroundColor(getColor(R.color.fixed_error_color));
                mBinding.stateIv.setImageResource(R.drawable.ic_sc3_remind);
                mBinding.showProgressView.setColor(R.color.fixed_error_color);
            } else {
                // A text send still running returns to the picker layout with the text sending bar
                // shown instead of a percentage.
                if (isSendText) {
                    showTransferState(false);
                } else {
                    // A total of zero leaves progress at 0 instead of dividing by zero. Example: 1
                    // completed of 3 total gives about 0.333, shown as 33% in an English locale.
                    double progress = 0;
                    if (bean.totalSize != 0) {
                        progress = bean.completedSize * 1.0 / bean.totalSize;
                    }
                    // whole percent, no fraction digits
                    NumberFormat percentFormat = NumberFormat.getPercentInstance();
                    percentFormat.setMaximumFractionDigits(0);
                    mBinding.transferStateTv.setText(percentFormat.format(progress));
                    mBinding.transferStateTv.setTextColor(getColor(R.color.rf6_primary));
                    mBinding.cancelStatusCv.setVisibility(View.VISIBLE);
                    mBinding.cancelStatusCv.bringToFront();
                    mBinding.showProgressView.setColor(R.color.rf6_primary);
                    mBinding.showProgressView.setContentDescription(percentFormat.format(progress));
                    mBinding.showProgressView.setPercent(progress);
                    // Focus moves to the device name while the percentage is shown.
                    mBinding.deviceNameTv.setFocusableInTouchMode(true);
                    mBinding.deviceNameTv.requestFocus();
                }
            }
        } else {
            // Back to the device list, with both progress areas hidden.
            mBinding.allDevicesFl.setVisibility(View.VISIBLE);
            mBinding.progressLl.setVisibility(View.GONE);
            mBinding.textSendingStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both preview images from mShareUris and pendingFiles; both previews are cleared
     * first so a previous share's images are not left behind.
     */
    public final void refreshShareView() {
        // An empty URI list means text mode, so the rows show the text send state.
        mAdapter.textMode = mShareUris.size() == 0;
        mBinding.transferFileIv.hideAllViews();
        mBinding.progressFileIv.hideAllViews();

        // No URIs means a text share, so only the single default slot is shown.
        if (mShareUris.size() == 0) {
            // In text mode progressFileIv stays cleared; only the transfer preview shows its
            // default slot.
            mBinding.transferFileIv.setViewVisible(1);
        } else {
            int fileNumber = pendingFiles.size();
            // A single selected path that is a directory is shown as a folder, without thumbnails.
            boolean isFolder = fileNumber == 1 && new File((String) pendingFiles.get(0)).isDirectory();
            if (fileNumber > 0) {
                // The label shows the first path's last segment, e.g. /sdcard/Download/a.pdf shows
                // a.pdf.
                mBinding.fileNameTv.setText(new File((String) pendingFiles.get(0)).getName());
            }
            // URIs exist but no selected files are known yet, so both previews fall back to the
            // default slot.
            if (fileNumber == 0) {
                mBinding.transferFileIv.setViewVisible(1);
                mBinding.progressFileIv.setViewVisible(1);
            } else {
                // Both previews get the same URIs and paths, so the picker card and the progress
                // panel show the same files.
                mBinding.transferFileIv.bindImages(mShareUris, pendingFiles, !isFolder);
                mBinding.progressFileIv.bindImages(mShareUris, pendingFiles, !isFolder);
            }
        }
    }

    /**
     * Switches between the picker layout and the progress layout. Example: true hides the content
     * card, description, reminder and text sending bar and shows progressLl; false does the
     * reverse and shows the text sending bar.
     */
    public final void showTransferState(boolean inTransfer) {
        mBinding.transferContentCv.setVisibility(inTransfer ? View.GONE : View.VISIBLE);
        mBinding.descLl.setVisibility(inTransfer ? View.GONE : View.VISIBLE);
        mBinding.remindLl.setVisibility(inTransfer ? View.GONE : View.VISIBLE);

        mBinding.progressLl.setVisibility(inTransfer ? View.VISIBLE : View.GONE);
        mBinding.textSendingStatusBar.setVisibility(inTransfer ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends the current share to a device. Text shares go out at once as a request with a
     * 15-second timeout message; file shares first pass storage, Wi-Fi, busy, location and
     * permission checks, any of which returns early after a dialog or toast, then register a
     * transfer and prepare the files on a background thread.
     */
    public final void startTransfer2(DeviceBean deviceBean) {
        if (deviceBean != null) {
            deviceBean.getRemoteClient();
            LogUtils.d(TAG, "startTransfer() currentDevice=" + mCurrentDevice + ", deviceBean=" + deviceBean);

            // mCurrentDevice is reset and then set to the matching entry of mDevices; the loop
            // does not break, so with several matches the last one wins.
            mCurrentDevice = null;
            for (DeviceBean bean : (ArrayList<DeviceBean>) mDevices) {
                if (DeviceHelper.getInstance().isSameDevice(bean.getDeviceId(), deviceBean.getDeviceId())) {
                    LogUtils.d(TAG, "startTransfer() update device address, " +
                            "the MAC address changes every 15 minutes, " +
                            "so we need to make sure the value is latest");
                    LogUtils.d(TAG, "startTransfer()" +
                            " deviceBeanTemp=" + bean);
                    mCurrentDevice = bean;
                }
            }

            // The passed bean is used only when no scanned entry matched.
            if (mCurrentDevice == null) {
                // From here on mCurrentDevice is non-null, which onRequestPermissionsResult relies
                // on to repeat the permission choice.
                mCurrentDevice = deviceBean;
            }
            // The client is cloned so the service ids set below do not change the device's own
            // client.
            RemoteClient remoteClient3 = this.mCurrentDevice.getRemoteClient().clone();
            // Text
            if (mShareUris.size() == 0) {
                // The text path checks reachability with deviceBean's id and capabilities, while
                // the request itself is addressed with the clone of mCurrentDevice's client.
                remoteClient3.setServiceId(2);
                remoteClient3.setSrcServiceId(19);
                String remoteDeviceId = deviceBean.getDeviceId();
                if (isConnectedViaReadyFor(deviceBean.getCapabilities(), remoteDeviceId)) {
                    ReadyForAssistService assistFileService = ReadyForAssistService.getInstance(this);
                    String text = mShareText;
                    AssistLog.d("l", "sendText: " + text + ", to: " + remoteClient3.toString());
                    assistFileService.localIp = text;
                    // The request id is the device id's hash; the same value keys the pending
                    // client, is passed to sendRequestViaWs and becomes the timeout message's
                    // what, so the service can match all three. Sending twice to one device reuses
                    // the same id.
                    int requestId = remoteClient3.getDeviceId().hashCode();
                    assistFileService.mRequestClients.put(requestId, remoteClient3);
                    MotoConnectivityManager connectivity = (MotoConnectivityManager) assistFileService.first;
                    WebSocket connection = connectivity.getValidWebSocket(remoteClient3.getDeviceId());
                    // An open socket is used at once; otherwise a connectivity listener is added
                    // and a connection over BLE is started.
                    if (connection != null) {
                        assistFileService.sendRequestViaWs(connection, "" + remoteClient3.getDeviceId().hashCode());
                    } else {
                        MotoConnectivityManager.getSingleInstance().addConnectivityListener(0, new ConnectivityCallback(assistFileService, 1));
                        connectivity.startFileExConnectViaBle(ReadyForAssistService.toDeviceBean(remoteClient3), 0);
                    }
                    ReadyForDevice device = new ReadyForDevice();
                    ReadyForDevice timeoutDevice = new com.motorola.readyforassist.beans.DeviceBean(device);
                    timeoutDevice.setDeviceId(remoteClient3.getDeviceId());
                    timeoutDevice.setDeviceName(remoteClient3.getDeviceName());
                    // A message for the service's main handler is queued 15000 ms ahead, carrying
                    // a device with the target's id and name, with the request id as its what.
                    Message message = new Message();
                    message.what = requestId;
                    message.obj = timeoutDevice;
                    assistFileService.mMainHandler.sendMessageDelayed(message, 15000L);
                    assistFileService.mCacheViewModel.saveCache3(remoteClient3.getDeviceId());
                } else {
                    // Reached only when the device has capability bit 0x20 and no live socket: the
                    // FileEx helper sends the text in a FileExSendData with the same hash-based
                    // request id and its own 15-second timeout message.
                    FileExServiceHelper fileExServiceHelper = FileExServiceHelper.getInstance(this);
                    String text = mShareText;
                    LogUtils.i("FileExServiceHelper", "sendText");
                    int requestId = remoteClient3.getDeviceId().hashCode();
                    FileExSendData sendData = new FileExSendData("1.0.0", 4, text, "" + requestId);
                    fileExServiceHelper.connectionManager.sendSimple(remoteClient3, sendData);
                    LogUtils.d("FileExServiceHelper", "sendText requestId " + requestId);
                    ReadyForDevice device = new ReadyForDevice();
                    ReadyForDevice timeoutDevice = new DeviceBean(device);
                    timeoutDevice.setDeviceId(remoteClient3.getDeviceId());
                    timeoutDevice.setDeviceName(remoteClient3.getDeviceName());
                    Message message = new Message();
                    message.what = requestId;
                    message.obj = timeoutDevice;
                    fileExServiceHelper.timeoutHandler.sendMessageDelayed(message, 15000L);
                    fileExServiceHelper.sendTextHelper.saveCache3(remoteClient3.getDeviceId());
                }
            } else {
                // File sends need all-files access; without it a confirm dialog is shown and the
                // send stops, so the device must be picked again after access is granted.
                if (!Environment.isExternalStorageManager()) {
                    int msgId = R.string.welcome_other_permission_des;
                    int okBtn = R.string.allow_access;
                    int cancleBtn = R.string.cancel;
                    DialogClickListener listener = new DialogClickListener(this, 0);
                    DialogHelper.showConfirmDialog(this,
                            getString(msgId), null,
                            getString(okBtn), getString(cancleBtn), listener);
                    return;
                }

                // Wi-Fi may be off only when the drag-and-drop manager's client or the connection
                // helper already reaches this device; otherwise a Wi-Fi dialog is shown and the
                // send stops.
                RemoteClient r = DragDropFilesManager.getInstance(this).remoteClient;
                boolean dataSameDeviceId = false;
                if (r != null) {
                    String remoteId = r.getDeviceId();
                    dataSameDeviceId =
                            DeviceHelper.getInstance().isSameDevice(remoteId, deviceBean.getDeviceId());
                }
                RemoteClient r2 = ConnectionHelper.getInstance(MobileDesktopApplication.appContext).getClient(deviceBean.getDeviceId());
                if (!(dataSameDeviceId || r2 != null || CommonUtils.isWifiEnabled(this))) {
                    new SwitchDialogManager().showWifiOffDialog(this,
                            getApplicationContext().getString(R.string.file_exchange_open_wifi_dialog));
                    return;
                }

                // Alliance devices allow one union transfer at a time: any running sender, or an
                // ongoing receive when isPrc is set, shows a busy toast; location services must
                // also be on.
                if (deviceBean.isFileExAlliance()) {
                    int runningTaskEx = FileSendManager.getInstance(this).getSenderCount();
                    FileSendManager shareUnionManager = FileSendManager.getInstance(this);
                    boolean isDownloadFromEx;
                    if (!com.motorola.mobiledesktop.DeviceInfo2.isPrc) {
                        isDownloadFromEx = false;
                    } else {
                        isDownloadFromEx = shareUnionManager.receiving;
                    }
                    LogUtils.i("ServiceUtils", "isFileUnionTransferring runningTaskEx:" + runningTaskEx + " , isDownloadFromEx:" + isDownloadFromEx);
                    if (runningTaskEx != 0 || isDownloadFromEx) {
                        Toast.makeText(this,
                                R.string.task_is_already_running,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!CommonUtils.isLocationEnabled(this)) {
                        new SwitchDialogManager().showLocationOffDialog(this,
                                getApplicationContext().getString(R.string.file_exchange_open_location_dialog));
                        return;
                    }
                }

                boolean fileExAlliance = mCurrentDevice.isFileExAlliance();
                // Permissions are only needed when DeviceInfo2.isPrc is set or the current device is a FileEx
                // alliance. API 33 and later ask for NEARBY_WIFI_DEVICES; earlier levels ask for
                // ACCESS_FINE_LOCATION. onRequestPermissionsResult repeats this choice to
                // recognise the result.
                String[] permissions;
                if (!com.motorola.mobiledesktop.DeviceInfo2.isPrc && !fileExAlliance) {
                    permissions = null;
                } else if (Build.VERSION.SDK_INT < 33) {
                    permissions = mLocationPermissions;
                } else {
                    permissions = mNearbyPermissions;
                }
                // Missing permissions are requested with the array's identity hash as request code
                // and the send stops; the result handler does not restart it.
                if (permissions != null && !PermissionHelper.hasPermissions(this, permissions)) {
                    requestPermissions(permissions, permissions.hashCode());
                    return;
                }

                // Analytics events are logged only after every check has passed.
                LinkedHashMap<String, String> data = new LinkedHashMap<>();
                data.put("fun", "2");
                Analytics2.getInstance(this).logEvent("ft", data);
                Analytics2.getInstance(this).logEvent("f_trns");

                // One timestamp serves as both session id and folder name, so the two always match
                // for a request.
                long transStartTime = System.currentTimeMillis();

                // The files-send request: its URIs are resolved to paths off the main thread
                // (BulkUpdateTask opcode 19) and handed to the callback. The start time names the
                // request's session and cache folder, under the transfer temp folder (where the
                // send state's expiry removes it by that session).
                WebSocketHolder selectedFilesInfo = new WebSocketHolder(this, 1);
                selectedFilesInfo.uris = new ArrayList(mShareUris);
                selectedFilesInfo.stripLocation = mIsRemoveLocation;
                selectedFilesInfo.sessionId = String.valueOf(transStartTime);
                selectedFilesInfo.folderName = String.valueOf(transStartTime);
                // The transfer is registered on one of three managers before the files are
                // prepared: the union manager for alliance devices, the assist service when
                // isConnectedViaReadyFor holds, else the FileEx helper; only the union call passes
                // true as its last argument.
                if (deviceBean.isFileExAlliance()) {
                    FileSendManager.getInstance(this).transferListener.startTransfer(
                            remoteClient3.getDeviceId(),
                            remoteClient3.getDeviceName(),
                            "",
                            (String) selectedFilesInfo.sessionId,
                            mShareUris,
                            remoteClient3.getCap(),
                            true);
                } else {
                    String remoteDeviceId = remoteClient3.getDeviceId();
                    if (isConnectedViaReadyFor(remoteClient3.getCap(), remoteDeviceId)) {
                        ReadyForAssistService.getInstance(this).mFileTransferManager.startTransfer(
                                remoteClient3.getDeviceId(),
                                remoteClient3.getDeviceName(),
                                "",
                                (String) selectedFilesInfo.sessionId,
                                mShareUris,
                                remoteClient3.getCap(),
                                false);
                    } else {
                        FileExServiceHelper.getInstance(this).sendManager.startTransfer(
                                remoteClient3.getDeviceId(),
                                remoteClient3.getDeviceName(),
                                "",
                                (String) selectedFilesInfo.sessionId,
                                mShareUris,
                                remoteClient3.getCap(),
                                false);
                    }
                }

                // The callback is set last, before the task is queued, so it is in place when the
                // background work finishes.
                selectedFilesInfo.callback = new PreparedFilesSender(this, remoteClient3, deviceBean,
                        selectedFilesInfo, transStartTime);
                // Progress and outcome are reported through PreparedFilesSender. transStartTime
                // is taken before the task starts, so the measured time includes file collection.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new BulkUpdateTask(selectedFilesInfo, com.motorola.mobiledesktop.FileTransferManager2.tempFileTransferFolder, 19));
            }
        } else {
            // A null device only logs a warning.
            LogUtils.w(TAG, "startTransfer() " + deviceBean);
        }
    }

    /**
     * Registered in onCreate for Bluetooth state changes and unregistered in onDestroy.
     */
    public final EventDispatchReceiver mBleStateReceiver = new EventDispatchReceiver(this, 27);

    /**
     * Shows the precondition panel until all BLE permissions are granted and Bluetooth is on.
     * Example: a missing permission shows only the grant row whatever the switch; granted with
     * Bluetooth off shows only the switch row; both satisfied shows the content.
     */
    public final void refreshBleState() {
        boolean permissionGranted = true;
        String permissions[] = mBlePermissions;
        for (String permission : permissions) {
            // One denied permission turns the running result false for good.
            int result = ContextCompat.checkSelfPermission(this, permission);
            permissionGranted &= (result == PackageManager.PERMISSION_GRANTED);
        }
        // refresh BLE enabled state
        boolean bleEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        LogHelper.debugBoolean("bleSwitchEnabled: ", TAG, bleEnabled);
        if (!permissionGranted || !bleEnabled) {
            mBinding.contentLl.setVisibility(View.GONE);
            mBinding.preconditionLl.setVisibility(View.VISIBLE);
            mBinding.blePermissionLl.setVisibility(permissionGranted ? View.GONE : View.VISIBLE);
            mBinding.bleSwitchLl.setVisibility(permissionGranted ? bleEnabled ? View.GONE : View.VISIBLE : View.GONE);
        } else {
            mBinding.contentLl.setVisibility(View.VISIBLE);
            mBinding.preconditionLl.setVisibility(View.GONE);
        }
    }

    /**
     * Attached to the device area in onCreate and removed in onDestroy.
     */
    public final SearchViewLayoutListener mLayoutChangeListener = new SearchViewLayoutListener(this, 1);

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Despite its name, this flag holds whether the current device is a FileEx alliance; with
        // isPrc set or this true, the location or nearby array is chosen exactly as startTransfer2
        // chose it.
        boolean permissionsGranted = false;
        String[] permissionsLocation = null;
        if (mCurrentDevice != null) {
            permissionsGranted = mCurrentDevice.isFileExAlliance();
        }
        if (com.motorola.mobiledesktop.DeviceInfo2.isPrc || permissionsGranted) {
            if (Build.VERSION.SDK_INT < 33) {
                permissionsLocation = mLocationPermissions;
            } else {
                permissionsLocation = mNearbyPermissions;
            }
        }
        // An empty grantResults, as when the request is interrupted, matches neither branch and
        // goes to the superclass.
        boolean hasBlePermission = requestCode == mBlePermissions.hashCode() && grantResults.length > 0;
        boolean hasNearbyOrLocationPermission = (permissionsLocation != null && requestCode == permissionsLocation.hashCode()) && grantResults.length > 0;
        if (hasBlePermission) {
            // For BLE, if any permission is denied and the system would still show a rationale,
            // the activity closes; otherwise a dialog offers to turn it on. The panel is refreshed
            // in every BLE case.
            boolean allGranted = Arrays.stream(grantResults).allMatch(v -> v == PackageManager.PERMISSION_GRANTED);
            if (!allGranted) {
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    finish();
                } else {
                    String msg = getString(R.string.main_bluetooth_connect_permission_grant);
                    DialogHelper.showConfirmDialog(this, msg,
                            null,
                            getString(R.string.main_turn_it_on),
                            getString(R.string.cancel),
                            new DialogClickListener(this, 1));
                }
            }
            refreshBleState();
        } else if (hasNearbyOrLocationPermission) {
            boolean allGranted = Arrays.stream(grantResults).allMatch(v -> v == PackageManager.PERMISSION_GRANTED);
            // For location or nearby, a dialog appears only when no rationale would be shown;
            // nothing is retried here.
            if (!allGranted) {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    String msg = getString(R.string.main_access_fine_location_permission_grant);
                    DialogHelper.showConfirmDialog(this, msg,
                            null,
                            getString(R.string.main_turn_it_on),
                            getString(R.string.cancel),
                            new DialogClickListener(this, 2));
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Chosen once per activity: API 30 and lower need only fine location for BLE scanning; later
     * levels need the three Bluetooth runtime permissions.
     */
    public final String[] mBlePermissions = (Build.VERSION.SDK_INT <= 30) ?
            new String[]{
                    "android.permission.ACCESS_FINE_LOCATION"
            } : new String[]{
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_ADVERTISE"
    };

    /**
     * Requested for file sends below API 33.
     */
    public final String[] mLocationPermissions = {
            "android.permission.ACCESS_FINE_LOCATION"
    };
    /**
     * Requested for file sends from API 33 on.
     */
    public final String[] mNearbyPermissions = {
            "android.permission.NEARBY_WIFI_DEVICES"
    };

    @Override
    public final void onPause() {
        super.onPause();
        // Scanning and device-list updates run only while the screen is in the foreground; the
        // callback is cleared before the scan stops.
        MotoDiscoveryManager.getInstance(this).pcViewCallback = null;
        MotoDiscoveryManager.getInstance(this).stopScanDevice();
        RemoteClientManager.getInstance().removeListener(mDeviceChangeListener);
        RemoteClientManager.getInstance().pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Service type 2 and the callback are set before the scan starts, so the first results
        // reach this screen.
        MotoDiscoveryManager.getInstance(this).serviceType = 2;
        MotoDiscoveryManager.getInstance(this).pcViewCallback = mActivityCallback;
        MotoDiscoveryManager.getInstance(this).startScanDevice(false);
        RemoteClientManager.getInstance().addListener(mDeviceChangeListener);
        RemoteClientManager.getInstance().resume();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent()");

        // A new intent is a new request, so its auto-send may fire even if the previous one
        // already did.
        mAutoSendConsumed = false;
        handleShareIntent(intent);
        refreshShareView();

        if (mIsFileExUnionAllowed) {
            FileSendManager.getInstance(this).intent = intent;
        } else {
            LogUtils.d(TAG, "NOT allow to open FileExUnion.");
        }

        // The send state is reset with false and the text map emptied, then the device list is
        // shown directly without waiting for the observers.
        mShareViewModel.resetSendingState(false);
        ((androidx.lifecycle.MutableLiveData) mTransferViewModel.state).postValue(new ConcurrentHashMap<>());
        mBinding.allDevicesFl.setVisibility(View.VISIBLE);
        mBinding.progressLl.setVisibility(View.GONE);
        mBinding.textSendingStatusBar.setVisibility(View.GONE);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        LogUtils.d(TAG, "onSaveInstanceState ");
        // Saves the auto-send flag for onCreate to restore.
        outState.putBoolean("KEY_AUTO_SEND_CONSUMED", mAutoSendConsumed);
        super.onSaveInstanceState(outState);
    }
}
