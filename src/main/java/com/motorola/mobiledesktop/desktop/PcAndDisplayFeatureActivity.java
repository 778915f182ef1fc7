/*
 * Shows a screen with PC and display feature cards, plus a two-column grid of items in cliView.
 * onCreate checks each required view, builds the bindings, sets click listeners and the adapter,
 * and observes view model LiveData. Any missing view aborts creation with a NullPointerException
 * naming it. onResume attaches three view model listeners, to the RDP service helper, the
 * connection manager and the capability manager, and then refreshes. onPause detaches them again,
 * so viewModel must already be set by onCreate. The toolbar menu routes to audio output, privacy
 * policy, licenses, help, settings and a QR scanner.
 */
package com.motorola.mobiledesktop.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.connectivity.ConnectionObserver;
import com.motorola.mobiledesktop.connectivity.NotificationObserver;
import com.motorola.mobiledesktop.connectivity.SourceStatusObserver;
import com.motorola.mobiledesktop.desktop.about.OslActivity;
import com.motorola.mobiledesktop.desktop.cli.CLIMainItemAdapter;
import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

import com.motorola.mobiledesktop.databinding.ActivityPcAndDisplayFeatureBinding;
import com.motorola.mobiledesktop.databinding.PcAndDisplayCliViewBinding;
import com.motorola.mobiledesktop.databinding.PcAndDisplayMainViewBinding;

import com.motorola.mobiledesktop.ItemClickHandler;

import com.motorola.mobiledesktop.MotoDesktopLog;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.DeviceFeatures;

import java.util.ArrayList;

