/*
 * Kotlin one-argument callback that, when invoked with navigation options, flags the shared event
 * sink as handled and then navigates the controller to a fixed destination with fixed arguments.
 * The destination, arguments and sink are captured at construction; only the options come from the
 * caller.
 */
package com.motorola.mobiledesktop;

import androidx.navigation.NavDestination;

import android.os.Bundle;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import androidx.navigation.NavController;
import kotlin.jvm.internal.Lambda;

public final class ArgsCallback extends Lambda implements Function1 {
    public final Bundle args;
    public final NavDestination owner;
    public final NavController handler;
    public final EventSink state;

    public ArgsCallback(EventSink eventSink, NavController controller, NavDestination navDestinationBase, Bundle bundle) {
        super(1);
        this.state = eventSink;
        this.handler = controller;
        this.owner = navDestinationBase;
        this.args = bundle;
    }

    @Override // com.motorola.mobiledesktop.Invoker2
    public final Object invoke(Object obj) {
        NavigationOptions options = (NavigationOptions) obj;
        Intrinsics.checkNotNullParameter(options, "it");
        // Set before navigating, so the flag is already true even if navigateTo throws.
        this.state.handled = true;
        this.handler.navigateTo(this.owner, this.args, options, kotlin.collections.EmptyList.INSTANCE);
        return Unit.INSTANCE;
    }
}
