package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

/**
 * Holds the views of activity_connection_type that ConnectionTypeActivity keeps; the activity fills the fields after looking each view up.
 */
public final class ActivityConnectionTypeBinding {
    public LinearLayout cableLl;
    public LinearLayout chromecastLayout;
    public LinearLayout hdmiLl;
    public LinearLayout usbLl;
}
