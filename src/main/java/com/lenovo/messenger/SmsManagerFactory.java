package com.lenovo.messenger;

import android.telephony.SmsManager;

/**
 * Factory to create {@link android.telephony.SmsManager} instances. When a subscription id is
 * given, it returns the SmsManager for that subscription, falling back to the default one.
 */
public class SmsManagerFactory {
    public static SmsManager createSmsManager(final SmsMmsSettings subInfo) {
        return createSmsManager(subInfo.getSubscriptionId());
    }
	
    /**
     * A subscription id of -1 selects the default manager directly. A per-subscription lookup that
     * throws or returns null also falls back to the default.
     */
    public static SmsManager createSmsManager(final int subscriptionId) {
        if (subscriptionId != -1) {
			SmsManager smsManager = null;
			try {
				smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
			} catch (Exception e) {
				e.printStackTrace();
			}

            if (smsManager != null) {
                return smsManager;
            }
            return SmsManager.getDefault();
        } else {
            return SmsManager.getDefault();
        }
    }
}
