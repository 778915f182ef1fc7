/*
 * Asks the user to grant all-files access. The screen can be shown over the lock screen and on the
 * display given by the launching intent. onCreate inflates the layout, checks that each required
 * view exists, fills in the explanation text and, on app stream displays, pads the bottom for the
 * navigation bar. openAllFilesAccessSettings opens the system settings page for this package on
 * that same display and closes this screen once the launch succeeds.
 */
package com.motorola.clouddrive;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.ActivityCloudDrivePermissionRequestBinding;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.appstream.AppStreamManager;

public class CloudDrivePermissionRequestActivity extends AppCompatActivity {

    /**
     * Display to launch settings on; it stays 0 until onCreate reads the "displayId" extra.
     */
    public int displayId = 0;
    public ActivityCloudDrivePermissionRequestBinding binding;

    public static final int defaultDisplayId = 0;


    /**
     * finish runs only after a successful launch; if no activity handles the settings intent, the
     * stack trace is printed and this screen stays open.
     */
    public final void openAllFilesAccessSettings() {
        Intent allFileAccess = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        allFileAccess.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A "package:" URI scopes the settings page to this app rather than the list of all apps.
        allFileAccess.setData(Uri.parse("package:" + getPackageName()));
        try {
            MotoDesktopCoreManager.getInstance(this).launchActivityWithDisplayId(allFileAccess, displayId);
            finish();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the prompt appear above the keyguard and wakes the screen when it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Bind the layout, reporting the first required view that is missing
        View root = getLayoutInflater().inflate(R.layout.activity_cloud_drive_permission_request, null, false);
        // missingId always holds the ID being checked, so if a lookup fails the exception below
        // names exactly that view; for example, a missing go_to_setting leaves missingId at
        // R.id.go_to_setting.
        int missingId = R.id.content_view;
        if ((LinearLayout) ViewBindings.findChildViewById(root, missingId) != null) {
            missingId = R.id.detail;
            TextView detail = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (detail != null) {
                missingId = R.id.go_to_setting;
                TextView goToSetting = (TextView) ViewBindings.findChildViewById(root, missingId);
                if (goToSetting != null) {
                    missingId = R.id.title;
                    if ((TextView) ViewBindings.findChildViewById(root, missingId) != null) {
                        // The layout root is cast to FrameLayout, so the root element of the
                        // layout must be one.
                        FrameLayout rootLayout = (FrameLayout) root;
                        binding = new ActivityCloudDrivePermissionRequestBinding(rootLayout, detail, goToSetting);
                        setContentView(rootLayout);

                        // The app name is substituted into the string resource, and the result is
                        // rendered as HTML.
                        String content = getString(R.string.storage_permission_requested_content,
                                getString(R.string.app_name));
                        binding.detail.setText(Html.fromHtml(content));
                        binding.goToSetting.setOnClickListener(new ClickActionHandler(this, 17));

                        // Without the extra, the default display 0 is used.
                        displayId = getIntent().getIntExtra("displayId", defaultDisplayId);
                        // Only displays that belong to an app stream session get bottom padding
                        // equal to the navigation bar height; other displays keep the layout's own
                        // padding.
                        if (AppStreamManager.getInstance(this).sessionDisplayIds.containsValue(displayId)) {
                            int bottomPadding = FeatureFlags.getNavigationBarHeight(this);
                            binding.root.setPadding(0, 0, 0, bottomPadding);
                        }
                        return;
                    }
                }
            }
        }
        // Reached only when one of the required views was not found.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
