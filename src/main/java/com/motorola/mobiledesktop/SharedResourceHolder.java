/*
 * Multi-role holder whose three fields mean different things depending on the constructor used.
 * The Context constructor builds a startup registry: store is the application context, params the
 * set of discovered Initializer classes and target a map from class to created component. The pool
 * constructor makes acquire and release work over a SynchronizedPool, an ObjectFactory and a
 * MultiPurposeHandler. Other constructors only hold a checkin database, a window insets
 * controller, or the views of an inflated title row. Each method casts the fields to the types its
 * own role expects.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.checkinSDK.database.CheckinDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import androidx.viewbinding.ViewBindings;

public final class SharedResourceHolder implements ResourcePool {
    /**
     * Singleton registry built lazily by getInstance.
     */
    public static volatile SharedResourceHolder instance;
    public final Object target;
    public Object params;
    public Object store;
    public static final Object lock = new Object();

    public SharedResourceHolder(CheckinDatabase_Impl checkinDatabase_Impl) {
        this.target = checkinDatabase_Impl;
        this.params = new ListFactory(2);
        this.store = new SetFactory(2);
    }

    public SharedResourceHolder(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.target = constraintLayout;
        this.params = imageView;
        this.store = textView;
    }

    public SharedResourceHolder(Context context) {
        this.store = context.getApplicationContext();
        this.params = new HashSet();
        this.target = new HashMap();
    }

    public SharedResourceHolder(SynchronizedPool synchronizedPool, ObjectFactory objectFactory, MultiPurposeHandler multiPurposeHandler) {
        this.store = synchronizedPool;
        this.target = objectFactory;
        this.params = multiPurposeHandler;
    }

    public SharedResourceHolder(WindowInsetsController windowInsetsController, ConnectivityState connectivityState) {
        this.target = windowInsetsController;
        this.params = connectivityState;
    }

    /**
     * Double-checked locking on a volatile field builds one instance. Once it exists, the context
     * passed on later calls is ignored.
     */
    public static SharedResourceHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SharedResourceHolder(context);
                }
            }
        }
        return instance;
    }

    public static SharedResourceHolder inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent, so the caller attaches the row.
        View inflate = layoutInflater.inflate(R.layout.nearby_displays_title_item, null, false);
        // i tracks the id looked up last, so the exception below names whichever required view was
        // not found first.
        int i = R.id.expand;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (imageView != null) {
            i = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
            if (textView != null) {
                return new SharedResourceHolder((ConstraintLayout) inflate, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // com.motorola.mobiledesktop.ResourcePool
    public final Object acquire() {
        Object acquire = ((SynchronizedPool) this.store).acquire();
        if (acquire == null) {
            acquire = ((ObjectFactory) this.target).create();
            // Level 2 is Log.VERBOSE, so creation is logged only when verbose logging is enabled
            // for the tag.
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + String.valueOf(acquire.getClass()));
            }
        }
        // Clearing the reader's released flag marks the object as in use again; release sets it
        // back.
        if (acquire instanceof Provider3) {
            ((Provider3) acquire).getReader().released = false;
        }
        return acquire;
    }

    /**
     * Collects metadata keys whose value equals the startup marker string and whose class
     * implements Initializer, then initializes each collected class. A null bundle does nothing.
     * An unknown class name is wrapped in ErrorCodeException3 with code 10.
     */
    public final void registerComponents(Bundle bundle) {
        String string = ((Context) this.store).getString(androidx.startup.R.string.androidx_startup);
        if (bundle != null) {
            try {
                // In-progress set shared by every initialize call below; each successful call
                // removes its own class again.
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    // Only manifest keys whose value equals the startup marker string and whose
                    // class implements Initializer are collected.
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (androidx.startup.Initializer.class.isAssignableFrom(cls)) {
                            ((HashSet) this.params).add(cls);
                        }
                    }
                }
                // params accumulates across calls, so classes found earlier are visited again,
                // though initialize returns their cached result.
                Iterator it = ((HashSet) this.params).iterator();
                while (it.hasNext()) {
                    initialize((Class) it.next(), hashSet);
                }
                return;
            } catch (ClassNotFoundException e) {
                throw new ErrorCodeException3(e, 10);
            }
        }
    }

    /**
     * Returns the cached component for cls, or builds it after first building its uncached
     * dependencies. hashSet holds the classes whose creation is under way on this call chain, so
     * meeting one again means a loop. Example: A depends on B and B depends on A. initialize(A)
     * adds A, recursing into B adds B, and B's dependency A is found in the set and throws. The
     * outer catch wraps that exception in ErrorCodeException3.
     */
    public final Object initialize(Class cls, HashSet hashSet) {
        if (androidx.core.os.TraceCompat.isEnabled()) {
            Trace.beginSection(cls.getSimpleName());
        }
        try {
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            HashMap hashMap = (HashMap) this.target;
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Each initializer needs a public no-argument constructor; any failure here or
                    // in create is wrapped with code 10.
                    androidx.startup.Initializer module = (androidx.startup.Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = module.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            if (!hashMap.containsKey(cls2)) {
                                initialize(cls2, hashSet);
                            }
                        }
                    }
                    Object created = module.create((Context) this.store);
                    // Removed before caching, so later callers that reuse the same set do not
                    // mistake a finished class for a loop.
                    hashSet.remove(cls);
                    hashMap.put(cls, created);
                    return created;
                } catch (Throwable th) {
                    throw new ErrorCodeException3(th, 10);
                }
            }
            return hashMap.get(cls);
        } finally {
            Trace.endSection();
        }
    }

    @Override // com.motorola.mobiledesktop.ResourcePool
    public final boolean release(Object obj) {
        if (obj instanceof Provider3) {
            ((Provider3) obj).getReader().released = true;
        }
        // Unless the handler's kind is 23, the object is treated as a List and emptied before
        // pooling, so a later acquire gets an empty list.
        switch (((MultiPurposeHandler) this.params).kind) {
            case 23:
                break;
            default:
                ((List) obj).clear();
                break;
        }
        return ((SynchronizedPool) this.store).release(obj);
    }
}
