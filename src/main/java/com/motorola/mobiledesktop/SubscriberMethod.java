/*
 * Describes one EventBus subscriber: the reflective method, its event type, thread mode, priority
 * and sticky flag. Equality compares a lazily built text key made of declaring class, method name
 * and event type. hashCode uses Method.hashCode, which depends on declaring class and method name,
 * so equal entries hash alike.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethod {
   public final Method method;
   public final ThreadMode threadMode;
   public final Class eventType;
   public final int priority;
   public final boolean sticky;
   /**
    * Null until buildMethodString first runs, then kept.
    */
   public String methodString;

   public SubscriberMethod(Method method, Class eventType, ThreadMode threadMode, int priority, boolean sticky) {
      this.method = method;
      this.threadMode = threadMode;
      this.eventType = eventType;
      this.priority = priority;
      this.sticky = sticky;
   }

   /**
    * Synchronized so two callers cannot build the key at the same time. For example, method
    * onEvent in p.A taking p.B gives p.A#onEvent(p.B.
    */
   public final synchronized void buildMethodString() {
      if (this.methodString == null) {
         StringBuilder builder = new StringBuilder(64);
         builder.append(this.method.getDeclaringClass().getName());
         builder.append('#').append(this.method.getName());
         builder.append('(').append(this.eventType.getName());
         this.methodString = builder.toString();
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof SubscriberMethod)) {
         return false;
      } else {
         this.buildMethodString();
         ((SubscriberMethod)other).buildMethodString();
         return this.methodString.equals(((SubscriberMethod)other).methodString);
      }
   }

   @Override
   public final int hashCode() {
      return this.method.hashCode();
   }
}
