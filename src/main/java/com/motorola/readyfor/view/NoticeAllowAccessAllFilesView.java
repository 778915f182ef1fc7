/*
 * Decides which device, if any, a notice about all-files access should name. The choice is rebuilt
 * when the view attaches, when the focus device changes, and when an AccessAllFilesChangedEvent
 * arrives on the EventBus. updateTarget writes the chosen id and label into targetPackage and
 * targetLabel, then posts a TaskRunnable built from this view to the main handler. An empty
 * targetPackage means no device was chosen. The view stays registered on the EventBus while
 * attached and drops its pending posts on detach.
 */
package com.motorola.readyfor.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.motorola.mobiledesktop.NoticeAllowAccessClickListener;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.AccessAllFilesChangedEvent;
import com.motorola.mobiledesktop.TaskRunnable;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.readyforassist.service.DeviceStatusServiceHelper;

import java.util.HashSet;
import java.util.List;

public class NoticeAllowAccessAllFilesView extends FrameLayout {
    public static final int INITIAL_STATE = 0;
    public String targetPackage;
    public String targetLabel;
    public String focusDevice;
    /**
     * updateTarget skips any id in this set. Only setFocusDevice clears it, and this class itself
     * never adds to it.
     */
    public final HashSet<String> dismissedPackages = new HashSet<>();
    /**
     * While this is false, the phone's own storage permission is never checked, so only paired
     * devices can be chosen.
     */
    public boolean storageCheckEnabled;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NoticeAllowAccessAllFilesView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateTarget() {
        // Both fields are reset to empty first, so a pass that finds no candidate leaves no
        // target.
        targetPackage = "";
        targetLabel = "";
        // highest priority is phone storage
        if (TextUtils.isEmpty(focusDevice)) {
            // The phone itself is a candidate only while this app lacks external-storage manager
            // access. It is checked before any paired device, and when it is chosen the method
            // posts and returns early.
            if (storageCheckEnabled && !Environment.isExternalStorageManager()) {
                final String phoneId = Utils.getRealDeviceId(getContext());
                final String phoneLabel = MotoSettingsUtils.getDeviceName(getContext());
                if (Utils.shouldShowFilePermission(phoneId) &&
                        !dismissedPackages.contains(phoneId)) {
                    targetPackage = phoneId;
                    targetLabel = phoneLabel;
                    mainHandler.post(new TaskRunnable(this, 20));
                    return;
                }
            }
            // With no focus device, the first paired device in list order that passes every check
            // wins. The break stops the search there.
            for (final PairedDeviceConnectStateModel device : (List<PairedDeviceConnectStateModel>) RemoteClientManager.getInstance().deviceList) {
                if (!device.wsFound || dismissedPackages.contains(device.realDeviceId)) {
                    continue;
                }
                // only devices whose reported file access state is neither missing, 0 nor 1
                final DeviceStatusServiceHelper statusHelper = DeviceStatusServiceHelper.getInstance(getContext());
                if (TextUtils.isEmpty(device.realDeviceId)) {
                    continue;
                }
                final Integer accessState = (Integer) statusHelper.accessAllFilesMap.get(device.realDeviceId);
                // A missing or zero entry skips the device. For example, a state of 2 passes both
                // this check and the next one, while a state of 1 passes here but is rejected
                // below.
                if (accessState == null || accessState == 0) {
                    continue;
                }
                // This reads the same map entry, for the same id, as accessState above.
                final Integer grantedState = (Integer) DeviceStatusServiceHelper.getInstance(getContext())
                        .accessAllFilesMap.get(device.realDeviceId);
                if (grantedState != null && grantedState == 1) {
                    continue;
                }
                // The last gate is Utils.shouldShowFilePermission. A false result moves on to the
                // next device.
                if (Utils.shouldShowFilePermission(device.realDeviceId)) {
                    targetPackage = device.realDeviceId;
                    targetLabel = device.deviceName;
                    break;
                }
            }
        } else {
            // With a focus device set, only that device is considered, using the same checks as
            // the loop. The phone-storage branch is not reached here.
            final PairedDeviceConnectStateModel device = RemoteClientManager.getInstance().getDevice(focusDevice);
            if (device != null && device.wsFound && !dismissedPackages.contains(device.realDeviceId)) {
                final DeviceStatusServiceHelper statusHelper = DeviceStatusServiceHelper.getInstance(getContext());
                if (!TextUtils.isEmpty(device.realDeviceId)) {
                    final Integer accessState = (Integer) statusHelper.accessAllFilesMap.get(device.realDeviceId);
                    if (accessState != null && accessState != 0) {
                        final Integer grantedState = (Integer) DeviceStatusServiceHelper.getInstance(getContext())
                                .accessAllFilesMap.get(device.realDeviceId);
                        if ((grantedState == null || grantedState != 1) &&
                                Utils.shouldShowFilePermission(device.realDeviceId)) {
                            targetPackage = device.realDeviceId;
                            targetLabel = device.deviceName;
                        }
                    }
                }
            }
        }
        // This post runs even when no target was found, so a pass that finds nothing still posts
        // with empty fields.
        mainHandler.post(new TaskRunnable(this, 20));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This registration pairs with the unregister in onDetachedFromWindow. It is what lets
        // onRemoteDeviceFileAccessChangeEvent receive events.
        EventBus.getDefault().register(this);
        setVisibility(GONE);
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.view_notice_allow_access_all_files, this, false);
        addView(root);
        final ImageView closeIv = (ImageView) ViewBindings.findChildViewById(root, R.id.closeIv);
        final TextView contentTv = (TextView) ViewBindings.findChildViewById(root, R.id.contentTv);
        final CardView eduCv = (CardView) ViewBindings.findChildViewById(root, R.id.eduCv);
        final TextView grantPermissionView = (TextView) ViewBindings.findChildViewById(root, R.id.grantPermissionView);
        final ImageView iconIv = (ImageView) ViewBindings.findChildViewById(root, R.id.iconIv);

        // every child of the layout is required
        int missingId = 0;
        if (closeIv == null) {
            missingId = R.id.closeIv;
        } else if (contentTv == null) {
            missingId = R.id.contentTv;
        } else if (eduCv == null) {
            missingId = R.id.eduCv;
        } else if (grantPermissionView == null) {
            missingId = R.id.grantPermissionView;
        } else if (iconIv == null) {
            missingId = R.id.iconIv;
        }
        // The first missing view, in the order checked, is reported by its resource name, and
        // attaching fails with a NullPointerException.
        if (missingId != 0) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Listener kinds 0 and 1 tell the close icon apart from the grant button. updateTarget
        // runs only after both listeners are set.
        closeIv.setOnClickListener(new NoticeAllowAccessClickListener(this, 0));
        grantPermissionView.setOnClickListener(new NoticeAllowAccessClickListener(this, 1));
        updateTarget();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Clearing all queued callbacks stops TaskRunnable posts from running after the view is
        // detached.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onRemoteDeviceFileAccessChangeEvent(AccessAllFilesChangedEvent event) {
        updateTarget();
    }

    public void setFocusDevice(final String focusDevice) {
        this.focusDevice = focusDevice;
        // Changing the focus forgets earlier dismissals, so every device can be chosen again.
        dismissedPackages.clear();
        updateTarget();
    }
}
