package com.motorola.mobiledesktop;

import kotlin.ResultKt;

/** Asked to load its data; the outcome is handed to callback. */
public interface ObjectListener {
    void onResult(ResultKt callback);
}
