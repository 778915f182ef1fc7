package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import android.os.IBinder;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Runnable whose four Object fields mean different things in each branch, chosen by kind. They are
 * cast only inside run, so a mismatched type throws ClassCastException when the runnable runs, not
 * at construction.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object item;
    public final Object binder;

    public ActionRunnable(Object owner, Object target, Object item, Object binder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.item = item;
        this.binder = binder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // target may be null. In that case the close step is skipped and only the menu
                // step runs.
                ShapeBinding shapeBinding = (ShapeBinding) this.target;
                if (shapeBinding != null) {
                    FontFileScanner fontFileScanner = (FontFileScanner) this.owner;
                    ((TimedEventQueue) fontFileScanner.payload).closingImmediately = true;
                    shapeBinding.config.close(false);
                    ((TimedEventQueue) fontFileScanner.payload).closingImmediately = false;
                }
                MenuItemImpl menuEntry = (MenuItemImpl) this.item;
                // The action is performed only for an entry that is both enabled and has a
                // submenu. Otherwise nothing more happens.
                if (menuEntry.isEnabled() && menuEntry.hasSubMenu()) {
                    ((MenuBuilder) this.binder).performItemAction(menuEntry, 4);
                    return;
                }
                return;
            default:
                // The client record is looked up by the messenger's binder. A client that is not
                // registered only gets a warning.
                IBinder binder = ((MessengerHolder) this.target).messenger.getBinder();
                AppHelper appHelper = (AppHelper) this.owner;
                BrowserClientRecord browserClientRecord = (BrowserClientRecord) ((MediaBrowserServiceCompat) appHelper.target).d.get(binder);
                String str = (String) this.item;
                if (browserClientRecord == null) {
                    Log.w("MBServiceCompat", "removeSubscription for callback that isn't registered id=" + str);
                    return;
                }
                MediaBrowserServiceCompat mediaBrowserServiceCompat = (MediaBrowserServiceCompat) appHelper.target;
                // Throws NullPointerException if the service is null, before any subscription is
                // touched.
                mediaBrowserServiceCompat.getClass();
                HashMap hashMap = browserClientRecord.callbacks;
                IBinder iBinder = (IBinder) this.binder;
                boolean removed = false;
                if (iBinder == null) {
                    // No token given: drop every subscription for this id.
                    if (hashMap.remove(str) != null) {
                        removed = true;
                    }
                } else {
                    List list = (List) hashMap.get(str);
                    if (list != null) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            // Tokens are compared by identity, not equals.
                            if (iBinder == ((ObjectPair) iterator.next()).first) {
                                iterator.remove();
                                removed = true;
                            }
                        }
                        // An id left with no callbacks is dropped from the map, so it no longer
                        // counts as subscribed.
                        if (list.size() == 0) {
                            hashMap.remove(str);
                        }
                    }
                }
                // The warning is logged only when nothing matched the id, or the id and token
                // together.
                if (removed) {
                    return;
                }
                Log.w("MBServiceCompat", "removeSubscription called for " + str + " which is not subscribed");
                return;
        }
    }
}
