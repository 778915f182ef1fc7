/*
 * Packs four one-argument Kotlin lambdas into one class: mode picks the body in invoke, and first
 * and second hold the captured values, cast differently per mode. Mode 0 edits navigation option
 * settings, mode 1 maps a back-stack entry through a Navigator, and mode 2 writes a value into a
 * live value only on change or while a flag is set. Any other mode maps the argument through a
 * WallpaperStreamFunction and stores the result unconditionally.
 */
package com.motorola.mobiledesktop;

import androidx.navigation.NavOptions;

import android.os.Bundle;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavController;
import kotlin.jvm.internal.Lambda;

public final class NavigationAction extends Lambda implements Function1 {

    public final int mode;

    public final Object first;
    public final Object second;

    /**
     * Callers must pass values that match the casts invoke makes for the given mode, or invoke
     * fails with ClassCastException.
     */
    public NavigationAction(Object p1, Object p2, int mode) {
        super(1);
        this.mode = mode;
        this.first = p1;
        this.second = p2;
    }

    public NavigationAction(Navigator navigator, NavOptions options, OrderedParams extras) {
        super(1);
        this.mode = 1;
        this.first = navigator;
        this.second = options;
    }

    @Override
    public final Object invoke(Object arg) {

        Unit unit = Unit.INSTANCE;

        switch (this.mode) {
            case 0:
                ParserState settings = (ParserState) arg;
                Intrinsics.checkNotNullParameter(settings, "$this$navOptions");
                OptionSettings options = settings.settings;
                // Both animations are reset before the graph check, so every target gets this, not
                // just graphs.
                options.enterAnim = 0;
                options.exitAnim = 0;

                NavDestination target = (NavDestination) this.first;

                // Non-graph targets return right after the animation reset, leaving index and
                // closed untouched.
                if (target instanceof DestinationGraph) {
                    Iterator iterator = SequenceUtils
                            .generateSequence(NavLambdaFunction.destinationOfEntry, target).iterator();
                    NavController controller = (NavController) this.second;

                    // Nothing to pop when the current destination's parent is part of the target's hierarchy
                    while (iterator.hasNext()) {
                        NavDestination ancestor = (NavDestination) iterator.next();
                        // Read again on each pass; with no current destination the comparison is
                        // against null.
                        NavDestination currentDestination = controller.getCurrentDestination();
                        if (Intrinsics.areEqual((Object) ancestor,
                                (Object) (currentDestination != null ? currentDestination.parent : null))) {
                            return unit;
                        }
                    }

                    // Reached only when no element of the sequence matched; the start node is
                    // looked up by the graph's startDestId.
                    DestinationGraph graph = controller.getGraph();

                    NavDestination startNode = graph.findNode(
                            graph.startDestId,
                            true);

                    // index gets the id of the last element of the chain that
                    // parentDestinationFinder generates from the start node, and closed is then
                    // set.
                    NavDestination startDestination = (NavDestination) SequenceUtils.last(SequenceUtils
                            .generateSequence(NavLambdaFunction.parentDestinationFinder,
                                    startNode));
                    settings.index = startDestination.id;
                    settings.closed = true;
                }

                return unit;

            case 1:
                NavBackStackEntry backStackEntry = (NavBackStackEntry) arg;
                Intrinsics.checkNotNullParameter(backStackEntry, "backStackEntry");
                // A missing destination, or navigate returning null, makes this case return null
                // instead of an entry.
                NavDestination node = backStackEntry.destination;
                if (node == null) {
                    node = null;
                }
                if (node != null) {
                    NavDestination destination = ((Navigator) this.first).navigate(node,
                            backStackEntry.arguments,
                            (NavOptions) this.second);
                    if (destination != null) {
                        NavBackStackEntry result;
                        // When navigate returns the same destination, the original entry is
                        // reused; otherwise a new entry is built from the new destination's
                        // buildArguments result and the context, lifecycle owner and view model of
                        // a fresh navigator state's controller.
                        if (destination.equals(node)) {
                            result = backStackEntry;
                        } else {
                            NavigatorState navigatorState = ((Navigator) this.first)
                                    .createNavigatorState();
                            Bundle bundle = destination.buildArguments(backStackEntry.arguments);
                            NavController navController = navigatorState.controller;
                            result = BackStackEntries
                                    .create(navController.context, destination, bundle,
                                            navController.getLifecycleOwner(),
                                            navController.viewModel);
                        }
                        if (result != null) {
                            return result;
                        }
                    }
                }

                return null;

            case 2:
                androidx.lifecycle.MutableLiveData mediatorLiveData = (MediatedLiveValue) this.first;
                Object current = mediatorLiveData.getValue();
                EventSink eventSink = (EventSink) this.second;
                // Writes when the flag is set or when arg differs from the current value, with
                // nulls handled. For example, with the flag clear and a current value of "a", an
                // arg of "a" does nothing, while an arg of "b" writes. Any write clears the flag,
                // so a set flag forces one write even of an equal value.
                if (eventSink.initialized || (current == null && arg != null)
                        || (current != null && !current.equals(arg))) {
                    eventSink.initialized = false;
                    mediatorLiveData.setValue(arg);
                }
                return unit;
            default:
                break;
        }

        // Modes other than 0, 1 and 2 reach here: the captured function's result is set with no
        // equality check.
        Object value = ((WallpaperStreamFunction) this.second).invoke(arg);
        ((MediatedLiveValue) this.first).setValue(value);
        return Unit.INSTANCE;
    }
}
