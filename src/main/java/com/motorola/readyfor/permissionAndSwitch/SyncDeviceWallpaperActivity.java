/*
 * Shows a full-screen prompt whose icon, title, description, action label and optional cancel
 * label all come from integer resource IDs passed as intent extras. launch builds that intent and
 * starts the activity on the display that Utils.getR4RunningDisplayId2 reports, going through
 * MotoDesktopCoreManager. onCreate binds the views by hand, applies each extra that is not -1, and
 * hands the action row and the cancel text to click objects that receive the activity and the
 * value 11.
 */
package com.motorola.readyfor.permissionAndSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.motorola.mobiledesktop.ClickDispatcher2;
import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.mobiledesktop.ActivitySyncDeviceWallpaperBinding;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class SyncDeviceWallpaperActivity extends BaseAppCompatActivity {
    /**
     * Assigned only at the end of a successful onCreate; adaptBottomNavHeight reads it, so calling
     * that method before binding throws NullPointerException.
     */
    public ActivitySyncDeviceWallpaperBinding binding;
    /**
     * getIntExtra returns this when a key is absent, and every display step below is skipped when
     * it sees it, so a resource ID equal to -1 can never be applied.
     */
    private static final int DEFAULT_VALUE = -1;

    @Override
    public void adaptBottomNavHeight(View actionBottom) {
        super.adaptBottomNavHeight(binding.contentView);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_sync_device_wallpaper, null, false);
        // Every required child view is looked up; the first missing one aborts with its resource name
        int missingId = R.id.cancelTv;
        TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, missingId);
        if (cancelText != null) {
            missingId = R.id.content_view;
            NestedScrollView contentView = (NestedScrollView) ViewBindings.findChildViewById(rootView, missingId);
            if (contentView != null) {
                missingId = R.id.desc;
                TextView descText = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                if (descText != null) {
                    missingId = R.id.icon;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
                    if (iconImage != null) {
                        missingId = R.id.noPairedDevicesRl;
                        // This row only has to exist in the layout; it is not kept in the binding.
                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, missingId) != null) {
                            missingId = R.id.openDeviceSettingRl;
                            RelativeLayout openDeviceSettingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, missingId);
                            if (openDeviceSettingLayout != null) {
                                missingId = R.id.openDeviceSettingTv;
                                TextView openDeviceSettingText = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                                if (openDeviceSettingText != null) {
                                    missingId = R.id.title;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                                    if (titleText != null) {
                                        // The cast assumes the inflated layout's root is a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException here.
                                        ConstraintLayout root = (ConstraintLayout) rootView;
                                        binding = new ActivitySyncDeviceWallpaperBinding(root, cancelText, contentView, descText, iconImage, openDeviceSettingLayout, openDeviceSettingText, titleText);
                                        setContentView(root);

                                        // Extras map to views as id_icon to the icon background,
                                        // id_title to the title, id_desc to the description,
                                        // id_pos to the action label and id_nag to the cancel
                                        // text.
                                        int iconId = getIntent().getIntExtra("id_icon", DEFAULT_VALUE);
                                        int title = getIntent().getIntExtra("id_title", DEFAULT_VALUE);
                                        int des = getIntent().getIntExtra("id_desc", DEFAULT_VALUE);
                                        int position = getIntent().getIntExtra("id_pos", DEFAULT_VALUE);
                                        int nag = getIntent().getIntExtra("id_nag", DEFAULT_VALUE);
                                        if (iconId != DEFAULT_VALUE) {
                                            binding.iconImage.setBackgroundResource(iconId);
                                        }
                                        if (title != DEFAULT_VALUE) {
                                            binding.titleText.setText(title);
                                        }
                                        if (des != DEFAULT_VALUE) {
                                            binding.descText.setText(des);
                                        }
                                        if (position != DEFAULT_VALUE) {
                                            binding.openDeviceSettingText.setText(position);
                                        }
                                        if (nag != DEFAULT_VALUE) {
                                            // The cancel text is made visible only when a label is
                                            // supplied; without id_nag its visibility stays as
                                            // inflated.
                                            binding.cancelText.setVisibility(View.VISIBLE);
                                            binding.cancelText.setText(nag);
                                        }

                                        // blink_id is handed to the action row's click object
                                        // unchanged; when the extra is absent it arrives as -1.
                                        int blinkId = getIntent().getIntExtra("blink_id", DEFAULT_VALUE);
                                        binding.openDeviceSettingLayout.setOnClickListener(new ClickDispatcher2(this, blinkId, 11));
                                        binding.cancelText.setOnClickListener(new ClickHandler2(this, 11));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; missingId still holds that lookup's ID, so
        // the message names the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * Sends title, description and cancel label IDs, plus leftId as blink_id; icon and action
     * label are sent as -1, so onCreate leaves those views as inflated. Example: launch(t, d, -1,
     * x) shows no custom cancel label.
     */
    public static void launch(int title, int des, int nag, int leftId) {
        MobileDesktopApplication application = MobileDesktopApplication.instance;
        Intent intent = new Intent(MobileDesktopApplication.instance, SyncDeviceWallpaperActivity.class)
                .putExtra("id_icon", DEFAULT_VALUE).putExtra("id_title", title).putExtra("id_desc", des).putExtra("id_pos", DEFAULT_VALUE).putExtra("id_nag", nag)
                .putExtra("blink_id", leftId).addFlags(268468224);
        // The activity is started on this display through the core manager rather than with a
        // plain startActivity.
        int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(application).startActivityWithDisplayId(intent, displayId);
    }
}
