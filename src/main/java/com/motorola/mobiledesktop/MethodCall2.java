/*
 * Holds a reflective Method, the object to call it on and one argument, all fixed at construction;
 * it makes no call itself.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Method;

public final class MethodCall2 {
   public final Method method;
   public final Object receiver;
   public final Object argument;

   public MethodCall2(Method method, Object receiver, Object argument) {
      this.method = method;
      this.receiver = receiver;
      this.argument = argument;
   }

}
