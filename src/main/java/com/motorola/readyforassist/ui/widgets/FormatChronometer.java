/*
 * Chronometer that pads its elapsed-time text with the locale's zero digit to a fixed hours,
 * minutes and seconds look. setBase picks the zero digit, chooses a format through updateFormat
 * and installs a tick listener.
 */
package com.motorola.readyforassist.ui.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.ChronometerTickListener;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatChronometer extends Chronometer {
    public static final int ZERO = 0;
    /**
     * Filled by setBase, and updateFormat relies on it having been set first.
     */
    public String zeroDigit;

    public FormatChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateFormat() {
        long useTimeMillis = SystemClock.elapsedRealtime() - getBase();
        // The thresholds sit one second before ten hours (35,999,000 ms) and one second before one
        // hour (3,599,000 ms). Under an hour the prefix is two zeros and a colon; between one and
        // ten hours it is a single zero.
        if (useTimeMillis >= 60 * 60 * 1000 * 10 - 1000) {
            //10 hours or more
            setFormat("%s");
        } else if (useTimeMillis >= 60 * 60 * 1000 - 1000) {
            //1 hour or more
            setFormat(zeroDigit + "%s");
        } else {
            //otherwise
            setFormat(zeroDigit + zeroDigit + ":" + "%s");
        }
    }

    @Override
    public void setBase(long base) {
        super.setBase(base);
        char localDigit = DecimalFormatSymbols.getInstance(Locale.getDefault()).getZeroDigit();
        zeroDigit = TextUtils.isEmpty(String.valueOf(localDigit)) ? "0" : String.valueOf(localDigit);
        AssistLog.logInfo("FormatChronometer", "zero:" + zeroDigit);
        updateFormat();
        setOnChronometerTickListener(new ChronometerTickListener(this));
    }
}
