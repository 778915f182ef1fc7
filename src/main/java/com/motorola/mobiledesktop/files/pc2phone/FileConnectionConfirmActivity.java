/*
 * Asks the user to accept or reject an incoming file connection from a named device, shown as a
 * bottom sheet. onCreate binds the layout by hand and seeds an activity-scoped
 * ConfirmFileConnectionViewModel from the launch intent once, starting its 60-second countdown. It
 * then observes three of the view model's live data to update the screen; the yes, no and close
 * controls go through ConfirmClickListener. A receiver listens for device unlock, mission
 * cancellation and a finish action while the activity exists. onStart applies an answer chosen
 * from a notification and dismisses that notification.
 */
package com.motorola.mobiledesktop.files.pc2phone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.motorola.mobiledesktop.BleScanCallback;
import com.motorola.mobiledesktop.ConfirmClickListener;
import com.motorola.mobiledesktop.ConfirmFileConnectionViewModel;
import com.motorola.mobiledesktop.CountdownTimer;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.FileConnectionObserver;
import com.motorola.mobiledesktop.FileTransferNotificationManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.ToolHelper;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class FileConnectionConfirmActivity extends BaseAppCompatActivity {
    public static final int NO_ID = 0;

    public ConfirmFileConnectionViewModel viewModel;
    public ActivityTrustConfirmBinding binding;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    public final EventDispatchReceiver receiver = new EventDispatchReceiver(this, 16);
    public BottomSheetBehavior sheetBehavior;

    @Override
    public final void adaptBottomNavHeight(View view) {
        // Ignores the passed view and always adapts the binding's contentView.
        super.adaptBottomNavHeight(this.binding.contentView);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(2621440);
        // Inflated without a parent; each required view is then looked up by id, and a lookup that
        // finds nothing throws NullPointerException naming that view's resource.
        View inflate = getLayoutInflater().inflate(R.layout.activity_trust_confirm, null, false);
        int mainViewId = R.id.mainView;
        View findChildView = ViewBindings.findChildViewById(inflate, mainViewId);
        if (findChildView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(mainViewId)));
        }
        // i always holds the id being looked up, so a failed lookup falls through to the final
        // throw with the id of the view that was not found.
        int i = R.id.close_fl;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(findChildView, i);
        if (frameLayout != null) {
            i = R.id.content_view;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(findChildView, i);
            if (linearLayout != null) {
                i = R.id.fileNameTv;
                TextView textView = (TextView) ViewBindings.findChildViewById(findChildView, i);
                if (textView != null) {
                    i = R.id.iconCv;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(findChildView, i);
                    if (cardView != null) {
                        i = R.id.iconIv;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(findChildView, i);
                        if (imageView != null) {
                            i = R.id.no;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(findChildView, i);
                            if (textView2 != null) {
                                i = R.id.pcNameTv;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(findChildView, i);
                                if (textView3 != null) {
                                    i = R.id.title;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(findChildView, i);
                                    if (textView4 != null) {
                                        i = R.id.yes;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(findChildView, i);
                                        if (textView5 != null) {
                                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findChildView;
                                            ActivityTrustConfirmBinding holder = new ActivityTrustConfirmBinding((FrameLayout) inflate, frameLayout, linearLayout, textView, imageView, textView2, textView3, textView5);
                                            this.binding = holder;
                                            setContentView((FrameLayout) inflate);
                                            ConfirmFileConnectionViewModel confirmFileConnectionViewModel = getActivityScopeViewModel(ConfirmFileConnectionViewModel.class);
                                            this.viewModel = confirmFileConnectionViewModel;
                                            Intent intent = getIntent();
                                            // isAccepted acts as an init-once flag on the view
                                            // model: extras are read and the countdown started
                                            // only while it is false, so a later onCreate that
                                            // gets the same view model instance keeps its state
                                            // and timer.
                                            if (!confirmFileConnectionViewModel.isAccepted) {
                                                confirmFileConnectionViewModel.isAccepted = true;
                                                confirmFileConnectionViewModel.hostName = intent.getStringExtra("extra_device_name");
                                                confirmFileConnectionViewModel.missionId = intent.getStringExtra("extra_share_union_mission");
                                                // cancelReason receives the task id extra and
                                                // taskKey the request id extra.
                                                confirmFileConnectionViewModel.cancelReason = intent.getStringExtra("extra_task_id");
                                                confirmFileConnectionViewModel.taskKey = intent.getStringExtra("extra_request_id");
                                                confirmFileConnectionViewModel.isReadyForAssist = intent.getBooleanExtra("extra_work_as_rfa", false);
                                                ToolHelper.logDebugAppend(new StringBuilder("init() mission ").append(confirmFileConnectionViewModel.missionId).append(" taskId ").append(confirmFileConnectionViewModel.cancelReason).append(" mRequestId ").append(confirmFileConnectionViewModel.taskKey).append(" mDeviceName "), confirmFileConnectionViewModel.hostName, "FileConnectionConfirmViewModel");
                                                // A non-empty mission id marks the request as a
                                                // mission; null or "" leaves isMission unchanged.
                                                if (!TextUtils.isEmpty(confirmFileConnectionViewModel.missionId)) {
                                                    confirmFileConnectionViewModel.isMission = true;
                                                }
                                                confirmFileConnectionViewModel.statusLiveData.setValue(Boolean.TRUE);
                                                CountdownTimer countdownTimer = new CountdownTimer(1);
                                                confirmFileConnectionViewModel.serviceController = countdownTimer;
                                                // Starts a 60000 ms (60 s) countdown with a
                                                // BleScanCallback bound to the view model.
                                                countdownTimer.start(60000L, new BleScanCallback(confirmFileConnectionViewModel, 2));
                                            }
                                            // Observers are attached on every onCreate, even when
                                            // the init block was skipped, so a recreated screen
                                            // receives the live data's current values.
                                            this.viewModel.connectedLiveData.observe(this, new FileConnectionObserver(this, 0));
                                            this.viewModel.statusLiveData.observe(this, new FileConnectionObserver(this, 1));
                                            this.viewModel.doneLiveData.observe(this, new FileConnectionObserver(this, 2));
                                            this.sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.content_view));
                                            // 3 is STATE_EXPANDED.
                                            this.sheetBehavior.setState(3);
                                            this.binding.yes.setOnClickListener(new ConfirmClickListener(this, 0));
                                            this.binding.no.setOnClickListener(new ConfirmClickListener(this, 1));
                                            this.binding.closeFl.setOnClickListener(new ConfirmClickListener(this, 2));
                                            IntentFilter intentFilter = new IntentFilter();
                                            intentFilter.addAction("android.intent.action.USER_PRESENT");
                                            intentFilter.addAction("com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity.ACTION_CANCEL_MISSION");
                                            intentFilter.addAction("com.motorola.mobiledesktop.action_file_transfer_confirm_finish");
                                            ReceiverCompat.registerReceiver(this, this.receiver, intentFilter, Context.RECEIVER_EXPORTED);
                                            // Delivered only to receivers that hold the INTERNAL
                                            // permission.
                                            sendBroadcast(new Intent("com.motorola.mobiledesktop.action_file_receive_dialog_hide"), "com.motorola.mobiledesktop.permission.INTERNAL");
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
        throw new NullPointerException("Missing required view with ID: ".concat(findChildView.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 4 is STATE_COLLAPSED; the receiver registered in onCreate is released next.
        this.sheetBehavior.setState(4);
        unregisterReceiver(this.receiver);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = getIntent();
        boolean z = false;
        // 1 sets connectedLiveData to true and 2 to false; an absent extra (0) or any other value
        // does nothing, and this check runs on every start, not only the first.
        int intExtra = intent.getIntExtra("extra_notification_action", 0);
        if (intExtra == 1 || intExtra == 2) {
            ConfirmFileConnectionViewModel confirmFileConnectionViewModel = this.viewModel;
            if (intExtra == 1) {
                z = true;
            }
            // Set before the value is published, so an observer that reads it during the dispatch
            // sees true.
            confirmFileConnectionViewModel.isFileTransfer = true;
            confirmFileConnectionViewModel.connectedLiveData.setValue(Boolean.valueOf(z));
            FileTransferNotificationManager instance = FileTransferNotificationManager.getInstance(this);
            MotoDesktopLog.debug("FileTransferNotificationManager", "dismissReceiveFileNotification");
            // 102 is the id of the receive-file notification that the log line names.
            instance.notificationManager.cancel(102);
        }
    }
}
