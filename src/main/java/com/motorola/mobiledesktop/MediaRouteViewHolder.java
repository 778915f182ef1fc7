/*
 * Holds one media-route picker row for a RouteListAdapter. The icon, progress bar and name views
 * are looked up once, in the constructor, so binding code can reuse them without searching again.
 * The progress bar is tinted at creation using the context of the adapter's dialog.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaRouteViewHolder extends RecyclerView.ViewHolder {
    public final RouteListAdapter adapter;
    public final View view;
    public final ImageView iconView;
    public final ProgressBar progressView;
    public final TextView nameView;

    public MediaRouteViewHolder(RouteListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.view = view;
        // findViewById returns null when the inflated layout lacks the id, and the matching field
        // would then be null.
        this.iconView = (ImageView) view.findViewById(androidx.mediarouter.R.id.mr_picker_route_icon);
        ProgressBar progressBar = (ProgressBar) view.findViewById(androidx.mediarouter.R.id.mr_picker_route_progress_bar);
        this.progressView = progressBar;
        this.nameView = (TextView) view.findViewById(androidx.mediarouter.R.id.mr_picker_route_name);
        // adapter.dialog must already be set when holders are created, otherwise this line throws
        // NullPointerException.
        MediaRouterThemeUtils.tintIndeterminateProgress(adapter.dialog.context, progressBar);
    }
}
