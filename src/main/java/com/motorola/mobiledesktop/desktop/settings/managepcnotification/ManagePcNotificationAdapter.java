/*
 * Binds a list of AppListItem objects to RecyclerView rows. onCreateViewHolder inflates the
 * item_app_info layout and wraps its required children in an ItemAppInfoBinding held by
 * AppInfoViewHolder. onBindViewHolder copies one item's title, icon and checked flag into that
 * binding and attaches a click listener built from the holder and the item. The items field is
 * read on every count and bind, so replacing it changes rows as they are next bound.
 */
package com.motorola.mobiledesktop.desktop.settings.managepcnotification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.ItemAppInfoBinding;

import com.motorola.mobiledesktop.AppListItem;

import java.util.List;

/**
 * Shows one row per AppListItem with its label, icon and enabled state; a null list
 * shows no rows.
 */
public final class ManagePcNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder; when it is null the count is zero, so no
     * bind reaches items.get.
     */
    public List<AppListItem> items;

    public ChangeListener listener;

    public final class AppInfoViewHolder extends RecyclerView.ViewHolder {
        public ItemAppInfoBinding binding;
        
        public AppInfoViewHolder(ItemAppInfoBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns an AppInfoViewHolder whatever the view
        // type.
        AppInfoViewHolder newHolder = (AppInfoViewHolder) holder;
        AppListItem appInfo = items.get(position);
        newHolder.binding.name.setText(appInfo.title);
        newHolder.binding.icon.setImageDrawable(appInfo.icon);
        newHolder.binding.stateCb.setChecked(appInfo.checked);
        // A new listener is set on every bind, so a recycled row does not keep the item of its
        // previous position.
        newHolder.binding.root.setOnClickListener(new InfoClickListener(newHolder, appInfo));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the root's layout attributes are not turned into layout
        // params here.
        View inflate = inflater.inflate(R.layout.item_app_info, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int viewId = R.id.app_icon_cv;
        if ((CardView) ViewBindings.findChildViewById(inflate, viewId) != null) {
            viewId = R.id.app_icon_iv;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
            if (icon != null) {
                viewId = R.id.app_name_tv;
                TextView name = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                if (name != null) {
                    viewId = R.id.state_cb;
                    CheckBox stateCb = (CheckBox) ViewBindings.findChildViewById(inflate, viewId);
                    if (stateCb != null) {
                        return new AppInfoViewHolder(new ItemAppInfoBinding((RelativeLayout) inflate,
                                icon,
                                name,
                                stateCb));
                    }
                }
            }
        }
        // Reached when any lookup returned null; viewId then holds that view's id, so a missing
        // state_cb puts its resource name in the message.
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getItemCount() {
        List<AppListItem> list = this.items;
        return list != null ? list.size() : 0;
    }

    public interface ChangeListener {
        void onChange(AppListItem info);
    }
}
