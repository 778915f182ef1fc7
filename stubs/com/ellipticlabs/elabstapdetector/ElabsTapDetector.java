// Stand-in for com.ellipticlabs.elabstapdetector.ElabsTapDetector, Elliptic Labs' back-tap detector
// (a proprietary engine over the accelerometer; served by no registry). Its listener and exception
// types are the tree's copies (com.motorola.mobiledesktop.ElabsEventListener, EngineException).
// This one checks for the sensor and keeps the engine's running state with the engine's errors;
// it has no tap-recognition model: a tap the device would sense is given by a test's call (tap()),
// which a running detector reports to its listener's event callback as the engine does.
package com.ellipticlabs.elabstapdetector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.motorola.mobiledesktop.ElabsEventListener;
import com.motorola.mobiledesktop.EngineException;

public class ElabsTapDetector {
    private static final String VERSION = "stand-in";
    private static final int ERROR_SENSOR = 1;
    private static final int ERROR_CALLBACK = 3;
    private static final int ERROR_ALREADY_RUNNING = 6;
    private static final int ERROR_NOT_RUNNING = 7;

    private final Context mContext;
    private final ElabsEventListener mListener;
    private boolean mInitialized;
    private boolean mRunning;

    public ElabsTapDetector(Context context, ElabsEventListener listener) {
        mContext = context;
        mListener = listener;
    }

    public String getVersion() {
        return VERSION;
    }

    /** Checks the listener and that the device has the accelerometer the engine reads. */
    public void initialize() throws EngineException {
        if (mListener == null) {
            throw new EngineException(ERROR_CALLBACK);
        }
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            throw new EngineException(ERROR_SENSOR);
        }
        mInitialized = true;
    }

    public void start() throws EngineException {
        if (!mInitialized) {
            throw new EngineException(ERROR_SENSOR);
        }
        if (mRunning) {
            throw new EngineException(ERROR_ALREADY_RUNNING);
        }
        mRunning = true;
    }

    /** A tap on the device's back, as the accelerometer would sense it: reported to the listener while running. */
    public void tap() {
        if (mRunning) {
            mListener.onElabsEvent("TAP".getBytes());
        }
    }

    public void stop() throws EngineException {
        if (!mRunning) {
            throw new EngineException(ERROR_NOT_RUNNING);
        }
        mRunning = false;
    }
}
