/*
 * Adapts a Kotlin function into a ChangeListener that forwards each onChanged value to it, and
 * also exposes that function as a ResultSupplier source. Kind records which function type the
 * target holds: 0 is LauncherAppsCallback, 1 is ActivityEventListener, and 2 or any other value is
 * a plain lambda. Each method casts the target by kind. Equality and hash code defer to the
 * wrapped function, so two wrappers around the same function compare equal and find each other in
 * hashed collections.
 */
package com.motorola.mobiledesktop;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DelegatingObserver implements ChangeListener, ResultSupplier {
   public final int kind;
   public final Function target;

   public DelegatingObserver(int kind, Function1 target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Always uses kind 2; the cast to Lambda throws ClassCastException if target is not a Lambda
    * instance.
    */
   public DelegatingObserver(Function1 target) {
      this.kind = 2;
      this.target = (Lambda) target;
   }

   @Override
   public final Function1 getSource() {
      switch (this.kind) {
         case 0:
            return (LauncherAppsCallback) this.target;
         case 1:
            return (ActivityEventListener) this.target;
         case 2:
         default:
            return (Function1)(Lambda) this.target;
      }
   }

   @Override
   public final boolean equals(Object other) {
      switch(this.kind) {
         case 0:
            // Only objects that implement both interfaces can be equal, and it compares their
            // getSource() result rather than their kind, so wrappers of different kinds can still
            // match.
            if (other instanceof ChangeListener && other instanceof ResultSupplier) {
               return ((LauncherAppsCallback) this.target).equals(((ResultSupplier) other).getSource());
            }

            return false;
         case 1:
            if (other instanceof ChangeListener && other instanceof ResultSupplier) {
               return ((ActivityEventListener) this.target).equals(((ResultSupplier) other).getSource());
            }

            return false;
         case 2:
         default:
            boolean isListener = other instanceof ChangeListener;
            boolean result = false;
            if (isListener) {
               if (other instanceof ResultSupplier) {
                  result = ((Lambda) this.target).equals(((ResultSupplier) other).getSource());
               }
            }
            return result;
      }
   }

   @Override
   public final int hashCode() {
      // Hashes the wrapped function alone, which keeps hashCode consistent with equals.
      int hash;
      switch (this.kind) {
         case 0:
            hash = ((LauncherAppsCallback) this.target).hashCode();
            break;
         case 1:
            hash = ((ActivityEventListener) this.target).hashCode();
            break;
         case 2:
         default:
            hash = ((Lambda) this.target).hashCode();
            break;
      }

      return hash;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0:
            ((LauncherAppsCallback) this.target).invoke(value);
            break;
         case 1:
            ((ActivityEventListener) this.target).invoke(value);
            break;
         case 2:
         default:
            ((Function1)(Lambda) this.target).invoke(value);
            break;
      }

   }
}
