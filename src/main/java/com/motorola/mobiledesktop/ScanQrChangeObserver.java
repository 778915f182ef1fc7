/*
 * One LiveData observer class serves two roles chosen by kind. Kind 0 closes the QR scan activity
 * once a connection is reported, and any other kind switches its tab. Both cast the value to
 * Boolean and do nothing on false.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import com.google.android.material.tabs.TabLayout;
import com.motorola.readyfor.pairing.ui.ScanQRCodeActivity;

public final class ScanQrChangeObserver implements Observer {
        public final int kind;
        public final ScanQRCodeActivity activity;

        public ScanQrChangeObserver(ScanQRCodeActivity scanQRCodeActivity, int kind) {
            this.kind = kind;
            this.activity = scanQRCodeActivity;
        }

        @Override
        public final void onChanged(Object obj) {
            switch (this.kind) {
                case 0:
                    Boolean connected = (Boolean) obj;
                    ScanQRCodeActivity scanQRCodeActivity = this.activity;
                    MotoDesktopLog.debug("ScanQRCodeActivity", "connectLiveData: " + connected);
                    // The finishing and destroyed checks keep finish from being requested again on
                    // an activity already going away; a null value would throw when unboxed.
                    if (connected.booleanValue() && !scanQRCodeActivity.isFinishing() && !scanQRCodeActivity.isDestroyed()) {
                        scanQRCodeActivity.finish();
                        return;
                    }
                    return;
                default:
                    Boolean switchTab = (Boolean) obj;
                    ScanQRCodeActivity qrActivity = this.activity;
                    if (switchTab.booleanValue()) {
                        TabLayout tabLayout = qrActivity.binding.tabLayout;
                        // Selects the tab at index 1, the second one, and leaves the others alone.
                        tabLayout.selectTab(tabLayout.getTabAt(1));
                        return;
                    }
                    return;
            }
        }
    }