public class PcAndDisplayFeatureActivity extends BaseAppcompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public PcAndDisplayViewModel viewModel;
    public ActivityPcAndDisplayFeatureBinding binding;
    /**
     * Starts empty and is handed to the adapter in onCreate.
     */
    public ArrayList items = new ArrayList<>();
    public CLIMainItemAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.activity_pc_and_display_feature, null, false);
        // missingId stays at cliView until the cli binding is built, then switches to mainView, so
        // the final throw names whichever top-level view was missing.
        int missingId = R.id.cliView;
        View cliRoot = ViewBindings.findChildViewById(rootView, missingId);
        if (cliRoot != null) {
            // A missing grid throws right away, naming cliMainItemRv.
            int listId = R.id.cliMainItemRv;
            RecyclerView cliMainItemRv = (RecyclerView) ViewBindings.findChildViewById(cliRoot, listId);
            if (cliMainItemRv == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(cliRoot.getResources().getResourceName(listId)));
            }
            PcAndDisplayCliViewBinding cliBinding =
                    new PcAndDisplayCliViewBinding((LinearLayout) cliRoot, cliMainItemRv);
            // The cliView root must be a LinearLayout for the cast above.
            missingId = R.id.mainView;
            View mainRoot = ViewBindings.findChildViewById(rootView, missingId);
            if (mainRoot != null) {
                // mainMissingId is reassigned before each lookup, so when one returns null the
                // throw after the nest names it. For example, a missing pcGuideTv leaves
                // mainMissingId at R.id.pcGuideTv.
                int mainMissingId = R.id.displayCv;
                CardView displayCv = (CardView) ViewBindings.findChildViewById(mainRoot, mainMissingId);
                if (displayCv != null) {
                    mainMissingId = R.id.displayDesTv;
                    TextView displayDesTv = (TextView) ViewBindings.findChildViewById(mainRoot, mainMissingId);
                    if (displayDesTv != null) {
                        mainMissingId = R.id.displayGuideTv;
                        TextView displayGuideTv = (TextView) ViewBindings.findChildViewById(mainRoot, mainMissingId);
                        if (displayGuideTv != null) {
                            mainMissingId = R.id.displayIv;
                            ImageView displayIv = (ImageView) ViewBindings.findChildViewById(mainRoot, mainMissingId);
                            if (displayIv != null) {
                                mainMissingId = R.id.displayTitleTv;
                                TextView displayTitleTv =
                                        (TextView) ViewBindings.findChildViewById(mainRoot, mainMissingId);
                                if (displayTitleTv != null) {
                                    mainMissingId = R.id.pcCv;
                                    CardView pcCv = (CardView) ViewBindings.findChildViewById(mainRoot, mainMissingId);
                                    if (pcCv != null) {
                                        mainMissingId = R.id.pcDesTv;
                                        // pcDesTv, pcIv and pcTitleTv are only checked for
                                        // presence; none is passed to the main binding.
                                        if ((TextView) ViewBindings.findChildViewById(mainRoot, mainMissingId) != null) {
                                            mainMissingId = R.id.pcGuideTv;
                                            TextView pcGuideTv =
                                                    (TextView) ViewBindings.findChildViewById(mainRoot, mainMissingId);
                                            if (pcGuideTv != null) {
                                                mainMissingId = R.id.pcIv;
                                                if ((ImageView) ViewBindings.findChildViewById(mainRoot, mainMissingId) != null) {
                                                    mainMissingId = R.id.pcTitleTv;
                                                    if ((TextView) ViewBindings.findChildViewById(mainRoot, mainMissingId) != null) {
                                                        // The casts require mainView to be a
                                                        // NestedScrollView and the layout root to be a
                                                        // CoordinatorLayout.
                                                        PcAndDisplayMainViewBinding mainBinding =
                                                                new PcAndDisplayMainViewBinding(
                                                                        (NestedScrollView) mainRoot, displayCv,
                                                                        displayDesTv, displayGuideTv, displayIv,
                                                                        displayTitleTv, pcCv, pcGuideTv);
                                                        binding = new ActivityPcAndDisplayFeatureBinding(
                                                                (CoordinatorLayout) rootView, cliBinding,
                                                                mainBinding);
                                                        setContentView(rootView);

                                                        binding.mainView.pcGuideTv.setOnClickListener(
                                                                new BackClickListener(this, 3));
                                                        binding.mainView.displayGuideTv.setOnClickListener(
                                                                new BackButtonListener(this, 1));
                                                        binding.mainView.pcCv.setOnClickListener(
                                                                new NextButtonListener(this, 1));

                                                        // The view model must be assigned before the
                                                        // observers below, and before onResume and onPause,
                                                        // which dereference it.
                                                        viewModel = getViewModel(PcAndDisplayViewModel.class);
                                                        viewModel.externalDeviceSize.observe(this,
                                                                new ConnectionObserver(this, 2));

                                                        adapter = new CLIMainItemAdapter(items);
                                                        // A two-column grid: the layout manager is set
                                                        // before the adapter.
                                                        binding.cliView.cliMainItemRv.setLayoutManager(
                                                                new GridLayoutManager(this, 2));
                                                        binding.cliView.cliMainItemRv.setAdapter(adapter);
                                                        // The click listener is a plain field assigned after
                                                        // setAdapter.
                                                        adapter.itemClickListener = new ItemClickHandler(this, 4);
                                                        viewModel.screenAndAudioSourceStatus.observe(this,
                                                                new SourceStatusObserver(this, 1));
                                                        viewModel.tryAgainNotification.observe(this,
                                                                new NotificationObserver(this, 1));
                                                        viewModel.connectStatus.observe(this,
                                                                new ErrorObserver(this, 1));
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
                // Reached when mainView exists but one of its checked children is missing.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(mainRoot.getResources().getResourceName(mainMissingId)));
            }
        }
        // Reached when cliView or mainView is missing; missingId is R.id.cliView or R.id.mainView
        // respectively.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void addMenuItems(Menu menu) {
        MotoDesktopLog.log(PcAndDisplayFeatureActivity.class.getSimpleName(), "createCustomizeMenu");
        // Inflates toolbar_menu_desktop into the menu the base class passes in.
        getMenuInflater().inflate(R.menu.toolbar_menu_desktop, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull android.view.MenuItem item) {
        MotoDesktopLog.log(PcAndDisplayFeatureActivity.class.getSimpleName(), "onOptionsItemSelected:"
                + item.getItemId());
        if (item.getItemId() == com.motorola.mobiledesktop.R.id.menu_audio_routing) {
            // An implicit intent by action string; startActivity throws ActivityNotFoundException
            // if nothing on the device handles it.
            startActivity(new Intent("com.motorola.mobiledesktop.action.MEDIA_OUTPUT"));
        } else if (item.getItemId() == com.motorola.mobiledesktop.R.id.menu_privacy_policy) {
            DeviceFeatures.openPrivacyPolicy(this);
        } else if (item.getItemId() == com.motorola.mobiledesktop.R.id.menu_open_source_licenses) {
            startActivity(new Intent(this, OslActivity.class));
        } else if (item.getItemId() == com.motorola.mobiledesktop.R.id.menu_help) {
            DeviceFeatures.gotoHelp(this);
        } else if (item.getItemId() == R.id.menu_settings) {
            // The settings screen is started by its class-name string, not by a class reference.
            startActivity(new Intent().setClassName(this, "com.motorola.mobiledesktop.desktop.settings.SettingsActivity"));
        } else if (item.getItemId() == R.id.menu_qrcode_scan) {
            int status = WebcamServiceHelper.getInstance(this).connectStatus;
            // A webcam helper status of 2 shows a confirmation dialog before the camera screen
            // opens; any other status opens it directly.
            if (2 == status) {
                SwitchDialogManager switchDialogManager = new SwitchDialogManager();
                switchDialogManager.showTwoButtonDialog(this,
                        R.string.webcam_stop_tip,
                        R.string.dialog_continue,
                        R.string.cancel,
                        new SwitchDialogManager.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // The camera opens from onConfirm. onCancel does nothing, so
                                // cancelling leaves the current screen.
                                startActivity(new Intent().setClassName(PcAndDisplayFeatureActivity.this,
                                        "com.motorola.mobiledesktop.scan.CameraActivity"));
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            } else {
                startActivity(new Intent().setClassName(this, "com.motorola.mobiledesktop.scan.CameraActivity"));
            }
        } else if (item.getItemId() == android.R.id.home) {
            // The home button finishes this screen.
            finish();
        }
        // Every branch falls through to here and returns the superclass result, including items
        // handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MotoDesktopLog.log(PcAndDisplayFeatureActivity.class.getSimpleName(), "onPause()");
        // The three listeners removed here are the same view model fields added in onResume.
        PcAndDisplayViewModel viewModel = this.viewModel;
        // The application instance is passed as the context for these helpers.
        RdpServiceHelper.getInstance(MobileDesktopApplication.instance).removeServiceStatusListener(viewModel.rdpListener);
        viewModel.connectionManager.listeners.remove(viewModel.connectionListener);
        ReadyForCapabilityManager.getInstance(MobileDesktopApplication.instance)
                .removeListener(viewModel.capabilityListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MotoDesktopLog.log(PcAndDisplayFeatureActivity.class.getSimpleName(), "onResume()");
        PcAndDisplayViewModel viewModel = this.viewModel;
        // All three listeners are attached before refresh runs, on every resume.
        RdpServiceHelper.getInstance(MobileDesktopApplication.instance).addServiceStatusListener(viewModel.rdpListener);
        viewModel.connectionManager.addListener(viewModel.connectionListener);
        ReadyForCapabilityManager.getInstance(MobileDesktopApplication.instance)
                .addListener(viewModel.capabilityListener);
        viewModel.refresh();
    }

    @Override
    public final View getPrimaryView() {
        // Supplies the base class with the mainView root.
        return binding.mainView.rootView;
    }

    @Override
    public final View getNoSupportView() {
        // Supplies the base class with the cliView root.
        return binding.cliView.rootView;
    }
}
