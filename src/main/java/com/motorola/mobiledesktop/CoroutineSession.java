/*
 * Holds the state of one named session made from a context, a name and an AppsInvalidationTracker.
 * The constructor takes the coroutine scope from the tracker's database and the options from the
 * tracker, and hands this session to each helper it creates. service and clientId are the only
 * fields it leaves unset and the only ones that are not final.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineSession {
   public RemoteInvalidationService service;
   public int clientId;
   public final String name;
   public final AtomicBoolean active;
   public final AppsInvalidationTracker config;
   public final Context appContext;
   public final EventChannel events;
   public final SessionCallback callback;
   public final ServiceConnectionHandler dispatcher;
   public final StateObserver observer;
   public final CoroutineScope scope;

   public CoroutineSession(Context context, String name, AppsInvalidationTracker config) {
      this.name = name;
      this.config = config;
      // The application context is kept rather than the caller's context, so the session does not
      // hold on to a shorter-lived context such as an activity.
      this.appContext = context.getApplicationContext();
      this.scope = config.database.getCoroutineScope();
      this.active = new AtomicBoolean(true);
      this.events = StreamUtils.createSharedFlow(0, 0, OverflowMode.SUSPEND);
      this.observer = new StateObserver(this, config.options);
      this.callback = new SessionCallback(this);
      this.dispatcher = new ServiceConnectionHandler(this, 2);
   }
}
