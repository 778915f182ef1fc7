/*
 * Identifies a custom tabs session by its PendingIntent callback, its callback binder, or both.
 * The constructor rejects a token that has neither. equals and hashCode look at the callback first
 * and fall back to the binder, so two tokens match when they share a callback or, when both lack
 * one, when they share a binder.
 */
package com.motorola.mobiledesktop;

import android.app.PendingIntent;
import android.support.customtabs.ICustomTabsCallback;
import android.os.IBinder;
import android.os.IInterface;

public final class CustomTabsSessionToken
{
  public final ICustomTabsCallback session;
  public final PendingIntent callback;

  public CustomTabsSessionToken(ICustomTabsCallback session, PendingIntent callback)
  {
    if((session == null) && (callback == null))
    {
      throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
    }
    else {
      this.session = session;
      this.callback = callback;
    }
  }

  @Override
  public final boolean equals(Object obj)
  {
    if(obj instanceof CustomTabsSessionToken)
    {
      CustomTabsSessionToken that = (CustomTabsSessionToken)obj;
      // A token with a callback never equals one without a callback, even if both share the same
      // session binder.
      if((this.callback == null) != (that.callback == null))
      {
        return false;
      }
      if(this.callback != null)
      {
        return this.callback.equals(that.callback);
      }
      // Here both callbacks are null, so the constructor guarantees that both sessions are set and
      // their binders are compared.
      IInterface thisSession = this.session;
      if(thisSession != null)
      {
        IBinder binder = thisSession.asBinder();
        IInterface thatSession = that.session;
        if(thatSession != null)
        {
          return binder.equals(thatSession.asBinder());
        }
        throw new IllegalStateException("CustomTabSessionToken must have valid binder or pending session");
      }
      throw new IllegalStateException("CustomTabSessionToken must have valid binder or pending session");
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    // The hash follows the same precedence as equals, so equal tokens hash alike.
    if(this.callback != null)
    {
      return this.callback.hashCode();
    }
    else if(this.session != null)
    {
      return ((IInterface)this.session).asBinder().hashCode();
    }
    else
    {
      throw new IllegalStateException("CustomTabSessionToken must have valid binder or pending session");
    }
  }
}
