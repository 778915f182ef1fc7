/*
 * Holds a fragment with its index, host and container ids, animation resources, lifecycle states
 * and detached flag. Both argument constructors start it RESUMED.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public final class FragmentState {
  public int index;

  public int hostId;

  public int containerId;

  public int enterAnim;

  public int exitAnim;

  public Fragment fragment;

  public Lifecycle.State targetState;

  public Lifecycle.State currentState;

  public boolean detached;

  public FragmentState(final Fragment fragment, final int index) {
    this.index = index;
    this.fragment = fragment;
    detached = false;

    // targetState takes the same value, so the two states compare equal until one of them is
    // changed.
    currentState = Lifecycle.State.RESUMED;
    targetState = currentState;
  }

  public FragmentState(final Fragment fragment, final int index, final int hostResId) {
    this.index = index;
    this.fragment = fragment;
    detached = true;

    currentState = Lifecycle.State.RESUMED;
    targetState = currentState;
  }

  /**
   * Leaves every field at its default: zero ids and index, null fragment and states, not detached.
   */
  public FragmentState() {}
}
