package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;

public final class FragmentState {
  public int index;

  public int hostId;

  public int containerId;

  public int enterAnim;

  public int exitAnim;

  public Fragment fragment;

  public LifecycleState targetState;

  public LifecycleState currentState;

  public boolean detached;

  public FragmentState(final Fragment fragment, final int index) {
    this.index = index;
    this.fragment = fragment;
    detached = false;

    // Target equals current, so a new entry starts with no pending lifecycle change.
    currentState = LifecycleState.RESUMED;
    targetState = currentState;
  }

  /**
   * hostResId is not stored; this constructor differs from the two-argument one only in starting
   * detached.
   */
  public FragmentState(final Fragment fragment, final int index, final int hostResId) {
    this.index = index;
    this.fragment = fragment;
    detached = true;

    currentState = LifecycleState.RESUMED;
    targetState = currentState;
  }

  public FragmentState() {}
}
