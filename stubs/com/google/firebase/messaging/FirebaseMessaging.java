// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging), which no
// registry here serves. The host has no Google Play services to carry cloud messages, so a topic
// subscription fails as FCM's does without them ("SERVICE_NOT_AVAILABLE"). The Task comes from
// the served play-services-tasks.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging sInstance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
