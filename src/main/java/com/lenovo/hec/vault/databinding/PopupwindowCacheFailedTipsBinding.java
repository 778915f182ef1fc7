/*
 * View binding for the cache-failed tips popup: a RelativeLayout root holding a description text,
 * a close image and two triangle images. inflate inflates the layout unattached, adds it to root
 * when asked and calls bind. bind resolves the four children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class PopupwindowCacheFailedTipsBinding {

    private final RelativeLayout rootView;

    public final TextView cacheFailedDescTv;

    public final ImageView tipsClose;

    public final ImageView triangleIv;

    public final ImageView triangleLeftIv;

    private PopupwindowCacheFailedTipsBinding(RelativeLayout rootView, TextView cacheFailedDescTv,
                                              ImageView tipsClose, ImageView triangleIv, ImageView triangleLeftIv) {
        this.rootView = rootView;
        this.cacheFailedDescTv = cacheFailedDescTv;
        this.tipsClose = tipsClose;
        this.triangleIv = triangleIv;
        this.triangleLeftIv = triangleLeftIv;
    }

    public static PopupwindowCacheFailedTipsBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    /**
     * root must be non-null when attachToRoot is true, since addView is called on it directly.
     */
    public static PopupwindowCacheFailedTipsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.popupwindow_cache_failed_tips, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PopupwindowCacheFailedTipsBinding bind(View rootView) {

        int id;
        missingId:
        {
            // Lookups run in the order description, close, triangle, left triangle; that order
            // decides which id a failure reports.
            id = R.id.cache_failed_descTv;
            TextView cacheFailedDescTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cacheFailedDescTv == null) {
                break missingId;
            }

            id = R.id.tipsClose;
            ImageView tipsClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tipsClose == null) {
                break missingId;
            }

            id = R.id.triangleIv;
            ImageView triangleIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (triangleIv == null) {
                break missingId;
            }

            id = R.id.triangleLeftIv;
            ImageView triangleLeftIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (triangleLeftIv == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout here, so a different root type fails with a
            // ClassCastException even after all four children were found.
            return new PopupwindowCacheFailedTipsBinding((RelativeLayout) rootView, cacheFailedDescTv,
                    tipsClose, triangleIv, triangleLeftIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same RelativeLayout that bind received.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
