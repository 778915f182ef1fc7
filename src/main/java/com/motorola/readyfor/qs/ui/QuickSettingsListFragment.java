/*
 * Shows, for the paired device whose id is held in the activity-scoped TextPayload, a two-column
 * grid of capability tiles, one rotating tip card or cloud notice, and, for one device type,
 * do-not-disturb and notifications rows. The DashboardViewModel's connectedDevices LiveData feeds
 * onQuickSettingsChanged, which refills mQuickSettingList in place; the adapter reads that same
 * list. Tips are chosen by showTip, which runs on resume and from a session callback registered in
 * onResume. Each dismiss handler writes a preference flag and calls showTip again, so the next
 * eligible tip appears. A posted StartQsSendFilesEvent opens a file picker whose result is
 * forwarded as a transfer intent. onViewCreated must run before onResume or showTip, since they
 * read mMainFragmentVM.
 */
package com.motorola.readyfor.qs.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.CloudConnectNoticeBinding;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.DisplayItemDecoration;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.GridSpanSizeLookup;
import com.motorola.mobiledesktop.HeaderSpanSizeLookup;
import com.motorola.mobiledesktop.LinkState;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.QuickSettingAdapter;
import com.motorola.mobiledesktop.QuickSettingsBinding;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.PrefsUtils;
import com.motorola.mobiledesktop.StartQsSendFilesEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.CallbackNotifier;
import com.motorola.mobiledesktop.TextPayload;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.MySmartActionsContext;
import com.motorola.mobiledesktop.AccountState;
import androidx.activity.result.contract.ActivityResultContracts;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.readyfor.account.AccountSettingsActivity;
import com.motorola.readyfor.gestures.GestureDialogActivity;
import com.motorola.readyfor.gestures.actions.SmartActionsActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.settings.NotificationsActivity;
import com.motorola.smartconnect.connectivity.data.MCPData;
import com.motorola.smartconnect.connectivity.services.McpServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hosted in an activity that owns the DashboardViewModel and TextPayload, so this fragment sees
 * the same instances as other fragments of that activity.
 */
public class QuickSettingsListFragment extends Fragment {

    private static final String TAG = "QuickSettingsListFragment";

    private static final String SP_SHOW_DISPLAY_ENTRANCE = "sp_show_display_entrance";

    private QuickSettingsBinding mBinding;
    private DashboardViewModel mVM;
    /**
     * Handed to the adapter as its items in onViewCreated and only ever cleared and refilled,
     * never replaced, so in-place edits are what the grid draws; a tile position indexes straight
     * into it.
     */
    public List<DeviceCapability> mQuickSettingList = new ArrayList<>();
    /**
     * Obtained in onViewCreated; its value is used as the current device id by every lookup in
     * this class, so it is null before the view exists.
     */
    public TextPayload mMainFragmentVM;
    private Handler mHandler = new Handler();
    /**
     * Both flags are read once in onViewCreated and not refreshed on resume, so showActionsTip
     * sees them as of the last view creation.
     */
    private boolean mIsMotoAIReady = false;
    private boolean mIsQiraInstalled = false;

    /**
     * Set only by onSignInTipClick; showActionsTip consumes it once sign-in has completed, marking
     * the not-signed-in tip as done, and onDestroy clears it.
     */
    private boolean mIsSignInFromTip = false;

    // Texts the tip views carry from the layout, used by the smart actions tip
    private CharSequence mDefaultTipTitle;
    private CharSequence mDefaultTipDesc;
    private CharSequence mDefaultTipLearnMore;

    /**
     * Registered in onCreate; its result is delivered to onSendFileResult.
     */
    private ActivityResultLauncher mSendFileLauncher;

    /**
     * Built once per fragment instance and added to the grid each time onViewCreated runs.
     */
    private RecyclerView.ItemDecoration mItemDecoration =
            new DisplayItemDecoration(QuickSettingsListFragment.this, 5);

    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly; a listener
     * held only by a local would be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mDndChangedListener = null;
    /**
     * Non-null means the listener above is registered, which is how registerVrDndChangedListener
     * avoids adding it twice.
     */
    private SharedPreferences mSharedPreferences = null;

