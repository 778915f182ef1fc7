/*
 * One RecyclerView adapter serves three kinds of list, picked by mode at construction. Mode 0
 * binds FileCategory rows. Mode 1 binds RemoteClient rows, where a null entry stands for all
 * devices. Any other mode binds DeviceBean cards in the transfer file layout. Callers assign items
 * and selectedIndex directly, and each view holder keeps a reference back to this adapter and
 * reads both fields at bind time. In modes 0 and 1 selectedIndex marks the highlighted row, but
 * the third mode uses it as the width in pixels that the cards share.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import androidx.viewbinding.ViewBindings;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    public Object extra;
    /**
     * Fixed at construction; all three overrides switch on it, so one instance never mixes row
     * kinds.
     */
    public final int mode;
    /**
     * Must be assigned before the adapter is attached, since getItemCount dereferences it; every
     * mode but 0 casts it to ArrayList.
     */
    public List items;
    /**
     * A row position in modes 0 and 1, compared to each bound position, so a value that matches no
     * position, such as -1, highlights nothing; a pixel width in the third mode.
     */
    public int selectedIndex;

    public MultiTypeAdapter(int mode) {
        this.mode = mode;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Each branch returns the list size; in every mode but 0, items that are not an ArrayList
        // fail the cast with ClassCastException.
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                return ((ArrayList) this.items).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    /**
     * Casts the holder to the type onCreateViewHolder built for the same mode, so the holder and
     * the mode must agree.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                FileCategory fileCategory = (FileCategory) itemViewHolder.adapter.items.get(position);
                DisplayWindowFactory fileCategoryBinding = itemViewHolder.binding;
                ((TextView) fileCategoryBinding.title).setText(fileCategory.title);
                // Row clicks go to ClickActionListener3 with selector 3, given the holder and this
                // category.
                ClickActionListener3 clickActionListener3 = new ClickActionListener3(itemViewHolder, fileCategory, 3);
                FrameLayout frameLayout = (FrameLayout) fileCategoryBinding.root;
                frameLayout.setOnClickListener(clickActionListener3);
                int categoryType = fileCategory.type;
                ImageView imageView = (ImageView) fileCategoryBinding.icon;
                // Type 0 shows an icon only for the entry titled with the recent-files string.
                // Other type-0 entries hide it.
                if (categoryType == 0) {
                    if (frameLayout.getContext().getString(R.string.recent_files).equals(fileCategory.title)) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.ic_rf8_file_category_recent_on_surface_variant);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    int iconType = fileCategory.type;
                    // Types 1, 2, 3, 4, 6 and 7 each get their own icon; any other type, such as
                    // 5, passes resource id 0.
                    imageView.setImageResource(iconType == 1 ? R.drawable.ic_rf8_file_category_type_images_on_surface_variant : iconType == 2 ? R.drawable.ic_rf8_file_category_videos_on_surface_variant : iconType == 3 ? R.drawable.ic_rf8_file_category_audio_on_surface_variant : iconType == 4 ? R.drawable.ic_rf8_file_category_tye_documents_on_surface_variant : iconType == 6 ? R.drawable.ic_rf8_file_category_type_downloads_on_surface_variant : iconType == 7 ? R.drawable.ic_rf8_file_category_type_folders_on_surface_variant : 0);
                }
                // The highlight is set only at bind time, so a change to selectedIndex shows only
                // on rows that are rebound.
                frameLayout.setSelected(position == itemViewHolder.adapter.selectedIndex);
                return;
            case 1:
                ItemViewHolder3 itemViewHolder3 = (ItemViewHolder3) viewHolder;
                RemoteClient remoteClient = (RemoteClient) ((ArrayList) itemViewHolder3.adapter.items).get(position);
                ListItemBinding contactsHolder = itemViewHolder3.binding;
                // Hidden first because holders are recycled: without this, a row that showed a
                // device icon would keep it when reused for the null entry.
                contactsHolder.iconView.setVisibility(View.GONE);
                TextView textView = contactsHolder.titleView;
                LinearLayout linearLayout = contactsHolder.root;
                // A null client is the all-devices row: it shows that string and no icon.
                if (remoteClient == null) {
                    textView.setText(linearLayout.getContext().getString(R.string.all_devices));
                } else {
                    textView.setText(remoteClient.getDeviceName());
                    ImageView imageView2 = contactsHolder.iconView;
                    imageView2.setVisibility(View.VISIBLE);
                    // scType 1 shows the phone icon, 3 the pad icon and 4 its own icon; any other
                    // value, including 2, shows the PC icon.
                    if (remoteClient.getScType() == 1) {
                        imageView2.setImageResource(R.drawable.ic_sc2_phone);
                    } else if (remoteClient.getScType() == 3) {
                        imageView2.setImageResource(R.drawable.ic_sc2_pad);
                    } else if (remoteClient.getScType() == 4) {
                        imageView2.setImageResource(R.drawable.ic_sc2_meta_quest3);
                    } else {
                        imageView2.setImageResource(R.drawable.ic_sc2_pc);
                    }
                }
                // Selector 4 here, 3 for categories; a null client is passed to the listener as
                // is.
                linearLayout.setOnClickListener(new ClickActionListener3(itemViewHolder3, remoteClient, 4));
                linearLayout.setSelected(position == itemViewHolder3.adapter.selectedIndex);
                return;
            default:
                ItemViewHolder15 itemViewHolder15 = (ItemViewHolder15) viewHolder;
                MultiTypeAdapter multiTypeAdapter = itemViewHolder15.callbacks;
                DeviceBean deviceBean = (DeviceBean) multiTypeAdapter.items.get(position);
                int size = ((ArrayList) multiTypeAdapter.items).size();
                // Gap between cards; the width formulas below subtract one or two of these from
                // the total.
                int dimensionPixelSize = itemViewHolder15.itemView.getResources().getDimensionPixelSize(R.dimen.dp_20);
                DeviceListBinding deviceListBinding = itemViewHolder15.binding;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((LinearLayout) deviceListBinding.mBluetoothAdapter).getLayoutParams();
                // Card width by count, with W = selectedIndex and G = the dp_20 size: one card
                // uses the fixed dp_178 size, two get (W - 2G) * 0.5, three (W - 2G) / 3, and four
                // or more (W - G) * 0.3. With W = 1000 and G = 40: two cards are 460, three 306
                // (306.67 truncated), four 288.
                if (size != 1) {
                    if (size != 2) {
                        if (size != 3) {
                            layoutParams.width = (int) ((multiTypeAdapter.selectedIndex - dimensionPixelSize) * 0.3f);
                        } else {
                            layoutParams.width = (int) ((multiTypeAdapter.selectedIndex - (dimensionPixelSize * 2)) * 0.33333334f);
                        }
                    } else {
                        layoutParams.width = (int) ((multiTypeAdapter.selectedIndex - (dimensionPixelSize * 2)) * 0.5f);
                    }
                } else {
                    layoutParams.width = itemViewHolder15.itemView.getResources().getDimensionPixelSize(R.dimen.dp_178);
                }
                ((LinearLayout) deviceListBinding.mBluetoothAdapter).setLayoutParams(layoutParams);
                ((TextView) deviceListBinding.mSecondaryView).setText(deviceBean.getDeviceName());
                ((TextView) deviceListBinding.mSecondaryView).setSelected(true);
                ((TextView) deviceListBinding.mBleDeviceManager).setText(deviceBean.paired ? R.string.paired : R.string.miracast_found_devices);
                ((TextView) deviceListBinding.mBleDeviceManager).setSelected(true);
                MotoDesktopLog.debug("DeviceImageUtils", "setDeviceImage, DeviceBean : " + deviceBean);
                String deviceId = deviceBean.getDeviceId();
                String deviceName = deviceBean.getDeviceName();
                short deviceType = deviceBean.getDeviceType();
                // The client lookup runs while holding the manager's monitor, so it cannot
                // interleave with other code synchronized on the same instance.
                RemoteClientManager deviceStateListRepository = RemoteClientManager.getInstance();
                String deviceId2 = deviceBean.getDeviceId();
                boolean hasClient;
                synchronized (deviceStateListRepository) {
                    hasClient = deviceStateListRepository.getRemoteClient2(deviceId2) != null;
                }
                // The ThinkPad frame is looked up only for a device with a client (its id is the lookup key).
                DeviceImageUtils.setDeviceImage((BleScanController) deviceListBinding.mAppStreamTaskManager, deviceId, hasClient ? deviceId : null, deviceType, 0);
                ((LinearLayout) deviceListBinding.mGattServerManager).setOnClickListener(new ClickDispatcher2(itemViewHolder15, position, 3));
                return;
        }
    }

    /**
     * Builds the holder type that onBindViewHolder casts to for this mode; viewType plays no part
     * in choosing the layout.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                return new ItemViewHolder(this, DisplayWindowFactory.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
            case 1:
                return new ItemViewHolder3(this, ListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
            default:
                // The third mode inflates without attaching, since RecyclerView adds the view
                // itself, then checks imgLayout, nameTv, rootLl and sourceTv in that order; the
                // first one missing aborts with a NullPointerException naming it.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_transfer_file_rv, viewGroup, false);
                View imgLayout = ViewBindings.findChildViewById(inflate, R.id.imgLayout);
                if (imgLayout != null) {
                    BleScanController bind = BleScanController.bind(imgLayout);
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.nameTv);
                    if (textView != null) {
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.rootLl);
                        if (linearLayout != null) {
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sourceTv);
                            if (textView2 != null) {
                                return new ItemViewHolder15(this, new DeviceListBinding((LinearLayout) inflate, bind, textView, linearLayout, textView2));
                            }
                            viewType = R.id.sourceTv;
                        } else {
                            viewType = R.id.rootLl;
                        }
                    } else {
                        viewType = R.id.nameTv;
                    }
                } else {
                    viewType = R.id.imgLayout;
                }
                // viewType now holds the id of the missing child view
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewType)));
        }
    }
}
