package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.readyfor.files.FileTransferImageView;
import com.motorola.readyfor.view.CircleProgressView;
import com.motorola.readyfor.view.ProgressBarAnimationView;

/**
 * Holds the views of activity_phone2_remote_transfer; Phone2PcFilesTransferActivity looks each one up and passes it in.
 */
public final class ActivityPhone2RemoteTransferBinding {
    public final ConstraintLayout root;
    public final LinearLayout allDevicesFl;
    public final RecyclerView allDevicesRv;
    public final LinearLayout blePermissionLl;
    public final LinearLayout bleSwitchLl;
    public final CardView cancelStatusCv;
    public final FrameLayout closeFl;
    public final LinearLayout contentLl;
    public final NestedScrollView contentView;
    public final LinearLayout descLl;
    public final TextView deviceNameTv;
    public final CardView failStatusCv;
    public final TextView fileNameTv;
    public final TextView grantBlePermissionTv;
    public final LinearLayout hasPairedDevicesRl;
    public final TextView noPairedDevicesDesc;
    public final LinearLayout noPairedDevicesRl;
    public final TextView noPairedDevicesTitle;
    public final TextView noPairedDevicesTv;
    public final TextView openBleSwitchTv;
    public final RelativeLayout openR4Rl;
    public final LinearLayout preconditionLl;
    public final ProgressBarAnimationView progressBarAnimationView;
    public final FileTransferImageView progressFileIv;
    public final LinearLayout progressLl;
    public final LinearLayout remindLl;
    public final LinearLayout scanDeviceLl;
    public final ImageView settingIv;
    public final CircleProgressView showProgressView;
    public final CardView stateCv;
    public final ImageView stateIv;
    public final ProgressBarAnimationView textSendingStatusBar;
    public final TextView titleTv;
    public final RelativeLayout topRl;
    public final CardView transferContentCv;
    public final FileTransferImageView transferFileIv;
    public final TextView transferStateTv;

    public ActivityPhone2RemoteTransferBinding(ConstraintLayout root, LinearLayout allDevicesFl, RecyclerView allDevicesRv, LinearLayout blePermissionLl, LinearLayout bleSwitchLl, CardView cancelStatusCv, FrameLayout closeFl, LinearLayout contentLl, NestedScrollView contentView, LinearLayout descLl, TextView deviceNameTv, CardView failStatusCv, TextView fileNameTv, TextView grantBlePermissionTv, LinearLayout hasPairedDevicesRl, TextView noPairedDevicesDesc, LinearLayout noPairedDevicesRl, TextView noPairedDevicesTitle, TextView noPairedDevicesTv, TextView openBleSwitchTv, RelativeLayout openR4Rl, LinearLayout preconditionLl, ProgressBarAnimationView progressBarAnimationView, FileTransferImageView progressFileIv, LinearLayout progressLl, LinearLayout remindLl, LinearLayout scanDeviceLl, ImageView settingIv, CircleProgressView showProgressView, CardView stateCv, ImageView stateIv, ProgressBarAnimationView textSendingStatusBar, TextView titleTv, RelativeLayout topRl, CardView transferContentCv, FileTransferImageView transferFileIv, TextView transferStateTv) {
        this.root = root;
        this.allDevicesFl = allDevicesFl;
        this.allDevicesRv = allDevicesRv;
        this.blePermissionLl = blePermissionLl;
        this.bleSwitchLl = bleSwitchLl;
        this.cancelStatusCv = cancelStatusCv;
        this.closeFl = closeFl;
        this.contentLl = contentLl;
        this.contentView = contentView;
        this.descLl = descLl;
        this.deviceNameTv = deviceNameTv;
        this.failStatusCv = failStatusCv;
        this.fileNameTv = fileNameTv;
        this.grantBlePermissionTv = grantBlePermissionTv;
        this.hasPairedDevicesRl = hasPairedDevicesRl;
        this.noPairedDevicesDesc = noPairedDevicesDesc;
        this.noPairedDevicesRl = noPairedDevicesRl;
        this.noPairedDevicesTitle = noPairedDevicesTitle;
        this.noPairedDevicesTv = noPairedDevicesTv;
        this.openBleSwitchTv = openBleSwitchTv;
        this.openR4Rl = openR4Rl;
        this.preconditionLl = preconditionLl;
        this.progressBarAnimationView = progressBarAnimationView;
        this.progressFileIv = progressFileIv;
        this.progressLl = progressLl;
        this.remindLl = remindLl;
        this.scanDeviceLl = scanDeviceLl;
        this.settingIv = settingIv;
        this.showProgressView = showProgressView;
        this.stateCv = stateCv;
        this.stateIv = stateIv;
        this.textSendingStatusBar = textSendingStatusBar;
        this.titleTv = titleTv;
        this.topRl = topRl;
        this.transferContentCv = transferContentCv;
        this.transferFileIv = transferFileIv;
        this.transferStateTv = transferStateTv;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
