/*
 * Bundles three unrelated uses into one set of untyped fields. Two constructors only record the
 * views of an inflated layout, and inflateRowItem builds one of them from the row_item layout,
 * throwing if a required child is absent. The Context constructor, reached through the
 * double-checked getInstance, builds a process-wide tethering object. It takes the two state
 * machines from TetheringManager and the RdpNetworkManager instance, and copies the WifiManager
 * capability flags into static fields. onTetherStopped reads state under lock and, when a
 * ChannelCallback is there, forwards the stop to its HotspotServiceHelper.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.leanbacklauncher.R;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;

public final class ProtoAnnotationLoader {
    /**
     * Volatile so the unlocked first check in getInstance never sees a half-built instance.
     */
    public static volatile ProtoAnnotationLoader instance = null;
    /**
     * These three flags are static yet written from the Context constructor, so they hold the
     * values read when the singleton was made.
     */
    public static boolean p2pSupported = false;
    public static boolean portableHotspotSupported = false;
    public static boolean staApConcurrencySupported = false;
    /**
     * Typed Object because each constructor stores a different kind of value here: a root view for
     * the layout constructors, the application context for the tethering one.
     */
    public final Object context;
    public final Object helper;
    /**
     * Monitor for onTetherStopped; in the layout constructors it holds a TextView instead of a
     * plain lock object.
     */
    public Object lock;
    public final Object primaryHandler;
    public final Object secondaryHandler;
    public Object state;

    /**
     * Row-item layout: the CardView root goes in context and the four child views and label fill
     * the remaining slots in order.
     */
    public ProtoAnnotationLoader(ViewGroup viewGroup, View view, View view2, View view3, View view4, TextView textView) {
        this.context = viewGroup;
        this.helper = view;
        this.primaryHandler = view2;
        this.secondaryHandler = view3;
        this.state = view4;
        this.lock = textView;
    }

    /**
     * Holds the second argument as context and the remaining views in helper through lock.
     */
    public ProtoAnnotationLoader(CoordinatorLayout coordinatorLayout, View view, ViewGroup viewGroup, View view2, View view3, View view4, View view5) {
        this.context = view;
        this.helper = viewGroup;
        this.primaryHandler = view2;
        this.secondaryHandler = view3;
        this.state = view4;
        this.lock = view5;
    }

    /**
     * Tethering setup. Both handlers are TetheringManager's state machines, which run on its own
     * looper. state stays null here, so onTetherStopped does nothing until a callback is assigned.
     */
    public ProtoAnnotationLoader(Context context) {
        // A fresh private monitor, so only this object's own synchronized blocks contend on it.
        this.lock = new Object();
        // Keeps the application context, so the process-wide instance does not pin the caller's
        // context.
        this.context = context.getApplicationContext();
        this.helper = RdpNetworkManager.getInstance(context);
        // The tethering machine is TetheringManager's, which runs on its own looper.
        this.primaryHandler = com.motorola.mobiledesktop.manager.TetheringManager.getInstance(context).tetheringSm;
        this.secondaryHandler = com.motorola.mobiledesktop.manager.TetheringManager.getInstance(context).wifiTetheringSm;
        // Looked up with the "wifi" service name; the three capability queries below read it once
        // at construction.
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        staApConcurrencySupported = wifiManager.isStaApConcurrencySupported();
        p2pSupported = wifiManager.isP2pSupported();
        portableHotspotSupported = wifiManager.isPortableHotspotSupported();
    }

    /**
     * Holding lock while reading state and calling into the helper means a stop is handled by
     * whichever callback was set when the lock was taken. With state null nothing is logged or
     * handled.
     */
    public static void onTetherStopped(ProtoAnnotationLoader protoAnnotationLoader, int i2) {
        synchronized (protoAnnotationLoader.lock) {
            Object obj = protoAnnotationLoader.state;
            ChannelCallback channelCallback = (ChannelCallback) obj;
            if (channelCallback != null) {
                // The callback's data field is expected to be the HotspotServiceHelper, and the
                // log shows the tether type passed in and the helper's status name before it is
                // told to stop.
                HotspotServiceHelper hotspotServiceHelper = (HotspotServiceHelper) channelCallback.data;
                MotoDesktopLog.debug("HotspotServiceHelper", "onTetherStopped type:" + i2 + ", status:" + hotspotServiceHelper.getStatusName());
                hotspotServiceHelper.handleTetheringStopped();
            }
        }
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once instance is set.
     */
    public static ProtoAnnotationLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ProtoAnnotationLoader.class) {
                if (instance == null) {
                    instance = new ProtoAnnotationLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Inflates without attaching to the parent, then looks up each required child in turn; i2
     * always holds the ID last looked up, so if button_image is missing the exception names
     * button_image.
     */
    public static ProtoAnnotationLoader inflateRowItem(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.row_item, viewGroup, false);
        int i2 = R.id.badge;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i2);
        if (imageView != null) {
            i2 = R.id.button_circle;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i2);
            if (imageView2 != null) {
                i2 = R.id.button_image;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, i2);
                if (imageView3 != null) {
                    i2 = R.id.button_layout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i2);
                    if (constraintLayout != null) {
                        i2 = R.id.button_text;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i2);
                        if (textView != null) {
                            // The root of row_item is cast to CardView, so a different root type
                            // fails here with ClassCastException.
                            return new ProtoAnnotationLoader((CardView) inflate, imageView, imageView2, imageView3, constraintLayout, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

}
