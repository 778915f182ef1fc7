// Stand-in for com.google.firebase.messaging.EnhancedIntentService (Firebase Cloud Messaging), which
// no registry here serves: the service base that hands each delivered intent to handleIntent on its
// own executor. Only the member the app's code calls is kept.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;

public abstract class EnhancedIntentService extends Service {
    public abstract void handleIntent(Intent intent);
}
