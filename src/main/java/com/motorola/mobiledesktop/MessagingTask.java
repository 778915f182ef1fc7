/*
 * Runnable that calls one of two static FirebaseMessaging helpers on the stored instance, chosen
 * by kind: 0 picks the first call and any other value the second.
 */
package com.motorola.mobiledesktop;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTask implements Runnable {
    public final int kind;
    public final FirebaseMessaging messaging;

    public MessagingTask(FirebaseMessaging firebaseMessaging, int i) {
        this.kind = i;
        this.messaging = firebaseMessaging;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        FirebaseMessaging firebaseMessaging = this.messaging;
        switch (i) {
            case 0:
                FirebaseMessaging.c(firebaseMessaging);
                return;
            // Every kind other than 0 takes this branch.
            default:
                FirebaseMessaging.i(firebaseMessaging);
                return;
        }
    }
}
