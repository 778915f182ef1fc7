/*
 * Backs a list view of paired devices, one row per entry showing the device name. updateDataset
 * and deleteItem change the held list and then call notifyDataSetChanged, so the list view calls
 * getCount, getItem and getView again. Positions are plain indexes into that list, so a position
 * stays valid only until the next change.
 */
package com.motorola.mobiledesktop.desktop.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.LabelHolder;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.StringUtils4;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

public class TrustedDevicesAdapter extends BaseAdapter {
    private static final String TAG = "TrustedDevicesAdapter";
    /**
     * Owned by the adapter; every read and change goes through the methods below.
     */
    private ArrayList<PairedDevice> mDeviceList = new ArrayList<>();

    public TrustedDevicesAdapter() {
    }

    @Override
    public int getCount() {
        return this.mDeviceList.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public PairedDevice getItem(int position) {
        return this.mDeviceList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelHolder labelHolder;
        // A row is inflated only when the list view offers no recycled one. A recycled row already
        // carries its LabelHolder as its tag, so the child lookups are skipped.
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_trusted_device_list_item, parent, false);
            // i follows the ID being checked, so the exception below names the first required
            // child that is missing.
            int i = R.id.del_img;
            if (ViewBindings.findChildViewById(view, R.id.del_img) != null) {
                i = R.id.device_img;
                if (ViewBindings.findChildViewById(view, R.id.device_img) != null) {
                    i = R.id.device_name;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.device_name);
                    if (textView != null) {
                        labelHolder = new LabelHolder((RelativeLayout) view, textView);
                        convertView = view;
                        convertView.setTag(labelHolder);
                        labelHolder.label.setText(getItem(position).deviceName);
                        return convertView;
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        labelHolder = (LabelHolder) convertView.getTag();
        labelHolder.label.setText(getItem(position).deviceName);
        return convertView;
    }

    public void updateDataset(List<PairedDevice> devices) {
        StringUtils4.logWithValue("updateDataset:", TAG, devices);
        // Null empties the list. A non-null list is added after the entries already held, so
        // passing the same devices twice shows them twice.
        if (devices == null) {
            this.mDeviceList.clear();
        } else {
            this.mDeviceList.addAll(devices);
        }
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        MotoDesktopLog.debug(TAG, "deleteItem");
        // ArrayList.remove shifts every later entry down by one. An index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        this.mDeviceList.remove(position);
        notifyDataSetChanged();
    }
}
