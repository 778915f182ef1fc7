package com.motorola.mobiledesktop;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.mediarouter.R;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * MediaRoutePickerDialog's list (mediarouter's dynamic chooser adapter): a title row, then one
 * row per route in dialog.routes. Clicking a route row selects it (MultiActionClickListener
 * action 2).
 */
public final class RouteListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ROUTE = 2;

    public final MediaRoutePickerDialog dialog;
    // Either the header title (String) or a MediaRouter.RouteInfo, in display order.
    public final ArrayList items = new ArrayList();
    public final LayoutInflater inflater;
    public final Drawable defaultIcon;
    public final Drawable tvIcon;
    public final Drawable speakerIcon;
    public final Drawable speakerGroupIcon;

    public RouteListAdapter(MediaRoutePickerDialog dialog) {
        this.dialog = dialog;
        this.inflater = LayoutInflater.from(dialog.context);
        // Index 0 is default, 1 is TV, 2 is speaker and 3 is speaker group.
        TypedArray icons = dialog.context.obtainStyledAttributes(new int[]{R.attr.mediaRouteDefaultIconDrawable, R.attr.mediaRouteTvIconDrawable, R.attr.mediaRouteSpeakerIconDrawable, R.attr.mediaRouteSpeakerGroupIconDrawable});
        this.defaultIcon = AppCompatResources.getDrawable(dialog.context, icons.getResourceId(0, 0));
        this.tvIcon = AppCompatResources.getDrawable(dialog.context, icons.getResourceId(1, 0));
        this.speakerIcon = AppCompatResources.getDrawable(dialog.context, icons.getResourceId(2, 0));
        this.speakerGroupIcon = AppCompatResources.getDrawable(dialog.context, icons.getResourceId(3, 0));
        icons.recycle();
        rebuildItems();
    }

    /**
     * Rebuilds the rows from the dialog's current routes (null before onCreate: title only).
     */
    public final void rebuildItems() {
        this.items.clear();
        this.items.add(this.dialog.context.getString(R.string.mr_chooser_title));
        if (this.dialog.routes != null) {
            this.items.addAll(this.dialog.routes);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.items.get(position) instanceof MediaRouter.RouteInfo ? TYPE_ROUTE : TYPE_HEADER;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ROUTE) {
            return new MediaRouteViewHolder(this, this.inflater.inflate(R.layout.mr_picker_route_item, parent, false));
        }
        return new RecyclerView.ViewHolder(this.inflater.inflate(R.layout.mr_picker_header_item, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);
        if (!(holder instanceof MediaRouteViewHolder)) {
            ((TextView) holder.itemView.findViewById(R.id.mr_picker_header_name)).setText(item.toString());
            return;
        }
        MediaRouteViewHolder routeHolder = (MediaRouteViewHolder) holder;
        MediaRouter.RouteInfo route = (MediaRouter.RouteInfo) item;
        routeHolder.view.setVisibility(View.VISIBLE);
        routeHolder.progressView.setVisibility(View.INVISIBLE);
        routeHolder.iconView.setVisibility(View.VISIBLE);
        routeHolder.view.setOnClickListener(new MultiActionClickListener(routeHolder, route, 2));
        routeHolder.nameView.setText(route.getName());
        routeHolder.iconView.setImageDrawable(iconFor(route));
    }

    // The route's own icon when its uri loads, else the icon for its device type.
    public final Drawable iconFor(MediaRouter.RouteInfo route) {
        Uri uri = route.getIconUri();
        if (uri != null) {
            try (InputStream inputStream = this.dialog.context.getContentResolver().openInputStream(uri)) {
                Drawable drawable = Drawable.createFromStream(inputStream, null);
                if (drawable != null) {
                    return drawable;
                }
            } catch (IOException e) {
                Log.w("RecyclerAdapter", "Failed to load " + uri, e);
            }
        }
        switch (route.getDeviceType()) {
            case MediaRouter.RouteInfo.DEVICE_TYPE_TV:
                return this.tvIcon;
            case MediaRouter.RouteInfo.DEVICE_TYPE_SPEAKER:
                return this.speakerIcon;
            default:
                return route.isGroup() ? this.speakerGroupIcon : this.defaultIcon;
        }
    }
}