    /**
     * Receives the event through the default EventBus while registered (onCreate to onDestroy);
     * the event's contents are not read. The picker allows any MIME type and multiple selections,
     * and its result goes to onSendFileResult.
     */
    @Subscribe
    public void onStartQsSendFilesEvent(StartQsSendFilesEvent event) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        mSendFileLauncher.launch(intent);
    }

    /**
     * A null result or an intent without data, as when the picker is cancelled, ends here; an
     * empty URI list sends nothing. Otherwise the URIs go to the app's own transfer action
     * together with the current device id.
     */
    public void onSendFileResult(ActivityResult activityResult) {
        MotoDesktopLog.debug(TAG, "registerForActivityResult");
        Intent data = activityResult != null ? activityResult.getData() : null;
        if (data == null) {
            MotoDesktopLog.info(TAG, "registerForActivityResult no choose file");
            return;
        }
        ArrayList<Uri> mSelectedUris = parseSelectedFileUris(data);
        MotoDesktopLog.info(TAG, "registerForActivityResult selectedUris " + mSelectedUris);
        if (!mSelectedUris.isEmpty()) {
            Intent openFile = new Intent();
            // Aimed at this app's own package, and the read grant lets the receiving component
            // open the picked content URIs.
            openFile.setPackage(getContext().getPackageName());
            openFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openFile.setAction("com.motorola.mobiledesktop.action.PHONE2PC_FILE_TRANSFER");
            // The extra's type depends on the count: one pick is put as a single Uri, two or more
            // as an ArrayList, so the receiver must handle both forms of EXTRA_STREAM.
            if (mSelectedUris.size() == 1) { // single file
                openFile.putExtra(Intent.EXTRA_STREAM, mSelectedUris.get(0));
            } else { // multiple files
                openFile.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mSelectedUris);
            }
            RemoteClientManager repo = RemoteClientManager.getInstance();
            getContext();
            PairedDeviceConnectStateModel model = repo.getDevice(mMainFragmentVM.value);
            // If the current id matches no known device, an empty device_id is sent instead of
            // failing.
            openFile.putExtra("device_id", model != null ? model.deviceId : "");
            openFile.setType("*/*");
            startActivity(openFile);
        }
    }

    /**
     * Multi-select pickers return their picks as ClipData, so it is checked first and items
     * without a URI are skipped; a single pick may arrive only as getData. Returns an empty list,
     * never null, when neither is present.
     */
    private ArrayList<Uri> parseSelectedFileUris(Intent intent) {
        ArrayList<Uri> mSelectedUris = new ArrayList<>();
        if (intent.getClipData() != null) {
            ClipData clipData = intent.getClipData();
            int count = clipData.getItemCount();
            for (int i = 0; i < count; i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    mSelectedUris.add(uri);
                }
            }
        } else if (intent.getData() != null) {
            mSelectedUris.add(intent.getData());
        }
        return mSelectedUris;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps send-file events arriving even
        // while the view is torn down, which is fine because the handler touches no views.
        EventBus.getDefault().register(this);
        // Created in onCreate so the launcher exists before any send-file event can call launch on
        // it.
        mSendFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSendFileResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not applied here; the
        // container supplied by the framework attaches it.
        View root = inflater.inflate(R.layout.fragment_quick_setting_list, null, false);
        // Each required view is looked up by id, and a missing one aborts with a
        // NullPointerException naming that id, so layout changes surface at inflation rather than
        // as later null dereferences.
        RelativeLayout actionTip = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.actionTip);
        if (actionTip == null) {
            throw missingView(root, R.id.actionTip);
        }
        ImageView actionTipClose = (ImageView) ViewBindings.findChildViewById(root, R.id.actionTipClose);
        if (actionTipClose == null) {
            throw missingView(root, R.id.actionTipClose);
        }
        TextView actionTipDesc = (TextView) ViewBindings.findChildViewById(root, R.id.actionTipDesc);
        if (actionTipDesc == null) {
            throw missingView(root, R.id.actionTipDesc);
        }
        TextView actionTipLearnMore = (TextView) ViewBindings.findChildViewById(root, R.id.actionTipLearnMore);
        if (actionTipLearnMore == null) {
            throw missingView(root, R.id.actionTipLearnMore);
        }
        TextView actionTipTitle = (TextView) ViewBindings.findChildViewById(root, R.id.actionTipTitle);
        if (actionTipTitle == null) {
            throw missingView(root, R.id.actionTipTitle);
        }
        ImageView closeIv = (ImageView) ViewBindings.findChildViewById(root, R.id.closeIv);
        if (closeIv == null) {
            throw missingView(root, R.id.closeIv);
        }
        View cloudConnectionNotice = ViewBindings.findChildViewById(root, R.id.cloudConnectionNotice);
        if (cloudConnectionNotice == null) {
            throw missingView(root, R.id.cloudConnectionNotice);
        }
        // The included notice layout is wrapped in its own binding, whose root and close button
        // showTip uses.
        CloudConnectNoticeBinding cloudConnectNotice = CloudConnectNoticeBinding.bind(cloudConnectionNotice);
        RelativeLayout doNotDisturbRl = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.doNotDisturbRl);
        if (doNotDisturbRl == null) {
            throw missingView(root, R.id.doNotDisturbRl);
        }
        Switch doNotDisturbSwitch = (Switch) ViewBindings.findChildViewById(root, R.id.doNotDisturbSwitch);
        if (doNotDisturbSwitch == null) {
            throw missingView(root, R.id.doNotDisturbSwitch);
        }
        // Some views are checked only for presence and not kept in the binding.
        if ((TextView) ViewBindings.findChildViewById(root, R.id.doNotDisturbTitleTv) == null) {
            throw missingView(root, R.id.doNotDisturbTitleTv);
        }
        RecyclerView featureRv = (RecyclerView) ViewBindings.findChildViewById(root, R.id.featureRv);
        if (featureRv == null) {
            throw missingView(root, R.id.featureRv);
        }
        CardView liteTooltipsCv = (CardView) ViewBindings.findChildViewById(root, R.id.liteTooltipsCv);
        if (liteTooltipsCv == null) {
            throw missingView(root, R.id.liteTooltipsCv);
        }
        if ((TextView) ViewBindings.findChildViewById(root, R.id.liteTooltipsTitle) == null) {
            throw missingView(root, R.id.liteTooltipsTitle);
        }
        if ((ImageView) ViewBindings.findChildViewById(root, R.id.receiveNotificationIv) == null) {
            throw missingView(root, R.id.receiveNotificationIv);
        }
        RelativeLayout receiveNotificationRl =
                (RelativeLayout) ViewBindings.findChildViewById(root, R.id.receiveNotificationRl);
        if (receiveNotificationRl == null) {
            throw missingView(root, R.id.receiveNotificationRl);
        }
        if ((TextView) ViewBindings.findChildViewById(root, R.id.receiveNotificationTitleTv) == null) {
            throw missingView(root, R.id.receiveNotificationTitleTv);
        }
        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.scrollView);
        if (scrollView == null) {
            throw missingView(root, R.id.scrollView);
        }
        LinearLayout stopActivitiesLl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stopActivitiesLl);
        if (stopActivitiesLl == null) {
            throw missingView(root, R.id.stopActivitiesLl);
        }
        // The layout root must be a ConstraintLayout; onQuickSettingsChanged also casts the stop
        // button's layout params to ConstraintLayout params.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        mBinding = new QuickSettingsBinding(rootLayout, actionTip, actionTipClose, actionTipDesc,
                actionTipLearnMore, actionTipTitle, closeIv, cloudConnectNotice, doNotDisturbRl,
                doNotDisturbSwitch, featureRv, liteTooltipsCv, receiveNotificationRl, scrollView,
                stopActivitiesLl);
        // Captured before any tip code runs, because showActionTip overwrites these texts and the
        // smart actions tip restores the layout's own wording from these copies.
        mDefaultTipTitle = actionTipTitle.getText();
        mDefaultTipDesc = actionTipDesc.getText();
        mDefaultTipLearnMore = actionTipLearnMore.getText();
        return rootLayout;
    }

    // Error for a view that the layout is required to contain
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroy() {
        // Tears down what onCreate and later calls set up: the EventBus subscription, pending
        // handler work, the preferences listener and the sign-in-from-tip flag.
        MotoDesktopLog.debug(TAG, "onDestroy");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        unRegisterVrDndChangedListener();
        mIsSignInFromTip = false; // Reset when fragment is destroyed
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not kept alive; onVrDndChanged checks for
        // null because its listener stays registered until onDestroy.
        mBinding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        MotoDesktopLog.debug(TAG, "onPause");
        // Removes the callback put in onResume under the same device id, so the session code
        // cannot call showTip while the fragment is paused.
        McpServiceHelper mcpHelper = McpServiceHelper.getInstance(getContext());
        String deviceId = mMainFragmentVM.value;
        mcpHelper.sessions.remove(deviceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        MotoDesktopLog.debug(TAG, "onResume");
        // Recomputed on every resume, so returning from sign-in, account settings or
        // SmartActionsActivity shows whichever tip now applies.
        showTip();

        McpServiceHelper mcpHelper = McpServiceHelper.getInstance(getContext());
        String deviceId = mMainFragmentVM.value;
        if (!TextUtils.isEmpty(deviceId)) {
            // The session callback may run on any thread, so it goes through showTipOnUiThread;
            // nothing is registered when the device id is empty.
            mcpHelper.sessions.put(deviceId, (Runnable) () -> showTipOnUiThread());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both view models come from the activity, so the device id and device list are shared
        // with the activity's other fragments.
        mVM = new ViewModelProvider(getActivity()).get(DashboardViewModel.class);
        mMainFragmentVM = new ViewModelProvider((ViewModelStoreOwner) requireActivity())
                .get(TextPayload.class);

        // Two columns; GridSpanSizeLookup decides per item how many of the two spans a tile takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(QuickSettingsListFragment.this, 2));
        mBinding.featureRv.setLayoutManager(gridLayoutManager);
        mBinding.featureRv.addItemDecoration(mItemDecoration);
        QuickSettingAdapter quickListAdapter = new QuickSettingAdapter();
        quickListAdapter.items = mQuickSettingList;
        mBinding.featureRv.setAdapter(quickListAdapter);
        // Pending items from LinkState are shown at once and are replaced wholesale when the
        // connectedDevices observer delivers its first list.
        mQuickSettingList.addAll(LinkState.getInstance().pendingItems);
        quickListAdapter.notifyDataSetChanged();
        RemoteClientManager deviceRepo = RemoteClientManager.getInstance();
        getContext();
        PairedDeviceConnectStateModel deviceModel = deviceRepo.getDevice(mMainFragmentVM.value);
        // Only a device whose scType is 4 gets the HeaderSpanSizeLookup, which replaces the one
        // set above, and the do-not-disturb and notifications rows.
        if (deviceModel != null && deviceModel.scType == 4) {
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(1));
            refreshPairedVrUI(deviceModel);
        }

        // Bound to the view's lifecycle, so the observer stops at onDestroyView and is re-added on
        // the next view; LiveData delivers its current value on the first active observe.
        mVM.connectedDevices.observe(
                getViewLifecycleOwner(), list -> onQuickSettingsChanged(quickListAdapter, (List<DeviceCapability>) list));
        // The click position is passed through unchanged and indexes mQuickSettingList in
        // onTileClick.
        quickListAdapter.onItemClickListener = pos -> onTileClick(quickListAdapter, pos);
        mBinding.stopActivitiesLl.setOnClickListener(QuickSettingsListFragment::dismissFeatureTip);

        // The lite tooltip card appears only when the feature flag is on, its preference is still
        // true (the default until dismissed) and the device is not a Quest device.
        if (FeatureFlags.liteTooltipsEnabled
                && getActivity().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                        .getBoolean("lite_first_tooltips", true)
                && !CommonUtils.isQuestDevice()) {
            mBinding.liteTooltipsCv.setVisibility(View.VISIBLE);
            mBinding.closeIv.setOnClickListener(this::onLiteTooltipsDismissClick);
        }

        mIsMotoAIReady = Utils.isSmartActionsReady(requireContext());
        mIsQiraInstalled = MySmartActionsContext.isQiraInstalled(requireContext());
    }


    private void showTipOnUiThread() {
        // Posts showTip to the main thread so tip views are touched there whatever thread runs the
        // session callback.
        requireActivity().runOnUiThread(this::showTip);
    }

    /**
     * Called when the feature list changes.
     */
    public void onQuickSettingsChanged(QuickSettingAdapter adapter, List<DeviceCapability> featureList) {
        // Synchronized on the fragment; the list is emptied and refilled, then the stop button and
        // scroll padding are reset to hidden and base padding before being decided again.
        synchronized (QuickSettingsListFragment.this) {
            mQuickSettingList.clear();
            mQuickSettingList.addAll(featureList);
            adapter.notifyDataSetChanged();

            //bottom padding
            int paddingBottom = getResources().getDimensionPixelOffset(R.dimen.dp_2);

            //stop activities btn
            mBinding.stopActivitiesLl.setVisibility(View.GONE);
            mBinding.scrollView.setPaddingRelative(0, 0, 0, paddingBottom);

            // The first active capability whose serviceId is neither 22 nor 9 shows the stop
            // button, and break keeps the padding from growing more than once. Example: base
            // padding 6 px, button height 120 and bottom margin 30 give 6 + 120 + 30 = 156 px, so
            // the last row can scroll clear of the button. With no such item the button stays
            // hidden and the padding stays at 6.
            for(DeviceCapability deviceCapability : mQuickSettingList) {
                if (!deviceCapability.isActive()) {
                    continue;
                }
                int featureCode = deviceCapability.serviceId;
                if (featureCode != 22
                        && featureCode != 9) {
                    mBinding.stopActivitiesLl.setVisibility(View.VISIBLE);

                    //reset the paddingBottom
                    ConstraintLayout.LayoutParams params =  (ConstraintLayout.LayoutParams) mBinding.stopActivitiesLl.getLayoutParams();
                    paddingBottom = paddingBottom + params.height + params.bottomMargin;
                    mBinding.scrollView.setPaddingRelative(0, 0, 0, paddingBottom);
                    break;
                }
            }
            return;
        }
    }

    /**
     * Handle click on a feature tile and route to the correct Activity.
     */
    public void onTileClick(QuickSettingAdapter adapter, int pos) {
        // pos must be a valid index into mQuickSettingList, which the adapter shares, or get
        // throws.
        MotoDesktopLog.debug(TAG, "Click tile pos:" + pos);

        RemoteClientManager deviceRepo = RemoteClientManager.getInstance();
        getContext();
        PairedDeviceConnectStateModel deviceModel = deviceRepo.getDevice(mMainFragmentVM.value);
        DeviceCapability deviceCapability = mQuickSettingList.get(pos);
        // For a tile with a realDeviceId and type 1, a badge state of 1 shows
        // GestureDialogActivity instead of navigating. Writing state 2 makes later clicks navigate
        // normally, and the adapter refresh lets the tile redraw.
        if (!TextUtils.isEmpty(deviceCapability.realDeviceId)
                && deviceCapability.type
                == 1) {
            Context activity = getActivity();
            if (activity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                    .getInt("as_badge_state", 0) == 1) {
                Intent as_badge = new Intent(getActivity(), GestureDialogActivity.class);
                startActivity(as_badge);
                Utils.setAsBadgeState(getActivity(), 2);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // Navigation is delegated with this fragment's NavController; deviceModel may be null if
        // the current id matches no device.
        QuickSettingsNavigator
                .getForceEduInstance()
                .jumpFromList2(
                        NavHostFragment.findNavController(this), deviceModel, deviceCapability, null);
        final Analytics2 analytics =
                Analytics2.getInstance(getContext());
        int i = deviceCapability.serviceId;
        String str = deviceCapability.realDeviceId;
        // The analytics record carries the tile's serviceId, its realDeviceId and the constant 17,
        // and is posted to the analytics handler rather than run inline.
        analytics
                .handler
                .post(new CallbackNotifier(analytics, i, str, 17));
    }

    /**
     * Used as the stop button's click handler; it ignores the view and asks LinkState to stop all
     * running activities, so it can be static.
     */
    private static void dismissFeatureTip(View v) {
        LinkState.getInstance().stopAllActivities();
    }

    /**
     * Writing false makes the preference check in onViewCreated fail from now on, so the card is
     * not shown again.
     */
    public void onLiteTooltipsDismissClick(View v) {
        mBinding.liteTooltipsCv.setVisibility(View.GONE);
        Context activity = getActivity();
        MotoDesktopLog.debug("Utils", "setLiteFirstTooltips");
        SharedPreferences.Editor editor = activity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("lite_first_tooltips", false);
        editor.apply();
    }

    public void onDoNotDisturbClick(final PairedDeviceConnectStateModel model, final View v) {
        // A click on the row toggles the switch itself, and the switch's new state is the value
        // stored. Example: unchecked becomes checked, so DND is saved as true for this device.
        boolean dndEnabled = !mBinding.doNotDisturbSwitch.isChecked();
        mBinding.doNotDisturbSwitch.setChecked(dndEnabled);
        MotoDesktopLog.debug(TAG, "doNotDisturbRl click enabled:" + dndEnabled);
        String deviceId = model.deviceId;
        DeviceFeatures.setDeviceDnd(getActivity(), deviceId, dndEnabled);
        // Sync the new DND state to the remote device
        RemoteClient client = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
        // Without a remote client the new state is stored only locally and a warning is logged;
        // with one, the current state is synced to the remote device.
        if (client == null) {
            MotoDesktopLog.warn("QuickSettingRepository", "syncDndStatusToRemote client is null");
        } else {
            DeviceStatusServiceHelper.getInstance(MobileDesktopApplication.instance).syncDndStatus(client);
        }
    }

    private void refreshPairedVrUI(PairedDeviceConnectStateModel deviceModel) {
        // The switch starts from the stored DND state and then follows later changes through the
        // preference listener registered last.
        mBinding.doNotDisturbRl.setVisibility(View.VISIBLE);
        mBinding.doNotDisturbSwitch.setChecked(DeviceFeatures.isDndEnabled(getActivity(), deviceModel.deviceId));
        mBinding.doNotDisturbRl.setOnClickListener(v -> onDoNotDisturbClick(deviceModel, v));
        mBinding.receiveNotificationRl.setVisibility(View.VISIBLE);
        mBinding.receiveNotificationRl.setOnClickListener(this::onNotificationsClick);
        registerVrDndChangedListener(deviceModel.deviceId);
    }

    public void onNotificationsClick(View v) {
        Intent intent = new Intent(new Intent(getActivity(), NotificationsActivity.class));
        startActivity(intent);
    }

    private void registerVrDndChangedListener(String deviceId) {
        // Only the first call registers, and its lambda captures that call's deviceId, so later
        // calls with another id keep updating the switch for the first id.
        if (mSharedPreferences == null) {
            MotoDesktopLog.debug(TAG, "registerVrDndChangedListener:" + deviceId);
            this.mDndChangedListener = (prefs, key) -> onVrDndChanged(deviceId, prefs, key);
            mSharedPreferences = getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
            mSharedPreferences.registerOnSharedPreferenceChangeListener(mDndChangedListener);
        }
    }

    private void unRegisterVrDndChangedListener() {
        // Only unregisters; mSharedPreferences stays set.
        if (mSharedPreferences != null) {
            MotoDesktopLog.debug(TAG, "unRegisterVrDndChangedListener");
            mSharedPreferences.unregisterOnSharedPreferenceChangeListener(mDndChangedListener);
        }
    }

    private void onVrDndChanged(String deviceId, SharedPreferences prefs, String key) {
        // Only changes to the DND device list key matter; TextUtils.isEmpty also covers the null
        // key that newer Android versions pass when preferences are cleared.
        if (!TextUtils.isEmpty(key) && key.equals("do_not_disturb_device_list")) {
            MotoDesktopLog.debug(TAG, "DND changed");
            // The listener outlives the view, so the activity, the binding and the row's
            // visibility are all checked before the switch is updated from storage.
            if (getActivity() != null
                    && mBinding != null
                    && mBinding.doNotDisturbRl.getVisibility() == View.VISIBLE) {
                mBinding.doNotDisturbSwitch.setChecked(
                        DeviceFeatures.isDndEnabled(getActivity(), deviceId));
            }
        }
    }

    public void showTip() {
        RemoteClientManager deviceRepo = RemoteClientManager.getInstance();
        getContext();
        // Hiding the notice first means each call starts clean; at most one of the notice and the
        // action tip is shown.
        PairedDeviceConnectStateModel deviceModel = deviceRepo.getDevice(mMainFragmentVM.value);

        mBinding.cloudConnectNotice.root.setVisibility(View.GONE);

        // The cloud notice wins when it has never been dismissed and the current device reports
        // networkType 8 or 9; otherwise tip selection moves to showActionsTip.
        if (!Utils.hasShowedCloudConnectNotice()
                && deviceModel != null
                && (deviceModel.networkType == 8 || deviceModel.networkType == 9)) {
            mBinding.cloudConnectNotice.root.setVisibility(View.VISIBLE);
            mBinding.actionTip.setVisibility(View.GONE);
            mBinding.cloudConnectNotice.closeButton.setOnClickListener(
                    this::onCloudConnectNoticeClick);
        } else {
            showActionsTip();
        }
    }

    public void onCloudConnectNoticeClick(View v) {
        mBinding.cloudConnectNotice.root.setVisibility(View.GONE);
        // Once this flag is set the notice branch in showTip is skipped for good, so calling
        // showTip right after shows the next eligible action tip.
        PrefsUtils.putBoolean(MobileDesktopApplication.instance, "mobile_desktop", 0,
                "preference_key_showed_cloud_connect_notice", true);
        showTip();
    }

    public void onSmartActionsTipDismissClick(View v) {
        mBinding.actionTip.setVisibility(View.GONE);
        // Although named show, a true value means done: the smart actions branch of showActionsTip
        // requires it to be false, so the tip stops appearing and showTip picks the next one.
        PrefsUtils.putBoolean(MobileDesktopApplication.instance, "mobile_desktop", 0,
                "preference_show_smart_actions_tip", true);
        showTip();
    }

    public void onSmartActionsTipLearnMoreClick(View v) {
        // Marks the tip done the same way but opens SmartActionsActivity instead of calling
        // showTip; onResume reruns tip selection on return.
        mBinding.actionTip.setVisibility(View.GONE);
        SharedPreferences.Editor editor = MobileDesktopApplication.instance
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("preference_show_smart_actions_tip", true);
        editor.apply();
        startActivity(new Intent(getActivity(), SmartActionsActivity.class));
    }

    public void onSmartActionsSignInClick(View v) {
        // Unlike onSignInTipClick this leaves mIsSignInFromTip unset, so completing sign-in here
        // writes no preference.
        LenovoIdManager.getInstance(getContext()).login(getActivity());
    }

    public void onAccountSettingsClick(View v) {
        // Writes no preference, so the same tip can appear again at the next showTip if the
        // account state has not changed.
        mBinding.actionTip.setVisibility(View.GONE);
        Utils.startActivityAdaptAllProduct(getContext(),
                new Intent(getContext(), AccountSettingsActivity.class));
    }

    /**
     * Quit Qira Tip onDismissClick
     */
    public void onQiraTipDismissClick(View v) {
        // Setting this flag stops the available tip, the last candidate in the chain of
        // showActionsTip, before tip selection runs again.
        mBinding.actionTip.setVisibility(View.GONE);
        SharedPreferences.Editor editor = MobileDesktopApplication.instance
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("preference_show_Qira_tip", true);
        editor.apply();
        showTip();
    }

    /**
     * Quit Qira Tip onSmartActionsClick
     */
    public void onQiraTipSmartActionsClick(View v) {
        // Marks the available tip done, then opens SmartActionsActivity; tips are re-evaluated
        // when onResume runs on return.
        mBinding.actionTip.setVisibility(View.GONE);
        SharedPreferences.Editor editor = MobileDesktopApplication.instance
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("preference_show_Qira_tip", true);
        editor.apply();
        startActivity(new Intent(getActivity(), SmartActionsActivity.class));
    }

    public void onAccountMismatchDismissClick(View v) {
        // Hides the account mismatch tip; the flag change below stops the mismatch branch from
        // matching.
        mBinding.actionTip.setVisibility(View.GONE);
        // The mismatch branch in showActionsTip requires AccountState.qiraLoginReceived, so this
        // keeps that tip hidden until it becomes true again.
        AccountState.qiraLoginReceived = false;
        showTip();
    }

    public void onSignInTipClick(View v) {
        // Marks the sign-in as started from the tip, so once it succeeds showActionsTip records
        // the not-signed-in tip as done.
        mIsSignInFromTip = true;
        LenovoIdManager.getInstance(getContext()).login(getActivity());
    }

    public void onQiraNotSignDismissClick(View v) {
        // Setting this flag makes the not-signed-in branch of showActionsTip fail, so showTip
        // moves on to the next candidate.
        mBinding.actionTip.setVisibility(View.GONE);
        SharedPreferences.Editor editor = MobileDesktopApplication.instance
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("preference_show_Qira_not_sign_tip", true);
        editor.apply();
        showTip();
    }

    public void onQiraNotSetupDismissClick(View v) {
        // Setting this flag makes the not-setup branch of showActionsTip fail, so showTip moves on
        // to the next candidate.
        mBinding.actionTip.setVisibility(View.GONE);
        SharedPreferences.Editor editor = MobileDesktopApplication.instance
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("preference_show_Qira_not_setup_tip", true);
        editor.apply();
        showTip();
    }

    public void onQiraNotSetupSmartActionsClick(View v) {
        // Marks the not-setup tip done like its dismiss handler, then opens SmartActionsActivity
        // instead of re-running showTip.
        mBinding.actionTip.setVisibility(View.GONE);
        SharedPreferences.Editor editor = MobileDesktopApplication.instance
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("preference_show_Qira_not_setup_tip", true);
        editor.apply();
        startActivity(new Intent(getActivity(), SmartActionsActivity.class));
    }

    private int getQiraResId(int id, int idLenovo) {
        // Returns the second id on tablets and the first otherwise. Example: getQiraResId(A, B)
        // gives B on a tablet and A on a phone.
        return Utils.isTablet(requireContext()) ? idLenovo : id;
    }

    private void showActionTip(int titleResId, int descResId, int learnMoreResId,
                               View.OnClickListener closeClickListener,
                               View.OnClickListener learnMoreClickListener) {
        // Sets all three texts and both listeners, replacing whatever an earlier tip left in the
        // shared card; a caller that shows a tip must supply every part.
        mBinding.actionTip.setVisibility(View.VISIBLE);
        mBinding.actionTipTitle.setText(titleResId);
        mBinding.actionTipDesc.setText(descResId);
        mBinding.actionTipClose.setOnClickListener(closeClickListener);
        mBinding.actionTipLearnMore.setText(learnMoreResId);
        mBinding.actionTipLearnMore.setOnClickListener(learnMoreClickListener);
    }

    private void showActionsTip() {
        // Tips are tried in a fixed order and at most one is shown: the smart actions tip, then
        // the branch with its own chain of four tips; anything else hides the card.
        MotoDesktopLog.debug(TAG, "showActionsTip: "
                + "mIsMotoAIReady: " + mIsMotoAIReady
                + ", mIsQiraInstalled: " + mIsQiraInstalled);
        RemoteClientManager deviceRepo = RemoteClientManager.getInstance();
        getContext();
        PairedDeviceConnectStateModel deviceModel =
                deviceRepo.getDevice(mMainFragmentVM.value);
        // The smart actions tip needs its done flag unset, a known device with wsFound, and smart
        // actions ready as of view creation.
        if (!MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getBoolean("preference_show_smart_actions_tip", false)
                && deviceModel != null
                && deviceModel.wsFound
                && mIsMotoAIReady) {
            mBinding.actionTip.setVisibility(View.VISIBLE);
            mBinding.actionTipClose.setOnClickListener(this::onSmartActionsTipDismissClick);
            mBinding.actionTipTitle.setText(mDefaultTipTitle);
            // Signed-in users get the signed text and a link to SmartActionsActivity; others get
            // the layout's own texts and a sign-in link.
            if (LenovoIdManager.getInstance(getContext()).isLoggedIn()) {
                mBinding.actionTipDesc.setText(R.string.device_ai_action_tip_desc_signed);
                mBinding.actionTipLearnMore.setText(R.string.device_ai_action_tip_Learn_more_signed);
                mBinding.actionTipLearnMore
                    .setOnClickListener(this::onSmartActionsTipLearnMoreClick);
            } else {
                mBinding.actionTipDesc.setText(mDefaultTipDesc);
                mBinding.actionTipLearnMore.setText(mDefaultTipLearnMore);
                mBinding.actionTipLearnMore
                    .setOnClickListener(this::onSmartActionsSignInClick);
            }
        } else if (mIsQiraInstalled && deviceModel != null && deviceModel.wsFound
                && McpServiceHelper.getInstance(requireContext()).isQiraDevice(deviceModel.realDeviceId)) {
            McpServiceHelper mcpServiceHelper = McpServiceHelper.getInstance(getContext());
            Context context = requireContext();
            boolean qiraAvailable = false;
            // Checked again live instead of using the cached field. Availability needs a user id,
            // taken from the manager's getUserId or from AccountState depending on isUseMotoId,
            // that is non-empty and not "0"; an empty id gives false.
            if (MySmartActionsContext.isQiraInstalled(context)) {
                LenovoIdManager lenovoIdManager = LenovoIdManager.getInstance(context);
                String qiraLoginUserId = lenovoIdManager.isUseMotoId() ?
                        lenovoIdManager.getUserId() : AccountState.userId;
                qiraAvailable = !LogHelper.logAndIsEmpty("isQTAvailable qiraLoginUID: ", qiraLoginUserId,
                        "QTUtils", qiraLoginUserId)
                        && !"0".equals(qiraLoginUserId);
            }
            // Read from the account manager separately from the user id above, so the two can
            // disagree and pick different tips.
            boolean loggedIn = LenovoIdManager.getInstance(requireContext()).isLoggedIn();

            // Access apps of the first MCP entry that belongs to the current device
            String deviceId = mMainFragmentVM.value;
            int accessApps = 0;
            // Stays 0 when the device id is empty or no MCP entry matches, which makes
            // qiraSupportedDevice false.
            if (!TextUtils.isEmpty(deviceId)) {
                for (Object item : mcpServiceHelper.remoteServerMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    if (DeviceHelper.getInstance().isSameDevice((String) entry.getKey(), deviceId)) {
                        accessApps = ((MCPData) entry.getValue()).getAccessApps();
                        break;
                    }
                }
            }
            // Only bit 0 is tested. Example: accessApps 5 (binary 101) gives true, 4 (binary 100)
            // gives false.
            boolean qiraSupportedDevice = (accessApps & 1) != 0;

            // Cross device is supported when the device's MCP entry has the signed-in user
            boolean supportCrossDevice = false;
            // Stays false unless cross-device use is allowed. The first matching cross-device
            // entry decides it: the signed-in user id must be non-empty and equal the entry's user
            // id ignoring case, so "ABC" matches "abc".
            if (!TextUtils.isEmpty(deviceId) && mcpServiceHelper.isCrossDeviceAllowed()) {
                String userId = LenovoIdManager.getInstance(mcpServiceHelper.context).getUserId();
                for (Object item : mcpServiceHelper.remoteServerMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    if (DeviceHelper.getInstance().isSameDevice((String) entry.getKey(), deviceId)
                            && ((MCPData) entry.getValue()).isCrossDevice()) {
                        MCPData value = (MCPData) entry.getValue();
                        supportCrossDevice = !TextUtils.isEmpty(userId) && value.isCrossDevice()
                                && userId.equalsIgnoreCase(value.getUserId());
                        break;
                    }
                }
            }
            MotoDesktopLog.debug(TAG, "showActionsTip: "
                    + "qiraAvailable " + qiraAvailable
                    + ", loggedIn " + loggedIn
                    + ", qiraSupportedDevice " + qiraSupportedDevice
                    + ", supportCrossDevice " + supportCrossDevice);
            // Completes a sign-in begun from the not-signed-in tip: that tip is marked done once
            // and the flag cleared, so it does not reappear.
            if (loggedIn && mIsSignInFromTip) {
                mIsSignInFromTip = false;
                SharedPreferences.Editor editor = MobileDesktopApplication.instance
                        .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                editor.putBoolean("preference_show_Qira_not_sign_tip", true);
                editor.apply();
            }
            // Chain order is not set up, then not signed in, then account mismatch, then
            // available, then hidden. The flag written just above is already seen here, because
            // apply updates the in-memory values at once.
            if (!MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                    .getBoolean("preference_show_Qira_not_setup_tip", false)
                    && !qiraAvailable) {
                MotoDesktopLog.debug(TAG, "showActionsTip: not setup");
                showActionTip(getQiraResId(R.string.device_ai_action_tip_qt_title,
                                R.string.device_ai_action_tip_qt_title_lenovo),
                        R.string.device_ai_action_tip_desc_signed,
                        R.string.device_ai_action_tip_Learn_more_signed,
                        this::onQiraNotSetupDismissClick,
                        this::onQiraNotSetupSmartActionsClick);
            } else if (!MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                    .getBoolean("preference_show_Qira_not_sign_tip", false)
                    && !loggedIn) {
                MotoDesktopLog.debug(TAG, "showActionsTip: not sign");
                showActionTip(getQiraResId(R.string.device_ai_action_tip_qt_title,
                                R.string.device_ai_action_tip_qt_title_lenovo),
                        R.string.device_ai_action_tip_qt_desc_without_signed,
                        R.string.device_ai_action_tip_Learn_more_without_signed,
                        this::onQiraNotSignDismissClick,
                        this::onSignInTipClick);
            } else if (AccountState.qiraLoginReceived
                    && qiraSupportedDevice && !supportCrossDevice) {
                MotoDesktopLog.debug(TAG, "showActionsTip: "
                        + "account mismatch: " + mMainFragmentVM.value);
                showActionTip(R.string.device_ai_action_tip_account_mis_match_title,
                        getQiraResId(R.string.device_ai_action_tip_account_mis_match_desc,
                                R.string.device_ai_action_tip_account_mis_match_desc_lenovo),
                        R.string.dialog_go_to_settings,
                        this::onAccountMismatchDismissClick,
                        this::onAccountSettingsClick);
            } else if (!MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                    .getBoolean("preference_show_Qira_tip", false)
                    && qiraAvailable && loggedIn
                    && qiraSupportedDevice && supportCrossDevice) {
                MotoDesktopLog.debug(TAG, "showActionsTip: available");
                showActionTip(getQiraResId(R.string.device_ai_action_tip_qt_available_title,
                                R.string.device_ai_action_tip_qt_available_title_lenovo),
                        R.string.device_ai_action_tip_qt_available_desc,
                        R.string.device_ai_action_tip_Learn_more_signed,
                        this::onQiraTipDismissClick,
                        this::onQiraTipSmartActionsClick);
            } else {
                // Reached when the device qualifies for this branch but no tip in the chain
                // applies, for example after every tip has been dismissed.
                mBinding.actionTip.setVisibility(View.GONE);
            }
        } else {
            // Reached when neither branch matches, such as an unknown device or one with wsFound
            // false.
            mBinding.actionTip.setVisibility(View.GONE);
        }

    }

}
