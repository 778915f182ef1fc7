/*
 * Binds wireless display entries to list rows, each showing a name, an icon, a status line and a
 * delete or cancel button. The shared DisplayPresenter.sConnectingDisplay picks the mode of every
 * row at bind time. While it is set, the row with the matching address shows a connecting state
 * with a cancel button and the other rows are disabled. While it is null, available rows can be
 * tapped to connect. Taps go back to the presenter: connect requests, deletes forwarded to its
 * view, and cancels that clear its connecting state. Rows are recycled, so binding resets click
 * listeners and visibility instead of relying on layout defaults.
 */
package com.motorola.mobiledesktop.desktop.display.wireless;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.motorola.mobiledesktop.DebugLog;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

/**
 * Adapter for the wireless display device list
 */
public class DeviceListAdapter extends BaseAdapter {
    private static final String TAG = "DeviceListAdapter";

    private static final int TYPE_SAVED_DEVICES_TITLE = 0;
    private static final int TYPE_FOUND_DEVICES_TITLE = 1;
    private static final int TYPE_SINGLE_LINE = 2;
    private static final int TYPE_TWO_LINE = 3;
    private static final int TYPE_COUNT = 4;

    /**
     * Held by reference: updateDataset stores the caller's list without copying it, so a later
     * null dataset clears that same list.
     */
    private List<MotoWifiDisplay> mDevices = new ArrayList<>();

    private DisplayPresenter mPresenter;

