/*
 * Drives a dashboard grid where each entry in items is drawn as one of three view kinds.
 * getItemViewType picks the kind. A dashboard entry with an IoT bean gets an IotProviderView. A
 * dashboard entry without one gets a SurfaceView card. Any other entry gets a
 * DashboardTileItemView, whose texts, icons and battery readout are set from the entry's state,
 * battery level and network type. editMode, tileStyle, itemCallback and itemClickListener are read
 * at bind time, so a change needs a rebind to show. startDrag records the dragged row's position
 * in dragState before starting a system drag.
 */
package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.iot.ui.IotProviderView;
import com.motorola.readyfor.dashboard.ui.BatteryView;
import com.motorola.readyfor.dashboard.ui.DashboardItemViewBase;
import com.motorola.readyfor.dashboard.ui.DashboardTileItemView;

import java.util.List;
import androidx.viewbinding.ViewBindings;

public final class DeviceDashboardAdapter extends RecyclerView.Adapter {
    /**
     * Each entry is cast to DashboardDeviceAdapter on every access. It must not be null when
     * getItemCount is called.
     */
    public List items;
    public ChannelHandler itemCallback;
    public StateHolder4 itemClickListener;
    /**
     * Controls the tile edit icon and which drag and long-click listeners each row gets.
     */
    public boolean editMode;
    public ConfigCallback tileStyle;
    /**
     * Shared with the drag handling. startDrag sets fromPosition and toPosition to the dragged
     * index.
     */
    public DragState dragState;
    public String sourceId;

