/*
 * Executor that adds an operation taking an Android View.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import java.util.concurrent.Executor;

public interface ViewExecutor extends Executor {
    void executeOn(View view);
}
