/*
 * View binding for the panel content file layout. Its root LinearLayout is also exposed as
 * panelContentFile and holds an icon and a title. inflate always inflates without attaching, adds
 * the view to root itself when asked, then hands it to bind. bind looks up each required child and
 * throws if one is absent.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class PanelContentFileBinding {

    private final LinearLayout rootView;

    public final ImageView icon;

    public final LinearLayout panelContentFile;

    public final TextView title;

    private PanelContentFileBinding(LinearLayout rootView, ImageView icon, LinearLayout panelContentFile,
                                    TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.panelContentFile = panelContentFile;
        this.title = title;
    }

    public static PanelContentFileBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    /**
     * root must be non-null when attachToRoot is true, since addView is called on it directly.
     */
    public static PanelContentFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.panel_content_file, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PanelContentFileBinding bind(View rootView) {

        // Holds the id being looked up, so that after a break out of the block the exception names
        // the missing view.
        int id;
        missingId:
        {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root itself is the panelContentFile view, so no lookup is needed for it.
            LinearLayout panelContentFile = (LinearLayout) rootView;

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new PanelContentFileBinding((LinearLayout) rootView, icon, panelContentFile,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the first missing child in lookup order by its resource name; for example, the
        // icon id is checked before the title id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
