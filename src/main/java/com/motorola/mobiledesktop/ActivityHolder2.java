/*
 * Holds a copy-on-write listener set and a volatile activity reference, with no behaviour.
 */
package com.motorola.mobiledesktop;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityHolder2 {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();

    public volatile ComponentActivity activity;
}
