/*
 * List adapter for a media route chooser. Each row shows a MediaRouter route's name, an optional
 * subtitle and an icon, and clicking an enabled row selects that route. The four fallback icons
 * are resolved once from theme attributes in the constructor, and getView fills new or recycled
 * rows from the route. isEnabled and onItemClick both follow the route's own enabled flag.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.mediarouter.media.MediaRouter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class MediaRouteChooserAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
    public final LayoutInflater inflater;
    public final Drawable defaultIcon;
    public final Drawable tvIcon;
    public final Drawable speakerIcon;
    public final Drawable speakerGroupIcon;

    public MediaRouteChooserAdapter(Context context, ArrayList arrayList) {
        // Passing 0 as the resource id leaves ArrayAdapter with no layout of its own, so getView
        // supplies every row.
        super(context, 0, arrayList);
        this.inflater = LayoutInflater.from(context);
        // The attribute order fixes the indexes read below: 0 default, 1 TV, 2 speaker, 3 speaker
        // group.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(new int[]{androidx.mediarouter.R.attr.mediaRouteDefaultIconDrawable, androidx.mediarouter.R.attr.mediaRouteTvIconDrawable, androidx.mediarouter.R.attr.mediaRouteSpeakerIconDrawable, androidx.mediarouter.R.attr.mediaRouteSpeakerGroupIconDrawable});
        this.defaultIcon = AppCompatResources.getDrawable(context, obtainStyledAttributes.getResourceId(0, 0));
        this.tvIcon = AppCompatResources.getDrawable(context, obtainStyledAttributes.getResourceId(1, 0));
        this.speakerIcon = AppCompatResources.getDrawable(context, obtainStyledAttributes.getResourceId(2, 0));
        this.speakerGroupIcon = AppCompatResources.getDrawable(context, obtainStyledAttributes.getResourceId(3, 0));
        // The TypedArray is recycled only after all four ids are read, because it must not be used
        // after recycling.
        obtainStyledAttributes.recycle();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, so rows for disabled
        // routes are not clickable.
        return false;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Drawable drawable;
        if (view == null) {
            // A recycled row is reused as it stands, so each branch below must reset the gravity,
            // visibility and text it touches, including clearing an earlier description.
            view = this.inflater.inflate(androidx.mediarouter.R.layout.mr_chooser_list_item, viewGroup, false);
        }
        MediaRouter.RouteInfo mediaRouteInfo = (MediaRouter.RouteInfo) getItem(i);
        TextView textView = (TextView) view.findViewById(androidx.mediarouter.R.id.mr_chooser_route_name);
        TextView textView2 = (TextView) view.findViewById(androidx.mediarouter.R.id.mr_chooser_route_desc);
        textView.setText(mediaRouteInfo.getName());
        String str = mediaRouteInfo.getDescription();
        int i2 = mediaRouteInfo.getConnectionState();
        // The description shows only in connection states 1 or 2 with non-empty text, with the
        // name at the bottom over the visible subtitle. Otherwise the name is
        // centered vertically and the subtitle is gone.
        if ((i2 == 2 || i2 == 1) && !TextUtils.isEmpty(str)) {
            textView.setGravity(Gravity.BOTTOM);
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(str);
        } else {
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView2.setVisibility(View.GONE);
            textView2.setText("");
        }
        // The row's enabled look follows the route, matching isEnabled.
        view.setEnabled(mediaRouteInfo.isEnabled());
        ImageView imageView = (ImageView) view.findViewById(androidx.mediarouter.R.id.mr_chooser_route_icon);
        if (imageView != null) {
            Uri uri = mediaRouteInfo.getIconUri();
            drawable = null;
            if (uri != null) {
                // Try-with-resources closes the stream. An IOException is logged and leaves
                // drawable null, so the device-type fallback applies.
                try (InputStream inputStream = getContext().getContentResolver().openInputStream(uri)) {
                    drawable = Drawable.createFromStream(inputStream, null);
                } catch (IOException e) {
                    Log.w("MediaRouteChooserDialog", "Failed to load " + uri, e);
                }
            }
            // Fall back to the icon for the route's device type
            if (drawable == null) {
                int i3 = mediaRouteInfo.getDeviceType();
                // Device type 1 (TV) gives tvIcon and 2 (speaker) gives speakerIcon. Any other
                // type gives speakerGroupIcon for a group route and defaultIcon otherwise.
                drawable = i3 != 1 ? i3 != 2 ? mediaRouteInfo.isGroup() ? this.speakerGroupIcon : this.defaultIcon : this.speakerIcon : this.tvIcon;
            }
            imageView.setImageDrawable(drawable);
        }
        return view;
    }

    @Override
    public final boolean isEnabled(int i) {
        return ((MediaRouter.RouteInfo) getItem(i)).isEnabled();
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        MediaRouter.RouteInfo mediaRouteInfo = (MediaRouter.RouteInfo) getItem(i);
        // Clicks on disabled routes are ignored entirely.
        if (mediaRouteInfo.isEnabled()) {
            ImageView imageView = (ImageView) view.findViewById(androidx.mediarouter.R.id.mr_chooser_route_icon);
            ProgressBar progressBar = (ProgressBar) view.findViewById(androidx.mediarouter.R.id.mr_chooser_route_progress_bar);
            // The icon is swapped for the progress bar only when the row has both views; the route
            // is selected either way.
            if (imageView != null && progressBar != null) {
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
            mediaRouteInfo.select();
        }
    }
}
