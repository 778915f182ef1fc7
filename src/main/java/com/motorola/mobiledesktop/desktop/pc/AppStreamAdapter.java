/*
 * List adapter for the opened-app rows, each with an app icon, a name and a close button. The
 * activity swaps in new data through notifyDataSetChanged(list), which replaces or clears the
 * backing list and then redraws. Tapping a row's close button asks the shared AppStreamManager to
 * remove that app's task by package, task ID and user ID. Row views are inflated once and reused
 * through a binding stored in the view's tag.
 */
package com.motorola.mobiledesktop.desktop.pc;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.appstream.AppStreamManager;


import java.util.ArrayList;

import com.motorola.mobiledesktop.AppTaskInfo;

public class AppStreamAdapter extends BaseAdapter {
    private static final String TAG = "AppStreamingAdapter";

    private Context mContext;
    /**
     * Starts empty so getCount returns 0 before any data arrives; later it holds whichever list
     * the caller passed in.
     */
    private ArrayList<AppTaskInfo> mOpenedApps = new ArrayList<>();
    private AppStreamManager mAppStreamManager;

    public AppStreamAdapter(Context context) {
        mContext = context;
        mAppStreamManager = AppStreamManager.getInstance(context);
    }

    @Override
    public int getCount() {
        return mOpenedApps.size();
    }

    @Override
    public AppTaskInfo getItem(int i) {

        return mOpenedApps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The ID is just the position, so IDs are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppTaskInfo appTask = getItem(position);
        OpenedAppItemBinding binding = null;
        // A new row is inflated only when there is no view to recycle; its binding is stored in
        // the tag so reused rows skip the lookups.
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_opened_app_list_item, parent, false);
            int missingId = R.id.appIconImg;
            ImageView appIconImg = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (appIconImg != null) {
                missingId = R.id.appNameTv;
                TextView appNameTv = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (appNameTv != null) {
                    missingId = R.id.closeApp;
                    RelativeLayout closeApp = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
                    if (closeApp != null) {
                        binding = new OpenedAppItemBinding((RelativeLayout) view, appIconImg, appNameTv, closeApp);
                    }
                }
            }
            // binding stays null if any child lookup failed, and missingId then names the view
            // that was absent.
            if (binding == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            convertView = view;
            convertView.setTag(binding);
        } else {
            binding = (OpenedAppItemBinding) convertView.getTag();
        }
        binding.appIconImg.setImageDrawable(appTask.icon);
        binding.appNameTv.setText(appTask.label);
        // The listener is set again for every bind because a recycled row may now show a different
        // task, and each listener keeps the task for its own position.
        binding.closeApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotoDesktopLog.debug(TAG, "close app");
                if (appTask != null) {
                    mAppStreamManager.removeTask(appTask.packageName, appTask.taskId, appTask.userId);
                } else {
                    MotoDesktopLog.warn(TAG, "closeApp appStreamOpenedBean is null");
                }
            }
        });
        return convertView;
    }

    public void notifyDataSetChanged(ArrayList<AppTaskInfo> openedApps) {
        if (openedApps == null) {
            // Null empties the current list in place instead of replacing it, so getCount becomes
            // 0.
            mOpenedApps.clear();
        } else {
            // The caller's list is adopted by reference, so later changes the caller makes to it
            // show up here.
            mOpenedApps = openedApps;
        }
        MotoDesktopLog.info(TAG, "notifyDataSetChanged:" + mOpenedApps);
        notifyDataSetChanged();
    }
}
