/*
 * Serves as a shared ExtendedListener that ignores both finish and state-change events, for
 * callers that must pass a listener.
 */
package com.motorola.mobiledesktop;

public final class NoOpCallback2 implements ExtendedListener
{
  public static final NoOpCallback2 INSTANCE = new NoOpCallback2();

  @Override
  public final void onFinished()
  { return; }

  @Override
  public final void onStateChanged(Enum variant)
  { return; }
}
