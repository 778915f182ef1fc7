/*
 * Backs an AdapterView list of PC devices for one service type fixed at construction: 1, 3, 13 and
 * 20 connect through the injected helper, and 15 sends an app-stream request. updateDataset fills
 * the rows, takes the current status maps from the four helper singletons and records which
 * device, if any, is in state 1. getItemViewType and getView then read this state to choose a
 * single-line or two-line row and to set each row's enabled state. Tapping a row starts a
 * connection for that device. The cancel button on a two-line row calls the matching helper
 * singleton.
 */
package com.motorola.mobiledesktop.desktop.pc;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.AppStreamRequest;

import com.motorola.mobiledesktop.databinding.SingleLineHolder;
import com.motorola.mobiledesktop.databinding.TwoLineHolder;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PcDeviceListAdapter extends BaseAdapter {

    private static final String TAG = "PcDeviceListAdapter";

    /**
     * View types from getItemViewType. TYPE_COUNT must equal the number of distinct types so
     * ListView keeps a separate recycle pool for each layout.
     */
    private static final int TYPE_SINGLE_LINE = 0;
    private static final int TYPE_TWO_LINE = 1;
    private static final int TYPE_COUNT = 2;

    /**
     * Rows on screen, rebuilt in place by updateDataset. A position from getView or a listener
     * indexes into this list.
     */
    private List<DeviceBean> mDeviceList = new ArrayList<>();
    /**
     * Status maps keyed by device ID, taken from the helper singletons. Value 1 is treated as
     * connecting and 2 as connected. They are first assigned in updateDataset, which also fills
     * the list, so no row exists before they are set.
     */
    private ConcurrentHashMap<String, Integer> mRdpConnectStatusMap;
    private ConcurrentHashMap<String, Integer> mWebcamConnectStatusMap;
    private ConcurrentHashMap<String, Integer> mProxyConnectStatusMap;
    private ConcurrentHashMap<String, Integer> mFileExplorerConnectStatusMap;
    private Context mContext;
    private Activity mActivity;
    /**
     * Chooses which status map, connecting ID and helper call every method below uses.
     */
    private int mServiceType;
    /**
     * Handle the connection request
     */
    private BaseServiceHelper mServiceHelper;
    /**
     * Device ID found in state 1 in each map at the last updateDataset, or null if there is none.
     * It stays unchanged until the next update, even if the maps change.
     */
    private String mRdpConnectingDeviceId;
    private String mWebcamConnectingDeviceId;
    private String mProxyConnectingDeviceId;
    private String mFileExplorerConnectingDeviceId;
    /**
     * Package and user id sent only in the service-15 app-stream request.
     */
    private String mPkg;
    private int mUserId;

    /**
     * The helper passed here receives inviteConnect2 for services 1, 3, 13 and 20. The cancel
     * listener uses the singletons instead.
     */
    public PcDeviceListAdapter(
            @NonNull final Activity activity,
            final int serviceType,
            final BaseServiceHelper helper
    ) {
        super();
        mContext = activity.getApplicationContext();
        mActivity = activity;
        mServiceType = serviceType;
        mServiceHelper = helper;
    }

    /**
     * A null or empty list leaves zero rows. Null beans are dropped. Each call also refetches the
     * status maps and recomputes the connecting IDs before redrawing.
     */
    public void updateDataset(@Nullable final List<DeviceBean> newDeviceList) {
        MotoDesktopLog.log(TAG, "updateDataset:" + newDeviceList);
        mDeviceList.clear();
        if (newDeviceList != null && !newDeviceList.isEmpty()) {
            for (DeviceBean bean : newDeviceList) {
                if (bean != null) {
                    // the proxy service (13) leaves out devices of type 2
                    if (mServiceType == 13
                            && String.valueOf(2)
                            .equals(bean.getDeviceType())) {
                        continue;
                    } else {
                        mDeviceList.add(bean);
                    }
                }
            }
        }

        // The maps are reread on every update so the adapter holds the objects the helpers
        // currently expose. getConnectingDeviceId below needs each of them non-null.
        final RdpServiceHelper rdpServiceHelper = RdpServiceHelper
                .getInstance(mContext);
        mRdpConnectStatusMap = rdpServiceHelper.connectStatusMap;

        final WebcamServiceHelper webcamServiceHelper = WebcamServiceHelper
                .getInstance(mContext);
        mWebcamConnectStatusMap = webcamServiceHelper.getDeviceStatusMap();

        final HotspotServiceHelper proxyServiceHelper = HotspotServiceHelper.getInstance(mContext);
        mProxyConnectStatusMap = proxyServiceHelper.deviceStatusMap;

        final FileExplorerServiceHelper fileExplorerServiceHelper = FileExplorerServiceHelper
                .getInstance(mContext);
        mFileExplorerConnectStatusMap = fileExplorerServiceHelper.getConnectStatusMap();
        mRdpConnectingDeviceId = getConnectingDeviceId(mRdpConnectStatusMap);
        mWebcamConnectingDeviceId = getConnectingDeviceId(mWebcamConnectStatusMap);
        mProxyConnectingDeviceId = getConnectingDeviceId(mProxyConnectStatusMap);
        mFileExplorerConnectingDeviceId = getConnectingDeviceId(mFileExplorerConnectStatusMap);

        MotoDesktopLog.log(TAG, new StringBuilder()
                .append("updateDataset mRdpConnectingDeviceId=")
                .append(mRdpConnectingDeviceId)
                .append(", mWebcamConnectingDeviceId=")
                .append(mWebcamConnectingDeviceId)
                .append(", mProxyConnectingDeviceId=")
                .append(mProxyConnectingDeviceId)
                .append(", mFileExplorerConnectingDeviceId=")
                .append(mFileExplorerConnectingDeviceId)
                .toString());
        // Runs last because getView reads the connecting IDs set just above.
        notifyDataSetChanged();
    }

    @Override
    public DeviceBean getItem(int position) {
        return mDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    /**
     * Looks up this row's status in the current service's map. Service 15 matches no branch, so
     * its status stays -1 and its rows are always single-line.
     */
    @Override
    public int getItemViewType(final int position) {
        final ReadyForDevice deviceBean = getItem(position);
        int curStatus = -1;
        if (mServiceType == 1) {
            curStatus = getStatus(mRdpConnectStatusMap, deviceBean.getDeviceId());
        } else if (mServiceType == 3) {
            curStatus = getStatus(mWebcamConnectStatusMap, deviceBean.getDeviceId());
        } else if (mServiceType == 13
                && mProxyConnectStatusMap != null) {
            curStatus = getStatus(mProxyConnectStatusMap, deviceBean.getDeviceId());
        } else if (mServiceType == 20) {
            curStatus = getStatus(mFileExplorerConnectStatusMap, deviceBean.getDeviceId());
        }

        // only connecting or connected devices get the two-line item
        return (-1 == curStatus || 0 == curStatus) ? TYPE_SINGLE_LINE : TYPE_TWO_LINE;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(
            final int position,
            final View convertView,
            final ViewGroup parentView
    ) {
        // The type is recomputed from the same maps, so it matches the pool ListView took
        // convertView from.
        final int viewType = getItemViewType(position);
        View ret = convertView;

        final DeviceBean deviceBean = getItem(position);
        switch (viewType) {
            case TYPE_SINGLE_LINE:
                final SingleLineHolder holder1;
                // A recycled view is reused only if its tag holds the matching holder class.
                // Otherwise a fresh row is inflated without attaching it to the parent.
                if (convertView == null || !(convertView.getTag() instanceof SingleLineHolder)) {
                    final LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
                    ret = inflater.inflate(
                            R.layout.view_pc_device_list_item,
                            parentView,
                            false
                    );
                    final ImageView deviceImg = (ImageView) ViewBindings.findChildViewById(ret, R.id.device_img);
                    if (deviceImg == null) {
                        // A layout missing a required child fails at once, naming the resource in
                        // the message.
                        throw missingViewException(ret, R.id.device_img);
                    }
                    final TextView deviceName = (TextView) ViewBindings.findChildViewById(ret, R.id.device_name);
                    if (deviceName == null) {
                        throw missingViewException(ret, R.id.device_name);
                    }
                    // The layout's root must be a RelativeLayout, or this cast throws.
                    final RelativeLayout root = (RelativeLayout) ret;
                    holder1 = new SingleLineHolder(root, deviceImg, deviceName);
                    ret.setTag(holder1);
                } else {
                    holder1 = (SingleLineHolder) convertView.getTag();
                }
                holder1.deviceName.setText(deviceBean.getDeviceName());
                // The listener is rebound on every call, because a recycled view may still hold
                // another position's listener.
                holder1.root.setOnClickListener(view -> clickItemToConnect(position));
                // Service 15 matches none of these branches, so the enabled state is left as the
                // view already had it.
                if (mServiceType == 1) {
                    updateSingleItem(holder1, mRdpConnectingDeviceId);
                } else if (mServiceType == 3) {
                    updateSingleItem(holder1, mWebcamConnectingDeviceId);
                } else if (mServiceType == 13) {
                    updateSingleItem(holder1, mProxyConnectingDeviceId);
                } else if (mServiceType == 20) {
                    updateSingleItem(holder1, mFileExplorerConnectingDeviceId);
                }

                return ret;
            case TYPE_TWO_LINE:
                final TwoLineHolder holder2;
                // Same recycle rule as the single-line case, checked against TwoLineHolder.
                if (convertView == null || !(convertView.getTag() instanceof TwoLineHolder)) {
                    final LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
                    ret = inflater.inflate(
                            R.layout.view_pc_device_list_item_two_lines,
                            parentView,
                            false
                    );
                    final LinearLayout cancelBtn = (LinearLayout) ViewBindings.findChildViewById(ret, R.id.cancel_btn);
                    if (cancelBtn == null) {
                        throw missingViewException(ret, R.id.cancel_btn);
                    }
                    final ImageView deviceImg = (ImageView) ViewBindings.findChildViewById(ret, R.id.device_img);
                    if (deviceImg == null) {
                        throw missingViewException(ret, R.id.device_img);
                    }
                    final TextView deviceName = (TextView) ViewBindings.findChildViewById(ret, R.id.device_name);
                    if (deviceName == null) {
                        throw missingViewException(ret, R.id.device_name);
                    }
                    final TextView tipTv = (TextView) ViewBindings.findChildViewById(ret, R.id.tip_tv);
                    if (tipTv == null) {
                        throw missingViewException(ret, R.id.tip_tv);
                    }
                    final RelativeLayout root = (RelativeLayout) ret;
                    holder2 = new TwoLineHolder(root, cancelBtn, deviceImg, deviceName, tipTv);
                    ret.setTag(holder2);
                } else {
                    holder2 = (TwoLineHolder) convertView.getTag();
                }
                holder2.deviceName.setText(deviceBean.getDeviceName());
                holder2.root.setOnClickListener(view -> clickItemToConnect(position));
                // Each service passes its own connecting ID and map, so the tip and enabled state
                // follow only that service.
                if (mServiceType == 1) {
                    updateTwoLineIteam(
                            position,
                            holder2,
                            deviceBean,
                            mRdpConnectingDeviceId,
                            mRdpConnectStatusMap
                    );
                } else if (mServiceType == 3) {
                    updateTwoLineIteam(
                            position,
                            holder2,
                            deviceBean,
                            mWebcamConnectingDeviceId,
                            mWebcamConnectStatusMap
                    );
                } else if (mServiceType == 13) {
                    updateTwoLineIteam(
                            position,
                            holder2,
                            deviceBean,
                            mProxyConnectingDeviceId,
                            mProxyConnectStatusMap
                    );
                } else if (mServiceType == 20) {
                    updateTwoLineIteam(
                            position,
                            holder2,
                            deviceBean,
                            mFileExplorerConnectingDeviceId,
                            mFileExplorerConnectStatusMap
                    );
                }

                return ret;
            default:
                break;
        }
        // Reached only for an unknown view type. It returns convertView as given, which may be
        // null.
        return ret;
    }

    /**
     * Only builds the exception, so callers write throw missingViewException(...).
     */
    private static NullPointerException missingViewException(final View root, final int id) {
        return new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    private void updateSingleItem(
            final SingleLineHolder holder,
            final String connectingDeviceId
    ) {
        // A connecting device anywhere in the list disables this row, even when the connecting
        // device is another one.
        if (!TextUtils.isEmpty(connectingDeviceId)) {
            // disable click item when there is device in connecting
            holder.root.setEnabled(false);
            holder.deviceName.setEnabled(false);
            holder.deviceImg.setEnabled(false);
        } else {
            holder.root.setEnabled(true);
            holder.deviceName.setEnabled(true);
            holder.deviceImg.setEnabled(true);
        }
    }

    /**
     * Stamps the client with the service ID, then hands it to startToConnect with that service's
     * map. Service 15 skips the status check and sends an AppStreamRequest built from mPkg and
     * mUserId, so setPkg and setUserId must run before the tap.
     */
    private void clickItemToConnect(int position) {
        final DeviceBean selectedDevice = getItem(position);
        if (selectedDevice == null) {
            MotoDesktopLog.log(TAG, "clickItemToConnect selectedDevice is null");
            return;
        }

        final RemoteClient selectedClient = selectedDevice.getRemoteClient();
        // service types: 1 RDP, 3 webcam, 13 proxy, 20 file explorer, 15 app stream
        if (mServiceType == 1) {
            selectedClient.setServiceId(1);
            startToConnect(position, selectedClient, mRdpConnectStatusMap);
        } else if (mServiceType == 3) {
            selectedClient.setServiceId(3);
            startToConnect(position, selectedClient, mWebcamConnectStatusMap);
        } else if (mServiceType == 13) {
            selectedClient.setServiceId(13);
            startToConnect(position, selectedClient, mProxyConnectStatusMap);
        } else if (mServiceType == 20) {
            selectedClient.setServiceId(20);
            startToConnect(position, selectedClient, mFileExplorerConnectStatusMap);
        } else if (mServiceType == 15) {
            selectedClient.setServiceId(15);
            AppStreamHelper.getInstance(mContext).connectWithLaunchInfo(selectedClient, new AppStreamRequest(mPkg, mUserId, null));
        }
    }

    /**
     * Get the connecting state of the device
     * @param statusMap key-value map contains the device ID and the associated state
     * @return the device ID which is currently in connecting state, {@code null} if none exists
     */
    @Nullable
    private String getConnectingDeviceId(
            @NonNull ConcurrentHashMap<String, Integer> statusMap
    ) {
        // Returns the first entry with value 1 in the map's iteration order. ConcurrentHashMap
        // gives no fixed order, so if two devices are connecting, either one may be returned.
        for (Map.Entry<String, Integer> entry : statusMap.entrySet()) {
            // 1 represents connecting state of the device
            if (1 == entry.getValue()) {
                return entry.getKey();
            }
        }
        return null;
    }

    private void startToConnect(
            final int position,
            final RemoteClient selectedClient,
            @NonNull ConcurrentHashMap<String, Integer> statusMap
    ) {
        DeviceBean deviceBean = getItem(position);
        // Example: status 1 or 2 logs and returns. Status -1 (not in the map) or 0 calls
        // inviteConnect2.
        int status = getStatus(statusMap, deviceBean.getDeviceId());
        MotoDesktopLog.info(
                TAG,
                "startToConnect status=" + status + ", deviceBean="
                + deviceBean.toString()
        );
        if (2 == status
                || 1 == status) {
            // There is no need to re-connect
            MotoDesktopLog.info(
                    TAG,
                    "startToConnect status is " + status + ", there is not need to connect"
            );
        } else {
            // Goes to the helper given to the constructor, not to the singleton whose map was just
            // read.
            mServiceHelper.inviteConnect2(selectedClient);
        }
    }

    private int getStatus(
            @NonNull ConcurrentHashMap<String, Integer> statusMap,
            final String deviceId
    ) {
        // A null or empty ID and a missing key both give -1, which callers treat as not connected.
        if (!TextUtils.isEmpty(deviceId)) {
            Integer state = statusMap.get(deviceId);
            if (state != null) {
                return state;
            }
        }

        return -1;
    }

    /**
     * First sets the tip and cancel button from this row's status, then sets the row's enabled
     * state from the adapter-wide connecting ID.
     */
    private void updateTwoLineIteam(
            final int position,
            final TwoLineHolder holder2,
            final DeviceBean deviceBean,
            final String connectingDeviceId,
            @NonNull ConcurrentHashMap<String, Integer> statusMap
    ) {
        int curStatus = getStatus(statusMap, deviceBean.getDeviceId());
        // Connecting: accent-colored tip and a visible cancel button bound to this position.
        if (1 == curStatus) {
            holder2.tipTv.setText(R.string.pc_device_connecting);
            holder2.tipTv.setVisibility(View.VISIBLE);
            holder2.tipTv.setTextColor(holder2.root.getContext().getColor(R.color.colorAccent));
            holder2.cancelBtn.setEnabled(true);
            holder2.cancelBtn.setVisibility(View.VISIBLE);
            holder2.cancelBtn.setOnClickListener(
                    new CancelConnectListener(
                            mContext,
                            mServiceType,
                            position,
                            holder2.cancelBtn
                    )
            );
        } else if (2 == curStatus) {
            // Connected: the same cancel button, but the tip uses the connected color.
            holder2.tipTv.setText(R.string.pc_device_connected);
            holder2.tipTv.setTextColor(holder2.root.getContext().getColor(R.color.pc_item_connected));
            holder2.tipTv.setVisibility(View.VISIBLE);

            holder2.cancelBtn.setEnabled(true);
            holder2.cancelBtn.setVisibility(View.VISIBLE);
            holder2.cancelBtn.setOnClickListener(
                    new CancelConnectListener(
                            mContext,
                            mServiceType,
                            position,
                            holder2.cancelBtn
                    )
            );

        } else {
            // Any other status hides both views. Clearing the listener stops a recycled cancel
            // button from acting for the row it was last bound to.
            holder2.tipTv.setText("");
            holder2.tipTv.setVisibility(View.GONE);
            holder2.cancelBtn.setEnabled(true);
            holder2.cancelBtn.setVisibility(View.GONE);
            holder2.cancelBtn.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(connectingDeviceId)) {
            // disable click item when there is device in connecting
            if (1 == curStatus) {
                holder2.root.setEnabled(true);
                holder2.deviceName.setEnabled(true);
                holder2.deviceImg.setEnabled(true);
            } else {
                holder2.root.setEnabled(false);
                holder2.deviceName.setEnabled(false);
                holder2.deviceImg.setEnabled(false);
            }
        } else {
            // allow click item
            holder2.root.setEnabled(true);
            holder2.deviceName.setEnabled(true);
            holder2.deviceImg.setEnabled(true);
        }
    }

    /**
     * Cancels the adapter's service when a two-line row's cancel button is tapped. It is an inner
     * class so it can call getItem.
     */
    public final class CancelConnectListener implements View.OnClickListener {

        public Context context;
        public int serviceType;
        public int position;
        public View view;

        public CancelConnectListener(Context context, int serviceType, int position, View view) {
            this.context = context;
            this.serviceType = serviceType;
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            MotoDesktopLog.log(TAG, "click cancel connect serviceType=" + serviceType);
            // Disables the button at once so more taps do nothing until the row is rebound, which
            // sets it enabled again.
            view.setEnabled(false);
            if (serviceType == 1) {
                // RDP, webcam and file explorer pass null instead of a device ID. Only the proxy
                // branch names a device.
                RdpServiceHelper.getInstance(context.getApplicationContext()).cancelConnect(null);
            } else if (serviceType == 3) {
                WebcamServiceHelper.getInstance(context.getApplicationContext())
                        .cancelConnect(null);
            } else if (serviceType == 13) {
                // The position was captured at bind time but is looked up in the list as it is
                // when the button is tapped.
                ReadyForDevice selectedDevice = getItem(position);
                if (selectedDevice != null) {
                    HotspotServiceHelper.getInstance(context.getApplicationContext())
                            .cancelConnect(selectedDevice.getDeviceId());
                }
            } else if (serviceType == 20) {
                FileExplorerServiceHelper.getInstance(context.getApplicationContext())
                        .disconnectClient(null);
            }
        }
    }

    /**
     * Read only when a service-15 row is clicked.
     */
    public void setPkg(String string) {
        mPkg = string;
    }

    public void setUserId(int i) {
        this.mUserId = i;
    }

}
