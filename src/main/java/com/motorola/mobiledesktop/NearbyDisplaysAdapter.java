/*
 * Shows nearby wireless displays in a RecyclerView, one row per display, followed by a status row
 * whose text depends on the search type. updateList swaps the list and the search type together
 * and redraws every row. Positions below the list size bind a display row, and any later position
 * binds the status row. With searchType 1 the status row is not counted. Both view holder types
 * read the current list and search type back through their adapter reference.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.List;

public final class NearbyDisplaysAdapter extends RecyclerView.Adapter {
    /**
     * May be null; every reader here treats null as an empty list.
     */
    public List displays;
    /**
     * 0 shows searching and 2 a searching error, while 3 to 5 show the admin, PC or hotspot
     * messages. 1 removes the status row, and any other value leaves the row's text unchanged.
     */
    public int searchType;
    public int orientation;
    public QuickSettingsNavigator listener;

    public final void updateList(int i10, List list) {
        MotoDesktopLog.debug("NearbyDisplaysListAdapter", "updateList searchType:" + i10 + ", list:" + list);
        this.searchType = i10;
        this.displays = list;
        // A full rebind is needed because the status row text can change with searchType even when
        // the list is the same.
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List list = this.displays;
        int size = list != null ? list.size() : 0;
        // Example: three displays with searchType 0 give 4 rows, the last being the status row.
        // With searchType 1 they give 3 rows, and a null or empty list with searchType 1 gives
        // none.
        return this.searchType != 1 ? size + 1 : size;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i10) {
        List list = this.displays;
        // Type 1 is the status row and type 0 a display row; with a null list every position is a
        // status row.
        return (list == null || i10 >= list.size()) ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridSpanSizeLookup(this, 1));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i10) {
        if (getItemViewType(i10) == 0) {
            NearbyDisplayViewHolder displayViewHolder = (NearbyDisplayViewHolder) viewHolder;
            NearbyDisplaysAdapter nearbyDisplaysAdapter = displayViewHolder.adapter;
            List list = nearbyDisplaysAdapter.displays;
            // The bounds are checked again through the holder's adapter, and a position outside
            // the list binds nothing.
            if (list != null && i10 < list.size()) {
                MotoWifiDisplay motoWifiDisplay = (MotoWifiDisplay) nearbyDisplaysAdapter.displays.get(i10);
                // The title is the location plus a space, then the alias, or the device name if
                // the alias is empty. Example: location Office and alias TV give "Office TV".
                StringBuilder sb2 = new StringBuilder();
                if (!TextUtils.isEmpty(motoWifiDisplay.mLocation)) {
                    sb2.append(motoWifiDisplay.mLocation);
                    sb2.append(" ");
                }
                if (!TextUtils.isEmpty(motoWifiDisplay.mDeviceAlias)) {
                    sb2.append(motoWifiDisplay.mDeviceAlias);
                } else {
                    sb2.append(motoWifiDisplay.mDeviceName);
                }
                EcosystemDeviceHelper ecosystemDeviceHelper = displayViewHolder.binding;
                ((TextView) ecosystemDeviceHelper.actionMap).setText(sb2);
                ((TextView) ecosystemDeviceHelper.actionMap).setSelected(true);
                // The dongle icon is used when that flag is set, and the other icon otherwise.
                if (motoWifiDisplay.mIsChromecast) {
                    ((ImageFilterView) ecosystemDeviceHelper.receiverMap).setImageResource(R.drawable.ic_rf5_nd_dongle);
                } else {
                    ((ImageFilterView) ecosystemDeviceHelper.receiverMap).setImageResource(R.drawable.ic_sc1_black);
                }
                // State 1 shows connecting and state 2 shows sharing, and both mark the row
                // selected. Otherwise the row reads available only if it is both available and
                // connectable, and off in any other case.
                if (motoWifiDisplay.mActiveDisplayState == 1) {
                    ((TextView) ecosystemDeviceHelper.handler).setText(R.string.miracast_status_connecting);
                    displayViewHolder.itemView.setSelected(true);
                } else if (motoWifiDisplay.mActiveDisplayState == 2) {
                    ((TextView) ecosystemDeviceHelper.handler).setText(R.string.sharing);
                    displayViewHolder.itemView.setSelected(true);
                } else if (motoWifiDisplay.mIsAvailable && motoWifiDisplay.mCanConnect) {
                    ((TextView) ecosystemDeviceHelper.handler).setText(R.string.available);
                    displayViewHolder.itemView.setSelected(false);
                } else {
                    ((TextView) ecosystemDeviceHelper.handler).setText(R.string.off);
                    displayViewHolder.itemView.setSelected(false);
                }
                // A fresh listener is set on every bind, so a recycled row never acts on the
                // display it showed before.
                displayViewHolder.itemView.setOnClickListener(new ClickActionListener3(displayViewHolder, motoWifiDisplay, 28));
                return;
            }
            return;
        }
        GroupViewHolder searchingViewHolder = (GroupViewHolder) viewHolder;
        NearbyDisplaysAdapter nearbyDisplaysAdapter2 = searchingViewHolder.owner;
        int i11 = nearbyDisplaysAdapter2.searchType;
        ChainedSignatureHelper chainedSignatureHelper = searchingViewHolder.binding;
        // Shows the searching text whether the list is empty or not.
        if (i11 == 0) {
            List list2 = nearbyDisplaysAdapter2.displays;
            if (list2 != null) {
                list2.size();
            }
            ((TextView) chainedSignatureHelper.quaternary).setText(R.string.searching);
            return;
        }
        // Only types 2 to 5 set a message; other values keep whatever text the recycled view last
        // had.
        if (i11 == 2) {
            ((TextView) chainedSignatureHelper.quaternary).setText(R.string.searching_error);
        } else if (i11 == 3) {
            ((TextView) chainedSignatureHelper.quaternary).setText(R.string.main_disable_reason_admin_disable_miracast);
        } else if (i11 == 4) {
            ((TextView) chainedSignatureHelper.quaternary).setText(R.string.main_disable_reason_pc);
        } else if (i11 == 5) {
            ((TextView) chainedSignatureHelper.quaternary).setText(R.string.main_hotspot_on);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i10) {
        // Type 0 inflates a display row; any other type inflates the status row.
        if (i10 == 0) {
            return new NearbyDisplayViewHolder(this, EcosystemDeviceHelper.createViewHolder(LayoutInflater.from(viewGroup.getContext())));
        }
        return new GroupViewHolder(this, ChainedSignatureHelper.inflateSearchingItem(LayoutInflater.from(viewGroup.getContext())));
    }
}
