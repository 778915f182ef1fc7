/*
 * Gives a view model the application's DatabaseManager instance plus its own single-thread
 * executor, so tasks submitted to it run one at a time in submission order.
 */
package com.motorola.mobiledesktop;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundViewModel extends ApplicationViewModel {
    public final ExecutorService executor;
    public final DatabaseManager repository;


    public BackgroundViewModel(final Application application) {
        super(application);
        this.repository = DatabaseManager.getInstance(application);
        this.executor = Executors.newSingleThreadExecutor();
    }
}
