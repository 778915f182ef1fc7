/*
 * Static wrappers around android.util.Log with two separate gates: the single-argument methods log
 * under the fixed tag AnalyticsTrackerLog only when isLoggingEnabled passes, while the tagged
 * two-argument methods log only when verbose is set. All flags are shared static state, and
 * setVerbose marks the class initialized so the first isLoggingEnabled call does not clear
 * verbose.
 */
package com.lenovo.lps.reaper.sdk.logging;

import android.util.Log;

import com.motorola.mobiledesktop.MiscUtils;

public final class AnalyticsLogger
{    
	/**
	 * When true, isLoggingEnabled returns true regardless of quiet.
	 */
	private static boolean	forceLogging =	false;
    private static boolean initialized = 	false;
    private static boolean verbose = 		false;
    private static boolean	quiet	= 	false;

    public static void logCall(String s)
    {
        logDebug("[call] " + s);
    }

    public static void logDebug(String s)
    {
    	if( isLoggingEnabled() )
    	{
        Log.d("AnalyticsTrackerLog", s);
    	}
    }

    
    public static void logDebug(String s, String s1)
    {
        if(verbose)
            Log.d(s, s1);
    }

    public static void logError(String s)
    {
        // Not gated by any flag, so errors are logged in every mode.
        Log.e("AnalyticsTrackerLog", "[error] " + s);
    }

    public static void logError(String s, String s1, Throwable throwable)
    {
        // Verbose mode passes the throwable so Log prints its stack trace; otherwise only its
        // class and message are appended to s1, and a null throwable throws NullPointerException
        // here.
        if(verbose)
            Log.e(s, s1, throwable);
        else
            Log.e(s, MiscUtils.newBuilderPair(s1, ", ").append(throwable.getClass())
                .append(", ").append(throwable.getMessage()).toString());
    }

    public static void logInfo(String s)
    {
    	if( isLoggingEnabled() )
    	{
			Log.i("AnalyticsTrackerLog", s);
    	}
    }

    public static void logInfo(String s, String s1)
    {
        if(verbose)
            Log.i(s, s1);
    }

    public static void logInfoLabeled(String s)
    {
        logInfo("[info] " + s);
    }

    public static void logStatus(String s)
    {
        logTrace("[status] " + s);
    }

    public static void logTrace(String s)
    {
    	if( isLoggingEnabled() )
    	{
    		Log.v("AnalyticsTrackerLog", s);
    	}
    }

    public static void logVerbose(String s, String s1)
    {
        if(verbose)
            Log.v(s, s1);
    }

    public static void logWarning(String s, String s1)
    {
        if(verbose)
            Log.w(s, s1);
    }

    public static void logWarningLabeled(String s)
    {
        // The prefix is built before the gate check, so this concatenation happens even when
        // nothing is logged.
        s = MiscUtils.concat2("[warning] ", s);
        if( isLoggingEnabled() )
        {
        	Log.w("AnalyticsTrackerLog", s);
        }
    }

    public static void setForceLogging(boolean enabled)
    {
    	forceLogging = enabled;
    }
    
    public static void setVerbose(boolean flag)
    {
        // Setting initialized first stops isLoggingEnabled's first-call reset from overwriting the
        // flag set here.
        initialized = true;
        verbose = flag;
    }

    public static boolean getVerbose()
    {
        return verbose;
    }

    /**
     * The first call resets quiet and verbose to false, unless setVerbose has already been
     * called. Unless forceLogging is set, this returns true only when
     * quiet is true.
     */
    public static boolean isLoggingEnabled()
    {
    	if( ! initialized )
    	{
    		initialized = true;
    		
    		quiet = false;

    		verbose = false;
    	}
    	
    	if( ! forceLogging )
    	{
    		if( ! quiet )
    			return false;
    	}
    	return true;
    }
}
