/*
 * Supplies a private SharedPreferences file from the context held by the account API manager, as a
 * zero-argument function. The lookup runs again on every invoke, so the result follows the
 * manager's current context.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;

import com.motorola.motoaccount.MotoIdApiManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MotoIdPreferencesProvider extends Lambda implements Function0 {
   /**
    * A shared stateless instance whose arity of 0 matches Function0.
    */
   public static final MotoIdPreferencesProvider INSTANCE = new MotoIdPreferencesProvider(0);

   public MotoIdPreferencesProvider() {
      super(0);
   }

   public MotoIdPreferencesProvider(int arity) {
      super(arity);
   }

   @Override
   public final SharedPreferences invoke() {
      Context context = MotoIdApiManager.Companion.getApi().getContext();
      SharedPreferences preferences;
      // Returns null when the manager has no context.
      if (context != null) {
         // MODE_PRIVATE limits the file to this app or to apps that share its user id.
         preferences = context.getSharedPreferences("MotoId_SP", Context.MODE_PRIVATE);
      } else {
         preferences = null;
      }

      return preferences;
   }
}