    /**
     * Constructor
     *
     * @param presenter presenter that handles connect and remove actions
     *
     */
    public DeviceListAdapter(DisplayPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Function to handle click on each item to connect
     * @param position clicked item's position
     */
    private void clickItemToConnect(int position) {
        // The item is looked up by position when the tap happens, from whatever list the adapter
        // holds at that moment.
        MotoWifiDisplay selectedMotoWifiDisplay = getItem(position);
        MotoDesktopLog.debug(TAG, "clickItemToConnect selectedMotoWifiDisplay=" + selectedMotoWifiDisplay);
        mPresenter.connectWifiDisplay(selectedMotoWifiDisplay);
    }

    /**
     * Function to show the remove button for remembered displays
     *
     * @param viewHolder instance of DeviceViewHolder
     * @param motoWifiDisplay an instance of MotoWifiDisplay
     */
    private void updateDelView(DeviceViewHolder viewHolder,
            final MotoWifiDisplay motoWifiDisplay) {
        // The cancel button belongs only to the connecting row, so it is hidden here first on
        // every row this method binds.
        viewHolder.cancelBtn.setVisibility(View.GONE);
        if (motoWifiDisplay.mIsRemembered) {
            viewHolder.delImg.setVisibility(View.VISIBLE);
            viewHolder.delImg.setOnClickListener(v -> removeDisplay(motoWifiDisplay, v));
        } else {
            // Clearing the listener matters because a recycled row may still carry the delete
            // action of a remembered display that was bound earlier.
            viewHolder.delImg.setOnClickListener(null);
            viewHolder.delImg.setVisibility(View.GONE);
        }
    }

    private void removeDisplay(MotoWifiDisplay display, View view) {
        if (mPresenter != null) {
            IWirelessView presenterView = mPresenter.getView();
            // The removal is forwarded only when the presenter has a view and mViewEnabled is set;
            // otherwise both values are only logged.
            if (presenterView != null && mPresenter.mViewEnabled) {
                presenterView.onRemoveDisplay(display);
            } else {
                DebugLog.appendAndLog(new StringBuilder().append("removeDisplay view=").append(presenterView)
                        .append(", mViewEnabled="), mPresenter.mViewEnabled, "WirelessPresenter");
            }
        }
    }

    /**
     * Function to update views when under connecting device
     *
     * @param motoWifiDisplay an instance of MotoWifiDisplay
     * @param viewHolder instance of DeviceViewHolder
     * @param isConnecting is connecting device item
     */
    private void updateViewByEnableWhenConnecting(final int position,
            final MotoWifiDisplay motoWifiDisplay, DeviceViewHolder viewHolder,
            boolean isConnecting) {
        Context context = viewHolder.root.getContext();
        // During a connection no row can be deleted or tapped to connect. For rows other than the
        // connecting one, getView may restore the delete button afterwards through updateDelView.
        viewHolder.delImg.setVisibility(View.GONE);
        viewHolder.delImg.setOnClickListener(null);
        viewHolder.root.setOnClickListener(null);
        if (isConnecting) {
            // The connecting row stays enabled and shows the connecting text in the accent color,
            // together with the cancel button.
            viewHolder.root.setEnabled(true);
            viewHolder.deviceImg.setEnabled(true);
            viewHolder.deviceName.setEnabled(true);
            viewHolder.deviceImg.setBackgroundResource(motoWifiDisplay.recommended
                    ? R.drawable.ic_wireless_dongle : R.drawable.ic_device);
            viewHolder.deviceStatus.setText(R.string.pc_device_connecting);
            viewHolder.deviceStatus.setTextColor(context.getColor(R.color.colorAccent));
            viewHolder.deviceStatus.setVisibility(View.VISIBLE);

            viewHolder.cancelBtn.setVisibility(View.VISIBLE);
            viewHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        DisplayPresenter presenter = mPresenter;
                        MotoDesktopLog.debug("WirelessPresenter", "cancelConnectWifiDisplay ");
                        IWirelessView wirelessView = presenter.getView();
                        // The connecting flag and the shared connecting display are cleared first,
                        // even when the view is gone, so the next bind draws every row in idle
                        // mode. The core cancel and onCancel run only when a view exists.
                        presenter.mConnecting = false;
                        DisplayPresenter.sConnectingDisplay = null;
                        if (wirelessView != null) {
                            MotoDesktopCoreManager.getInstance(presenter.mContext)
                                    .cancelConnectWifiDisplay();
                            wirelessView.onCancel();
                        } else {
                            MotoDesktopLog.debug("WirelessPresenter",
                                    "cancelConnectWifiDisplay view is null");
                        }
                    }
                }
            });

        } else {
            // Rows other than the connecting one are disabled while another display connects, and
            // their status line uses the unavailable color.
            viewHolder.root.setEnabled(false);
            viewHolder.deviceImg.setEnabled(false);
            viewHolder.deviceName.setEnabled(false);
            viewHolder.cancelBtn.setVisibility(View.GONE);
            viewHolder.deviceStatus.setTextColor(
                    context.getColor(R.color.display_mc_device_status_unavailable));
            viewHolder.deviceStatus.setVisibility(View.VISIBLE);
            if (motoWifiDisplay.recommended) {
                viewHolder.deviceImg.setBackgroundResource(R.drawable.ic_wireless_dongle);
                String recommendedTxt = context.getString(R.string.miracast_status_recommended);
                viewHolder.deviceStatus.setText(recommendedTxt);
                viewHolder.deviceStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deviceImg.setBackgroundResource(R.drawable.ic_device);
            }
            // Unavailable text takes priority: a recommended but unavailable display first gets
            // the recommended text, which is then replaced here. An available display that is not
            // recommended shows no status line.
            if (!motoWifiDisplay.mIsAvailable) {
                viewHolder.deviceStatus.setText(R.string.miracast_status_unavailable);
            } else if (!motoWifiDisplay.recommended) {
                viewHolder.deviceStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        DeviceViewHolder viewHolder = null;
        final MotoWifiDisplay motoWifiDisplay = getItem(position);
        // With no recycled view, the two-line item is inflated and a holder is built and stored in
        // its tag. Otherwise the holder already in the tag is reused.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.view_device_list_two_line_item, parent, false);
            // Bind the child views; the id of the first missing one is reported
            int viewId = R.id.button;
            // The R.id.button layout is only checked for presence; it is not kept in the holder.
            if ((LinearLayout) ViewBindings.findChildViewById(itemView, viewId) != null) {
                viewId = R.id.cancelBtn;
                ImageButton cancelBtn = (ImageButton) ViewBindings.findChildViewById(itemView, viewId);
                if (cancelBtn != null) {
                    viewId = R.id.del_img;
                    ImageButton delImg = (ImageButton) ViewBindings.findChildViewById(itemView, viewId);
                    if (delImg != null) {
                        viewId = R.id.device_img;
                        ImageView deviceImg = (ImageView) ViewBindings.findChildViewById(itemView, viewId);
                        if (deviceImg != null) {
                            viewId = R.id.device_name;
                            TextView deviceName = (TextView) ViewBindings.findChildViewById(itemView, viewId);
                            if (deviceName != null) {
                                viewId = R.id.device_status;
                                TextView deviceStatus =
                                        (TextView) ViewBindings.findChildViewById(itemView, viewId);
                                if (deviceStatus != null) {
                                    viewHolder = new DeviceViewHolder((RelativeLayout) itemView,
                                            cancelBtn, delImg, deviceImg, deviceName,
                                            deviceStatus);
                                }
                            }
                        }
                    }
                }
            }
            // viewId still holds the id that failed. For example, if device_name is missing, the
            // message names device_name and device_status was never looked up.
            if (viewHolder == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(itemView.getResources().getResourceName(viewId)));
            }
            view = itemView;
            view.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) view.getTag();
        }
        viewHolder.deviceName.setText(motoWifiDisplay.mDeviceName);
        MotoWifiDisplay connectingMotoWifiDisplay = DisplayPresenter.sConnectingDisplay;
        // Rows are matched to the connecting display by mDeviceAddress, not by object identity, so
        // a freshly loaded list of the same devices still finds it.
        if (connectingMotoWifiDisplay != null) {
            if (connectingMotoWifiDisplay.mDeviceAddress.equals(motoWifiDisplay.mDeviceAddress)) {
                updateViewByEnableWhenConnecting(position, motoWifiDisplay, viewHolder, true);
            } else {
                updateViewByEnableWhenConnecting(position, motoWifiDisplay, viewHolder, false);
                // Other rows keep the delete button for remembered displays even while they are
                // disabled.
                updateDelView(viewHolder, motoWifiDisplay);
            }
        } else {
            updateDelView(viewHolder, motoWifiDisplay);
            // Idle mode starts here. A recommended display gets the dongle icon and the
            // recommended text in its own color, and the availability check below may still
            // override that text.
            if (motoWifiDisplay.recommended) {
                viewHolder.deviceImg.setBackgroundResource(R.drawable.ic_wireless_dongle);
                viewHolder.deviceImg.setEnabled(true);
                String recommendedTxt = parent.getContext().getString(
                        R.string.miracast_status_recommended);
                viewHolder.deviceName.setEnabled(true);
                viewHolder.deviceStatus.setText(recommendedTxt);
                viewHolder.deviceStatus.setTextColor(parent.getContext().getColor(
                        R.color.display_mc_device_recommended));
                viewHolder.deviceStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deviceImg.setBackgroundResource(R.drawable.ic_device);
            }
            // Only available rows get a click listener, bound to this position. Unavailable rows
            // have theirs cleared because the row may be recycled from one that was clickable.
            if (motoWifiDisplay.mIsAvailable) {
                viewHolder.root.setEnabled(true);
                viewHolder.deviceImg.setEnabled(true);
                viewHolder.deviceName.setEnabled(true);
                if (!motoWifiDisplay.recommended) {
                    viewHolder.deviceStatus.setVisibility(View.GONE);
                }

                viewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickItemToConnect(position);
                    }
                });
            } else {
                viewHolder.root.setEnabled(false);
                viewHolder.deviceImg.setEnabled(false);
                viewHolder.deviceName.setEnabled(false);
                viewHolder.deviceStatus.setText(R.string.miracast_status_unavailable);
                viewHolder.deviceStatus.setTextColor(parent.getContext().getColor(
                        R.color.display_mc_device_status_unavailable));
                viewHolder.deviceStatus.setVisibility(View.VISIBLE);
                viewHolder.root.setOnClickListener(null);
            }
        }
        return view;
    }

    /**
     * A null dataset empties the current list, and any other list replaces it. Both cases notify
     * so the list view rebinds its rows.
     */
    public void updateDataset(List<MotoWifiDisplay> dataset) {
        if (dataset == null) {
            mDevices.clear();
        } else {
            mDevices = dataset;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public MotoWifiDisplay getItem(int i) {
        // Throws for a position outside the current list, as List.get does.
        return mDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so the same id can refer to a different display after the
        // dataset changes.
        return i;
    }

}
