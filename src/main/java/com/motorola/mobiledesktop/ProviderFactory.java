/*
 * Firebase Provider that puts off one factory call until get is called. Kind 0 passes a runtime
 * and component to ComponentRuntime.a. Kind 1 passes a context and string to
 * DefaultHeartBeatController.b. Any other kind passes an app and context to FirebaseApp.b. Nothing
 * is cached, so each get repeats the call, and a value pair of the wrong types throws
 * ClassCastException only then.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

public final class ProviderFactory implements Provider {
    public final int kind;
    public final Object value;
    public final Object second;

    public ProviderFactory(Object obj, Object obj2, int i) {
        this.kind = i;
        this.value = obj;
        this.second = obj2;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                return ComponentRuntime.a((ComponentRuntime) obj, (Component) this.second);
            case 1:
                return DefaultHeartBeatController.b((Context) obj, (String) this.second);
            default:
                return FirebaseApp.b((FirebaseApp) obj, (Context) this.second);
        }
    }
}
