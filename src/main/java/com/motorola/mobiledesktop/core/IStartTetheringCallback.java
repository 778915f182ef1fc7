package com.motorola.mobiledesktop.core;

import android.os.IInterface;

/**
 * Passed with startTethering so the core service can report the outcome. The app takes no action
 * on the outcome, so no methods are declared; TetheringCallbackStub acknowledges every call.
 */
public interface IStartTetheringCallback extends IInterface {
}
