/*
 * Dialog that lists media routes for the user to pick, built on the androidx MediaRouter. While
 * the window is attached, it registers a callback with the router for the current selector.
 * updateRoutes copies the router's routes, drops default, Bluetooth, disabled and non-matching
 * ones, sorts the rest with the title comparator and loads them into the adapter. Updates that
 * come sooner than the configured delay after the last applied one are posted to the handler as
 * message 1, timed for lastUpdateTime plus the delay. Applying an update relies on onCreate having
 * created routes and the adapter.
 */
package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.widget.ImageButton;

import androidx.mediarouter.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRoutePickerDialog extends androidx.appcompat.app.AppCompatDialog {
    /**
     * Routes currently shown. It is created in onCreate and refilled in place by updateRoutes.
     */
    public ArrayList routes;
    public RouteListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow. The router callback is registered
     * only in that span, and updateRoutes does nothing outside it.
     */
    public boolean attached;
    /**
     * While this is non-null, updateRoutes returns at once and the shown list stays unchanged.
     */
    public MediaRouter.RouteInfo pendingRoute;
    /**
     * uptimeMillis value of the last applied update, used to space out refreshes.
     */
    public long lastUpdateTime;
    public MediaRouteSelector selector = MediaRouteSelector.EMPTY;
    public final MessageDispatchHandler handler = new MessageDispatchHandler(this, 3);
    public final MediaRouter router;
    public final MediaRouteCallbackAdapter callback;
    public final Context context;
    /**
     * Minimum spacing in milliseconds between applied route list updates, read from the
     * mr_update_routes_delay_ms resource.
     */
    public final long updateDelayMs;

    public MediaRoutePickerDialog(Context context) {
        this(MediaRouterThemeUtils.createMediaRouterThemeContext(context, false));
    }

    // The themed context is created once and used for both the dialog and its theme id.
    private MediaRoutePickerDialog(ContextThemeWrapper themedContext) {
        super(themedContext, MediaRouterThemeUtils.resolveMediaRouteThemeId(themedContext));
        Context context1 = getContext();
        router = MediaRouter.getInstance(context1);
        callback = new MediaRouteCallbackAdapter(this, 3);
        this.context = context1;
        updateDelayMs = this.context.getResources().getInteger(R.integer.mr_update_routes_delay_ms);
    }

    public final void updateRoutes() {
        MediaRouter.RouteInfo route;
        if (pendingRoute != null) {
            return;
        }
        List unmodifiableList;
        if (attached) {
            // getRoutes checks the calling thread; with no global router the list is empty, so the
            // shown list is cleared.
            unmodifiableList = router.getRoutes();
            // Copied because the router's list is unmodifiable and the filter below removes items.
            List arrayList = new ArrayList(unmodifiableList);
            int size = arrayList.size();
            // Walks from the end so that remove(i) never shifts an element not yet visited; with 3
            // routes, i goes 2, 1, 0.
            while (true) {
                int i = size - 1;
                if (size <= 0) {
                    break;
                }
                route = (MediaRouter.RouteInfo) arrayList.get(i);
                if (route.isDefaultOrBluetooth()
                        || !route.isEnabled()
                        || !route.matchesSelector(selector)) {
                    // remove() when entered true condition
                    arrayList.remove(i);
                }
                size = i;
            }
            Collections.sort(arrayList, SwitchComparator.titleSorter);
            // Despite its name, this holds the time elapsed since the last applied update. With a
            // 300 ms delay and the last update at 1000: at 1100 the gap is 100 < 300, so the list
            // is posted for 1300; at 1400 it is applied at once.
            long updateDelayMs = SystemClock.uptimeMillis() - lastUpdateTime;
            if (updateDelayMs >= this.updateDelayMs) {
                lastUpdateTime = SystemClock.uptimeMillis();
                routes.clear();
                routes.addAll(arrayList);
                adapter.rebuildItems();
                return;
            }
            MessageDispatchHandler handler = this.handler;
            // Any earlier deferred update is dropped, so only the newest filtered list is
            // delivered.
            handler.removeMessages(1);
            handler.sendMessageAtTime(handler.obtainMessage(1, arrayList), lastUpdateTime + this.updateDelayMs);
        }
    }

    public final void setSelector(MediaRouteSelector selector) {
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        }
        // An equal selector changes nothing. A new selector re-registers the callback only while
        // attached, then refreshes the list.
        if (!this.selector.equals(selector)) {
            this.selector = selector;
            if (attached) {
                MediaRouter router = this.router;
                MediaRouteCallbackAdapter callback = this.callback;
                router.removeCallback(callback);
                router.addCallback(selector, callback, 1);
            }
            updateRoutes();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean attachedNow = true;
        attached = attachedNow;
        MediaRouteSelector currentSelector = this.selector;
        MediaRouteCallbackAdapter routeCallback = this.callback;
        MediaRouter router = this.router;
        // attached is set before this, so updateRoutes does not return early, and the callback is
        // in place before the first refresh.
        router.addCallback(currentSelector, routeCallback, 1);
        updateRoutes();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mr_picker_dialog);
        Context context = this.context;
        int dynamicIconColor = MediaRouterThemeUtils.dynamicIconColor;
        getWindow().getDecorView().setBackgroundColor(
                ReceiverCompat.getColor(context,
                        MediaRouterThemeUtils.isLightTheme(context) ? R.color.mr_dynamic_dialog_background_light : R.color.mr_dynamic_dialog_background_dark));
        this.routes = new ArrayList();
        ((ImageButton) findViewById(R.id.mr_picker_close_button)).setOnClickListener(new ViewClickDispatcher(this, 11));
        RouteListAdapter listAdapter = new RouteListAdapter(this);
        this.adapter = listAdapter;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mr_picker_list);
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(listAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // On tablets the width comes from getDialogWidth and the height wraps content (-2);
        // otherwise both use MATCH_PARENT (-1).
        int width = !context.getResources().getBoolean(R.bool.is_tablet) ? -1 : NotificationChannelHelper.getDialogWidth(context);
        int height = context.getResources().getBoolean(R.bool.is_tablet) ? -2 : -1;
        getWindow().setLayout(width, height);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        router.removeCallback(callback);
        // Removing message 1 keeps a deferred update from being delivered after the dialog has
        // left the window.
        handler.removeMessages(1);
    }
}
