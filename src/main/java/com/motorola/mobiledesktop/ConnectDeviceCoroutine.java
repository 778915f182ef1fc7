package com.motorola.mobiledesktop;

public final class ConnectDeviceCoroutine extends LambdaWithArity implements BinaryInvoker {
   public final ConnectDeviceTool session;
   public final DisplayConnectionListener device;

   public ConnectDeviceCoroutine(ConnectDeviceTool session, DisplayConnectionListener device, m12 completion) {
      super(2, completion);
      this.session = session;
      this.device = device;
   }

   @Override
   public final m12 create(Object value, m12 completion) {
      return new ConnectDeviceCoroutine(this.session, this.device, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each call runs a fresh copy. Its body never suspends, so it completes before Unit is
      // returned.
      ConnectDeviceCoroutine coroutine = (ConnectDeviceCoroutine) this.create((v22) scope, (m12) completion);
      UnitValue unit = UnitValue.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      w22 suspended = w22.COROUTINE_SUSPENDED;
      // A failed result is rethrown before any device work starts.
      ResultFactory.throwOnFailure(result);
      ConnectDeviceTool tool = this.session;
      // The caller tag is set before connect is called.
      tool.deviceManager.setCaller("ConnectDeviceTool(mcp)");
      tool.deviceManager.connect(this.device);
      return UnitValue.INSTANCE;
   }
}
