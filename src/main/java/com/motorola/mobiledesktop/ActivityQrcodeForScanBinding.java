package com.motorola.mobiledesktop;

import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of activity_qrcode_for_scan that QRCodeForScanActivity keeps; the activity fills the fields after looking each view up.
 */
public final class ActivityQrcodeForScanBinding {
    public NestedScrollView qrcodeNsv;
    public TextView scanTroubleTv;
}
