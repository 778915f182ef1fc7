/*
 * Shows a notice about syncing over mobile data. The layout is inflated and wired once in the
 * constructor. updateVisibility makes the view visible only while sync over mobile data is on and
 * the notified flag is false. The first flag is read through SharedPrefsHelper. The second is read
 * directly from the application's "mobile_desktop" SharedPreferences.
 */
package com.motorola.readyfor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.NoticeUsingMobileDataClickListener;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import androidx.viewbinding.ViewBindings;

public class NoticeUsingMobileDataView extends FrameLayout {
    /**
     * Field initialisers run after the FrameLayout constructor, so getContext() already has a
     * value when this helper is built.
     */
    public final SharedPrefsHelper prefs = new SharedPrefsHelper(getContext(), "mobile_desktop");

    public NoticeUsingMobileDataView(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NoticeUsingMobileDataView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation happens here, once, in the constructor, unlike the two other notice views that
        // inflate on attach. The layout therefore exists before the view is attached.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.view_notice_using_mobile_data, this, false);
        addView(root);
        final ImageView closeIv = (ImageView) ViewBindings.findChildViewById(root, R.id.closeIv);
        final TextView contentTv = (TextView) ViewBindings.findChildViewById(root, R.id.contentTv);
        final CardView eduCv = (CardView) ViewBindings.findChildViewById(root, R.id.eduCv);
        final TextView goToSettingsView = (TextView) ViewBindings.findChildViewById(root, R.id.goToSettingsTv);
        final ImageView iconIv = (ImageView) ViewBindings.findChildViewById(root, R.id.iconIv);

        // every child of the layout is required
        int missingId = 0;
        if (closeIv == null) {
            missingId = R.id.closeIv;
        } else if (contentTv == null) {
            missingId = R.id.contentTv;
        } else if (eduCv == null) {
            missingId = R.id.eduCv;
        } else if (goToSettingsView == null) {
            missingId = R.id.goToSettingsTv;
        } else if (iconIv == null) {
            missingId = R.id.iconIv;
        }
        // A missing child aborts construction with a NullPointerException that names the first
        // absent id, in the order checked.
        if (missingId != 0) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Kind 0 is the close icon and kind 1 the settings link, both using the same listener
        // class.
        closeIv.setOnClickListener(new NoticeUsingMobileDataClickListener(this, 0));
        goToSettingsView.setOnClickListener(new NoticeUsingMobileDataClickListener(this, 1));

    }

    public final void updateVisibility() {
        // Both flags default to false when their keys are absent, so with neither key stored the
        // view ends up GONE.
        final boolean syncOverMobileData = prefs.getBoolean("key_sync_over_mobile_data", false);
        final boolean noticeShown = MobileDesktopApplication.instance
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getBoolean("key_sharehub_using_mobile_data_notified", false);
        // With sync on and not yet notified, the result is VISIBLE. With sync on and already
        // notified, or with sync off, it is GONE.
        setVisibility(syncOverMobileData && !noticeShown ? VISIBLE : GONE);
    }
}
