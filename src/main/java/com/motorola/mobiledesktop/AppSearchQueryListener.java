/*
 * Filters the activity's app list as the user types in a SearchView. An empty query restores the
 * full list; any other query pushes to the activity's adapter only the items whose title contains
 * it.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.widget.SearchView;

import com.motorola.readyfor.settings.SelectAppActivity;

import java.util.ArrayList;
import java.util.List;

public final class AppSearchQueryListener implements SearchView.OnQueryTextListener {
    public final SelectAppActivity activity;
    public AppSearchQueryListener(SelectAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if (android.text.TextUtils.isEmpty(newText)) {
            activity.adapter.setItems(activity.appItems);
        } else {
            final List items = new ArrayList();
            for (AppListItem info : (ArrayList<AppListItem>) activity.appItems) {
                // The match ignores case and accepts any substring, so the query "cam" keeps both
                // "Camera" and "Webcam".
                if (info.title.toLowerCase().contains(newText.toLowerCase())) {
                    items.add(info);
                }
            }
            activity.adapter.setItems(items);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        return false;
    }
}
