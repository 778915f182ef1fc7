/*
 * Shows the About screen with a version row for this app, an optional camera app row and two
 * debug-only lists. onCreate inflates the layout, verifies each required child, builds the binding
 * and fills in the texts and click handlers; if any child is missing it throws instead of
 * continuing. onResume rebuilds both lists from IotJsonManager only when the debug setting is on,
 * so the lists reflect whatever the manager holds at each resume.
 */
package com.motorola.readyfor.dashboard.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.AboutListAdapter;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.ClickActionListener3;
import com.motorola.mobiledesktop.CodecOptions;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.ActivityAboutFeatureBinding;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.List;

public class AboutFeatureActivity extends BaseAppCompatActivity {
    /**
     * Assigned only after every required view is found; onResume relies on it being set.
     */
    public ActivityAboutFeatureBinding binding;
    /**
     * licenseAdapter and appVersionAdapter are recreated on each resume that finds data.
     */
    public AboutListAdapter licenseAdapter;
    public AboutListAdapter appVersionAdapter;
    /**
     * Last list read from IotJsonManager; both adapters share this one list.
     */
    public List licenseList;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_about_feature, null, false);
        // Each required child is looked up in turn; the first missing one is reported
        int id = R.id.about_camera_event;
        // Because the checks are nested, the first failed null check jumps to the throw below with
        // id still holding the missing view. For example, a layout without about_r4_rl reports
        // that name.
        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.about_camera_rl;
            RelativeLayout cameraLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (cameraLayout != null) {
                id = R.id.about_camera_title;
                TextView cameraTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (cameraTitle != null) {
                    id = R.id.about_r4_event;
                    // about_camera_event, about_r4_event and about_r4_title are only checked for
                    // presence; they are not passed to the binding.
                    if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.about_r4_rl;
                        RelativeLayout r4Layout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (r4Layout != null) {
                            id = R.id.about_r4_title;
                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.camera_settings_version_tv;
                                TextView cameraVersionText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (cameraVersionText != null) {
                                    id = R.id.nestedScroll;
                                    NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                    if (nestedScroll != null) {
                                        id = R.id.r4_version_tv;
                                        TextView r4VersionText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (r4VersionText != null) {
                                            id = R.id.recycler_app_version;
                                            RecyclerView appVersionRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (appVersionRecycler != null) {
                                                id = R.id.recycler_license;
                                                RecyclerView licenseRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                if (licenseRecycler != null) {
                                                    CoordinatorLayout root = (CoordinatorLayout) view;
                                                    binding = new ActivityAboutFeatureBinding(root, cameraLayout, cameraTitle, r4Layout,
                                                            cameraVersionText, nestedScroll, r4VersionText, appVersionRecycler,
                                                            licenseRecycler);
                                                    // The content view is set only after the binding
                                                    // exists, so a layout that fails the checks is never
                                                    // shown.
                                                    setContentView(root);

                                                    setLabel(getString(R.string.menu_drawer_about));
                                                    // Fills this app's version row from the app name and
                                                    // a fixed version string.
                                                    binding.r4VersionTv.setText(getString(R.string.about_app_version, getString(R.string.app_name), "09.0.3.013.0"));
                                                    // Clicks on the app row are handled by
                                                    // ClickActionHandler with this activity.
                                                    binding.aboutR4Rl.setOnClickListener(new ClickActionHandler(this, 3));

                                                    // The camera app's label doubles as the presence
                                                    // test. An empty or null label hides both camera
                                                    // views; otherwise the row shows the app's version
                                                    // name and gets a click listener carrying the label.
                                                    String cameraVersion = CodecOptions.getAppLabel(this, "com.motorola.motcameradesktop");
                                                    if (TextUtils.isEmpty(cameraVersion)) {
                                                        binding.cameraSettingsVersionTv.setVisibility(View.GONE);
                                                        binding.aboutCameraRl.setVisibility(View.GONE);
                                                    } else {
                                                        String android13VersionName = CodecOptions.getVersionName(this, "com.motorola.motcameradesktop");
                                                        binding.cameraSettingsVersionTv.setText(getString(R.string.about_app_version, cameraVersion, android13VersionName));
                                                        binding.aboutCameraTitle.setText(cameraVersion);
                                                        binding.aboutCameraRl.setOnClickListener(new ClickActionListener3(this, cameraVersion, 8));
                                                    }

                                                    // Applies the large-screen padding to the scroll
                                                    // view, with the collapsing toolbar layout passed
                                                    // along.
                                                    DashboardUtils.applyDefaultLargeScreenPadding(this,
                                                            binding.nestedScroll, getCollapsingToolbarLayout());
                                                    // Returning here keeps the successful path away from
                                                    // the throw.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing below runs unless the debug setting is enabled; otherwise both recyclers show
        // nothing.
        if (Utils.isRf20IotDebugEnabled(this)) {
            IotJsonManager manager = IotJsonManager.getInstance();
            List regionCaInfoList;
            // The list reference is read while holding the manager's monitor, but the list itself
            // is used after the lock is released.
            synchronized (manager) {
                regionCaInfoList = manager.regionCaInfoList;
            }
            licenseList = regionCaInfoList;
            // With no list, neither recycler is touched, and any adapters from an earlier resume
            // stay in place.
            if (licenseList != null) {
                binding.recyclerAppVersion.setLayoutManager(new LinearLayoutManager(this));
                // Both adapters get the same items and differ only in their constructor argument,
                // 0 here and 1 for the license list.
                appVersionAdapter = new AboutListAdapter(0);
                appVersionAdapter.context = this;
                binding.recyclerAppVersion.setAdapter(appVersionAdapter);
                appVersionAdapter.items = licenseList;
                // notifyDataSetChanged is needed because items is assigned after setAdapter.
                appVersionAdapter.notifyDataSetChanged();

                binding.recyclerLicense.setLayoutManager(new LinearLayoutManager(this));
                licenseAdapter = new AboutListAdapter(1);
                licenseAdapter.context = this;
                binding.recyclerLicense.setAdapter(licenseAdapter);
                licenseAdapter.items = licenseList;
                licenseAdapter.notifyDataSetChanged();
            }
        }
    }
}
