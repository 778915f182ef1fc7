/*
 * Lazily created singleton that obtains a manager object by reflection, through a static
 * getDefault(Context) on a class named by string, and forwards initialize and release to its init
 * and unInit methods. When the lookup returns null both calls do nothing, and exceptions from the
 * calls are swallowed. Only the Context from the first getInstance call is ever used.
 */
package com.lenovo.lps.reaper.sdk.appinfo;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.sdac.SdacUtil;

public class AppInfoBridge
{
    private Object manager;
    
    private static AppInfoBridge instance = null;
    
    private AppInfoBridge(Context ctx)
    {
        // init manager member
        manager = SdacUtil.invokeStaticMethod("com.lenovo.reaper.AppInfoManager",
                "getDefault", new Class[] {Context.class}, new Object[] {ctx});
    }
    
    public synchronized static AppInfoBridge getInstance(Context ctx)
    {
        if (instance == null)
        {
            instance = new AppInfoBridge(ctx);
        }
        
        return instance;
    }
    
    public void initialize()
    {
        // call method from manager member
        if (manager != null)
        {
            try
            {
                SdacUtil.invokeMethod(manager, "init");
            }
            catch (Exception e)
            {
            }
        }
    }
    
    public void release()
    {
        // call method from manager member
        if (manager != null)
        {
            try
            {
                SdacUtil.invokeMethod(manager, "unInit");
            }
            catch (Exception e)
            {
            }
        }
    }
}
