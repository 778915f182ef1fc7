/*
 * One Function1 class whose kind field picks one of several small navigation, view and context
 * helpers. The helpers are shared as static instances, and invoke casts its argument to the type
 * that kind expects.
 */
package com.motorola.mobiledesktop;

import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.navigation.NavController;
import kotlin.jvm.internal.Lambda;

public final class NavLambdaFunction extends Lambda implements Function1 {
    /**
     * Kind 0 has no case of its own and reaches the fallback at the end of invoke, which unwraps
     * the same way as kind 1.
     */
    public static final NavLambdaFunction CONTEXT_UNWRAPPER = new NavLambdaFunction(1, 0);
    public static final NavLambdaFunction CONTEXT_UNWRAPPER_ALT = new NavLambdaFunction(1, 1);
    public static final NavLambdaFunction DESTINATION_MATCHER = new NavLambdaFunction(1, 2);
    public static final NavLambdaFunction DESTINATION_MATCHER_ALT = new NavLambdaFunction(1, 3);
    public static final NavLambdaFunction DESTINATION_OF_ENTRY = new NavLambdaFunction(1, 4);
    public static final NavLambdaFunction PARENT_DESTINATION_FINDER = new NavLambdaFunction(1, 5);
    public static final NavLambdaFunction VIEW_PARENT_FINDER = new NavLambdaFunction(1, 6);
    public static final NavLambdaFunction NAV_CONTROLLER_TAG_FINDER = new NavLambdaFunction(1, 7);
    public static final NavLambdaFunction NAV_OPTIONS_BUILDER = new NavLambdaFunction(1, 8);
    public static final NavLambdaFunction NIGHT_MODE_CHECKER = new NavLambdaFunction(1, 10);
    public final int kind;
    public NavLambdaFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object context) {
        switch (kind) {
            // The view's NavController tag may hold the controller directly or through a
            // WeakReference. A cleared reference, or a tag of any other type, gives null.
            case 7: {
                Object tag = ((View) context).getTag(androidx.navigation.R.id.nav_controller_view_tag);
                return tag instanceof WeakReference ? (NavController) ((WeakReference) tag).get()
                        : tag instanceof NavController ? (NavController) tag : null;
            }
            // Returns a graph's start destination node, or null when the argument is a plain
            // destination rather than a NavGraph.
            case 5: {
                NavDestination destination = (NavDestination) context;
                if (destination instanceof NavGraph) {
                    NavGraph group = (NavGraph) destination;
                    return group.findNode(group.getStartDestination());
                }
                return null;
            }
            // Kinds 2 and 3 return the parent graph only when this destination is that graph's
            // start destination. For example, a destination with id 5 under a graph whose start is
            // 5 gives the graph; with start 7 it gives null.
            case 2: {
                NavDestination destination = (NavDestination) context;
                NavGraph parent = destination.getParent();
                return parent == null || parent.getStartDestination() != destination.getId() ? null : parent;
            }
            // Unwraps only one level of ContextWrapper. Any other context gives null.
            case 1: {
                Context ctx = (Context) context;
                return ctx instanceof ContextWrapper ? ((ContextWrapper) ctx).getBaseContext() : null;
            }
            // Flags the ParserState argument as enabled and returns Unit, so the caller's option
            // block is applied by side effect.
            case 8: {
                ((ParserState) context).enabled = true;
                return Unit.INSTANCE;
            }
            // Returns the destination's parent graph; this is null for a destination with no
            // parent.
            case 4: return ((NavDestination) context).getParent();
            // Gives null when the parent is not a View, as at the top of the hierarchy.
            case 6: {
                ViewParent parent = ((View) context).getParent();
                return parent instanceof View ? (View) parent : null;
            }
            // Masks uiMode with 0x30, the night-mode bits, and compares with 32 (0x20), the night
            // value. The boxed Boolean is true only in night mode.
            case 10: return (((Resources) context).getConfiguration().uiMode & 0x30) == 32;
            case 3: {
                NavDestination destination = (NavDestination) context;
                NavGraph parent = destination.getParent();
                return parent == null || parent.getStartDestination() != destination.getId() ? null : parent;
            }
        }
        // Kind 0 and any kind not listed end here, returning the base context of a ContextWrapper
        // or null.
        Context ctx = (Context) context;
        return ctx instanceof ContextWrapper ? ((ContextWrapper) ctx).getBaseContext() : null;
    }
}
