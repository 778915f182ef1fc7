/*
 * Coroutine body that starts a device scan and registers a nearby-display listener on the given
 * tool's device manager. The coroutine machinery calls create to get a fresh copy bound to a
 * continuation, and invokeSuspend then runs the two device-manager calls in order and finishes
 * with Unit. The body has no suspension point, so it completes in a single step.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectDeviceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ConnectDeviceTool session;
   public final DisplayConnectionListener device;

   public ConnectDeviceCoroutine(ConnectDeviceTool session, DisplayConnectionListener device, Continuation completion) {
      super(2, completion);
      this.session = session;
      this.device = device;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ConnectDeviceCoroutine(this.session, this.device, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each invoke builds a new instance that carries the same tool and listener, so this
      // object's state is never reused between runs; create ignores the scope value it is given.
      ConnectDeviceCoroutine coroutine = (ConnectDeviceCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows right away if the coroutine was resumed with a failure, so no scan starts in that
      // case.
      ResultKt.throwOnFailure(result);
      ConnectDeviceTool tool = this.session;
      // The scan is started first and the listener is added afterwards, both on the same device
      // manager.
      tool.deviceManager.startScanByClass("ConnectDeviceTool(mcp)");
      tool.deviceManager.addNearbyDisplayCallback(this.device);
      return Unit.INSTANCE;
   }
}
