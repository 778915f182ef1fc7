package com.motorola.mobiledesktop;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_account_manage that AccountUserDeviceManageActivity keeps; the activity fills the fields after looking each view up.
 */
public final class ActivityAccountManageBinding {
    public TextView doneTv;
    public RecyclerView syncedDeviceRv;
    public TextView titleTv;
}
