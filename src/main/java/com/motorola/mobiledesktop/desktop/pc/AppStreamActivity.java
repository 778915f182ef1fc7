/*
 * Screen that lists the apps currently streamed to a PC, with a list of PC devices to stream to.
 * onCreate reads the intent extras, binds the views by hand, fills the opened-app list and
 * registers callbacks on the shared AppStreamManager and AppStreamHelper. onResume registers a
 * discovery callback and starts scanning, and onPause removes that callback again. onDestroy
 * clears both shared callbacks so the singletons stop calling this activity.
 * ActivityConnectivityListener and the manager callback call showOpenedApps whenever the streamed
 * set or the connection changes.
 */
package com.motorola.mobiledesktop.desktop.pc;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.desktop.BaseAppcompatActivity;
import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import com.motorola.mobiledesktop.desktop.view.ListViewForScrollView;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.service.AppStreamHelper;


import com.motorola.mobiledesktop.AppTaskInfo;

import java.util.ArrayList;

public class AppStreamActivity extends BaseAppcompatActivity{
    /**
     * Created by hand in onCreate and null before that, so showOpenedApps must not run earlier.
     */
    public ActivityAppStreamBinding binding;
    public AppStreamAdapter adapter;
    /**
     * From the SHOW_DEVICES extra; it decides whether the devices layout is toggled and whether
     * the connectivity listener launches a stream.
     */
    public boolean showDevices;

    //the package name to stream on PC
    public String pkgName;

    public UserHandle userHandle;

    //if stream from recent
    public boolean isRecent;

    /**
     * Cleared by readIntentExtras for each intent and set by ActivityConnectivityListener once it
     * has launched the stream.
     */
    public boolean streamStarted = false;
    /**
     * Default for the error_code extra; any other value opens the connect-result dialog.
     */
    public static final int NO_FLAGS = 0;

    public PcDeviceListAdapter pcDeviceAdapter;

    public ActivityConnectivityListener connectivityListener = new ActivityConnectivityListener(this);

