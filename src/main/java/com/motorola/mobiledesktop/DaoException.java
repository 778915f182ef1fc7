/*
 * SQLException with a message and an optional cause; if attaching the cause throws, the failure
 * and the cause are both logged instead.
 */
package com.motorola.mobiledesktop;

import android.database.SQLException;
import android.util.Log;

public final class DaoException extends SQLException {

    public DaoException(String message) {
        super(message);
    }

    public DaoException(String s, Exception e) {
        this(s);
        try {
            initCause(e);
        } catch (Throwable failure) {
            Log.e("greenDAO", "Could not set initial cause", failure);
            Log.e("greenDAO", "Initial cause is:", e);
        }
    }
}