    /**
     * With exactly one item there is nothing to reorder, so no drag starts.
     */
    public final void startDrag(int index, View itemView) {
        if (this.items.size() != 1) {
            DashboardDeviceAdapter device = (DashboardDeviceAdapter) this.items.get(index);
            PersistableBundle dragExtras = new PersistableBundle();
            // The extras travel on the ClipData description, so a drop target can read the flag
            // and device id. The clip itself holds only empty text.
            dragExtras.putBoolean("key_edit_mode_left_list_dragging", true);
            dragExtras.putString("key_edit_mode_device_id", device.deviceId);
            ClipData clipData = ClipData.newPlainText("", "");
            clipData.getDescription().setExtras(dragExtras);
            // The pressed state is cleared, and a tile is switched to editable, before the shadow
            // is built from the view.
            itemView.setPressed(false);
            if (itemView instanceof DashboardItemViewBase) {
                ((DashboardItemViewBase) itemView).setEditable(true);
            }
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(itemView);
            DragState dragState = this.dragState;
            // Both positions start at the source index, so no move is recorded until a drop
            // handler changes toPosition.
            dragState.fromPosition = index;
            dragState.toPosition = index;
            // The row view is passed as the drag's local state. 512 is View.DRAG_FLAG_OPAQUE, and
            // haptic constant 0 below is HapticFeedbackConstants.LONG_PRESS.
            itemView.startDragAndDrop(clipData, shadowBuilder, itemView, 512);
            itemView.performHapticFeedback(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 (dashboard entry with an IoT bean) is built in code with no layout
        // inflation.
        if (viewType == 1) {
            IotProviderView providerView = new IotProviderView(parent.getContext(), null);
            return new IotViewHolder(this, providerView);
        }
        // View type 2 inflates the surface card layout, and both child views must be present.
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_device_rv, parent, false);
            // missingId tracks the id being looked up, so the throw below names the view that was
            // not found.
            int missingId = R.id.iotSv;
            SurfaceView iotSv = (SurfaceView) ViewBindings.findChildViewById(itemView, missingId);
            if (iotSv != null) {
                ConstraintLayout rootLayout = (ConstraintLayout) itemView;
                missingId = R.id.rootCv;
                ConstraintLayout rootCv = (ConstraintLayout) ViewBindings.findChildViewById(itemView, missingId);
                if (rootCv != null) {
                    SurfaceBinding binding = new SurfaceBinding(rootLayout, iotSv, rootCv);
                    return new DashboardDeviceHolder(this, binding);
                }
            }
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Type 0, and any other value, gets a tile view built in code.
        DashboardTileItemView itemView2 = new DashboardTileItemView(parent.getContext(), null);
        return new SmartDeviceViewHolder(this, itemView2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            IotViewHolder iotHolder = (IotViewHolder) holder;
            DeviceDashboardAdapter adapter = iotHolder.adapter;
            DashboardDeviceAdapter device = (DashboardDeviceAdapter) adapter.items.get(position);
            iotHolder.view.bindProvider(device, adapter.editMode, adapter.tileStyle, adapter.itemCallback);
        } else if (viewType == 2) {
            DashboardDeviceHolder deviceHolder = (DashboardDeviceHolder) holder;
            final DashboardDeviceAdapter device = (DashboardDeviceAdapter) deviceHolder.adapter.items.get(position);
            SurfaceBinding binding = deviceHolder.binding;
            // The surface is kept under the window, and clipped to the rounded outline set below.
            binding.iotSv.setZOrderOnTop(false);
            RoundedOutlineProvider3 viewOutlineProvider = new RoundedOutlineProvider3(deviceHolder, 1);
            SurfaceView iotSv = binding.iotSv;
            iotSv.setOutlineProvider(viewOutlineProvider);
            ConstraintLayout rootView = binding.root;
            // On large foldables, the card height is forced to the dp_138 dimension and a new
            // layout is requested.
            if (DashboardUtils.isOnLargeFoldable2(rootView.getContext())) {
                binding.rootCv.getLayoutParams().height = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_138);
                rootView.requestLayout();
            }
            iotSv.setClipToOutline(true);
            // A recycled holder still carries its earlier SurfaceHolder callback as a tag.
            // Removing it first stops that callback from firing for the new device. The new one is
            // then stored under the same tag.
            Object previousCallback = iotSv.getTag(R.id.iotSv);
            if (previousCallback instanceof SurfaceHolder.Callback) {
                iotSv.getHolder().removeCallback((SurfaceHolder.Callback) previousCallback);
            }
            DashboardSurfaceCallback surfaceCallback = new DashboardSurfaceCallback(deviceHolder, device);
            iotSv.setTag(R.id.iotSv, surfaceCallback);
            iotSv.getHolder().addCallback(surfaceCallback);
            // Posted, so it runs on the main thread after this bind returns.
            iotSv.post(new SurfacePackageListenerHolder(deviceHolder, device, 6));
        } else {
            // Tile rows are set field by field. Defaults come first (battery views hidden, card
            // shown, normal or highlight background), then the state branches override them.
            SmartDeviceViewHolder smartHolder = (SmartDeviceViewHolder) holder;
            DeviceDashboardAdapter adapter = smartHolder.adapter;
            DashboardDeviceAdapter data = (DashboardDeviceAdapter) adapter.items.get(position);
            boolean editMode = adapter.editMode;
            ConfigCallback tileStyle = adapter.tileStyle;
            DashboardTileItemView view = smartHolder.view;
            ((TextView) view.binding.connectionListener).setText(data.deviceName);
            if (DashboardUtils.isOnLargeFoldable2(view.getContext())) {
                ((ImageView) view.binding.mountPointList).setVisibility(View.GONE);
            } else {
                ((ImageView) view.binding.mountPointList).setVisibility(editMode ? View.VISIBLE : View.GONE);
            }
            ((BatteryView) view.binding.context).setVisibility(View.GONE);
            ((TextView) view.binding.p2pManager).setVisibility(View.GONE);
            ((BatteryView) view.binding.context).setAlpha(1.0f);
            ((TextView) view.binding.p2pManager).setAlpha(1.0f);
            ((ImageView) view.binding.mountPointList).setOnClickListener(new TileClickListener(tileStyle, data, 0));
            // level and data.batteryLevel hold the same value; both are used below.
            int level = data.batteryLevel;
            DeviceImageUtils.setDeviceImage((BleScanController) view.binding.externalStoragePath, data.deviceId, data.deviceId, data.type, data.scType);
            ((ImageView) view.binding.lock).setVisibility(View.VISIBLE);
            ((ImageView) view.binding.stateReceiver).clearAnimation();
            // wifiDisplay may be null, and every use below checks it before reading its flags.
            MotoWifiDisplay wifiDisplay = data.wifiDisplay;
            // Hidden for HDMI displays, and on large foldables unless the device is disconnected.
            ((LinearLayout) view.binding.mountPointsByName).setVisibility((wifiDisplay != null && wifiDisplay.mIsHdmi)
                    || (DashboardUtils.isOnLargeFoldable2(view.getContext()) && data.state != 0) ? View.GONE : View.VISIBLE);
            ((CardView) view.binding.cardView).setVisibility(View.VISIBLE);
            ((View) view.binding.primaryMountPoint).setVisibility(View.GONE);
            if (data.selected) {
                ((ConstraintLayout) view.binding.mountPointsByVolume).setBackgroundResource(R.drawable.bg_sc21_dashboard_tile_highlight);
            } else {
                ((ConstraintLayout) view.binding.mountPointsByVolume).setBackgroundResource(R.drawable.bg_sc21_dashboard_tile_normal);
            }
            // State 2 shows a disconnect action. A battery level of exactly 100 replaces the
            // battery readout with a link icon: cable for an HDMI display, otherwise wifi.
            if (data.state == 2) {
                ((LinearLayout) view.binding.mountPointsByName).setSelected(true);
                ((ImageView) view.binding.lock).setImageResource(R.drawable.ic_dashboard_disconnect);
                ((TextView) view.binding.p2pChannel).setTextColor(view.getContext().getColor(R.color.rf6_on_surface));
                ((TextView) view.binding.p2pChannel).setText(R.string.disconnect);
                if (level == 100) {
                    if (wifiDisplay != null && wifiDisplay.mIsHdmi) {
                        ((ImageView) view.binding.stateReceiver).setImageResource(R.drawable.ic_dashboard_cable);
                        ((ImageView) view.binding.stateReceiver).setContentDescription(view.getContext().getString(R.string.cable_connect_remind));
                    } else {
                        ((ImageView) view.binding.stateReceiver).setImageResource(R.drawable.ic_dashboard_wifi);
                        ((ImageView) view.binding.stateReceiver).setContentDescription(view.getContext().getString(R.string.wifi_connect_remind));
                    }
                } else {
                    ((TextView) view.binding.p2pManager).setText(String.format("%d", Integer.valueOf(data.batteryLevel)));
                    ((BatteryView) view.binding.context).setBatteryLevel(data.batteryLevel);
                    // An exception from formatting the accessibility text is logged as a warning
                    // instead of failing the bind.
                    try {
                        ((TextView) view.binding.p2pManager).setContentDescription(String.format(view.getContext().getString(R.string.battery_remind), Integer.valueOf(data.batteryLevel)));
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("DashboardTileItemView", "batteryTv.setContentDescription Exception", e);
                    }
                    // A level of 0 or less keeps the battery views hidden, even though their text
                    // was set.
                    if (data.batteryLevel > 0) {
                        ((BatteryView) view.binding.context).setVisibility(View.VISIBLE);
                        ((TextView) view.binding.p2pManager).setVisibility(View.VISIBLE);
                    }
                    // Link icon: networkType 2 gives cable and 9 gives cellular. 8 gives cellular
                    // only while mobile data is available; otherwise, like any other value, it
                    // gives wifi.
                    if (data.networkType == 2) {
                        ((ImageView) view.binding.stateReceiver).setImageResource(R.drawable.ic_dashboard_cable);
                        ((ImageView) view.binding.stateReceiver).setContentDescription(view.getContext().getString(R.string.cable_connect_remind));
                    } else if (data.networkType == 9 || (data.networkType == 8 && NetUtils.isMobileDataAvailable(view.getContext()))) {
                        ((ImageView) view.binding.stateReceiver).setImageResource(R.drawable.ic_dashboard_cellular);
                        ((ImageView) view.binding.stateReceiver).setContentDescription(view.getContext().getString(R.string.mobile_data_connect_remind));
                    } else {
                        ((ImageView) view.binding.stateReceiver).setImageResource(R.drawable.ic_dashboard_wifi);
                        ((ImageView) view.binding.stateReceiver).setContentDescription(view.getContext().getString(R.string.wifi_connect_remind));
                    }
                }
                ((CardView) view.binding.cardView).setEnabled(true);
                ((CardView) view.binding.cardView).setAlpha(1.0f);
            } else {
                ((LinearLayout) view.binding.mountPointsByName).setSelected(false);
                ((ImageView) view.binding.lock).setImageResource(R.drawable.ic_dashboard_sync);
                ((TextView) view.binding.p2pChannel).setTextColor(view.getContext().getColor(R.color.rf6_on_primary));
                ((TextView) view.binding.p2pChannel).setText(R.string.connnect);
                ((ImageView) view.binding.stateReceiver).setImageResource(R.drawable.ic_dashboard_disconnect);
                ((ImageView) view.binding.stateReceiver).setContentDescription(view.getContext().getString(R.string.device_offline_prompt_connection_status));
                ((CardView) view.binding.cardView).setEnabled(false);
                ((CardView) view.binding.cardView).setAlpha(0.38f);
                // State 1 re-enables the card, hides the lock icon and shows a cancel action with
                // the synctip animation. For any other state, a level of 100 with an available,
                // connectable wireless display hides the card and shows primaryMountPoint.
                // Otherwise a dimmed full battery with "--" stands in for the offline reading.
                if (data.state == 1) {
                    ((ImageView) view.binding.stateReceiver).setImageResource(R.drawable.ic_dashboard_sync);
                    ((CardView) view.binding.cardView).setEnabled(true);
                    ((CardView) view.binding.cardView).setAlpha(1.0f);
                    ((ImageView) view.binding.lock).setVisibility(View.GONE);
                    ((TextView) view.binding.p2pChannel).setTextColor(view.getContext().getColor(R.color.rf6_on_surface));
                    ((TextView) view.binding.p2pChannel).setText(R.string.cancel_connecting);
                    ((LinearLayout) view.binding.mountPointsByName).setSelected(true);
                    // The LinearInterpolator gives the animation a constant rate.
                    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.synctip);
                    animation.setInterpolator(new LinearInterpolator());
                    ((ImageView) view.binding.stateReceiver).clearAnimation();
                    ((ImageView) view.binding.stateReceiver).startAnimation(animation);
                } else if (level == 100 && wifiDisplay != null && wifiDisplay.mIsAvailable && wifiDisplay.mCanConnect) {
                    ((ConstraintLayout) ((BleScanController) view.binding.externalStoragePath).locationManager).setAlpha(1.0f);
                    ((CardView) view.binding.cardView).setVisibility(View.GONE);
                    ((View) view.binding.primaryMountPoint).setVisibility(View.VISIBLE);
                } else {
                    ((BatteryView) view.binding.context).setVisibility(View.VISIBLE);
                    ((BatteryView) view.binding.context).setBatteryLevel(100);
                    ((BatteryView) view.binding.context).setAlpha(0.38f);
                    ((TextView) view.binding.p2pManager).setVisibility(View.VISIBLE);
                    ((TextView) view.binding.p2pManager).setText("--");
                    ((TextView) view.binding.p2pManager).setAlpha(0.38f);
                    ((TextView) view.binding.p2pManager).setContentDescription(view.getContext().getString(R.string.device_offline_prompt_battery_status));
                }
            }
            ((LinearLayout) view.binding.mountPointsByName).setOnClickListener(new ClickActionListener3(view, data, 18));
            // Every tile shares the adapter's single item click listener.
            view.setOnItemClickListener(adapter.itemClickListener);
            // The transition name is built from a fixed prefix and the deviceId. Each device's
            // image therefore gets its own name for shared-element transitions.
            String str = MiscUtils.concat2("transition_device_image_", data.deviceId);
            View imgLayout = view.findViewById(R.id.imgLayout);
            androidx.core.view.ViewCompat.setTransitionName(imgLayout, str);
            view.getRootView().setOnClickListener(new ClickActionListener3(smartHolder, data, 17));
        }
        // Listeners are reassigned on every bind, for every view type, because a recycled view may
        // still hold the other mode's listeners. Outside edit mode the drag listener is cleared.
        // The long-click listener keeps the position as it was at bind time.
        if (this.editMode) {
            holder.itemView.setOnDragListener(new DeviceDragListener(this, 1));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position, 0));
        } else {
            holder.itemView.setOnDragListener(null);
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position, 1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // If items is null, the base implementation's type 0 is returned, which is the tile kind.
        List list = this.items;
        if (list != null) {
            DashboardDeviceAdapter item = (DashboardDeviceAdapter) list.get(position);
            // Type 1 means a dashboard entry with an IoT bean, 2 a dashboard entry without one,
            // and 0 a tile.
            if (item.isDashboard) {
                return item.iotBean != null ? 1 : 2;
            }
            return 0;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
