package com.motorola.mobiledesktop;

import android.view.View;

/**
 * Receives content inserted into a view (androidx.core's OnReceiveContentListener): returns the
 * part it did not consume, or null when it consumed all of it.
 */
public interface ContentReceiveListener {
    Wrapper2 onReceive(View view, Wrapper2 payload);
}
