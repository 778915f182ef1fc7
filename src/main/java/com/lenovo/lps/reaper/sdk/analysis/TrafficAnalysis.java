/*
 * Records one traffic measurement per upload. startAnalysis creates and stores a record with start
 * time, event count, network type and a flag string, and snapshots this app's byte totals.
 * endAnalysis adds the byte difference, end time, status and current tag, then stores the record
 * again. Every method that touches the record returns early while analysis is disabled in
 * SdkState. setAnalysisDao and startAnalysis must run before endAnalysis, since endAnalysis uses
 * both the dao and the record.
 */
package com.lenovo.lps.reaper.sdk.analysis;

import android.net.TrafficStats;
import android.os.Process;

import com.lenovo.lps.reaper.sdk.db.Analysis;
import com.lenovo.lps.reaper.sdk.db.AnalysisDao;
import com.lenovo.lps.reaper.sdk.config.AppConfig2;
import com.lenovo.lps.reaper.sdk.state.SdkState;
import com.lenovo.lps.reaper.sdk.network.NetworkInfo2;
import com.lenovo.lps.reaper.sdk.sdac.SdacUtil;
import com.motorola.mobiledesktop.MiscUtils;

public class TrafficAnalysis
{
    private Analysis analysis = null;
    
    private AnalysisDao analysisDao = null;
    
    private long startTraffic = 0;
    
    private String tag = null;
    
    private static TrafficAnalysis instance = new TrafficAnalysis();
    
    public static TrafficAnalysis getInstance()
    {
        return instance;
    }
    
    public void setAnalysisDao(AnalysisDao analysisDao)
    {
        this.analysisDao = analysisDao;
    }
    
    public void setTag(String tag)
    {
        if (!SdkState.getInstance().isAnalysisEnabled())
        {
            return;
        }
        
        this.tag = tag;
    }
    
    public void clearTag()
    {
        this.tag = null;
    }
    
    /**
     * True only when analysis is enabled, at least 4 hours have passed since the last analysis
     * time, and either no report policy exists or the policy is unrestricted and the network type
     * is 2 or 3.
     */
    public synchronized boolean shouldUpload()
    {
        if (!SdkState.getInstance().isAnalysisEnabled())
        {
            return false;
        }
        
        // 4 hours = 4 * 60 * 60 * 1000 = 14400000
        if (System.currentTimeMillis() - AppConfig2.getInstance().getLastAnalysisTime() < 14400000)
        {
            return false;
        }
        
        if (SdacUtil.isEmpty(AppConfig2.getInstance().getReportPolicy()))
        {
            return true;
        }
        
        if (!SdacUtil.isEmpty(AppConfig2.getInstance().getReportPolicy()))
        {
            if (AppConfig2.getInstance().isPolicyRestricted())
            {
                return false;
            }
        }
        
        if (NetworkInfo2.getNetworkType() == 2
                || NetworkInfo2.getNetworkType() == 3)
        {
            return true;
        }
        
        return false;
    }
    
    public void startAnalysis(int count, int networkType, String rssi)
    {
        if (!SdkState.getInstance().isAnalysisEnabled())
        {
            return;
        }
        
        analysis = new Analysis(String.valueOf(System.currentTimeMillis()));
        
        // Received plus sent bytes for this app's UID, per TrafficStats; endAnalysis subtracts
        // this snapshot to get the bytes used by the upload.
        startTraffic = TrafficStats.getUidRxBytes(Process.myUid())
                + TrafficStats.getUidTxBytes(Process.myUid());
        
        analysis.setStartTime(System.currentTimeMillis());
        analysis.setCount(count);
        analysis.setNetworkType(networkType);
        analysis.setRssi(rssi);
        analysisDao.insertOrReplace(analysis);
    }
    
    public void endAnalysis(int status)
    {
        if (!SdkState.getInstance().isAnalysisEnabled())
        {
            return;
        }
        
        // A zero snapshot means no start reading exists, so one is taken now and the byte count
        // stays unset.
        if (startTraffic == 0)
        {
            startTraffic = TrafficStats.getUidRxBytes(Process.myUid())
                    + TrafficStats.getUidTxBytes(Process.myUid());
        }
        else
        {
            analysis.setBytes(TrafficStats.getUidRxBytes(Process.myUid())
                    + TrafficStats.getUidTxBytes(Process.myUid()) - startTraffic);
        }
        
        analysis.setEndTime(System.currentTimeMillis());
        analysis.setStatus(status);
        
        // The rssi field holds the flag given to startAnalysis; it is rebuilt with "|" and the
        // tag, which is null after clearTag.
        String oldTag = analysis.getRssi();
        analysis.setRssi(MiscUtils.newBuilderPair(oldTag, "|").append(tag).toString());
        
        analysisDao.insertOrReplace(analysis);
    }
}
