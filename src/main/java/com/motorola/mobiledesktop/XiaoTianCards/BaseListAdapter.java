/*
 * Backs a RecyclerView of device cards, each with an image, a name, status text and one button
 * that connects or stops a service on that device. Cards come from the caller's device list or,
 * when none is given, from RemoteClientManager's list, and each card is a DeviceStatus whose
 * service status survives list refreshes. A ClientConnectionListener registered on the given
 * service helper turns remote start, connect, failure and stop events into status changes;
 * notifyItemByRvPosition stores the status, then rebinds that row with the status as a payload.
 * Binding maps each status to a handle*UI method that posts the view change to the main executor
 * or to the service's local handler. Subclasses supply the real work by overriding defaultConnect,
 * stopConnect and isServiceOnWork, and dispose detaches the listener.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.DataSourceFactory;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import androidx.core.content.res.ResourcesCompat;
import com.motorola.mobiledesktop.ClientConnectionListener;
import com.motorola.mobiledesktop.StringHelper;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.LinkState;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.LogFormatter3;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.PairServiceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The base hooks connect to nothing: defaultConnect reports success, stopConnect does nothing and
 * isServiceOnWork reports no running service. Callers treat a non-zero defaultConnect result as an
 * error code and show it through handleFailConnectUI.
 */
public class BaseListAdapter extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {
    private static final String TAG = "XTCards_BaseListAdapter";
    /**
     * Becomes true when the constructor gets a null or empty list. It then blocks auto-connect,
     * and setNameStatusButton leaves every card's button disabled.
     */
    protected boolean isEmptyTargetList;
    /**
     * String resource shown in the status text while a session runs, by both updateConnectedUi and
     * setNameStatusButton.
     */
    protected int statusTextResId;

    /**
     * Holds the card's child views together with the id of the bound device and whether its
     * session is active, so posted UI updates and button clicks can act on the right card.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        Button button;
        /**
         * Set on every full bind. handleFailConnectUI(holder, resId, deviceId) compares against it
         * and skips holders now showing another device.
         */
        String deviceId;
        ImageView imageView;
        RecyclerView iconList;
        /**
         * True while this card's session runs. It picks Stop over connect in onConnectButtonClick
         * and gates handleStopConnectUI; updateConnectedUi sets it and updateStopConnectUi clears
         * it.
         */
        boolean isOnRdp = false;
        int rdpType = -1;
        TextView textName;
        TextView textStatus;

