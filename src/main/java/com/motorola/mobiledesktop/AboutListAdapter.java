package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;

import java.util.List;

/**
 * AboutFeatureActivity's companion-app lists (the region's CA infos). Mode 0 shows each app's
 * installed version ("about_app_version"); mode 1 lists the apps whose row opens the app's license
 * screen (its IOT_LICENSE intent). items and context are set before the list is shown.
 */
public final class AboutListAdapter extends RecyclerView.Adapter<AboutListAdapter.RowHolder> {
    public final int mode;
    public Context context;
    public List items;

    public AboutListAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        CompanionAppInfo info = (CompanionAppInfo) this.items.get(position);
        if (this.mode == 0) {
            String versionName = CodecOptions.getVersionName(this.context, info.getPkgName());
            holder.titleView.setText(this.context.getString(R.string.about_app_version, info.getAppName(), versionName));
            holder.itemView.setOnClickListener(null);
        } else {
            holder.titleView.setText(info.getAppName());
            holder.itemView.setOnClickListener(v -> {
                try {
                    this.context.startActivity(info.getLicenseIntent());
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("AboutFeatureActivity", "open license of " + info.getPkgName() + " failed", e);
                }
            });
        }
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_list, parent, false));
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public RowHolder(View row) {
            super(row);
            this.titleView = (TextView) row;
        }
    }
}
