/*
 * Builds the remote card views that a host process embeds through SurfaceControlViewHost, one for
 * each getCardView request, and returns a Bundle holding the surface package and a token. For the
 * cast-to-TV op it runs a nearby-display scan through a shared NearbyDisplaysViewModel, a
 * CastTvListAdapter, a timeout task and DisplayScanObserver. For other ops it filters paired
 * devices by the capability the op needs, picks a list adapter and registers a device-list
 * listener, so that updateViewList re-filters every open card when the paired list changes. Each
 * card is queued as a HostTokenPair, which token lookups, theme reloads, removeFirstView and
 * clearViewList then read. The last two release hosts and adapters and detach the scan and
 * listener once no card needs them; the factory is a process-wide singleton that keeps the first
 * Context it receives.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceControlViewHost;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.DeviceListListener;
import com.motorola.mobiledesktop.ChangeListener;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.LinkState;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import com.motorola.mobiledesktop.XiaoTianCards.utils.DarkLightThemeChangeUtils;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CardViewFactory {
    /**
     * The ACTION_ constants are the op values carried in CardApplyData: getCardView dispatches on
     * them and getDeviceListByArguments maps several of them to a required capability type.
     */
    public static final String ACTION_PAIRING = "coreapps_smart_connect_pairing";
    public static final String ACTION_MOBILEPHONE_CAST_TO_TV =
            "coreapps_smart_connect_mobilephone_cast_to_tv";
    public static final String ACTION_MOBILEPHONE_MIRROR =
            "coreapps_smart_connect_mobilephone_mirror";
    public static final String ACTION_MOBILEPHONE_VIRTUAL_CAST =
            "coreapps_smart_connect_mobilephone_virtual_cast";
    public static final String ACTION_EXTEND_SCREEN = "coreapps_smart_connect_extend_screen";
    public static final String ACTION_APP_CROSS_SCREEN = "coreapps_smart_connect_app_cross_screen";
    public static final String ACTION_KEYBOARD_MOUSE_TRANVERSE =
            "coreapps_smart_connect_keyboard_mouse_tranverse";
    public static final String ACTION_WEBCAM = "coreapps_smart_connect_network_camera";

    private static final String TAG = "XTCards_CardViewFactory";
    /**
     * Milliseconds the single Timer waits before DeviceFoundTimeoutTask replaces the searching
     * text on the cast card.
     */
    private static final int TVCAST_DEVICE_FOUND_TIME_OUT = 3000;
    /**
     * Keys of the map built by getSavedDisplayMap; they are used only inside this class to split
     * scan results.
     */
    private static final String DISPLAY_DEVICES_ONLINE = "display_online_devices";
    private static final String DISPLAY_DEVICES_OFFLINE = "display_offline_devices";

    public static final int CARD_MAX_LIMIT_COUNT = 6;

    private NearbyDisplaysViewModel mNearbyDisplaysViewModel = null;
    /**
     * Counts the scan results DisplayScanObserver has checked for a one-display default connect.
     * The observer increments it only while it is 0 or 1, getCardView can pull it back to 1, and
     * teardown resets it to 0.
     */
    int mDisplayScanTime = 0;
    View mDisplayView;
    /**
     * True while a cast-to-TV card is queued; tvStartScan restarts the scan only when it is set.
     */
    private boolean mIsDisplayViewExists = false;
    Context mContext;
    CastTvListAdapter mTvAdapter;
    private static CardViewFactory mInstance;
    /**
     * Holds one entry per card handed out, in creation order; removeFirstView polls the head, so
     * the oldest card is released first.
     */
    private ConcurrentLinkedQueue<HostTokenPair> mHostTokenPairList
            = new ConcurrentLinkedQueue<>();
    /**
     * One Timer thread serves every timeout task; each new cast card cancels the previous task
     * before scheduling its own.
     */
    private Timer mTimer = null;
    private TimerTask mTVCastDeviceTask = null;
    /**
     * Kept as a field so that the same instance can be removed from errorLiveData at teardown.
     */
    private ChangeListener mDisplayDataObserver = new DisplayScanObserver(this);

    private RemoteClientManager mDeviceRepository;
    private final int mThisDeviceType;
    /**
     * A single listener instance, so addListener in getCardView and removeListener at teardown
     * refer to the same object.
     */
    private final DeviceListListener mDeviceListListener = (list) -> onViewListChanged(list);

    /**
     * Private, so instances come only from getInstance. The form factor is read once here and
     * decides which adapters and prompts later cards get.
     */
    private CardViewFactory(Context context) {
        mContext = context;
        mDeviceRepository = RemoteClientManager.getInstance();
        mThisDeviceType = DeviceFeatures.getFormFactor(mContext);
        mTimer = new Timer();
    }

    /**
     * Only the Context from the first call is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static synchronized CardViewFactory getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CardViewFactory.class) {
                if (mInstance == null) {
                    mInstance = new CardViewFactory(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the package of the first launcher activity whose label contains appName, after both
     * are lowercased with Locale.ROOT and stripped of all whitespace. Example: "My Notes" becomes
     * "mynotes" and matches the label "My Notes Pro", while an appName made only of whitespace
     * becomes "" and matches the first activity returned. A null appName or no match yields null,
     * which getCardView turns into the app-not-found error card.
     */
    private String findPackageName(String appName, int iUserId) {
        if (appName != null) {
            String formattedSearchKey =
                    appName.toLowerCase(Locale.ROOT).replaceAll("\\s+", "");
            // Find all apps which can handle launcher category
            Intent queryInfo = new Intent();
            queryInfo.addCategory(Intent.CATEGORY_LAUNCHER);
            queryInfo.setAction(Intent.ACTION_MAIN);
            // Launcher activities are queried for the given user id (getCardView passes 0) and
            // scanned in the order returned.
            List<ResolveInfo> infos = MotoDesktopCoreManager.getInstance(
                    MobileDesktopApplication.instance).queryIntentActivitiesByPaging2(
                    iUserId, queryInfo);
            for (ResolveInfo info : infos) {
                CharSequence loadLabel = info.loadLabel(
                        MobileDesktopApplication.instance.getPackageManager());
                final String label = loadLabel.toString().toLowerCase(Locale.ROOT).replaceAll("\\s+", "");
                if (label.contains(formattedSearchKey)) {
                    // resolvePackageName is preferred, and the activity's own package is used when
                    // it is empty.
                    String packageName = info.resolvePackageName;
                    if (TextUtils.isEmpty(packageName) && info.activityInfo != null) {
                        packageName = info.activityInfo.packageName;
                    }
                    return packageName;
                }
            }
        }
        return null;
    }

    /**
     * Filter shared by getCardView and updateViewListPair: it copies the paired-device list and
     * keeps the devices that offer the capability type the op requires, optionally limited to one
     * device type. Null arguments, op, params or targetDevice are tolerated and leave the defaults
     * of 0.
     */
    private List<PairedDeviceConnectStateModel> getDeviceListByArguments(CardApplyData arguments) {
        String op = "";
        int targetDeviceType = 0;
        if (arguments != null && arguments.op != null) op = arguments.op;
        if (arguments != null && arguments.params != null && arguments.params.targetDevice != null) {
            targetDeviceType = CardApplyData.getFilterTargetDeviceType(arguments.params.targetDevice);
        }
        // capability type a device must offer for the requested action
        int targetCardType = 0;
        // Ops not listed here, including ACTION_PAIRING and cast-to-TV, keep targetCardType 0, so
        // only devices that report a capability of type 0 pass.
        if (!TextUtils.isEmpty(op)) {
            switch (op) {
                case ACTION_MOBILEPHONE_VIRTUAL_CAST:
                case ACTION_MOBILEPHONE_MIRROR: {
                    targetCardType = 1;
                    break;
                }
                case ACTION_EXTEND_SCREEN: {
                    targetCardType = 202;
                    break;
                }
                case ACTION_APP_CROSS_SCREEN: {
                    targetCardType = 15;
                    break;
                }
                case ACTION_KEYBOARD_MOUSE_TRANVERSE: {
                    targetCardType = 26;
                    break;
                }
                case ACTION_WEBCAM: {
                    targetCardType = 3;
                }
            }
        }

        ArrayList<PairedDeviceConnectStateModel> filterDevices = new ArrayList<>();
        // Iterates over a copy of the repository list rather than the live list.
        ArrayList<PairedDeviceConnectStateModel> pairedDevice = new ArrayList<>(
                RemoteClientManager.getInstance().deviceList);
        for (PairedDeviceConnectStateModel device : pairedDevice) {
            // A target device type of 0 means any device type. Otherwise the device's type must
            // match before its capabilities are checked, and each matching device is added once,
            // on its first matching capability.
            if (targetDeviceType == 0) {
                ArrayList<DeviceCapability> model =
                        LinkState.getInstance().queryQuickSetting(device, false);
                for (DeviceCapability r : model) {
                    if (r.type == targetCardType) {
                        filterDevices.add(device);
                        break;
                    }
                }
            } else {
                if (targetDeviceType == device.type) {
                    ArrayList<DeviceCapability> model =
                            LinkState.getInstance().queryQuickSetting(device, false);
                    for (DeviceCapability r : model) {
                        if (r.type == targetCardType) {
                            filterDevices.add(device);
                            break;
                        }
                    }
                }
            }
        }
        MotoDesktopLog.debug(TAG, "getDeviceListByArguments() arguments " + arguments);
        return filterDevices;
    }

    /**
     * Tears down every card: it detaches the device listener, stops and drops the display scan,
     * cancels the pending timeout, and releases all hosts and adapters before emptying the queue.
     * After this, the next cast card builds a fresh view model and starts its scan again.
     */
    public void clearViewList() {
        MotoDesktopLog.debug(TAG, "clearViewList");
        RemoteClientManager.getInstance().removeListener(mDeviceListListener);
        if (mNearbyDisplaysViewModel != null) {
            MotoDesktopLog.debug(TAG, "clearViewList: there is no tv card, remove display device observer");
            // This is the same call tvStopScan uses to end the scan, made before the observers and
            // listeners are detached.
            mNearbyDisplaysViewModel.renameDisplay(TAG);
            mNearbyDisplaysViewModel.errorLiveData.removeObserver(mDisplayDataObserver);
            mNearbyDisplaysViewModel.repository.removeNearbyDisplayCallback(mNearbyDisplaysViewModel.connectionListener);
            mNearbyDisplaysViewModel.displayManager.unregisterDisplayListener(
                    mNearbyDisplaysViewModel.displayListener);
            mNearbyDisplaysViewModel = null;
            mDisplayScanTime = 0;
        }
        if (mTVCastDeviceTask != null) {
            mTVCastDeviceTask.cancel();
            mTVCastDeviceTask = null;
        }
        // releasePair runs before clear so that every queued view host and adapter is released.
        mHostTokenPairList.forEach(CardViewFactory::releasePair);
        mHostTokenPairList.clear();
        mTvAdapter = null;
        mIsDisplayViewExists = false;
    }

    /**
     * Builds one card for the requested op, embeds it in a new SurfaceControlViewHost on the
     * host's display and returns its bundle, or null when no surface package is available. Unlike
     * getDeviceListByArguments, this method needs arguments and arguments.op to be non-null. The
     * tag on the root view records the card kind: 0 for the pairing page, 1 for an error message
     * and 2 for a device list, matching the HostTokenPair constants.
     */
    public Bundle getCardView(IBinder hostToken, CardApplyData arguments,
                              int hostDisplayId, int viewWidth, int viewHeight) {
        MotoDesktopLog.debug(TAG, "getCardView: arguments: " + arguments);
        View cardRootView;
        BaseListAdapter listAdapter = null;
        // needObserver decides whether the paired-device listener is registered. jumpToSCButtonEn
        // is cleared only for error cards built in the list branch, so setJumpSCButtonCallback is
        // skipped for them.
        boolean needObserver = false;
        boolean jumpToSCButtonEn = true;
        if (arguments.op.equals(ACTION_MOBILEPHONE_CAST_TO_TV)) {
            if (mThisDeviceType != 1) {
                // error message view, only used when phone is origin device
                cardRootView = prepareErrorMessageView(R.string.sc_xiaotian_error_origin_device);
                cardRootView.setTag(1);
            } else {
                // When the RDP connect status is 2, the cast card is replaced by an error chosen
                // from the virtual phone's display mode: modes 0 and 2 have their own messages,
                // and any other mode gets the desktop-in-use one.
                int rdpStatus = RdpServiceHelper.getInstance(mContext).getConnectStatus();
                if (rdpStatus == 2) {
                    if (((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(mContext).target)
                            .displayMode == 0) {
                        cardRootView = prepareErrorMessageView(R.string.sc_xiaotian_conflict_mirror_using);
                    } else if (((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(mContext)
                            .target).displayMode == 2) {
                        cardRootView = prepareErrorMessageView(R.string.sc_xiaotian_conflict_virtual_using);
                    } else {
                        cardRootView = prepareErrorMessageView(R.string.sc_xiaotian_desktop_in_use);
                    }
                    cardRootView.setTag(1);
                } else {
                    cardRootView = LayoutInflater.from(mContext)
                            .inflate(R.layout.xiaotian_card_widget_device_list, null);
                    cardRootView.setTag(2);
                    // cancel the last timeout task and drop the previous tv adapter
                    if (mTVCastDeviceTask != null) {
                        mTVCastDeviceTask.cancel();
                        mTVCastDeviceTask = null;
                    }
                    mDisplayView = null;
                    if (mTvAdapter != null) {
                        mTvAdapter.removeDisplayResultObserver();
                        mTvAdapter = null;
                    }

                    // One view model is shared by all cast cards, so it is created and observed
                    // only once; needObserver here marks that its scan has not started yet.
                    if (mNearbyDisplaysViewModel == null) {
                        mNearbyDisplaysViewModel = new NearbyDisplaysViewModel();
                        mNearbyDisplaysViewModel.errorLiveData.observeForever(mDisplayDataObserver);
                        needObserver = true;
                    }
                    mTvAdapter = new CastTvListAdapter(mContext, mNearbyDisplaysViewModel);
                    // A fresh model has a scan count of 0, so the observer checks the first two
                    // results. If an earlier card already pushed the count to 2, it drops back to
                    // 1 and allows exactly one more check. A display already in use also starts
                    // the count at 1.
                    if (mDisplayScanTime > 1 || mNearbyDisplaysViewModel.repository.usingDisplay != null) {
                        mDisplayScanTime = 1;
                    }
                    // An existing model only refreshes its display list, while a new one starts
                    // the scan with connectToDisplayName(TAG).
                    if (!needObserver) {
                        mNearbyDisplaysViewModel.refreshDisplays();
                    } else {
                        mNearbyDisplaysViewModel.connectToDisplayName(TAG);
                    }

                    // The list stays hidden behind the searching text until DisplayScanObserver
                    // reports results and swaps the visibility.
                    cardRootView.findViewById(R.id.device_list_recycler).setVisibility(View.GONE);
                    TextView tvContent = cardRootView.findViewById(R.id.tv_ai_content);
                    tvContent.setText(R.string.sc_xiaotian_searching_cast_device);
                    tvContent.setVisibility(View.VISIBLE);

                    // The timeout task and DisplayScanObserver update mDisplayView, so it always
                    // points at the newest cast card.
                    mDisplayView = cardRootView;
                    RecyclerView recyclerView = cardRootView.findViewById(R.id.device_list_recycler);
                    recyclerView.setAdapter(mTvAdapter);
                    listAdapter = mTvAdapter;
                    LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
                    recyclerView.setLayoutManager(layoutManager);
                    // Both buttons on the cast card open the app on tab 1, while the jump buttons
                    // of the other cards use tab 0.
                    cardRootView.findViewById(R.id.check_more_device)
                            .setOnClickListener(this::onCardViewClicked);
                    cardRootView.findViewById(R.id.ai_dialog_title)
                            .setOnClickListener(this::onCardViewButtonClicked);
                    setTalkText(cardRootView, R.string.sc_xiaotian_is_on_through,
                            R.string.sc_xiaotian_start_phone_tv_cast);
                    mIsDisplayViewExists = true;
                    // The task shows the no-device message after TVCAST_DEVICE_FOUND_TIME_OUT ms,
                    // unless a newer cast card or a teardown cancels it first.
                    mTVCastDeviceTask = new DeviceFoundTimeoutTask(this, tvContent);
                    mTimer.schedule(mTVCastDeviceTask, TVCAST_DEVICE_FOUND_TIME_OUT);
                }
            }
        } else {
            List<PairedDeviceConnectStateModel> deviceList = null;
            // With no paired devices at all, every op except cast-to-TV gets the pairing page,
            // with no adapter and no listener.
            if (RemoteClientManager.getInstance().deviceList.isEmpty()) {
                // paring without any paired device
                cardRootView = LayoutInflater.from(mContext)
                        .inflate(R.layout.xiaotian_card_without_paired, null);
                prepareListEmptyView(cardRootView);
                cardRootView.setTag(0);
            } else {
                // The list is filtered by the requested op first; the pairing case below filters
                // again after rewriting op.
                deviceList = getDeviceListByArguments(arguments);
                cardRootView = LayoutInflater.from(mContext)
                        .inflate(R.layout.xiaotian_card_widget_device_list, null);
                cardRootView.setTag(2);
                RecyclerView deviceListRecycler = cardRootView.findViewById(R.id.device_list_recycler);
                switch (arguments.op) {
                    case ACTION_PAIRING: {
                        int deviceType = mThisDeviceType;
                        if (deviceType == 1) {
                            // op is rewritten in place, and the same arguments object is stored in
                            // the HostTokenPair, so later updateViewListPair calls filter for
                            // mirror or extend-screen instead of pairing. A form factor other than
                            // 1 or 2 leaves op unchanged and creates no adapter, though
                            // needObserver is still set.
                            arguments.op = ACTION_MOBILEPHONE_MIRROR;
                            deviceList = getDeviceListByArguments(arguments);
                            listAdapter = new MirrorCastListAdapter(mContext, deviceList);
                            changeTalkText(cardRootView, R.string.sc_xiaotian_start_mirror_cast, deviceList.size());
                        } else if (deviceType == 2) {
                            arguments.op = ACTION_EXTEND_SCREEN;
                            deviceList = getDeviceListByArguments(arguments);
                            listAdapter = new ScreenShareListAdapter(mContext, deviceList);
                            changeTalkText(cardRootView,
                                    R.string.sc_xiaotian_start_extend_screen, deviceList.size());
                        }
                        needObserver = true;
                        break;
                    }
                    case ACTION_APP_CROSS_SCREEN: {
                        String packageName = null;
                        if (arguments.params != null) {
                            packageName = findPackageName(arguments.params.appName, 0);
                        }
                        if (packageName != null) {
                            // The analytics event with the app name and resolved package is logged
                            // only when a package was found.
                            listAdapter = new AppStreamListAdapter(mContext, deviceList, packageName);
                            needObserver = true;
                            changeTalkText(cardRootView,
                                    R.string.sc_xiaotian_start_app_stream, deviceList.size());
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            map.put("app", arguments.params.appName);
                            map.put("package", packageName);
                            Analytics2.getInstance(mContext).logEvent("ai_invk_app", map);
                            break;
                        } else {
                            // The error view replaces the inflated list view; the empty-list check
                            // below skips it because its tag is 1.
                            cardRootView = prepareErrorMessageView(R.string.sc_xiaotian_error_app_not_found);
                            cardRootView.setTag(1);
                            jumpToSCButtonEn = false;
                            break;
                        }
                    }
                    case ACTION_EXTEND_SCREEN: {
                        listAdapter = new ScreenShareListAdapter(mContext, deviceList);
                        needObserver = true;
                        changeTalkText(cardRootView,
                                R.string.sc_xiaotian_start_extend_screen, deviceList.size());
                        break;
                    }
                    case ACTION_KEYBOARD_MOUSE_TRANVERSE: {
                        listAdapter = new CrossControlListAdapter(mContext, deviceList);
                        needObserver = true;
                        changeTalkText(cardRootView,
                                R.string.sc_xiaotian_start_cross_control, deviceList.size());
                        break;
                    }
                    case ACTION_MOBILEPHONE_VIRTUAL_CAST: {
                        // Mirror and virtual cast are refused while NearbyDisplaysRepository
                        // reports a display in use, which turns the card into a conflict error
                        // with no adapter.
                        if (NearbyDisplaysRepository.getInstance().usingDisplay != null) {
                            cardRootView = prepareErrorMessageView(R.string.sc_xiaotian_conflict_display_using);
                            cardRootView.setTag(1);
                            jumpToSCButtonEn = false;
                            break;
                        }
                        listAdapter = new VirtualCastListAdapter(mContext, deviceList);
                        needObserver = true;
                        changeTalkText(cardRootView,
                                R.string.sc_xiaotian_start_virtual_cast, deviceList.size());
                        break;
                    }
                    case ACTION_MOBILEPHONE_MIRROR: {
                        if (NearbyDisplaysRepository.getInstance().usingDisplay != null) {
                            cardRootView = prepareErrorMessageView(R.string.sc_xiaotian_conflict_display_using);
                            cardRootView.setTag(1);
                            jumpToSCButtonEn = false;
                            break;
                        }
                        listAdapter = new MirrorCastListAdapter(mContext, deviceList);
                        needObserver = true;
                        changeTalkText(cardRootView,
                                R.string.sc_xiaotian_start_mirror_cast, deviceList.size());
                        break;
                    }
                    case ACTION_WEBCAM: {
                        listAdapter = new WebCamListAdapter(mContext, deviceList);
                        needObserver = true;
                        // The form factor chooses the prompt; any other value keeps the layout's
                        // own title text.
                        if (mThisDeviceType == 1) {
                            changeTalkText(cardRootView, R.string.sc_xiaotian_start_phone_webcam, deviceList.size());
                        } else if (mThisDeviceType == 2) {
                            changeTalkText(cardRootView, R.string.sc_xiaotian_start_pad_webcam, deviceList.size());
                        }
                        break;
                    }
                    // Unknown ops still list devices, filtered with capability type 0, under the
                    // unknown-action prompt.
                    default: {
                        listAdapter = new BaseListAdapter(mContext, deviceList, null);
                        needObserver = true;
                        setTalkText(cardRootView,
                                R.string.sc_xiaotian_error_unknown_action_prefix,
                                R.string.sc_xiaotian_error_unknown_action_suffix);
                        break;
                    }
                }

                if (listAdapter != null) {
                    // The callback maps a position to the bound view holder's adapter position, or
                    // -1 when no holder is bound at that position.
                    listAdapter.setRecyclerViewCallback((position) ->
                            findAdapterPosition(deviceListRecycler, position));
                    deviceListRecycler.setAdapter(listAdapter);
                }

                // An empty list replaces any action-specific prompt set above with the
                // unknown-action text. An error card (tag 1) has no prompt to replace.
                if (deviceList.isEmpty() && cardRootView.getTag().equals(2)) {
                    setTalkText(cardRootView,
                            R.string.sc_xiaotian_error_unknown_action_prefix,
                            R.string.sc_xiaotian_error_unknown_action_suffix);
                }
                if (jumpToSCButtonEn) {
                    setJumpSCButtonCallback(cardRootView);
                }
                // The listener field is a single object, so every list card that needs it hands
                // the same listener to RemoteClientManager.
                if (needObserver) {
                    mDeviceRepository.addListener(mDeviceListListener);
                }
            }
        }
        // The token is the current time in milliseconds as text; getHostTokenPairByToken returns
        // the earliest pair with a matching token.
        String token = System.currentTimeMillis() + "";
        Display display = mContext.getSystemService(DisplayManager.class).getDisplay(hostDisplayId);
        final SurfaceControlViewHost viewHost = new SurfaceControlViewHost(
                mContext, display, hostToken);
        viewHost.setView(cardRootView, viewWidth, viewHeight);
        // The current night mode is stored so that getViewHostBundleByToken can detect a later
        // theme change.
        mHostTokenPairList.add(new HostTokenPair(
                viewHost, token, listAdapter, arguments, getCurrentSystemNightMode()));
        return getViewHostBundle(viewHost, token);
    }

    private int getCurrentSystemNightMode() {
        UiModeManager uiModeManager = (UiModeManager) mContext.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getNightMode();
    }

    /**
     * Exactly one device gives "is on through" plus the action prompt, while zero or several
     * devices give the generic found-device text. Example: 3 mirror-capable devices get the
     * generic text, and an empty list is later overwritten by the unknown-action text in
     * getCardView.
     */
    private void changeTalkText(View cardRootView, int str1, int str2) {
        if (str2 == 1) {
            setTalkText(cardRootView, R.string.sc_xiaotian_is_on_through, str1);
        } else {
            setTalkText(cardRootView, R.string.is_through, R.string.found_device_for_you);
        }
    }

    /**
     * Formats sc_xiaotian_title with the two strings and puts the result in the card title.
     */
    private void setTalkText(View cardRootView, int str1, int str2) {
        Resources res = mContext.getResources();
        String format = String.format(res.getString(R.string.sc_xiaotian_title),
                res.getString(str1), res.getString(str2));
        SpannableString highlightText = new SpannableString(format);

        // Bold and a fixed foreground color cover the five characters starting at the first '#',
        // so the formatted title must contain '#' followed by at least four more characters.
        int start = format.indexOf("#");
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        highlightText.setSpan(styleSpan, start , start + 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(0xFF335EFF);
        highlightText.setSpan(foregroundSpan, start , start + 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) cardRootView.findViewById(R.id.ai_dialog_title)).setText(highlightText);
    }

    /**
     * Returns null when the view host offers no surface package, and callers pass that null
     * straight back.
     */
    private Bundle getViewHostBundle(final SurfaceControlViewHost viewHost, String token) {
        final SurfaceControlViewHost.SurfacePackage surfacePackage = viewHost.getSurfacePackage();
        if (surfacePackage != null) {
            final Bundle result = new Bundle();
            result.putParcelable("SurfacePackage", surfacePackage);
            result.putString("PackageToken", token);
            return result;
        }
        return null;
    }

    /**
     * Both controls on the pairing page open the app on tab 0.
     */
    private void prepareListEmptyView(View view) {
        view.findViewById(R.id.sc_hyper_link).setOnClickListener(this::onEmptyViewLinkClicked);
        view.findViewById(R.id.go_to_sc).setOnClickListener(this::onEmptyViewGoClicked);
    }

    private void setJumpSCButtonCallback(View view) {
        view.findViewById(R.id.check_more_device)
                .setOnClickListener(this::onCheckMoreClicked);
        view.findViewById(R.id.ai_dialog_title)
                .setOnClickListener(this::onJumpTitleClicked);
    }

    private View prepareErrorMessageView(int errorMessageResId) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.xiaotian_card_error_message_line, null);
        ((TextView) view.findViewById(R.id.error_message)).setText(errorMessageResId);
        return view;
    }

    /**
     * Releases the surface host and disposes the list adapter when the card has one; error and
     * pairing cards have none.
     */
    private static void releasePair(HostTokenPair hostTokenPair) {
        hostTokenPair.viewHost.release();
        if (hostTokenPair.adapter != null) {
            hostTokenPair.adapter.dispose();
        }
    }

    private static int findAdapterPosition(RecyclerView recyclerView, int controllerIndex) {
        RecyclerView.ViewHolder v = recyclerView.findViewHolderForAdapterPosition(controllerIndex);
        if (v != null) {
            return v.getBindingAdapterPosition();
        }
        return -1;
    }

    /**
     * Records one handed-out card: its surface host, its token, its list adapter (null for error
     * and pairing cards), the arguments used to re-filter it and the night mode it was drawn in.
     */
    public class HostTokenPair {
        public static final int VIEW_TYPE_PARING_PAGE = 0;
        public static final int VIEW_TYPE_ERROR_MESSAGE = 1;
        public static final int VIEW_TYPE_DEVICE_LIST = 2;
        public String token;
        public SurfaceControlViewHost viewHost;
        public BaseListAdapter adapter;
        public CardApplyData arguments;
        public int uiMode;
        public HostTokenPair(SurfaceControlViewHost viewHost, String token, BaseListAdapter adapter,
                             CardApplyData arguments, int uiMode) {
            this.token = token;
            this.viewHost = viewHost;
            this.adapter = adapter;
            this.arguments = arguments;
            this.uiMode = uiMode;
        }
    }

    public int getCurrentCount() {
        return mHostTokenPairList.size();
    }

    /**
     * peek returns null when no card is queued.
     */
    public HostTokenPair getFirstHostTokenPair() {
        return mHostTokenPairList.peek();
    }

    /**
     * A linear, case-insensitive search that returns null when no token matches.
     */
    public HostTokenPair getHostTokenPairByToken(String packageToken) {
        for (HostTokenPair pair : mHostTokenPairList) {
            if (pair.token.equalsIgnoreCase(packageToken)) {
                return pair;
            }
        }
        return null;
    }

    /**
     * Returns the card's bundle again. If the system night mode differs from the stored one, the
     * stored value is updated and a theme reload is posted to the main thread, so the bundle is
     * returned before that reload runs.
     */
    public Bundle getViewHostBundleByToken(String packageToken) {
        final HostTokenPair hostTokenPair = getHostTokenPairByToken(packageToken);
        if (hostTokenPair != null) {
            if (hostTokenPair.uiMode != getCurrentSystemNightMode()) {
                hostTokenPair.uiMode = getCurrentSystemNightMode();
                mContext.getMainExecutor().execute(() -> reloadThemeForPair(hostTokenPair));
            }
            return getViewHostBundle(hostTokenPair.viewHost, packageToken);
        }
        return null;
    }

    /**
     * Releases the oldest card, then rescans the rest: CastTvListAdapter instances count as
     * display cards, other adapters as device cards, and cards without an adapter as neither. The
     * scan is torn down when no display card remains, and the listener is removed when no device
     * card remains. Example: removing the cast card from [cast, mirror] stops the scan but keeps
     * the listener.
     */
    public void removeFirstView() {
        HostTokenPair tokenPair = mHostTokenPairList.poll();
        if (tokenPair != null) {
            tokenPair.viewHost.release();
            if (tokenPair.adapter != null) {
                tokenPair.adapter.dispose();
            }
        }
        boolean isDisplayViewExist = false;
        boolean isDeviceViewExist = false;
        for (HostTokenPair tokenPair1 : mHostTokenPairList) {
            if (tokenPair1.adapter != null) {
                if (tokenPair1.adapter instanceof CastTvListAdapter) {
                    isDisplayViewExist = true;
                } else {
                    isDeviceViewExist = true;
                }
            }
        }
        mIsDisplayViewExists = isDisplayViewExist;
        if (!isDisplayViewExist && mNearbyDisplaysViewModel != null) {
            MotoDesktopLog.debug(TAG, "removeFirstView: there is no tv card, remove display device observer");
            mNearbyDisplaysViewModel.renameDisplay(TAG);
            mNearbyDisplaysViewModel.errorLiveData.removeObserver(mDisplayDataObserver);
            mNearbyDisplaysViewModel.repository.removeNearbyDisplayCallback(mNearbyDisplaysViewModel.connectionListener);
            mNearbyDisplaysViewModel.displayManager.unregisterDisplayListener(
                    mNearbyDisplaysViewModel.displayListener);
            mNearbyDisplaysViewModel = null;
            mDisplayScanTime = 0;
        }
        if (!isDeviceViewExist) {
            RemoteClientManager.getInstance().removeListener(mDeviceListListener);
            MotoDesktopLog.debug(TAG, "no device card exists, remove device state list listener.");
        }
    }

    /**
     * Restarts scanning only while a view model exists and a cast card is queued.
     */
    public void tvStartScan() {
        if (mNearbyDisplaysViewModel != null && mIsDisplayViewExists) {
            mNearbyDisplaysViewModel.connectToDisplayName(TAG);
            MotoDesktopLog.debug(TAG, "tvStartScan: scan started");
        }
    }

    public void tvStopScan() {
        if (mNearbyDisplaysViewModel != null) {
            mNearbyDisplaysViewModel.renameDisplay(TAG);
            MotoDesktopLog.debug(TAG, "tvStopScan: tv display scan stopped");
        }
    }

    /**
     * Puts the scanned displays that are available and connectable first, then the saved list,
     * then the other scanned displays, keeping the order within each group. Example: scanned [A
     * usable, B unavailable] with saved [C] gives [A, C, B]. The result is the new ArrayList from
     * getSavedDisplayMap, so neither input list is modified.
     */
    final List<MotoWifiDisplay> orderDisplayList(
            List<MotoWifiDisplay> scannedList, List<MotoWifiDisplay> savedList) {
        Map<String, List<MotoWifiDisplay>> rearrangedScannedDeviceList =
                getSavedDisplayMap(scannedList);
        List<MotoWifiDisplay> newList =
                rearrangedScannedDeviceList.get(DISPLAY_DEVICES_ONLINE);
        newList.addAll(savedList);
        newList.addAll(rearrangedScannedDeviceList.get(DISPLAY_DEVICES_OFFLINE));
        return newList;
    }

    private Map<String, List<MotoWifiDisplay>> getSavedDisplayMap(
            List<MotoWifiDisplay> availableDisplayList) {
        List<MotoWifiDisplay> availableDisplays = new ArrayList<>();
        List<MotoWifiDisplay> unavailableDisplays = new ArrayList<>();
        for (MotoWifiDisplay display : availableDisplayList) {
            // A display counts as online only when both flags are set.
            if (display.mIsAvailable && display.mCanConnect) {
                availableDisplays.add(display);
            } else {
                unavailableDisplays.add(display);
            }
        }
        Map<String, List<MotoWifiDisplay>> displayGroups = new HashMap<>();
        displayGroups.put(DISPLAY_DEVICES_ONLINE, availableDisplays);
        displayGroups.put(DISPLAY_DEVICES_OFFLINE, unavailableDisplays);
        return displayGroups;
    }

    /**
     * Has no effect when no cast card adapter exists.
     */
    public void updateDisplayList(List<MotoWifiDisplay> displayList) {
        if (mTvAdapter != null) {
            mTvAdapter.updateDisplayDataset(displayList);
        }
    }

    public void updateViewList() {
        // Re-filters every queued card; the device-list listener calls it whenever the
        // paired-device list changes.
        mHostTokenPairList.forEach((pair) -> updateViewListPair(pair));
    }

    private void onViewListChanged(List<PairedDeviceConnectStateModel> list) {
        updateViewList();
    }

    /**
     * Cast cards keep their display list, and cards without an adapter have nothing to update.
     * Every other adapter gets a fresh filter built from the stored arguments, which may have been
     * rewritten from pairing.
     */
    public void updateViewListPair(HostTokenPair hostTokenPair) {
        if (hostTokenPair.adapter != null && !(hostTokenPair.adapter instanceof CastTvListAdapter)) {
            List<PairedDeviceConnectStateModel> deviceList =
                getDeviceListByArguments(hostTokenPair.arguments);
            hostTokenPair.adapter.updateDataset(deviceList);
        }
    }

    public void onEmptyViewLinkClicked(View view) {
        startSmartConnect(0);
    }

    public void onEmptyViewGoClicked(View view) {
        startSmartConnect(0);
    }

    public void onCheckMoreClicked(View view) {
        startSmartConnect(0);
    }

    public void onJumpTitleClicked(View view) {
        startSmartConnect(0);
    }

    public void onCardViewClicked(View view) {
        startSmartConnect(1);
    }

    public void onCardViewButtonClicked(View view) {
        startSmartConnect(1);
    }

    /**
     * Delegates to DarkLightThemeChangeUtils.reloadResourcesForUiModeChange with the whole pair;
     * getViewHostBundleByToken posts this call to the main thread.
     */
    public void reloadThemeForPair(HostTokenPair pair) {
        MotoDesktopLog.debug(TAG, "getViewHostBundleByToken: changing uiMode, mode is " + pair.uiMode
                + ", card view type is " + pair.viewHost.getView().getTag());
        DarkLightThemeChangeUtils.reloadResourcesForUiModeChange(mContext, pair);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because mContext is not necessarily an Activity. The
     * target_tab extra is 0 from the pairing and jump buttons and 1 from the cast card buttons.
     */
    private void startSmartConnect(int tabEntry) {
        Intent intent = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("target_tab", tabEntry);
        mContext.startActivity(intent);
    }
}