        public BaseViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.device_image);
            this.textName = (TextView) view.findViewById(R.id.device_name);
            this.textStatus = (TextView) view.findViewById(R.id.cardDeviceStatus);
            this.button = (Button) view.findViewById(R.id.connect_button);
            this.iconList = (RecyclerView) view.findViewById(R.id.app_icon_list);
        }
    }

    /**
     * Maps an adapter position to the position passed to notifyItemChanged. A negative result
     * means there is no view to refresh, so only the model changes.
     */
    public interface IRecyclerViewCallback {
        int findViewHolderForAdapterPosition(int i);
    }

    /**
     * The tag is extended with the class's simple name and this instance's identity hash, so
     * output from several adapters can be told apart.
     */
    private void logd(String tag, String msg) {
        MotoDesktopLog.logDebug(MiscUtils.newBuilderPair(tag, "@").append(getClass().getSimpleName()).append(System.identityHashCode(this)).toString(), msg);
    }

    private void loge(String tag, String msg) {
        MotoDesktopLog.logError(MiscUtils.newBuilderPair(tag, "@").append(getClass().getSimpleName()).append(System.identityHashCode(this)).toString(), msg);
    }

    public void loge(String tag, String msg, Throwable throwable) {
        MotoDesktopLog.logException(MiscUtils.newBuilderPair(tag, "@").append(getClass().getSimpleName()).append(System.identityHashCode(this)).toString(), msg, throwable);
    }

    protected static final int XIAOTIAN_MAX_DEVICES_SHOWN_NUM = 2;
    /**
     * Combined with mTargetServiceId in triageDCAI to pick the analytics function code.
     */
    protected int mDisplayMode = -1;

    protected DeviceHelper mDeviceHelper;
    /**
     * One DeviceStatus per card, in display order. fillDevicesData clears it in place for a null
     * list and otherwise swaps in a newly built list.
     */
    protected List<DeviceStatus> mDevices = new ArrayList<>();
    private IRecyclerViewCallback mRecyclerViewCallback = null;

    private BaseServiceHelper mServiceHelper = null;
    /**
     * Receives service events for any device; events for a device without a card are dropped by
     * the position check. On the mirror and virtual cast adapters, RDP events (service id 1) are
     * filtered so each adapter only shows sessions in its own display mode.
     */
    private ClientConnectionListener mServiceStatusListener = new ClientConnectionListener() {
        public void onStart(RemoteClient remoteClient) {
            BaseListAdapter.this.logd("XTCards_BaseListAdapter", "onStart: remoteClient:" + remoteClient);
            int position = BaseListAdapter.this.findDevicePosition(remoteClient.getDeviceId());
            if (position >= 0) {
                // Any other service, or the RDP service on a plain adapter, just records Start for
                // the card.
                if (remoteClient.getServiceId() != 1 || !BaseListAdapter.this.isRdpAdapter()) {
                    BaseListAdapter.this.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Start);
                    return;
                }
                // getView() is shifted down by one before matching. A view of 1 gives mode 0
                // (mirror), a view of 3 gives mode 2 (virtual phone), and any other value is
                // neither.
                int viewMode = remoteClient.getView() - 1;
                boolean isVirtualPhone = true;
                boolean isMirror = viewMode == 0;
                if (viewMode != 2) {
                    isVirtualPhone = false;
                }
                BaseListAdapter.this.logd("XTCards_BaseListAdapter", "onStart: class:" + BaseListAdapter.this.getClass().getSimpleName() + " isMirror " + isMirror + " isVirtualPhone " + isVirtualPhone);
                BaseListAdapter baseListAdapter = BaseListAdapter.this;
                // A session in this adapter's mode marks the card Start. A session in another mode
                // turns a card that was Start or Connect into Stop and leaves any other status
                // alone.
                if (baseListAdapter instanceof MirrorCastListAdapter) {
                    if (isMirror) {
                        baseListAdapter.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Start);
                    } else if (baseListAdapter.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Start || BaseListAdapter.this.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Connect) {
                        BaseListAdapter.this.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Stop);
                    }
                } else if (!(baseListAdapter instanceof VirtualCastListAdapter)) {
                } else {
                    if (isVirtualPhone) {
                        baseListAdapter.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Start);
                    } else if (baseListAdapter.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Start || BaseListAdapter.this.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Connect) {
                        BaseListAdapter.this.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Stop);
                    }
                }
            }
        }

        public void onFailure(RemoteClient remoteClient, int errorCode, String reason) {
            BaseListAdapter.this.logd("XTCards_BaseListAdapter", MiscUtils.buildMixed("onFailure: code:", errorCode, ", reason:", reason, ", remoteClient:").append(remoteClient).toString());
            // The failure analytics event is logged before the lookup, so it fires even for a
            // device that has no card.
            BaseListAdapter.this.triageDCAI("fa_ai_invk");
            int position = BaseListAdapter.this.findDevicePosition(remoteClient.getDeviceId());
            // For non-RDP events the error code and reason are saved on the DeviceStatus, so a
            // later full bind can show them through handleFailConnectUI.
            if (remoteClient.getServiceId() != 1 || !BaseListAdapter.this.isRdpAdapter()) {
                // notifyItemByRvPosition ignores a negative position.
                if (position >= 0) {
                    BaseListAdapter.this.mDevices.get(position).setErrorCode(errorCode);
                    BaseListAdapter.this.mDevices.get(position).setFailedReason(reason);
                }
                BaseListAdapter.this.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Failure);
            } else if (position >= 0 && (BaseListAdapter.this.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Start || BaseListAdapter.this.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Connect)) {
                DeviceStatus deviceStatus = BaseListAdapter.this.mDevices.get(position);
                DeviceStatus.ServiceStatus serviceStatus = DeviceStatus.ServiceStatus.Failure;
                deviceStatus.setServiceStatus(serviceStatus);
                BaseListAdapter.this.mDevices.get(position).setErrorCode(errorCode);
                BaseListAdapter.this.mDevices.get(position).setFailedReason(reason);
                BaseListAdapter.this.notifyItemByRvPosition(position, serviceStatus);
            }
        }

        public void onConnect(RemoteClient remoteClient) {
            BaseListAdapter.this.logd("XTCards_BaseListAdapter", "onConnect: remoteClient:" + remoteClient);
            // The success analytics event is logged on every connect, before the lookup.
            BaseListAdapter.this.triageDCAI("su_ai_invk");
            int position = BaseListAdapter.this.findDevicePosition(remoteClient.getDeviceId());
            if (position >= 0) {
                if (remoteClient.getServiceId() != 1 || !BaseListAdapter.this.isRdpAdapter()) {
                    BaseListAdapter.this.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Connect);
                    return;
                }
                // Unlike onStart, the mode comes from the extra_display_mode setting (default 0)
                // with no offset: 0 means mirror and 2 means virtual phone. For example, a setting
                // of 2 connects the virtual adapter's card and stops an active mirror card.
                int displayMode = MotoDesktopCoreManager.getInstance(BaseListAdapter.this.mContext).getSettingInt(0, 0, "extra_display_mode");
                boolean isVirtualPhone = true;
                boolean isMirror = displayMode == 0;
                if (displayMode != 2) {
                    isVirtualPhone = false;
                }
                BaseListAdapter.this.logd("XTCards_BaseListAdapter", "onConnect: class:" + BaseListAdapter.this.getClass().getSimpleName() + " isMirror " + isMirror + " isVirtualPhone " + isVirtualPhone);
                BaseListAdapter baseListAdapter = BaseListAdapter.this;
                // Same mode filter as onStart, except that a matching session marks the card
                // Connect.
                if (baseListAdapter instanceof MirrorCastListAdapter) {
                    if (isMirror) {
                        baseListAdapter.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Connect);
                    } else if (baseListAdapter.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Start || BaseListAdapter.this.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Connect) {
                        BaseListAdapter.this.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Stop);
                    }
                } else if (!(baseListAdapter instanceof VirtualCastListAdapter)) {
                } else {
                    if (isVirtualPhone) {
                        baseListAdapter.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Connect);
                    } else if (baseListAdapter.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Start || BaseListAdapter.this.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Connect) {
                        BaseListAdapter.this.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Stop);
                    }
                }
            }
        }

        public void onStop(RemoteClient remoteClient) {
            BaseListAdapter.this.logd("XTCards_BaseListAdapter", "onStop: remoteClient:" + remoteClient.getDeviceId());
            int position = BaseListAdapter.this.findDevicePosition(remoteClient.getDeviceId());
            if (position >= 0) {
                // RDP stop events on the mirror and virtual adapters only stop a card that was
                // Start or Connect; all other stop events stop the card unconditionally.
                if (remoteClient.getServiceId() != 1 || !BaseListAdapter.this.isRdpAdapter()) {
                    BaseListAdapter.this.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Stop);
                } else if (BaseListAdapter.this.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Start || BaseListAdapter.this.mDevices.get(position).getServiceStatus() == DeviceStatus.ServiceStatus.Connect) {
                    BaseListAdapter.this.notifyItemByRvPosition(position, DeviceStatus.ServiceStatus.Stop);
                }
            }
        }
    };
    /**
     * When this is chromecast or miracast, setDeviceImage shows the cast image instead of the
     * device-type image.
     */
    protected String miraOrChromeCast = null;
    protected Context mContext;
    /**
     * Service id this adapter drives. A card's button is enabled only if the device reports a
     * quick-setting capability with this id.
     */
    protected int mTargetServiceId = 0;
    /**
     * Cleared after every full bind, so auto-connect can happen only during the first one.
     */
    protected boolean isFirstTime = true;

    /**
     * With no list and no helper, cards are filled from RemoteClientManager's device list,
     * isEmptyTargetList becomes true and no service listener is registered.
     */
    public BaseListAdapter(Context context) {
        this(context, (List<PairedDeviceConnectStateModel>) null, (BaseServiceHelper) null);
    }

    /**
     * True for the mirror and virtual cast adapters, which are the only ones that apply the
     * display-mode filter in the listener.
     */
    private boolean isRdpAdapter() {
        return (this instanceof MirrorCastListAdapter) || (this instanceof VirtualCastListAdapter);
    }

    /**
     * Sets isOnRdp before touching the views, so a later Stop payload passes the check in
     * handleStopConnectUI.
     */
    public void updateConnectedUi(BaseViewHolder baseViewHolder) {
        baseViewHolder.isOnRdp = true;
        baseViewHolder.textStatus.setVisibility(View.VISIBLE);
        baseViewHolder.textStatus.setText(this.statusTextResId);
        baseViewHolder.textStatus.setTextColor(this.mContext.getResources().getColor(R.color.subtitle_status_text, (Resources.Theme) null));
        baseViewHolder.button.setText(R.string.sc_xiaotian_stop);
        baseViewHolder.button.setVisibility(View.VISIBLE);
        baseViewHolder.button.setEnabled(true);
        baseViewHolder.button.setAlpha(0.9f);
    }

    /**
     * Hides the icon list as well as the button; updateFailUi leaves the icon list alone. Any code
     * other than the one below gets the generic no-device text.
     */
    public void updateFailReasonUi(BaseViewHolder baseViewHolder, int errorCode) {
        baseViewHolder.textStatus.setVisibility(View.VISIBLE);
        // This error code means another device already holds the connection
        if (errorCode == 268435456) {
            baseViewHolder.textStatus.setText(R.string.xiaotian_fail_another_device_connected);
        } else {
            baseViewHolder.textStatus.setText(R.string.fail_no_device);
        }
        baseViewHolder.textStatus.setTextColor(this.mContext.getResources().getColor(R.color.fixed_error_color, (Resources.Theme) null));
        baseViewHolder.button.setVisibility(View.GONE);
        baseViewHolder.iconList.setVisibility(View.GONE);
    }

    /**
     * Shows a caller-chosen message in the error colour and hides the button.
     */
    public void updateFailUi(BaseViewHolder baseViewHolder, int resId) {
        baseViewHolder.textStatus.setVisibility(View.VISIBLE);
        baseViewHolder.textStatus.setText(resId);
        baseViewHolder.textStatus.setTextColor(this.mContext.getResources().getColor(R.color.fixed_error_color, (Resources.Theme) null));
        baseViewHolder.button.setVisibility(View.GONE);
    }

    /**
     * Unlike the stopped state, the button stays visible but is disabled and dimmed to 0.6 alpha.
     */
    public void updateOfflineUi(BaseViewHolder baseViewHolder) {
        baseViewHolder.textStatus.setText(R.string.sc_xiaotian_device_offline);
        baseViewHolder.textStatus.setTextColor(this.mContext.getResources().getColor(R.color.subtitle_status_text, (Resources.Theme) null));
        baseViewHolder.button.setEnabled(false);
        baseViewHolder.button.setAlpha(0.6f);
        baseViewHolder.textStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Same dimmed, disabled button as the offline state, but with the connecting text.
     */
    public void updateStartConnectUi(BaseViewHolder baseViewHolder) {
        baseViewHolder.textStatus.setText(R.string.card_view_connecting);
        baseViewHolder.textStatus.setTextColor(this.mContext.getResources().getColor(R.color.subtitle_status_text, (Resources.Theme) null));
        baseViewHolder.button.setEnabled(false);
        baseViewHolder.button.setAlpha(0.6f);
        baseViewHolder.textStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Linear search that matches ids through DeviceHelper.isSameDevice and returns the first
     * match. It returns -1 for a null or empty id, or when no card matches.
     */
    private int findDevicePosition(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            for (int position = 0; position < this.mDevices.size(); position++) {
                if (this.mDeviceHelper.isSameDevice(this.mDevices.get(position).getDevice().deviceId, deviceId)) {
                    return position;
                }
            }
        }
        return -1;
    }

    private void notifyDatasetChangedOnMain() {
        notifyDataSetChanged();
    }

    /**
     * The status is passed as the payload, so the three-argument onBindViewHolder redraws only the
     * status views.
     */
    private void notifyItemChangedOnMain(int position, DeviceStatus.ServiceStatus serviceStatus) {
        notifyItemChanged(position, serviceStatus);
    }

    /**
     * Static, so it needs no adapter instance. With silent true the text changes but its
     * visibility stays as it was; the bind paths pass true and the Stop button passes false.
     */
    public static void updateStopConnectUi(BaseViewHolder baseViewHolder, boolean silent) {
        baseViewHolder.isOnRdp = false;
        baseViewHolder.textStatus.setText(R.string.stopped);
        baseViewHolder.button.setVisibility(View.GONE);
        if (!silent) {
            baseViewHolder.textStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the model first, so even with no visible view the next full bind shows the new
     * status.
     */
    private void notifyItemByRvPosition(int position, DeviceStatus.ServiceStatus serviceStatus) {
        if (position >= 0 && serviceStatus != null) {
            this.mDevices.get(position).setServiceStatus(serviceStatus);
            int findViewHolderForAdapterPosition = findViewHolderForAdapterPosition(position);
            if (findViewHolderForAdapterPosition >= 0) {
                MotoDesktopLog.logDebug("XTCards_BaseListAdapter", "notifyItemByRvPosition() position " + findViewHolderForAdapterPosition + " serviceStatus " + serviceStatus);
                // The rebind is posted to the main executor and uses the position returned by the
                // callback.
                this.mContext.getMainExecutor().execute(() -> notifyItemChangedOnMain(findViewHolderForAdapterPosition, serviceStatus));
            }
        }
    }

    /**
     * Merges the new list into mDevices by realDeviceId, ignoring case. Kept entries move to
     * Offline when not wsFound and go from Offline back to Idle once found; old entries absent
     * from the new list are dropped; new devices are appended only while fewer than two cards are
     * kept. Example: old [A] and new [A, B, C] give [A, B]: A is kept, B is added, and C hits the
     * size check.
     */
    private void fillDevicesData(List<PairedDeviceConnectStateModel> list) {
        logd("XTCards_BaseListAdapter", StringHelper.concat("fillDevicesData() device list : ", list));
        // A null list clears the cards in place and keeps the same list object.
        if (list == null) {
            this.mDevices.clear();
            return;
        }
        ArrayList<DeviceStatus> arrayList = new ArrayList<>();
        for (DeviceStatus next : this.mDevices) {
            for (PairedDeviceConnectStateModel newDevice : list) {
                // realDeviceId must be non-null on each new entry, or equalsIgnoreCase throws.
                if (newDevice.realDeviceId.equalsIgnoreCase(next.getDevice().realDeviceId)) {
                    if (!newDevice.wsFound) {
                        next.setServiceStatus(DeviceStatus.ServiceStatus.Offline);
                    } else if (next.getServiceStatus() == DeviceStatus.ServiceStatus.Offline) {
                        next.setServiceStatus(DeviceStatus.ServiceStatus.Idle);
                    }
                    // The new model replaces the old one, so name and flags refresh while the
                    // status object carries over.
                    next.setDevice(newDevice);
                    arrayList.add(next);
                    break;
                }
            }
        }
        outer:
        for (PairedDeviceConnectStateModel newDevice : list) {
            // The cap counts carried-over cards too, so once two cards are kept no new device is
            // added.
            if (arrayList.size() >= 2) {
                break;
            }
            // The check is against the old list, not the merged one, so a device already kept by
            // the first loop is skipped here.
            for (DeviceStatus existing : this.mDevices) {
                if (newDevice.realDeviceId.equalsIgnoreCase(existing.getDevice().realDeviceId)) {
                    continue outer;
                }
            }
            DeviceStatus deviceStatus = new DeviceStatus(newDevice);
            // A new card starts Offline when not found, Connect when the subclass reports a
            // running service, and otherwise with the DeviceStatus constructor's default status.
            if (!newDevice.wsFound) {
                deviceStatus.setServiceStatus(DeviceStatus.ServiceStatus.Offline);
            } else if (isServiceOnWork(newDevice.deviceId)) {
                deviceStatus.setServiceStatus(DeviceStatus.ServiceStatus.Connect);
            }
            arrayList.add(deviceStatus);
        }
        this.mDevices = arrayList;
    }

    /**
     * Every row uses the same layout; viewType is ignored.
     */
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.xiaotian_card_device_list_item, viewGroup, false));
    }

    /**
     * Fixed at 1500 in this class; it is public and non-final, so it can be overridden.
     */
    public long delayStartDuration() {
        return 1500;
    }

    public void disableAutoConnect() {
        this.isFirstTime = false;
    }

    public void handleDeviceOfflineUI(BaseViewHolder baseViewHolder) {
        logd("XTCards_BaseListAdapter", "handleDeviceOfflineUI: start connect, handle UI");
        this.mContext.getMainExecutor().execute(() -> updateOfflineUi(baseViewHolder));
    }

    /**
     * Auto-connect needs both the first bind and a non-empty target list.
     */
    public boolean isCanAutoConnect() {
        return this.isFirstTime && !this.isEmptyTargetList;
    }

    /**
     * The base adapter reports no running service, so every card binds with isOnRdp false and new
     * cards never start as Connect.
     */
    public boolean isServiceOnWork(String deviceId) {
        return false;
    }

    /**
     * Asks the pair helper to invite the device, then registers a listener that removes itself and
     * runs defaultConnect once the device connects. getRemoteClient2 must return non-null for the
     * id, since setDeviceName is called on the result directly.
     */
    public void pairConnect(BaseViewHolder holder, String deviceId, String deviceName) {
        RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
        remoteClient.setDeviceName(deviceName);
        PairServiceHelper.getInstance(this.mContext).inviteConnect2(remoteClient);
        PairServiceHelper.getInstance(this.mContext).addServiceStatusListener(new ClientConnectionListener() {
            public void onStart(RemoteClient client) {
                BaseListAdapter.this.logd("XTCards_BaseListAdapter", "onStart: pair");
                holder.textStatus.setText(R.string.card_view_connecting);
                holder.textStatus.setVisibility(View.VISIBLE);
            }

            public void onFailure(RemoteClient client, int errorCode, String reason) {
                BaseListAdapter.this.logd("XTCards_BaseListAdapter", "onFailure pair: reason: " + reason);
                BaseListAdapter.this.handleFailConnectUI(holder, reason, errorCode);
                // Taken off after the helper's notify loop, which must not see its list change.
                BaseListAdapter.this.mContext.getMainExecutor().execute(() -> PairServiceHelper.getInstance(BaseListAdapter.this.mContext).removeServiceStatusListener(this));
            }

            public void onConnect(RemoteClient client) {
                // Removal is posted the same way as in onFailure; the service connection then
                // starts through defaultConnect, and a non-zero result is shown as a failure.
                BaseListAdapter.this.mContext.getMainExecutor().execute(() -> PairServiceHelper.getInstance(BaseListAdapter.this.mContext).removeServiceStatusListener(this));
                int defaultConnect = BaseListAdapter.this.defaultConnect(holder, deviceId);
                if (defaultConnect != 0) {
                    BaseListAdapter.this.handleFailConnectUI(holder, null, defaultConnect);
                }
            }

            public void onStop(RemoteClient client) {
                BaseListAdapter.this.logd("XTCards_BaseListAdapter", "onStop: pair");
            }
        });
    }

    /**
     * Does nothing here; the Stop button calls it before updating the card.
     */
    public void stopConnect(String deviceId) {
    }

    /**
     * Logs the invoke analytics event and reports success with 0.
     */
    public int defaultConnect(BaseViewHolder baseViewHolder, String deviceId) {
        triageDCAI("ai_invk");
        return 0;
    }

    /**
     * Detaches the listener so the helper no longer calls into this adapter. After this,
     * findViewHolderForAdapterPosition returns -1, so status changes update only the model.
     */
    public void dispose() {
        BaseServiceHelper baseServiceHelper = this.mServiceHelper;
        if (baseServiceHelper != null) {
            baseServiceHelper.removeServiceStatusListener(this.mServiceStatusListener);
        }
        if (this.mRecyclerViewCallback != null) {
            this.mRecyclerViewCallback = null;
        }
    }

    /**
     * Returns -1 when no callback is set, including after dispose.
     */
    public int findViewHolderForAdapterPosition(int position) {
        IRecyclerViewCallback iRecyclerViewCallback = this.mRecyclerViewCallback;
        if (iRecyclerViewCallback != null) {
            return iRecyclerViewCallback.findViewHolderForAdapterPosition(position);
        }
        return -1;
    }

    public int getItemCount() {
        return this.mDevices.size();
    }

    /**
     * Converts dp to pixels with integer math, which truncates: at 420 dpi, 3 dp gives 1260 / 160
     * = 7 px.
     */
    public int getPx(int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.mContext.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return (displayMetrics.densityDpi * dp) / 160;
    }

    /**
     * Posts to the service's local handler. If mContext is not a MyWidgetsService the cast throws,
     * and the error is only logged, so the card is not updated.
     */
    public void handleConnectedUI(BaseViewHolder baseViewHolder) {
        logd("XTCards_BaseListAdapter", "handleStartConnectUI: connected, handle UI");
        try {
            ((MyWidgetsService) this.mContext).getHandlerLocal().post(() -> updateConnectedUi(baseViewHolder));
        } catch (Exception e) {
            loge("XTCards_BaseListAdapter", ToolHelper.appendExceptionMessage(e, new StringBuilder("onStart rdp: ")));
        }
    }

    /**
     * Variant for errors that carry a code; it posts updateFailReasonUi to the main executor.
     */
    public void handleFailConnectUI(BaseViewHolder baseViewHolder, String reason, int errorCode) {
        StringBuilder builder = new StringBuilder("handleFailConnectUI: deviceId: ");
        LogFormatter3.appendParts(builder, baseViewHolder.deviceId, ", fail reason: ", reason, ", error code: ");
        logd("XTCards_BaseListAdapter", builder.append(errorCode).toString());
        try {
            this.mContext.getMainExecutor().execute(() -> updateFailReasonUi(baseViewHolder, errorCode));
        } catch (Exception e) {
            loge("XTCards_BaseListAdapter", ToolHelper.appendExceptionMessage(e, new StringBuilder("handleFailConnectUI error catch: ")));
        }
    }

    /**
     * Variant for resource text. It only acts when the holder still shows deviceId, because
     * RecyclerView reuses holders for other rows.
     */
    public void handleFailConnectUI(BaseViewHolder baseViewHolder, int resId, String deviceId) {
        logd("XTCards_BaseListAdapter", MiscUtils.appendInt(resId, "handleFailConnectUI: resId: "));
        if (this.mDeviceHelper.isSameDevice(deviceId, baseViewHolder.deviceId)) {
            try {
                ((MyWidgetsService) this.mContext).getHandlerLocal().post(() -> updateFailUi(baseViewHolder, resId));
            } catch (Exception e) {
                loge("XTCards_BaseListAdapter", ToolHelper.appendExceptionMessage(e, new StringBuilder("onFailure rdp: ")));
            }
        }
    }

    /**
     * Posted like handleConnectedUI, with the same logged-only failure when mContext is not a
     * MyWidgetsService.
     */
    public void handleStartConnectUI(BaseViewHolder baseViewHolder) {
        logd("XTCards_BaseListAdapter", "handleStartConnectUI: start connect, handle UI");
        try {
            ((MyWidgetsService) this.mContext).getHandlerLocal().post(() -> updateStartConnectUi(baseViewHolder));
        } catch (Exception e) {
            loge("XTCards_BaseListAdapter", ToolHelper.appendExceptionMessage(e, new StringBuilder("onStart rdp: ")));
        }
    }

    /**
     * Does nothing unless the holder has an active session, so a Stop status on a card that never
     * connected leaves it unchanged.
     */
    public void handleStopConnectUI(BaseViewHolder baseViewHolder, boolean silent) {
        logd("XTCards_BaseListAdapter", "handleStopConnectUI: Stop, handle UI");
        if (baseViewHolder.isOnRdp) {
            try {
                ((MyWidgetsService) this.mContext).getHandlerLocal().post(() -> updateStopConnectUi(baseViewHolder, silent));
            } catch (Exception e) {
                loge("XTCards_BaseListAdapter", ToolHelper.appendExceptionMessage(e, new StringBuilder("onStop rdp: ")));
            }
        }
    }

    /**
     * Full bind: it reads the device snapshot, resets the image, name, button and status, then
     * overlays the stored service status. Idle has no case here and keeps the look set by
     * setNameStatusButton.
     */
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        String deviceId = this.mDevices.get(position).getDevice().deviceId;
        String deviceName = this.mDevices.get(position).getDevice().deviceName;
        boolean wsFound = this.mDevices.get(position).getDevice().wsFound;
        boolean isFound = this.mDevices.get(position).getDevice().isFound();
        boolean discoveryFound = this.mDevices.get(position).getDevice().discoveryFound;
        setDeviceImage(baseViewHolder, this.mDevices.get(position).getDevice().type);
        baseViewHolder.deviceId = deviceId;
        // Must be set before setNameStatusButton, which chooses between Stop and choose from
        // isOnRdp.
        baseViewHolder.isOnRdp = isServiceOnWork(deviceId);
        logd("XTCards_BaseListAdapter", "onBindViewHolder: service connected or not : " + baseViewHolder.isOnRdp);
        setNameStatusButton(baseViewHolder, this.mDevices.get(position).getDevice());
        switch (this.mDevices.get(position).getServiceStatus()) {
            case Start:
                handleStartConnectUI(baseViewHolder);
                break;
            case Stop:
                handleStopConnectUI(baseViewHolder, true);
                break;
            case Connect:
                handleConnectedUI(baseViewHolder);
                break;
            case Failure:
                handleFailConnectUI(baseViewHolder, this.mDevices.get(position).getFailedReason(), this.mDevices.get(position).getErrorCode());
                break;
            case Offline:
                handleDeviceOfflineUI(baseViewHolder);
                break;
        }
        // The click handler captures the flags as they are at this bind, so it sees later model
        // changes only after a rebind.
        baseViewHolder.button.setOnClickListener(view -> onConnectButtonClick(isFound, baseViewHolder, discoveryFound, deviceId, deviceName, wsFound, view));
        // Auto-connect needs the first full bind, a non-empty target list, exactly one card, no
        // running session and a wsFound device. Example: a single found, idle device on the first
        // bind triggers defaultConnect; later binds never do, because disableAutoConnect runs
        // below on every bind.
        if (isCanAutoConnect() && this.mDevices.size() == 1 && !baseViewHolder.isOnRdp && wsFound) {
            int defaultConnect = defaultConnect(baseViewHolder, deviceId);
            if (defaultConnect != 0) {
                handleFailConnectUI(baseViewHolder, null, defaultConnect);
            }
        }
        disableAutoConnect();
    }

    /**
     * Branch order decides the action: a device that is not found shows a failure with a fixed
     * code, a discovery-found device is paired first, a wsFound device connects directly, and an
     * active session is stopped. A found device with neither flag and no session does nothing.
     */
    private void onConnectButtonClick(boolean isFound, BaseViewHolder holder, boolean discoveryFound, String deviceId,
            String deviceName, boolean wsFound, View view) {
        logd("XTCards_BaseListAdapter", LogUtil.startFlagMessage("OnClick isLogicOnline:", ", holder.isOnRdp:", isFound).append(holder.isOnRdp).toString());
        if (!isFound && !holder.isOnRdp) {
            handleFailConnectUI(holder, null, 1610612738);
        } else if (discoveryFound && !holder.isOnRdp) {
            handleStartConnectUI(holder);
            pairConnect(holder, deviceId, deviceName);
        } else if (wsFound && !holder.isOnRdp) {
            int defaultConnect = defaultConnect(holder, deviceId);
            if (defaultConnect != 0) {
                handleFailConnectUI(holder, null, defaultConnect);
            }
        } else if (holder.isOnRdp) {
            stopConnect(deviceId);
            handleStopConnectUI(holder, false);
        }
    }

    /**
     * Sets colours, background and padding on every bind, because holders are reused.
     */
    public void setButtonBackgroundAndTextColor(BaseViewHolder baseViewHolder) {
        baseViewHolder.textName.setTextColor(this.mContext.getColor(R.color.xiaotian_device_name_text));
        baseViewHolder.textStatus.setTextColor(this.mContext.getColor(R.color.subtitle_status_text));
        baseViewHolder.button.setBackground(ResourcesCompat.getDrawable(this.mContext.getResources(), R.drawable.xiaotian_card_btn_normal_state, null));
        baseViewHolder.button.setPadding(0, 0, 0, 0);
        baseViewHolder.button.setTextColor(this.mContext.getColor(R.color.xiaotian_card_btn_text));
    }

    /**
     * The cast string takes priority over the device type. Types 1, 2 and 4 get the phone, pad and
     * PC images, 3 and 5 clear the image, and any other type or cast string leaves the current
     * image in place.
     */
    public void setDeviceImage(BaseViewHolder baseViewHolder, int deviceType) {
        String castType = this.miraOrChromeCast;
        if (castType != null) {
            if (castType.equals("chromecast")) {
                baseViewHolder.imageView.setImageResource(R.drawable.card_view_chromecast_image);
            } else if (castType.equals("miracast")) {
                baseViewHolder.imageView.setImageResource(R.drawable.card_view_miracast_image);
            }
        } else if (deviceType != 1) {
            if (deviceType != 2) {
                if (deviceType != 3) {
                    if (deviceType != 4) {
                        if (deviceType == 5) {
                            baseViewHolder.imageView.setImageBitmap(null);
                        }
                    } else {
                        baseViewHolder.imageView.setImageResource(R.drawable.card_view_pc_image);
                    }
                } else {
                    baseViewHolder.imageView.setImageBitmap(null);
                }
            } else {
                baseViewHolder.imageView.setImageResource(R.drawable.card_view_pad_image);
            }
        } else {
            baseViewHolder.imageView.setImageResource(R.drawable.card_view_phone_image);
        }
    }

    /**
     * The button starts disabled and is enabled only if the device's quick-setting capabilities
     * include mTargetServiceId; with an empty target list it stays disabled. Example: a target of
     * 3 with capabilities 1 and 3 enables it at the second entry.
     */
    public void setNameStatusButton(BaseViewHolder baseViewHolder, PairedDeviceConnectStateModel pairedDevice2) {
        baseViewHolder.textName.setText(pairedDevice2.deviceName);
        if (Utils.isTablet(this.mContext)) {
            baseViewHolder.textName.setTextSize(0, (float) this.mContext.getResources().getDimensionPixelSize(R.dimen.sp_16));
        }
        setButtonBackgroundAndTextColor(baseViewHolder);
        baseViewHolder.button.setEnabled(false);
        baseViewHolder.button.setAlpha(0.6f);
        if (!this.isEmptyTargetList) {
            Iterator<DeviceCapability> it = LinkState.getInstance().queryQuickSetting(pairedDevice2, false).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().serviceId == this.mTargetServiceId) {
                    baseViewHolder.button.setEnabled(true);
                    baseViewHolder.button.setAlpha(0.9f);
                    break;
                }
            }
        }
        // Without a session the status text is hidden and the button offers choose; with a session
        // the status shows statusTextResId and the button reads Stop.
        if (!baseViewHolder.isOnRdp) {
            baseViewHolder.textStatus.setVisibility(View.GONE);
            baseViewHolder.button.setVisibility(View.VISIBLE);
            baseViewHolder.button.setText(R.string.choose);
            return;
        }
        baseViewHolder.textStatus.setVisibility(View.VISIBLE);
        baseViewHolder.textStatus.setText(this.statusTextResId);
        baseViewHolder.button.setText(R.string.sc_xiaotian_stop);
    }

    public void setRecyclerViewCallback(IRecyclerViewCallback iRecyclerViewCallback) {
        this.mRecyclerViewCallback = iRecyclerViewCallback;
    }

    /**
     * Logs the given event with origin and function codes only when the function code is positive,
     * then logs smt_act on every call.
     */
    public void triageDCAI(String event) {
        int origin = DataSourceFactory.classifyDeviceModel("xiaotian");
        int function = DataSourceFactory.mapDeviceCode(this.mTargetServiceId, this.mDisplayMode);
        if (function > 0) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("orig", String.valueOf(origin));
            linkedHashMap.put("fun", String.valueOf(function));
            Analytics2.getInstance(this.mContext).logEvent(event, linkedHashMap);
        }
        Analytics2.getInstance(this.mContext).logEvent("smt_act");
    }

    /**
     * As in the constructor, a null or empty list falls back to RemoteClientManager's device list,
     * but isEmptyTargetList is left unchanged. The refresh is posted to the service's local
     * handler; a failed cast is caught and logged, and the refresh is skipped.
     */
    public void updateDataset(List<PairedDeviceConnectStateModel> list) {
        logd("XTCards_BaseListAdapter", StringHelper.concat("updateDataset() list : ", list));
        if (list == null || list.isEmpty()) {
            fillDevicesData(RemoteClientManager.getInstance().deviceList);
        } else {
            fillDevicesData(list);
        }
        try {
            ((MyWidgetsService) this.mContext).getHandlerLocal().post(() -> notifyDatasetChangedOnMain());
        } catch (Exception e) {
            loge("XTCards_BaseListAdapter", ToolHelper.appendExceptionMessage(e, new StringBuilder("onStart rdp: ")));
        }
    }

    /**
     * Fills the cards before mDeviceHelper is assigned; fillDevicesData does not use it. The
     * listener is added only when a helper is given, and dispose removes it.
     */
    public BaseListAdapter(Context context, List<PairedDeviceConnectStateModel> list, BaseServiceHelper baseServiceHelper) {
        this.mContext = context;
        logd("XTCards_BaseListAdapter", StringHelper.concat("BaseListAdapter() list : ", list));
        if (list == null || list.isEmpty()) {
            this.isEmptyTargetList = true;
            fillDevicesData(RemoteClientManager.getInstance().deviceList);
        } else {
            fillDevicesData(list);
        }
        this.mDeviceHelper = DeviceHelper.getInstance();
        if (baseServiceHelper != null) {
            this.mServiceHelper = baseServiceHelper;
            baseServiceHelper.addServiceStatusListener(this.mServiceStatusListener);
        }
    }

    /**
     * Payload bind used after notifyItemByRvPosition. An empty payload list falls back to the full
     * bind; otherwise each ServiceStatus payload is applied in order, and Offline, Idle and any
     * other payloads are ignored.
     */
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position, List<Object> list) {
        if (list.isEmpty()) {
            onBindViewHolder(baseViewHolder, position);
            return;
        }
        for (Object next : list) {
            if (next instanceof DeviceStatus.ServiceStatus) {
                DeviceStatus.ServiceStatus serviceStatus = (DeviceStatus.ServiceStatus) next;
                switch (serviceStatus) {
                    case Start:
                        handleStartConnectUI(baseViewHolder);
                        break;
                    case Stop:
                        handleStopConnectUI(baseViewHolder, true);
                        break;
                    case Connect:
                        handleConnectedUI(baseViewHolder);
                        break;
                    case Failure:
                        handleFailConnectUI(baseViewHolder, this.mDevices.get(position).getFailedReason(), this.mDevices.get(position).getErrorCode());
                        break;
                }
            }
        }
    }
}
