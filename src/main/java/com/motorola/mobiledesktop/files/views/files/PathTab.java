/*
 * Builds a text tab for one level of the path bar, whose name is parsed as HTML so markup in the
 * label shows as formatting. A click reports the tab's stored path to the registered listener, and
 * nothing happens if no listener is set.
 */
package com.motorola.mobiledesktop.files.views.files;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class PathTab extends TextView implements View.OnClickListener {
    private String path;
    private OnPathTabClickListener clickListener;

    public interface OnPathTabClickListener {
        void onPathTabClick(String path);
    }

    public PathTab(Context context, String name, String path) {
        super(context);
        setTextSize(16);
        setText(Html.fromHtml(name));
        this.path = path;
        setOnClickListener(this);
    }

    public void setPathTabClickListener(OnPathTabClickListener listener) {
        clickListener = listener;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onPathTabClick(path);
        }
    }
}
