/*
 * Caller for declarations that cannot be invoked: it reports no member, no parameters, a void
 * return and no varargs, and every call throws UnsupportedOperationException. EMPTY is the shared
 * instance.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public final class UnsupportedCallable implements Caller {
   public static final UnsupportedCallable EMPTY = new UnsupportedCallable();

   @Override
   public final boolean isVarArgs() {
      return false;
   }

   @Override
   public final Member getMember() {
      return null;
   }

   @Override
   public final Object call(Object[] args) {
      throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
   }

   @Override
   public final List getParameterTypes() {
      return kotlin.collections.EmptyList.INSTANCE;
   }

   @Override
   public final Type getReturnType() {
      // Void.TYPE is the primitive void class, not the boxed Void class.
      Class<Void> type = Void.TYPE;
      return (Type)type;
   }
}
