/*
 * Converts round-trip time reports into a quality level from 3 (best) to 1, using a moving average
 * of the latest samples, and notifies the listener only when that level changes.
 */
package com.motorola.mobiledesktop.service;

import com.motorola.mobiledesktop.LogFormatter;

import android.content.Context;

import com.motorola.mobiledesktop.RdpNetworkManager;

import java.util.LinkedList;

public final class RdpConnectionQualityMonitor implements RdpNetworkManager.RdpRttListener {

    /**
     * Starts at -1, which no computed level equals, so the first report always counts as a change
     * and is reported.
     */
    public int qualityLevel = -1;

    public RdpNetworkManager networkManager;
    public final LinkedList<Long> rttSamples = new LinkedList<>();

    public OnConnectionQualityListener listener;

    public RdpConnectionQualityMonitor(Context context) {
        networkManager = RdpNetworkManager.getInstance(context);
    }

    @Override
    public final void onRttReport(long ms) {
        rttSamples.add(ms);
        // Average over the last 5 samples
        if (rttSamples.size() > 5) {
            // Removes the oldest sample, so at most five remain.
            rttSamples.remove();
        }
        long sum = 0;
        for (Long l: rttSamples) {
            sum += l;
        }
        // The list holds at least the sample just added; for example, 80, 120 and 400 ms average
        // to 200, which gives level 2.
        int avg = rttSamples.size() == 0 ? (int)sum : (int)(sum / rttSamples.size());
        int level;
        if (avg <= 100) {
            level = 3;
        } else if (avg <= 300) {
            level = 2;
        } else {
            level = 1;
        }
        // Reports only transitions, so repeated reports that keep the same level stay silent.
        if (qualityLevel != level) {
            LogFormatter.logWithValue("quality level changed:", level, "RdpConnectionQualityMonitor");
            qualityLevel = level;
            if (listener != null) {
                listener.onQualityChange(level);
            }
        }
    }

    public interface OnConnectionQualityListener {
        void onQualityChange(int level);
    }
}
