/*
 * Binds one Wi-Fi display, taken from the adapter's per-type lists, into a list row. It builds the
 * name label, picks an icon, shows or hides the info button, and sets status text plus selected,
 * activated and enabled flags for one of four states: connecting, connected, available or
 * unavailable. Click listeners for the info button and the whole row are replaced on every bind
 * with DisplayItemClickListener instances tagged 0 and 1. Because rows are recycled, each state
 * branch sets the same full set of flags, so nothing carries over from an earlier item.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.List;
import java.util.Locale;

public final class DisplayViewHolder extends RecyclerView.ViewHolder {
    /**
     * Source of displaysByType, read on every bind.
     */
    public final DisplaysAdapter adapter;
    /**
     * View references for the row; devices is its root and becomes itemView.
     */
    public final EcosystemDeviceHelper binding;

    public DisplayViewHolder(DisplaysAdapter displaysAdapter, EcosystemDeviceHelper ecosystemDeviceHelper) {
        super((ConstraintLayout) ecosystemDeviceHelper.devices);
        this.adapter = displaysAdapter;
        this.binding = ecosystemDeviceHelper;
    }

    /**
     * type selects the list within displaysByType and also affects info button visibility;
     * position indexes into that list.
     */
    public final void bind(int type, int position) {
        List list = (List) this.adapter.displaysByType.get(type);
        // A missing list or an out-of-range position returns early and leaves the row showing
        // whatever it held before.
        if (list == null || position >= list.size()) {
            return;
        }
        final MotoWifiDisplay motoWifiDisplay = (MotoWifiDisplay) list.get(position);
        // Label example: location "Kitchen", an empty alias and name "TV" give "Kitchen TV"; with
        // no location it is just the alias, or the name when the alias is empty.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(motoWifiDisplay.mLocation)) {
            sb.append(motoWifiDisplay.mLocation);
            sb.append(" ");
        }
        if (TextUtils.isEmpty(motoWifiDisplay.mDeviceAlias)) {
            sb.append(motoWifiDisplay.mDeviceName);
        } else {
            sb.append(motoWifiDisplay.mDeviceAlias);
        }
        ((TextView) this.binding.actionMap).setText(sb);
        ((TextView) this.binding.actionMap).setSelected(true);
        // Layout direction 1 is right-to-left; text direction 4 forces RTL and 3 forces LTR, so
        // the label follows the locale rather than its own characters.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            ((TextView) this.binding.actionMap).setTextDirection(4);
        } else {
            ((TextView) this.binding.actionMap).setTextDirection(3);
        }
        // Chromecast receivers get their own icon; every other display uses the default one.
        boolean isChromecast = motoWifiDisplay.mIsChromecast;
        int iconRes = R.drawable.ic_sc1_mc;
        if (isChromecast) {
            iconRes = R.drawable.ic_rf6_mc_chromecast;
        }
        ((ImageFilterView) this.binding.receiverMap).setImageResource(iconRes);
        // The info button shows for type 1 or for
        // compatibility mode 2.
        if (type != 1 && motoWifiDisplay.useCompatibilityMode != 2) {
            ((ImageView) this.binding.context).setVisibility(View.GONE);
        } else {
            ((ImageView) this.binding.context).setVisibility(View.VISIBLE);
        }
        ((ImageView) this.binding.context).setOnClickListener(new DisplayItemClickListener(this, motoWifiDisplay, 0));
        // States 1 and 2 take priority over availability, so a connecting or connected display
        // shows that status even when mIsAvailable is false. Any other value falls through to the
        // availability check, and the icon stays enabled only when the display is both available
        // and connectable.
        int activeState = motoWifiDisplay.mActiveDisplayState;
        if (activeState == 1) {
            ((TextView) this.binding.handler).setText(R.string.miracast_status_connecting);
            ((TextView) this.binding.handler).setSelected(true);
            ((TextView) this.binding.handler).setActivated(true);
            ((TextView) this.binding.actionMap).setActivated(false);
            ((TextView) this.binding.actionMap).setSelected(true);
            ((ImageFilterView) this.binding.receiverMap).setEnabled(true);
            ((ImageFilterView) this.binding.receiverMap).setSelected(true);
            ((ImageFilterView) this.binding.receiverMap).setActivated(false);
        } else if (activeState == 2) {
            ((TextView) this.binding.handler).setText(R.string.pc_device_connected);
            ((TextView) this.binding.handler).setSelected(true);
            ((TextView) this.binding.handler).setActivated(true);
            ((TextView) this.binding.actionMap).setSelected(true);
            ((TextView) this.binding.actionMap).setActivated(false);
            ((ImageFilterView) this.binding.receiverMap).setEnabled(true);
            ((ImageFilterView) this.binding.receiverMap).setSelected(true);
            ((ImageFilterView) this.binding.receiverMap).setActivated(true);
        } else if (motoWifiDisplay.mIsAvailable && motoWifiDisplay.mCanConnect) {
            ((TextView) this.binding.handler).setText(R.string.available);
            ((TextView) this.binding.handler).setSelected(true);
            ((TextView) this.binding.handler).setActivated(false);
            ((TextView) this.binding.actionMap).setSelected(true);
            ((TextView) this.binding.actionMap).setActivated(false);
            ((ImageFilterView) this.binding.receiverMap).setEnabled(true);
            ((ImageFilterView) this.binding.receiverMap).setSelected(false);
            ((ImageFilterView) this.binding.receiverMap).setActivated(false);
        } else {
            ((TextView) this.binding.handler).setText(R.string.miracast_status_unavailable);
            ((TextView) this.binding.handler).setActivated(false);
            ((TextView) this.binding.handler).setSelected(false);
            ((TextView) this.binding.actionMap).setActivated(false);
            ((TextView) this.binding.actionMap).setSelected(false);
            ((ImageFilterView) this.binding.receiverMap).setEnabled(false);
            ((ImageFilterView) this.binding.receiverMap).setSelected(false);
            ((ImageFilterView) this.binding.receiverMap).setActivated(false);
        }
        // The row listener is set after all state updates and in every state, so even an
        // unavailable row stays clickable; DisplayItemClickListener decides the outcome.
        this.itemView.setOnClickListener(new DisplayItemClickListener(this, motoWifiDisplay, 1));
    }
}
