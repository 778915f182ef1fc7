/*
 * Singleton index into a delay table: advance moves the index forward and wraps it modulo 7, reset
 * returns it to zero, and current reads the table at the index, resetting the index and yielding 0
 * when the read fails.
 */
package com.lenovo.lps.reaper.sdk.analysis;

public class BackoffCycle
{
    private static final int[] delays = new int[] {};
    
    private int index = 0;
    
    private static BackoffCycle instance = new BackoffCycle();
    
    private BackoffCycle()
    {
    }
    
    public static BackoffCycle getInstance()
    {
        return instance;
    }
    
    public void reset()
    {
        index = 0;
    }
    
    public void advance()
    {
        index++;
        index %= 7;
    }
    
    public int current()
    {
        int v;
        
        try
        {
            v = delays[index];
        }
        catch (Exception e)
        {
            index = 0;
            v = 0;
        }
        
        return v;
    }
}
