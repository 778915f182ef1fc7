/*
 * Hosts the display-connection screen. It builds its view binding by hand, sets up the
 * permission-and-switch panel, and adds ConnectedFragment or DisplayFragment depending on the
 * current connect type. A DisplayViewModel holds the service type and UI state, and its LiveData
 * fields drive the screen through DisplayObserver instances. Click listeners and ConnectStateTask
 * call back into refreshButtonVisibility, disconnectWfd and handleConnectState. Connect-state
 * updates are received only between onResume and onPause, while the display listener and the
 * settings observer live from onCreate to onDestroy.
 */
package com.motorola.mobiledesktop.desktop.display;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import androidx.viewbinding.ViewBindings;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.BaseAppcompatActivity;
import com.motorola.mobiledesktop.desktop.ErrorObserver;
import com.motorola.mobiledesktop.desktop.display.wireless.DeviceListAdapter;
import com.motorola.mobiledesktop.desktop.display.wireless.DisplayPresenter;
import com.motorola.mobiledesktop.desktop.display.wireless.ListViewForScrollView;
import com.motorola.mobiledesktop.desktop.permissionandswitch.PermissionAndSwitchView;
import com.motorola.mobiledesktop.ConnectStateListener;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.DeviceItemClickListener;
import com.motorola.mobiledesktop.PermissionAndSwitchStatusHelper;

import com.motorola.mobiledesktop.MotorolaSettingsCompat;

public class DisplayActivity extends BaseAppcompatActivity  implements PermissionAndSwitchView.ChangeListener {

    public static final int NONE_TYPE = 0;
    /**
     * Set in onCreate and used again in onResume, so onResume relies on onCreate having found this
     * view.
     */
    public PermissionAndSwitchView permissionView;

    public PresenterView presenterView;

    public DisplayActivityBinding binding;

    public ContentResolver contentResolver;

    public ConnectStateManager connectStateManager;

    /**
     * 12 when the connect type at creation is 2, otherwise 11; the same value is passed to the
     * view model, and later checks read the view model's copy.
     */
    public int serviceType;

    public DisplayViewModel presentationViewModel;

    /**
     * Only connect-state changes are handled, and the RDP callbacks are empty. It is registered in
     * onResume and removed in onPause; a change made while paused is picked up by the
     * handleConnectState call in onResume.
     */
    public ConnectStateListener connectStateListener = new ConnectStateListener() {
        @Override
        public void onConnectStateChanged(int connectType, String hostName, String ipAddress) {
            handleConnectState(connectType);
        }

        @Override
        public void onRdpServerListening() { }
        @Override
        public void onRdpExceptionDisconnected(String error) { }

        @Override
        public void onRdpConnectTimeout() { }
    };

    /**
     * Root view of the main part of the hand-built binding.
     */
    @Override
    public final View getPrimaryView(){
        return binding.mainView.rootView;
    }

    /**
     * Root view of the CLI part of the hand-built binding.
     */
    @Override
    public final View getNoSupportView(){
        return binding.cliView.rootView;
    }

    public DisplayPresenter presenter;
    public DeviceListAdapter deviceAdapter;

    /**
     * Registered in onCreate with a null handler, so callbacks arrive on the looper of the
     * registering thread; removed in onDestroy.
     */
    public DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            LogFormatter.logWithValue("onDisplayAdded displayId ", displayId, "DisplayActivity");
            // A newly added display is ignored completely while the display feature is off in
            // settings.
            if (!MotoSettingsUtils.isDisplayEnabled(DisplayActivity.this)) {
                MotoDesktopLog.log("DisplayActivity", "onDisplayAdded return ");
                return;
            }
            int connectType = connectStateManager.connectType;
            // The toast appears only for connect type 2 or 3 together with a display mode of 0;
            // for example, connect type 2 with mode 1 shows nothing.
            if ((connectType == 2
                    || connectType == 3)
                    && (connectStateManager.getHdmiOrMiracastUiDisplayMode2()
                    == 0)) {
                MotoDesktopLog.log("DisplayActivity", "notifyMirrorToast received");
                Toast.makeText(DisplayActivity.this, R.string.cli_mirror_notify_toast, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
        }
    };