    public AppStreamDeviceListCallback discoveryListener = new AppStreamDeviceListCallback(this);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because pkgName and userHandle are passed to the device adapter
        // further down.
        readIntentExtras(getIntent());
        View view = getLayoutInflater().inflate(R.layout.activity_app_streaming, null, false);
        // missingId always holds the ID being looked up, so the exception at the end names the
        // first view that was not found.
        int missingId = R.id.closeAllTv;
        TextView closeAllTv = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (closeAllTv != null) {
            missingId = R.id.deviceListView;
            ListViewForScrollView deviceListView = (ListViewForScrollView) ViewBindings.findChildViewById(view, missingId);
            if (deviceListView != null) {
                missingId = R.id.devicesLyt;
                LinearLayout devicesLyt = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                if (devicesLyt != null) {
                    missingId = R.id.illustrationImg;
                    ImageView illustrationImg = (ImageView) ViewBindings.findChildViewById(view, missingId);
                    if (illustrationImg != null) {
                        missingId = R.id.noOpenAppsLyt;
                        LinearLayout noOpenAppsLyt = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                        if (noOpenAppsLyt != null) {
                            missingId = R.id.openedAppsListView;
                            ListViewForScrollView openedAppsListView = (ListViewForScrollView) ViewBindings.findChildViewById(view, missingId);
                            if (openedAppsListView != null) {
                                missingId = R.id.openedAppsLyt;
                                LinearLayout openedAppsLyt = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                if (openedAppsLyt != null) {
                                    missingId = R.id.title_tv;
                                    // title_tv is only checked for presence and is not kept in the
                                    // binding.
                                    if ((TextView) ViewBindings.findChildViewById(view, missingId) != null) {
                                        CoordinatorLayout root = (CoordinatorLayout) view;
                                        binding = new ActivityAppStreamBinding(root, closeAllTv, deviceListView, devicesLyt,
                                                illustrationImg, noOpenAppsLyt, openedAppsListView, openedAppsLyt);
                                        setContentView(root);
                                        MotoDesktopLog.info("AppStreamActivity", "onCreate()");
                                        AppStreamManager streamManager = AppStreamManager.getInstance(this);
                                        adapter = new AppStreamAdapter(this);
                                        binding.openedAppsListView.setAdapter(adapter);
                                        showOpenedApps(streamManager.getOpenedAppInfos());
                                        // Every change the manager reports re-reads its opened-app
                                        // list; onDestroy removes this callback.
                                        streamManager.setCallback(() -> showOpenedApps(streamManager.getOpenedAppInfos()));
                                        binding.closeAllTv.setOnClickListener(v -> streamManager.removeAllTasks());
                                        AppStreamHelper streamHelper = AppStreamHelper.getInstance(this);
                                        // The value 15 matches the service type used for discovery
                                        // in onResume and for the connected-client query in
                                        // showOpenedApps.
                                        pcDeviceAdapter = new PcDeviceListAdapter(this, 15, streamHelper);
                                        pcDeviceAdapter.setPkg(pkgName);
                                        if (userHandle != null) {
                                            pcDeviceAdapter.setUserId(userHandle.getIdentifier());
                                        }
                                        binding.deviceListView.setAdapter(pcDeviceAdapter);
                                        // The helper is a shared instance, so this listener stays
                                        // registered until onDestroy clears it.
                                        AppStreamHelper.getInstance(this).connectivityListener = connectivityListener;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both unregistrations stop the shared manager and helper from calling back into a
        // destroyed activity.
        AppStreamManager.getInstance(this).setCallback(null);
        AppStreamHelper.getInstance(this).connectivityListener = null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity re-parses its extras, which also resets streamStarted so the new
        // request can stream once.
        readIntentExtras(intent);
        MotoDesktopLog.debug("AppStreamActivity", "onNewIntent() isShowDevices " + showDevices);
        showOpenedApps(AppStreamManager.getInstance(this).getOpenedAppInfos());
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button closes the screen, and the item is still passed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Discovery results are not delivered while the screen is paused; onResume attaches the
        // callback again.
        MotoDiscoveryManager.getInstance(this).pcViewCallback = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The service type is set before the callback is attached and scanning starts, so the scan
        // uses it.
        MotoDiscoveryManager.getInstance(this).serviceType = 15;
        MotoDiscoveryManager.getInstance(this).pcViewCallback = discoveryListener;
        MotoDiscoveryManager.getInstance(this).startScanDevice(false);

    }

    /**
     * openedApps must not be null, because size() is called here before the adapter's own null
     * handling. With a non-empty list, the app list and close-all button are shown. With an empty
     * list, the empty-state layout is shown, and the device list is updated only if showDevices is
     * set.
     */
    public final void showOpenedApps(ArrayList<AppTaskInfo> openedApps) {
        if (openedApps.size() > 0) {
            binding.illustrationImg.setImageResource(R.drawable.ic_illustration_stream_apps);
            binding.closeAllTv.setVisibility(View.VISIBLE);
            binding.openedAppsLyt.setVisibility(View.VISIBLE);
            binding.noOpenAppsLyt.setVisibility(View.GONE);
        } else {
            binding.illustrationImg.setImageResource(R.drawable.ic_illustration_no_app_opened);
            binding.closeAllTv.setVisibility(View.GONE);
            binding.openedAppsLyt.setVisibility(View.GONE);
            binding.noOpenAppsLyt.setVisibility(View.VISIBLE);
            if (showDevices) {
                boolean isPcConnected = ConnectivityManager2.getInstance(getApplicationContext()).getConnectedClients(15, true).size() > 0;
                MotoDesktopLog.debug("AppStreamActivity", "isPcConnected " + isPcConnected);
                // For example, with zero opened apps, showDevices true and one connected client,
                // the device list is hidden because a PC is already connected.
                binding.devicesLyt.setVisibility(isPcConnected ? View.GONE : View.VISIBLE);
            }
        }
        // The adapter keeps this same list object instead of a copy.
        adapter.notifyDataSetChanged(openedApps);
    }

    public final void readIntentExtras(Intent intent) {
        showDevices = intent.getBooleanExtra("SHOW_DEVICES", false);
        pkgName = intent.getStringExtra("PKG_NAME");
        userHandle = intent.getParcelableExtra("BUNDLE_USER");
        isRecent = intent.getBooleanExtra("BUNDLE_ISRECENT", false);
        // A new intent is a new request, so the earlier stream launch no longer counts.
        streamStarted = false;

        // A non-zero error_code from the caller is shown to the user through the connect-result
        // dialog.
        int intExtra = intent.getIntExtra("error_code", NO_FLAGS);
        if (intExtra != NO_FLAGS) {
            SwitchDialogManager dialog = new SwitchDialogManager();
            dialog.showConnectResultDialog(intExtra, this, null);
        }
    }

}
