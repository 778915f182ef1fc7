/*
 * Listener contract for data updates, errors, and a StateFlow whose state has changed.
 */
package com.motorola.mobiledesktop;

import kotlinx.coroutines.flow.StateFlow;

public interface StateListener {
    void onDataChanged(Object obj);

    void onError(Object obj);

    void onStateChanged(StateFlow stateSource);
}
