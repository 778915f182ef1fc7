/*
 * Reacts to SIM subscription changes by sending the current SIM card list to all clients of type
 * 15. It sends only if the service's running flag was set, and it clears that flag atomically.
 * After sending, it posts a follow-up service task to the main handler with a two-second delay.
 */
package com.motorola.mobiledesktop;

import android.telephony.SubscriptionManager;

import com.motorola.message.MessageService;

import java.util.ArrayList;

public final class SubscriptionsChangedListener extends SubscriptionManager.OnSubscriptionsChangedListener {
    public final MessageService service;

    public SubscriptionsChangedListener(MessageService service) {
        this.service = service;
    }

    @Override
    public final void onSubscriptionsChanged() {
        MotoDesktopLog.debug("MessageService", "Subscriptions changed");
        MessageService messageService = this.service;
        // getAndSet clears the flag in one atomic step, so only the first event after the flag is
        // set sends; later ones just log.
        if (messageService.running.getAndSet(false)) {
            MotoDesktopLog.info("MessageService", "sendOnSubscriptionsChangedEvent");
            ArrayList subscriptions = ContactUtils.getSimCardInfo(messageService.instance);
            MessageHelper.getInstance(messageService.instance).sendToAllClientsOfType(15, subscriptions);
            try {
                // If posting fails, the error is printed and ignored, because the event has
                // already been sent.
                messageService.mainHandler.postDelayed(new MessageServiceTask(messageService, 2), 2000L);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        MotoDesktopLog.info("MessageService", "SubscriptionsChanged event has sent");
    }
}
