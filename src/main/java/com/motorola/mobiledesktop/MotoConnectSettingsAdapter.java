/*
 * Single-item RecyclerView adapter that shows one settings card with trackpad, mouse and WCC
 * switch rows. onCreateViewHolder inflates the layout, checks that every required child view
 * exists, and stores a ConnectSettingsBinding on an ItemViewHolder9. onBindViewHolder reads that
 * binding back, so it depends on the holder's item having been set at creation. Binding sets each
 * switch from a system setting, ConnectSettingsProvider or DeviceFeatures2, then attaches a
 * SettingsCheckListener tagged 0 for trackpad, 1 for mouse and 2 for WCC.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class MotoConnectSettingsAdapter extends RecyclerView.Adapter {
    @Override
    public final int getItemCount() {
        // The card is the only row, so position 0 is the only index passed to onBindViewHolder.
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        LogUtil.debugPosition(index, "onBindViewHolder position:", "SettingsAdapter");

        // The cast holds only for holders built by onCreateViewHolder, whose item field is already
        // set.
        ItemViewHolder9 holder = (ItemViewHolder9)viewHolder;
        ConnectSettingsBinding binding = holder.item;

        Switch trackpadSwitch = binding.trackpadSwitch;
        // Only a stored value of exactly 1 counts as enabled; any other value leaves the switch
        // unchecked.
        boolean trackpadEnabled =  MotorolaSettingsCompat.getSystemInt(holder.itemView.getContext().getContentResolver(), "ready_for_trackpad", 1) == 1;
        // The state is applied before this bind's listener is attached, so the new listener does
        // not react to this programmatic change.
        trackpadSwitch.setChecked(trackpadEnabled);
        // The integer tag tells the shared listener class which row fired: 0 here, 1 for mouse, 2
        // for WCC.
        binding.trackpadSwitch.setOnCheckedChangeListener(new SettingsCheckListener(holder, 0));

        boolean checked;
        // The mouse row is shown only when the input HAL is ready. Otherwise it is GONE and
        // its switch is neither set nor given a listener.
        if(ConnectSettingsProvider.getInstance(holder.itemView.getContext()).isInputHalReady()) {
            binding.mouseLayout.setVisibility(View.VISIBLE);
            // The mouse switch reflects the provider's keyboard-enabled flag.
            checked = ConnectSettingsProvider.getInstance(holder.itemView.getContext()).isKeyboardEnabled();
            Switch mouseSwitch = binding.mouseSwitch;
            mouseSwitch.setChecked(checked);
            mouseSwitch.setOnCheckedChangeListener(new SettingsCheckListener(holder, 1));
        } else {
            binding.mouseLayout.setVisibility(View.GONE);
        }

        // The WCC row is GONE when unsupported and VISIBLE otherwise.
        if(!DeviceFeatures2.getInstance(holder.itemView.getContext()).supported) {
            binding.wccLayout.setVisibility(View.GONE);
        } else {
            binding.wccLayout.setVisibility(View.VISIBLE);
        }

        // The WCC switch is set and given a listener even when its row was just hidden as
        // unsupported.
        checked = DeviceFeatures2.getInstance(holder.itemView.getContext()).isWccReady();
        Switch wccSwitch = binding.wccSwitch;
        wccSwitch.setChecked(checked);
        SettingsCheckListener onCheckedChangeListener = new SettingsCheckListener(holder, 2);
        wccSwitch.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {
        // getItemViewType is not overridden, so the adapter's default view type of 0 is what
        // arrives here.
        MotoDesktopLog.debug("SettingsAdapter", "onCreateViewHolder viewType:" + index);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With a null parent and attachToRoot false, the root's layout_* attributes from the XML
        // are not applied when inflating.
        View root = inflater.inflate(R.layout.view_moto_connect_settings, (ViewGroup)null, false);

        // Each required child is looked up in turn; connectingId holds the one that was missing
        int connectingId = R.id.mouse;
        // Label TextViews are only checked for presence; the binding does not keep them.
        if ((TextView) ViewBindings.findChildViewById(root, connectingId) != null) {
            connectingId = R.id.mouseLabel;
            if ((TextView) ViewBindings.findChildViewById(root, connectingId) != null) {
                connectingId = R.id.mouseLayout;
                RelativeLayout mouseLayout = (RelativeLayout) ViewBindings.findChildViewById(root, connectingId);
                if (mouseLayout != null) {
                    connectingId = R.id.mouseSwitch;
                    Switch mouseSwitch = (Switch) ViewBindings.findChildViewById(root, connectingId);
                    if (mouseSwitch != null) {
                        connectingId = R.id.trackpad;
                        if ((TextView) ViewBindings.findChildViewById(root, connectingId) != null) {
                            connectingId = R.id.trackpadLabel;
                            if ((TextView) ViewBindings.findChildViewById(root, connectingId) != null) {
                                connectingId = R.id.trackpadLayout;
                                if ((RelativeLayout) ViewBindings.findChildViewById(root, connectingId) != null) {
                                    connectingId = R.id.trackpadSwitch;
                                    Switch trackpadSwitch = (Switch) ViewBindings.findChildViewById(root, connectingId);
                                    if (trackpadSwitch != null) {
                                        connectingId = R.id.wcc;
                                        if ((TextView) ViewBindings.findChildViewById(root, connectingId) != null) {
                                            connectingId = R.id.wccLabel;
                                            if ((TextView) ViewBindings.findChildViewById(root, connectingId) != null) {
                                                connectingId = R.id.wccLayout;
                                                RelativeLayout wccLayout = (RelativeLayout) ViewBindings.findChildViewById(root, connectingId);
                                                if (wccLayout != null) {
                                                    connectingId = R.id.wccSwitch;
                                                    Switch wccSwitch = (Switch) ViewBindings.findChildViewById(root, connectingId);
                                                    if (wccSwitch != null) {
                                                        // Assumes the layout's root is a ConstraintLayout;
                                                        // any other root type throws ClassCastException
                                                        // here.
                                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                        // trackpadLayout is verified above but not passed
                                                        // in, so the binding cannot reach that row's layout.
                                                        ConnectSettingsBinding binding = new ConnectSettingsBinding(rootLayout, mouseLayout, mouseSwitch, trackpadSwitch, wccLayout, wccSwitch);
                                                        ItemViewHolder9 viewHolder = new ItemViewHolder9(rootLayout);
                                                        // onBindViewHolder reads item without a null check,
                                                        // so it must be assigned before the holder is
                                                        // returned.
                                                        viewHolder.item = binding;
                                                        return viewHolder;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null, so connectingId names the first missing view:
        // if only mouseSwitch were absent, the message would end with the resource name for id
        // mouseSwitch.
        String resName = root.getResources().getResourceName(connectingId);
        String message = "Missing required view with ID: ".concat(resName);
        throw new NullPointerException(message);
    }
}
