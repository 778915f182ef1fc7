/*
 * Backs the device-picker list. It holds DeviceBean rows, inflates and recycles a row layout, and
 * fills each row's title, subtitle and icon from the bean's type and its RemoteClient. getView
 * caches a row's views in an ItemViews holder set as the view's tag, so a recycled row reads them
 * back instead of searching again. updateDevices replaces the whole list and makes the ListView
 * redraw. getCount, getItem and getView all read that same list.
 */
package com.motorola.mobiledesktop.desktop.output;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.ItemViews;

import java.util.ArrayList;
import java.util.List;

public class DevicesDialogAdapter extends BaseAdapter {

    private static final String TAG = "DevicesDialogAdapter";

    /**
     * Rows in display order, replaced wholesale by updateDevices. ListView positions index
     * straight into this list.
     */
    List<DeviceBean> mDevices = new ArrayList<>();

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public DeviceBean getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable across updateDevices: after a
        // refresh, id 0 names whatever bean is now first.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViews itemViews = null;
        if (convertView == null) {
            // The parent supplies layout params, but the row is not attached to it; the ListView
            // attaches the returned row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_device_list_item, parent, false);
            // every view of the item layout must be present
            int id = R.id.deviceNameTv;
            TextView deviceNameTv = (TextView) ViewBindings.findChildViewById(itemView, id);
            if (deviceNameTv != null) {
                // id always holds the last id looked up, so when a lookup fails the exception
                // below names that missing view. deviceSettingIv and rootCv are only checked for
                // presence, not kept.
                id = R.id.deviceSettingIv;
                if ((ImageView) ViewBindings.findChildViewById(itemView, id) != null) {
                    id = R.id.deviceTypeTv;
                    TextView deviceTypeTv = (TextView) ViewBindings.findChildViewById(itemView, id);
                    if (deviceTypeTv != null) {
                        id = R.id.iconIv;
                        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(itemView, id);
                        if (iconIv != null) {
                            id = R.id.rootCv;
                            if ((CardView) ViewBindings.findChildViewById(itemView, id) != null) {
                                FrameLayout root = (FrameLayout) itemView;
                                convertView = root;
                                itemViews = new ItemViews(root, deviceNameTv, deviceTypeTv, iconIv);
                                // The holder travels with the view as its tag. The else branch
                                // casts it back, so any convertView passed in must have come from
                                // this method.
                                convertView.setTag(itemViews);
                            }
                        }
                    }
                }
            }
            if (itemViews == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(id)));
            }
        } else {
            itemViews = (ItemViews) convertView.getTag();
        }

        DeviceBean deviceBean = mDevices.get(position);
        if (deviceBean != null) {
            // Each branch sets the subtitle's visibility, so a recycled row never keeps a shown or
            // hidden subtitle from the bean it showed before. This type-2 branch uses a fixed
            // display icon and ignores remoteClient.
            if (2 == (deviceBean.type)) {
                itemViews.subtitleView.setText(R.string.app_name);
                itemViews.subtitleView.setVisibility(View.VISIBLE);
                itemViews.iconView.setImageResource(R.drawable.ic_sc2_display);
            } else if (1 == (deviceBean.type)) {
                itemViews.subtitleView.setText(R.string.default_device);
                itemViews.subtitleView.setVisibility(View.VISIBLE);
                // updateIcon clears the icon for a null client, so a recycled row does not keep its
                // previous icon.
                updateIcon(itemViews.iconView, deviceBean.remoteClient);
            } else if (3 == (deviceBean.type)) {
                itemViews.subtitleView.setVisibility(View.GONE);
                updateIcon(itemViews.iconView, deviceBean.remoteClient);
            } else {
                itemViews.subtitleView.setText(R.string.app_name);
                itemViews.subtitleView.setVisibility(View.VISIBLE);
                updateIcon(itemViews.iconView, deviceBean.remoteClient);
            }
            itemViews.titleView.setText(deviceBean.deviceName);
        }

        return convertView;
    }

    /**
     * Maps RemoteClient.getScType to an icon: 1, 3 and 4 each get their own drawable, and every
     * other value, such as 0 or 2, falls through to the PC drawable.
     */
    private void updateIcon(ImageView imageView, RemoteClient remoteClient) {
        if (imageView == null) {
            return;
        }
        if (remoteClient == null) {
            imageView.setImageDrawable(null);
            return;
        }
        if (remoteClient.getScType() == 1) {
            imageView.setImageResource(R.drawable.ic_sc2_phone);
        } else if (remoteClient.getScType() == 3) {
            imageView.setImageResource(R.drawable.ic_sc2_pad);
        } else if (remoteClient.getScType() == 4) {
            imageView.setImageResource(R.drawable.ic_sc2_meta_quest3);
        } else {
            imageView.setImageResource(R.drawable.ic_sc2_pc);
        }
    }

    /**
     * Copies the given beans into the adapter's own list rather than keeping the caller's list, so
     * later edits to the argument do not change the rows. notifyDataSetChanged then makes the
     * ListView rebind its visible rows through getView.
     */
    public void updateDevices(List<DeviceBean> remoteClientList) {
        mDevices.clear();
        mDevices.addAll(remoteClientList);
        notifyDataSetChanged();
    }
}
