/*
 * Picks a paired device to name in a mount-failure notice. The candidates are the ids that
 * DocumentRegistry.flags maps to the string "4". updateTarget stores the choice in targetPackage
 * and targetLabel, then posts an UpdateTargetTask to the main handler; empty fields mean no
 * device. It runs on attach and after setFocusDevice. The view's MountFailCallback stays in
 * DocumentRegistry.callbacks from the end of onAttachedToWindow until onDetachedFromWindow.
 */
package com.motorola.readyfor.view;

import android.content.Context;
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

import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.DocumentRegistry;
import com.motorola.mobiledesktop.MountFailCallback;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.UpdateTargetTask;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.RemoteClientManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NoticeMountFailView extends FrameLayout {
    public static final int INITIAL_STATE = 0;
    public String targetPackage;
    public String targetLabel;
    public String focusDevice;
    /**
     * Ids in this set are skipped only when no focus device is set, because the focused branch
     * never checks it. setFocusDevice empties it.
     */
    public final HashSet<String> dismissedPackages = new HashSet<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is created once per view, so the same instance can be both added to and removed from
     * DocumentRegistry.callbacks.
     */
    public final MountFailCallback mountCallback;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public NoticeMountFailView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        mountCallback = new MountFailCallback(this);
    }

    public final void updateTarget() {
        targetPackage = "";
        targetLabel = "";
        // The cast assumes DocumentRegistry.flags is a ConcurrentHashMap of id to state string.
        // Any other map type throws ClassCastException here.
        final ConcurrentHashMap<String, String> mountStates = (ConcurrentHashMap<String, String>) DocumentRegistry.flags;
        // A LinkedHashSet keeps the ids in the order the map iterates them.
        final Set<String> keys = new LinkedHashSet<>();

        for (final Map.Entry<String, String> entry : mountStates.entrySet()) {
            // Only the exact string "4" selects an id. For example, flags {a="4", b="2"} give the
            // list [a].
            if (Objects.equals(entry.getValue(), "4")) {
                keys.add(entry.getKey());
            }
        }
        final List<String> devices = new ArrayList<>(keys);
        // If no id is in that state, the device lookup is skipped, and the post below still goes
        // out with empty fields.
        if (!devices.isEmpty()) {
            if (TextUtils.isEmpty(focusDevice)) {
                // Devices are tried in list order. The first one whose wsFound is true, that is
                // not dismissed, whose id is in the list and that passes
                // Utils.shouldShowMountError becomes the target.
                for (final PairedDeviceConnectStateModel device : (List<PairedDeviceConnectStateModel>) RemoteClientManager.getInstance().deviceList) {
                    if (device.wsFound &&
                            !dismissedPackages.contains(device.realDeviceId) &&
                            devices.contains(device.realDeviceId) &&
                            Utils.shouldShowMountError(device.realDeviceId)) {
                        targetPackage = device.realDeviceId;
                        targetLabel = device.deviceName;
                        break;
                    }
                }
            } else {
                final PairedDeviceConnectStateModel device = RemoteClientManager.getInstance().getDevice(focusDevice);
                // This branch checks the list for focusDevice itself. Utils.shouldShowMountError
                // and the stored id use the device's realDeviceId instead.
                if (device != null && device.wsFound && devices.contains(focusDevice) &&
                        Utils.shouldShowMountError(device.realDeviceId)) {
                    targetPackage = device.realDeviceId;
                    targetLabel = device.deviceName;
                }
            }
        }
        // An UpdateTargetTask of kind 1 is posted whether or not a target was set.
        mainHandler.post(new UpdateTargetTask(this, 1));
    }


        @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        setVisibility(GONE);
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.view_notice_mount_fail, this, false);
        addView(root);
        final TextView contentTv = (TextView) ViewBindings.findChildViewById(root, R.id.contentTv);
        final CardView eduCv = (CardView) ViewBindings.findChildViewById(root, R.id.eduCv);
        final ImageView iconIv = (ImageView) ViewBindings.findChildViewById(root, R.id.iconIv);
        final TextView maybeLaterView = (TextView) ViewBindings.findChildViewById(root, R.id.maybeLaterView);
        final TextView unpairTv = (TextView) ViewBindings.findChildViewById(root, R.id.unpairTv);

        // every child of the layout is required
        int missingId = 0;
        if (contentTv == null) {
            missingId = R.id.contentTv;
        } else if (eduCv == null) {
            missingId = R.id.eduCv;
        } else if (iconIv == null) {
            missingId = R.id.iconIv;
        } else if (maybeLaterView == null) {
            missingId = R.id.maybeLaterView;
        } else if (unpairTv == null) {
            missingId = R.id.unpairTv;
        }
        if (missingId != 0) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The unpair and maybe-later controls get separate dispatcher classes, with codes 26 and
        // 16.
        unpairTv.setOnClickListener(new ClickDispatcher(this, 26));
        maybeLaterView.setOnClickListener(new ViewClickDispatcher(this, 16));
        // The target is computed from the current flags before the callback is registered.
        updateTarget();
        DocumentRegistry.callbacks.add(mountCallback);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // These two steps undo both registrations made in onAttachedToWindow. The callback leaves
        // the shared list, and pending UpdateTargetTask posts are dropped.
        DocumentRegistry.callbacks.remove(mountCallback);
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void setFocusDevice(final String focusDevice) {
        this.focusDevice = focusDevice;
        // Clearing dismissals makes previously dismissed devices eligible again in the unfocused
        // branch.
        dismissedPackages.clear();
        updateTarget();
    }
}