    public DisplayManager displayManager;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * onChange runs on that thread.
     */
    public ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean change) {
            super.onChange(change);
            // A change to the watched setting leaves the screen open unless the display feature
            // now reads as disabled, in which case the activity finishes.
            if (!MotoSettingsUtils.isDisplayEnabled(getBaseContext())) {
                DisplayActivity.this.finish();
            }
            MotoDesktopLog.log("DisplayActivity", "ContentObserver changed()");
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is assembled by hand. Each required child is looked up by ID, and a missing
        // one throws NullPointerException with the resource name, so a layout edit that drops or
        // renames an ID fails here at startup.
        View rootView = getLayoutInflater().inflate(R.layout.activity_display, null, false);
        View cliView = ViewBindings.findChildViewById(rootView, R.id.cliView);
        if (cliView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.cliView)));
        }
        LinearLayout connectedLl = (LinearLayout) ViewBindings.findChildViewById(cliView, R.id.connectedLl);
        if (connectedLl == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.connectedLl)));
        }
        CardView deviceFoundCv = (CardView) ViewBindings.findChildViewById(cliView, R.id.deviceFoundCv);
        if (deviceFoundCv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.deviceFoundCv)));
        }
        ListViewForScrollView deviceListView = (ListViewForScrollView) ViewBindings.findChildViewById(cliView, R.id.deviceListView);
        if (deviceListView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.deviceListView)));
        }
        TextView disconnect = (TextView) ViewBindings.findChildViewById(cliView, R.id.disconnect);
        if (disconnect == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.disconnect)));
        }
        TextView disconnect2 = (TextView) ViewBindings.findChildViewById(cliView, R.id.disconnect2);
        if (disconnect2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.disconnect2)));
        }
        RelativeLayout disconnectopentrackpadRl = (RelativeLayout) ViewBindings.findChildViewById(cliView, R.id.disconnectopentrackpadRl);
        if (disconnectopentrackpadRl == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.disconnectopentrackpadRl)));
        }
        LinearLayout noAvalableDevices = (LinearLayout) ViewBindings.findChildViewById(cliView, R.id.no_avalable_devices);
        if (noAvalableDevices == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.no_avalable_devices)));
        }
        View noCommonPermissionView = ViewBindings.findChildViewById(cliView, R.id.noCommonPermissionLayout);
        if (noCommonPermissionView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.noCommonPermissionLayout)));
        }
        // The permission layout is only checked for presence and then wrapped; none of its
        // children are looked up.
        NoCommonPermissionBinding noCommonPermissionBinding =
                new NoCommonPermissionBinding((LinearLayout) noCommonPermissionView);
        ScrollView noConnectedSv = (ScrollView) ViewBindings.findChildViewById(cliView, R.id.noConnectedSv);
        if (noConnectedSv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.noConnectedSv)));
        }
        TextView openTrackPad2Tv = (TextView) ViewBindings.findChildViewById(cliView, R.id.openTrackPad2Tv);
        if (openTrackPad2Tv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.openTrackPad2Tv)));
        }
        TextView openTrackPadTv = (TextView) ViewBindings.findChildViewById(cliView, R.id.openTrackPadTv);
        if (openTrackPadTv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.openTrackPadTv)));
        }
        LinearLayout resolutionLl = (LinearLayout) ViewBindings.findChildViewById(cliView, R.id.resolutionLl);
        if (resolutionLl == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.resolutionLl)));
        }
        TextView resolutionTv = (TextView) ViewBindings.findChildViewById(cliView, R.id.resolutionTv);
        if (resolutionTv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.resolutionTv)));
        }
        TextView serviceDescHDMITv = (TextView) ViewBindings.findChildViewById(cliView, R.id.serviceDescHDMITv);
        if (serviceDescHDMITv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.serviceDescHDMITv)));
        }
        TextView serviceDescWFDTv = (TextView) ViewBindings.findChildViewById(cliView, R.id.serviceDescWFDTv);
        if (serviceDescWFDTv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(cliView.getResources().getResourceName(R.id.serviceDescWFDTv)));
        }
        CliViewBinding cliViewBinding = new CliViewBinding((LinearLayout) cliView, connectedLl, deviceFoundCv,
                deviceListView, disconnect, disconnect2, disconnectopentrackpadRl, noAvalableDevices,
                noCommonPermissionBinding, noConnectedSv, openTrackPad2Tv, openTrackPadTv, resolutionLl,
                resolutionTv, serviceDescHDMITv, serviceDescWFDTv);

        View mainView = ViewBindings.findChildViewById(rootView, R.id.mainView);
        if (mainView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.mainView)));
        }
        // These two lookups only verify that the views exist; both views are fetched again with
        // findViewById further down.
        if ((FrameLayout) ViewBindings.findChildViewById(mainView, R.id.fl_content) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.fl_content)));
        }
        if ((PermissionAndSwitchView) ViewBindings.findChildViewById(mainView, R.id.view_display_permission_and_switch) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(mainView.getResources().getResourceName(R.id.view_display_permission_and_switch)));
        }
        MainViewBinding mainViewBinding = new MainViewBinding((LinearLayout) mainView);
        binding = new DisplayActivityBinding((CoordinatorLayout) rootView, cliViewBinding, mainViewBinding);
        // Must run before the findViewById calls below, which search the content view set here.
        setContentView(binding.rootView);

        MotoDesktopLog.log("DisplayActivity", "onCreate() ");
        displayManager = (DisplayManager)getSystemService(Context.DISPLAY_SERVICE);
        displayManager.registerDisplayListener(displayListener, null);
        permissionView = findViewById(R.id.view_display_permission_and_switch);
        // Mode 1, the display permission groups and the WIFI and HOTSPOT switch entries configure
        // what the panel checks when refresh runs in onResume.
        permissionView.setMode(1);
        permissionView.presenter.permissionGroups = PermissionAndSwitchStatusHelper.DISPLAY_PERMISSIONS;

        permissionView.presenter.watchedSwitches.put("WIFI", true);
        permissionView.presenter.watchedSwitches.put("HOTSPOT", false);
        // Lets the panel call back into this activity through
        // PermissionAndSwitchView.ChangeListener.
        permissionView.changeListener = this;
        //set hostView : main view of DisplayActivity
        View hostView = findViewById(R.id.fl_content);
        // fl_content is the same container the fragment is added to below.
        permissionView.hostView = hostView;

        connectStateManager = ConnectStateManager.getInstance(getApplicationContext());
        int connectType = connectStateManager.connectType;
        // Example: connect type 2 gives service type 12, while types 0, 1, 3 or any other value
        // give 11.
        serviceType = connectType == 2?
                12
                :11;

        presentationViewModel = getViewModel(DisplayViewModel.class);
        // Must happen before refreshButtonVisibility runs further down, because that method reads
        // the service type from the view model.
        presentationViewModel.setServiceType(serviceType);

        // Connect type 2 or 3 counts as connected: ConnectedFragment is added with the service
        // type and showConnected is posted as true. Any other type adds DisplayFragment and posts
        // showNoConnect instead.
        if (connectType == 2
                || connectType == 3) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ConnectedFragment fragment = ConnectedFragment.newInstance(serviceType);
            ft.add(R.id.fl_content, fragment, null);
            ft.commit();

            DisplayViewModel presentationViewModel = this.presentationViewModel;
            MotoDesktopLog.log("DisplayActivityPresentationViewModel", "updateUIToConnect");
            // postValue hands the value to the main thread later, and LiveData delivers its latest
            // value to an observer once it becomes active, so the observers registered at the end
            // of onCreate still receive it.
            presentationViewModel.showConnected.postValue(true);

        } else {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            DisplayFragment targetFragment = new DisplayFragment();
            ft.add(R.id.fl_content, targetFragment, null);
            ft.commit();
            DisplayViewModel presentationViewModel = this.presentationViewModel;
            boolean hasNoCommonPermission;
            // The posted value is true unless the permission-and-switch check passes.
            if(permissionView == null || !permissionView.getPermssionAndSwitchResult()){
                hasNoCommonPermission = true;
            } else {
                hasNoCommonPermission = false;
            }
            MotoDesktopLog.log("DisplayActivityPresentationViewModel", "updateUIToNoConnect");
            presentationViewModel.showNoConnect.postValue(hasNoCommonPermission);
        }

        contentResolver = getContentResolver();
        // Watches only this exact global setting, without descendants; it is unregistered in
        // onDestroy.
        contentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_display"), false, contentObserver);

        // The presenter is attached to a PresenterView that wraps this activity and also backs the
        // device list adapter; taps on a device go to DeviceItemClickListener.
        presenter = new DisplayPresenter();
        deviceAdapter = new DeviceListAdapter(presenter);
        presenterView = new PresenterView(this);
        presenter.attachView(presenterView);
        binding.cliView.deviceListView.setAdapter(deviceAdapter);
        binding.cliView.deviceListView.setOnItemClickListener(new DeviceItemClickListener(DisplayActivity.this, 1));

        ErrorObserver errorObserver = new ErrorObserver(this, 2);
        DisplayObserver deviceObserver = new DisplayObserver(this, 2);
        DisplayObserver connectObserver = new DisplayObserver(this, 3);
        DisplayObserver
                resultObserver = new DisplayObserver(this, 0);

        // Each DisplayObserver is bound to one LiveData field with its own integer tag. With this
        // activity as owner, updates are delivered only while it is started, and the observers are
        // removed when it is destroyed.
        presentationViewModel.stateData.observe(this, new DisplayObserver(this, 1));

        // Applies the button layout for the service type and state present at creation.
        refreshButtonVisibility();
        // Both disconnect labels share tag 3 and both trackpad labels share tag 2, so each pair
        // triggers the same action.
        binding.cliView.disconnect.setOnClickListener(new DisplayClickListener(this, 3));
        binding.cliView.disconnect2.setOnClickListener(new DisplayClickListener(this, 3));
        binding.cliView.openTrackPadTv.setOnClickListener(new DisplayClickListener(this, 2));
        binding.cliView.openTrackPad2Tv.setOnClickListener(new DisplayClickListener(this, 2));

        presentationViewModel.deviceData.observe(this, new DisplayObserver(this, 4));
        presentationViewModel.errorData.observe(this, errorObserver);
        presentationViewModel.showConnected.observe(this, deviceObserver);
        presentationViewModel.showNoConnect.observe(this, connectObserver);
        presentationViewModel.resultData.observe(this, resultObserver);
    }

    /**
     * Sets all three controls to GONE first, so at most one ends up visible. Service type 12 with
     * state 1 shows openTrackPad2Tv, and with any other state shows nothing. Other service types
     * show disconnectopentrackpadRl for state 1 and disconnect2 otherwise. Example: service type
     * 11 with state 0 shows only disconnect2.
     */
    public final void refreshButtonVisibility() {
        binding.cliView.disconnectopentrackpadRl.setVisibility(View.GONE);
        binding.cliView.openTrackPad2Tv.setVisibility(View.GONE);
        binding.cliView.disconnect2.setVisibility(View.GONE);
        if (presentationViewModel.serviceType == 12) {
            int state = presentationViewModel.getState();
            if(1 == state) {
                binding.cliView.openTrackPad2Tv.setVisibility(View.VISIBLE);
            }
        }else {
            int state = presentationViewModel.getState();
            if(1 == state) {
                binding.cliView.disconnectopentrackpadRl.setVisibility(View.VISIBLE);
            } else {
                binding.cliView.disconnect2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * runOnUiThread runs ConnectStateTask at once when called on the UI thread and posts it
     * otherwise, so the listener callback and onResume both reach the UI the same way.
     */
    public final void handleConnectState(int connectType) {
        String str = "onConnectStateChanged  connectType=" + connectType;
        MotoDesktopLog.log("DisplayActivity", str);
        runOnUiThread(new ConnectStateTask(this, connectType));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.log("DisplayActivity", "onDestroy() ");
        // Pairs with the registrations made in onCreate; the connect-state listener is removed
        // separately in onPause.
        contentResolver.unregisterContentObserver(contentObserver);
        displayManager.unregisterDisplayListener(displayListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MotoDesktopLog.log("DisplayActivity", "onPause() ");
        // Pairs with addConnectStateListener in onResume, so no connect-state callback reaches a
        // paused activity.
        connectStateManager.removeConnectStateListener(connectStateListener);
    }
    @Override
    public final void onResume() {
        super.onResume();
        MotoDesktopLog.log("DisplayActivity", "onResume() ");
        // Subscribes first, refreshes the permission panel, then replays the current connect type,
        // so a change made while paused is still applied.
        connectStateManager.addConnectStateListener(connectStateListener);
        permissionView.refresh();
        int connectType = connectStateManager.connectType;
        handleConnectState(connectType);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up button closes the screen, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void disconnectWfd() {
        DebugLog.appendAndLog(LogFormatter.startMessage("wfdDisconnect mServiceType="),
                presentationViewModel.serviceType, "DisplayActivity");
        // Only service type 11 disconnects the wireless display; for type 12 the method just logs.
        if (presentationViewModel.serviceType == 11) {
            MotoDesktopCoreManager.getInstance(this).disconnectWifiDisplay();
        }
    }

    @Override
    public final void onStartRequestPermission(String[] arrayOfString, boolean flag){}
}
