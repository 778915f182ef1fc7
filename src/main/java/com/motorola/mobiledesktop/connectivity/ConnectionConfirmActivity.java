/*
 * Shows a bottom-sheet prompt for a remote client that the launching intent passes as JSON, asking
 * the user to accept or deny a connection for one service. On first creation, onCreate parses the
 * client into a ConnectionConfirmViewModel, picks a display name for the service and starts a
 * countdown. It then wires four LiveData observers and two click listeners that call back into
 * this activity. A USER_PRESENT receiver is registered with the prompt and removed in onDestroy
 * under the same non-empty-JSON test. When the intent marks the connection as already in progress,
 * onResume hides the choice. Without client JSON the screen only calls acceptOrDenyService on the
 * view model and finishes.
 */
package com.motorola.mobiledesktop.connectivity;

import android.content.Context;
import com.motorola.mobiledesktop.service.ServiceLiveDataBus;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.ConnectionConfirmClickListener;
import com.motorola.mobiledesktop.ConnectionConfirmObserver;
import com.motorola.mobiledesktop.ConnectionConfirmViewModel;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.CountdownTimer;
import com.motorola.mobiledesktop.IndexedTask;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.SmartConnectPluginHelper;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class ConnectionConfirmActivity extends BaseAppCompatActivity {
    public static final int NONE = 0;
    private static final String TAG = "ConnectionConfirmActivity";
    /**
     * Read from the "connecting" intent extra; onResume checks it on every resume, not only the
     * first.
     */
    public boolean connecting = false;
    /**
     * Raw "client" extra; an empty or missing value means no prompt is built and also makes
     * onDestroy skip unregistering the receiver.
     */
    public String clientJson;
    public SmartConnectPluginHelper binding;
    public ConnectionConfirmViewModel viewModel;

    /**
     * Created with the activity, so the same instance goes to registerReceiver in onCreate and to
     * unregisterReceiver in onDestroy.
     */
    public final EventDispatchReceiver userPresentReceiver = new EventDispatchReceiver(this, 9);
    /**
     * Stays null when no client JSON is given, which is why onDestroy checks it before collapsing.
     */
    public BottomSheetBehavior bottomSheet;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(2097152 | 524288);
        clientJson = getIntent().getStringExtra("client");
        connecting = getIntent().getBooleanExtra("connecting", false);
        MotoDesktopLog.info(TAG, "onCreate json:" + clientJson + " mAsConnecting:" + connecting);
        // No client JSON means there is nothing to show; this branch builds no layout,
        // registers no receiver and closes the screen.
        if (TextUtils.isEmpty(clientJson)) {
            viewModel = new ViewModelProvider(this).get(ConnectionConfirmViewModel.class);
            // The view model is fetched here only to call acceptOrDenyService; none of its client
            // fields are filled on this path.
            viewModel.acceptOrDenyService();
            finish();
            return;
        } else {
            View root = getLayoutInflater().inflate(R.layout.activity_connection_confirm, null, false);
            // Bind the views one by one and report the first one that is missing
            int viewId = R.id.buttonsLayout;
            ConstraintLayout buttonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, viewId);
            if (buttonsLayout != null) {
                viewId = R.id.content_view;
                LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
                if (contentView != null) {
                    viewId = R.id.detail;
                    TextView detail = (TextView) ViewBindings.findChildViewById(root, viewId);
                    if (detail != null) {
                        viewId = R.id.no;
                        TextView no = (TextView) ViewBindings.findChildViewById(root, viewId);
                        if (no != null) {
                            viewId = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(root, viewId);
                            if (title != null) {
                                viewId = R.id.yes;
                                TextView yes = (TextView) ViewBindings.findChildViewById(root, viewId);
                                if (yes != null) {
                                    binding = new SmartConnectPluginHelper((ConstraintLayout) root, buttonsLayout,
                                            contentView, detail, no, title, yes);
                                }
                            }
                        }
                    }
                }
            }
            // binding is set only when every lookup above succeeded; otherwise viewId still holds
            // the first missing ID, e.g. if R.id.detail is absent the message names detail and the
            // later lookups never ran.
            if (binding == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
            }
            setContentView(root);
            viewModel = new ViewModelProvider(this).get(ConnectionConfirmViewModel.class);
            // ViewModelProvider returns the same view model after the activity is recreated, so
            // this flag limits parsing, the countdown and the status post to the first creation; a
            // rotated screen only re-attaches the observers below.
            if (!viewModel.initialized) {
                viewModel.initialized = true;
                viewModel.clientJson = clientJson;
                // The parsed client's service ID selects both the LiveData taken from the bus and
                // the display name below.
                viewModel.remoteClient = new Gson().fromJson(viewModel.clientJson, RemoteClient.class);
                int serviceId = viewModel.remoteClient.getServiceId();
                // Looked up by service ID; when the bus map has no entry for that ID this stays
                // null and the fourth observer below is skipped.
                viewModel.clientLiveData =
                        (androidx.lifecycle.LiveData) ServiceLiveDataBus.Holder.INSTANCE.liveDataMap.get(serviceId);
                RemoteClient remoteClient = viewModel.remoteClient;
                String serviceName;
                // Example: service 1 with view 2 gives the mobile-desktop name, service 1 with any
                // other view gives screen share, and an ID outside the six listed, such as 7,
                // leaves an empty name.
                if (remoteClient.getServiceId() == 1) {
                    serviceName = remoteClient.getView() == 2
                            ? MobileDesktopApplication.instance.getString(R.string.main_service_mobile_desktop)
                            : MobileDesktopApplication.instance.getString(R.string.screen_share);
                } else if (remoteClient.getServiceId() == 3) {
                    serviceName = MobileDesktopApplication.instance.getString(R.string.main_service_webcam);
                } else if (remoteClient.getServiceId() == 15) {
                    serviceName = MobileDesktopApplication.instance.getString(R.string.main_service_app_streaming);
                } else if (remoteClient.getServiceId() == 13) {
                    serviceName = MobileDesktopApplication.instance.getString(R.string.main_service_share_mobile_data);
                } else if (remoteClient.getServiceId() == 20) {
                    serviceName = MobileDesktopApplication.instance.getString(R.string.main_service_file_explorer);
                } else if (remoteClient.getServiceId() == 26) {
                    serviceName = MobileDesktopApplication.instance.getString(R.string.flex_control);
                } else {
                    serviceName = "";
                }
                viewModel.deviceName = remoteClient.getDeviceName();
                viewModel.serviceName = serviceName;
                // postValue delivers on the main thread later, so the status observer registered
                // below still receives this TRUE.
                viewModel.statusLiveData.postValue(Boolean.TRUE);
                viewModel.helper = new CountdownTimer(1);
                // The countdown lives on the view model rather than the activity, so a recreated
                // activity does not start a second one.
                viewModel.helper.start(20000L, new IndexedTask(viewModel, 18));
            }
            // Observers are bound to this activity's lifecycle, so each creation adds a fresh set;
            // the four registrations pass indexes 0 to 3 to the shared ConnectionConfirmObserver
            // class.
            viewModel.acceptedLiveData.observe(this, new ConnectionConfirmObserver(this, 0));
            viewModel.statusLiveData.observe(this, new ConnectionConfirmObserver(this, 1));
            viewModel.quitLiveData.observe(this, new ConnectionConfirmObserver(this, 2));
            if (viewModel.clientLiveData != null) {
                viewModel.clientLiveData.observe(this, new ConnectionConfirmObserver(this, 3));
            }

            // Found through findViewById rather than the binding; it is the same content_view the
            // binding checked above.
            bottomSheet = BottomSheetBehavior.from(findViewById(R.id.content_view));
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

            ((TextView) binding.extra).setOnClickListener(new ConnectionConfirmClickListener(this, 0));
            ((TextView) binding.tertiary).setOnClickListener(new ConnectionConfirmClickListener(this, 1));

            // Registered only in this branch and exported, so the system's USER_PRESENT broadcast,
            // sent once the user unlocks the device, reaches it.
            IntentFilter view = new IntentFilter();
            view.addAction("android.intent.action.USER_PRESENT");
            ReceiverCompat.registerReceiver(this, userPresentReceiver, view, Context.RECEIVER_EXPORTED);
        }
        // Reached only when client JSON was present, because the empty branch returns early, so
        // binding is set here.
        DashboardUtils.adjustConstraintsForLargeScreen((ConstraintLayout) binding.root, (TextView) binding.extra, (TextView) binding.tertiary, null, null);
        // Keep the vertical padding and clear the horizontal padding
        ConstraintLayout constraintLayout = (ConstraintLayout) binding.root;
        // Runs after the large-screen adjustment, so left and right padding end at zero whatever
        // that call did to the root.
        constraintLayout.setPadding(0, constraintLayout.getPaddingTop(), 0, ((ConstraintLayout) binding.root).getPaddingBottom());
        getOnBackPressedDispatcher().addCallback(new BackPressHandler(this, 2));
    }

    @Override
    public final void adaptBottomNavHeight(View view) {
        // The passed view is ignored; the base class always receives binding.primary instead.
        super.adaptBottomNavHeight((LinearLayout) binding.primary);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy");
        // Collapses the sheet that onCreate expanded; there is none when no client was given.
        if (bottomSheet != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // unregister broadcast
        if (!TextUtils.isEmpty(clientJson)) {
            // Mirrors the registration in onCreate, which happens only with non-empty client JSON;
            // unregistering a receiver that was never registered throws IllegalArgumentException.
            unregisterReceiver(userPresentReceiver);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When set, binding.quaternary shows the app name and the two views given click listeners
        // in onCreate are hidden, so no accept or deny click can be made.
        if (connecting) {
            ((TextView) binding.quaternary).setText(R.string.app_name);
            ((TextView) binding.extra).setVisibility(View.GONE);
            ((TextView) binding.tertiary).setVisibility(View.GONE);
        }
    }

}
