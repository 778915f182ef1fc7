/*
 * Composite view that inflates its own layout, adds it as a child, and wraps four required
 * children in an AppInfoBinding. The children are looked up in order, and the first one missing
 * ends construction with a NullPointerException naming its resource ID. When XML attributes are
 * present, they supply the icon, the background, and the title and summary text, with default
 * drawables for the two images.
 */
package com.motorola.readyforassist.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.AppInfoBinding;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;

/**
 * Icon with a title and a chronometer summary, configured from XML attributes.
 */
public class ConnectedIconView extends ConstraintLayout {
    /**
     * Assigned on the only path that returns normally, so it is non-null once the constructor
     * completes.
     */
    public final AppInfoBinding binding;

    public ConnectedIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without attaching, so the returned root is the layout's own top
        // view, which is then added explicitly.
        View root = LayoutInflater.from(context).inflate(R.layout.rfa_view_connected_icon, this, false);
        addView(root);
        // viewId always holds the ID currently being looked up, so the exception at the end
        // reports the one that was not found.
        int viewId = R.id.view_connected_icon_img;
        ImageView iconImg = (ImageView) ViewBindings.findChildViewById(root, viewId);
        if (iconImg != null) {
            viewId = R.id.view_connected_icon_layout;
            ConstraintLayout iconLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, viewId);
            if (iconLayout != null) {
                viewId = R.id.view_connected_icon_summary;
                FormatChronometer iconSummary = (FormatChronometer) ViewBindings.findChildViewById(root, viewId);
                if (iconSummary != null) {
                    viewId = R.id.view_connected_icon_title;
                    TextView iconTitle = (TextView) ViewBindings.findChildViewById(root, viewId);
                    if (iconTitle != null) {
                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                        binding = new AppInfoBinding(iconImg, iconLayout, iconSummary, iconTitle, 11);
                        // Without attributes, the children keep the values from the layout file.
                        if (attrs == null) {
                            return;
                        }
                        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ConnectedIconView);
                        String title = styledAttributes.getString(R.styleable.ConnectedIconView_connectedTitle);
                        // Missing icon and background attributes fall back to default drawables. A
                        // missing title or summary gives null, which clears the text. The icon is
                        // applied as the image's background, not its source.
                        int icon = styledAttributes.getResourceId(R.styleable.ConnectedIconView_connectedIcon, R.drawable.rfa_ic_mobile_desktop);
                        int bgId = styledAttributes.getResourceId(R.styleable.ConnectedIconView_connectedIconBg, R.drawable.rfa_bg_connected_resolution);
                        String summary = styledAttributes.getString(R.styleable.ConnectedIconView_connectedSummary);
                        ((ImageView) binding.viewConnectedIconImg).setBackgroundResource(icon);
                        ((ConstraintLayout) binding.viewConnectedIconLayout).setBackgroundResource(bgId);
                        ((TextView) binding.viewConnectedIconTitle).setText(title);
                        ((FormatChronometer) binding.viewConnectedIconSummary).setText(summary);
                        // The TypedArray is recycled only after every value has been read and
                        // applied.
                        styledAttributes.recycle();
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(viewId)));
    }
}
