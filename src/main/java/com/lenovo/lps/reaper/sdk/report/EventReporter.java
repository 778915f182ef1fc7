/*
 * Uploads a batch of events as one text payload over HTTP. postEvents filters events by the
 * options, groups their array indices by app version and channel, and stamps each with a shared
 * batch flag when analysis is enabled. buildPayload then writes a header line, a line per group
 * and a line per event into a static buffer, and sendBytes optionally compresses it, picks URL and
 * headers, and posts it. A traffic measurement starts before the send and ends with the response
 * status or an error code; success resets BackoffCycle and failure advances it.
 */
package com.lenovo.lps.reaper.sdk.report;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.http.RequestAdapter;
import com.lenovo.lps.reaper.sdk.http.HttpClient;
import com.lenovo.lps.reaper.sdk.http.HttpRequest;
import com.lenovo.lps.reaper.sdk.http.HttpResponse;
import com.lenovo.lps.reaper.sdk.options.ReportOptions;
import com.lenovo.lps.reaper.sdk.config.AppConfig2;
import com.lenovo.lps.reaper.sdk.analysis.BackoffCycle;
import com.lenovo.lps.reaper.sdk.analysis.TrafficAnalysis;
import com.lenovo.lps.reaper.sdk.logging.AnalyticsLogger;
import com.lenovo.lps.reaper.sdk.logging.HttpException;
import com.lenovo.lps.reaper.sdk.logging.PayloadCodec;
import com.lenovo.lps.reaper.sdk.state.SdkState;
import com.lenovo.lps.reaper.sdk.network.NetworkInfo2;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.MiscUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

public class EventReporter
{
    /**
     * Shared by all instances; reset before every update so the value covers only the current
     * payload.
     */
    private static final CRC32 crc = new CRC32();
    
    /**
     * Shared by all instances and cleared at the start of postEvents and buildPayload; its content
     * becomes the returned payload.
     */
    private static final StringBuilder buffer = new StringBuilder(4096);
    
    /**
     * Read at construction and refreshed from SdkState only after a call that returns a response,
     * so a change applies from the next send after that.
     */
    private boolean useAltUrl = SdkState.getInstance().isAltUrlEnabled();
    
    /**
     * Maps "versionName|versionCode|channel" to a list of Integer indices into the array given to
     * postEvents; rebuilt on each postEvents call and read by buildPayload.
     */
    private HashMap eventGroups = new HashMap();
    
    /**
     * Boxes the index and appends it, creating the list when the key is absent or maps to null.
     * Example: events 0 and 2 with name "1.0", code 5, channel "x" share key "1.0|5|x" and list
     * [0, 2].
     */
    private void addToGroup(int idx, Event e)
    {
        String key = e.getAppVersionName() + "|" + e.getAppVersionCode() + "|"
                + e.getAppChannel();
        
        List list;
        
        if (eventGroups.containsKey(key))
        {
            list = (List)eventGroups.get(key);
            
            if (list == null)
            {
                list = new ArrayList();
                eventGroups.put(key, list);
            }
        }
        else
        {
            list = new ArrayList();
            eventGroups.put(key, list);
        }
        
        list.add(idx);
    }
    
    /**
     * Returns -1 for a null array, es.length once the payload was sent and answered with 200, and
     * 0 on any exception. The success count includes events dropped by the filter.
     */
    @SuppressWarnings("rawtypes")
    public int postEvents(Event es[], ReportOptions options)
    {
        AnalyticsLogger.logInfo("EventReportHandler",
                "in postEvents");
        
        if (es == null)
        {
            return -1;
        }
        
        try
        {
            AnalyticsLogger.logInfoLabeled(es.length + " event(s) is(are) reporting");
            
            boolean compress;
            
            int gIdx;
            int i;
            
            // clear
            {
                // Each old list is emptied before the map is cleared, so a list still referenced
                // elsewhere does not keep stale indices.
                for (Object obj : eventGroups.entrySet())
                {
                    Map.Entry entry = (Map.Entry)obj;
                    List list = (List)entry.getValue();
                    
                    if (list != null)
                    {
                        list.clear();
                    }
                }
                
                eventGroups.clear();
                buffer.delete(0, buffer.length());
            }
            
            // init
            compress = SdkState.getInstance().shouldCompress(es.length);
            
            // One value for the whole batch: it goes into each event's extras and, through
            // startAnalysis, into the traffic record's rssi field.
            String specialFlag = String.valueOf(System.currentTimeMillis());
            
            gIdx = 0;
            
            for (i = 0; i < es.length; i++)
            {
                Event e = es[i];
                
                // Filter 0 drops page views and filter 1 keeps only page views; other values and
                // null options keep every event. A null category throws here and fails the whole
                // batch.
                if (options != null)
                {
                    if (options.getEventFilter() == 0
                            && e.getCategory().equals("__PAGEVIEW__"))
                    {
                        continue;
                    }
                    
                    if (options.getEventFilter() == 1
                            && !e.getCategory().equals("__PAGEVIEW__"))
                    {
                        continue;
                    }
                }
                
                addToGroup(i, e);
                // Counts only the events that passed the filter; it later decides compression and
                // becomes the traffic record's count.
                gIdx++;
                
                // modify event attributes
                {
                    TrafficAnalysis.getInstance();
                    
                    // add special data if needed
                    if (SdkState.getInstance().isAnalysisEnabled())
                    {
                        ParamMap paramMap = e.getParamMap();
                        if (paramMap == null)
                        {
                            paramMap = new ParamMap();
                            e.setParamMap(paramMap);
                        }
                        
                        // Alters the caller's Event: a missing ParamMap is created and keeps this
                        // extra after the call returns.
                        paramMap.putExtra("Specal_+_Flag", specialFlag);
                    }
                }
            }
            
            // build new payload
            {
                String newPL = buildPayload(es, options);
                
                AnalyticsLogger.logDebug("EventReportHandler",
                        newPL);
                // buffer.length() equals newPL's length, since buildPayload returns the buffer's
                // content.
                AnalyticsLogger.logDebug("EventReportHandler",
                        "events length: " + buffer.length());
                
                // no compression in debug mode or for multi-event option reports
                if ((options != null && gIdx > 1)
                        || SdkState.getInstance().isDebugMode())
                {
                    compress = false;
                }
                
                TrafficAnalysis.getInstance().startAnalysis(gIdx,
                        NetworkInfo2.getNetworkType(), specialFlag);
                // sendBytes throws for a non-200 status or a transport error, which skips the
                // success path and lands in the catch below.
                sendBytes(newPL.getBytes("UTF-8"), compress, options);
                
                AnalyticsLogger.logDebug("EventReportHandler",
                        "post finished.");
                AnalyticsLogger.logInfoLabeled(es.length + " event(s) report success");
            }
            
            // Reached only after sendBytes returned normally, so the backoff index starts over
            // after a successful upload.
            BackoffCycle.getInstance().reset();
            return es.length;
        }
        catch (Exception e)
        {
            AnalyticsLogger.logError("EventReportHandler",
                    "Exception when post events. " + e.getMessage(), e);
            AnalyticsLogger.logError(es.length + " event(s) report fail: "
                    + e.getMessage());
            
            // Each failed batch moves the backoff index one step, wrapping after 7.
            BackoffCycle.getInstance().advance();
            return 0;
        }
    }
    
    /**
     * Sends the payload as a method-1 request with content type binary/octet-stream. With game
     * options the URL carries the app key as a query parameter; otherwise it is the configured or
     * alternate URL from AppConfig2 and a CRC32 header may be added. Every non-200 status ends in
     * HttpException, and transport failures are rethrown after an error status is recorded in
     * TrafficAnalysis.
     */
    private void sendBytes(byte[] payload, boolean compress,
            ReportOptions options) throws IOException,
            HttpException
    {
        // An empty payload returns without sending and without ending the traffic measurement.
        if (payload == null || payload.length == 0)
        {
            return;
        }
        
        AppConfig2 appCfg = AppConfig2.getInstance();
        
        HttpRequest request = new HttpRequest()
                .setMethod(1)
                .setRetryCount(SdkState.getInstance().getRetryCount())
                .setDebugMode(SdkState.getInstance().isDebugMode())
                .setContentType("binary/octet-stream");
        
        if (compress)
        {
            payload = PayloadCodec.compress(payload);
            
            if (options != null && options.isGame() == true)
            {
                request.setUrl(new URL("https://analytics.example"
                        + "/reaper/server/gameCompress?appKey="
                        + options.getAppKey()));
                request.setBody(payload);
            }
            else
            {
                // payload was reassigned above, so the checksum covers the compressed bytes that
                // are actually sent.
                crc.reset();
                crc.update(payload);
                request.addHeader("", "" + crc.getValue());
                
                // set payload
                request.setBody(payload);
                
                // set url
                request.setUrl((new URL((useAltUrl ? appCfg.getAltCompressUrl() : appCfg
                        .getCompressUrl()).toString())));
                
                // set token
                request.addHeader("APPTOKEN", AppConfig2.getInstance().getAppToken());
                
                AnalyticsLogger.logDebug("EventReportHandler",
                        "url: " + (useAltUrl ? appCfg.getAltCompressUrl() : appCfg.getCompressUrl()));
            }
        }
        else
        {
            AnalyticsLogger.logDebug("EventReportHandler",
                    "no compress: " + payload.length);
            
            if (options != null && options.isGame() == true)
            {
                request.setUrl(new URL("https://analytics.example"
                        + "/reaper/server/game?appKey=" + options.getAppKey()));
                
                request.setBody(payload);
            }
            else
            {
                // Uncompressed non-game sends carry the checksum only outside debug mode, and only
                // compressed non-game sends carry the APPTOKEN header.
                if (!SdkState.getInstance().isDebugMode())
                {
                    crc.reset();
                    crc.update(payload);
                    request.addHeader("", "" + crc.getValue());
                }
                
                // set url
                request.setUrl((new URL((useAltUrl ? appCfg.getAltPlainUrl() : appCfg
                        .getPlainUrl()).toString())));
                
                // set payload
                request.setBody(payload);
                
                AnalyticsLogger.logDebug("EventReportHandler",
                        "url: " + (useAltUrl ? appCfg.getAltPlainUrl() : appCfg.getPlainUrl()));
            }
        }
        
        RequestAdapter adapter = new RequestAdapter(request);
        
        try
        {
            HttpResponse res = HttpClient.execute(adapter,
                    appCfg.getConnectTimeout(), appCfg.getReadTimeout());
            
            useAltUrl = SdkState.getInstance().isAltUrlEnabled();
            // The real status is recorded before the 200 check, so a non-200 answer is stored with
            // its own code.
            TrafficAnalysis.getInstance().endAnalysis(res.getStatusCode());
            
            if (res.getStatusCode() != 200)
            {
                throw new HttpException("response is not ok!");
            }
        }
        catch (ProtocolException e)
        {
            // Codes 600 to 605 record failures without a response. SocketTimeoutException is
            // caught before its parent InterruptedIOException, and all of these before
            // IOException, so each keeps its own code.
            TrafficAnalysis.getInstance().endAnalysis(600);
            throw e;
        }
        catch (SocketTimeoutException e)
        {
            TrafficAnalysis.getInstance().endAnalysis(602);
            throw e;
        }
        catch (UnknownHostException e)
        {
            TrafficAnalysis.getInstance().endAnalysis(603);
            throw e;
        }
        catch (HttpException e)
        {
            // The non-200 HttpException thrown above lands here; its status is already recorded,
            // so it is only wrapped.
            throw new HttpException(e);
        }
        catch (InterruptedIOException e)
        {
            TrafficAnalysis.getInstance().endAnalysis(605);
            throw e;
        }
        catch (IOException e)
        {
            // The exception's class name is attached to the record as its tag, then cleared so
            // later records do not carry it.
            TrafficAnalysis.getInstance().setTag(e.getClass().getName());
            TrafficAnalysis.getInstance().endAnalysis(604);
            TrafficAnalysis.getInstance().clearTag();
            throw e;
        }
        catch (RuntimeException e)
        {
            TrafficAnalysis.getInstance().setTag(e.getClass().getName());
            TrafficAnalysis.getInstance().endAnalysis(601);
            TrafficAnalysis.getInstance().clearTag();
            throw e;
        }
    }
    
    /**
     * Rebuilds the static buffer and returns its content: one header line of app, SDK and device
     * fields, then per group a header line and one line per event. Throws when the app token is
     * null or a group is null or empty. With options, the options' app key and version fields
     * replace those of the config and events.
     */
    @SuppressWarnings("rawtypes")
    private String buildPayload(Event es[], ReportOptions options)
            throws Exception
    {
        buffer.delete(0, buffer.length());
        
        AppConfig2 appCfg = AppConfig2.getInstance();
        
        // build payload header
        {
            String appToken = appCfg.getAppToken();
            
            // The exception reaches postEvents, which returns 0 and advances the backoff index.
            if (appToken == null)
            {
                throw new Exception("applicationToken is error.");
            }
            
            String shortAppKey = appCfg.getShortAppKey();
            
            // overwrite appKey or appToken if needed
            if (null != options)
            {
                appToken = options.getAppKey();
                
                if (options.isGame() == true)
                {
                    // Game reports extend the short app key with "_" and the game id.
                    shortAppKey = MiscUtils.newBuilderPair(shortAppKey, "_")
                            .append(options.getGameId()).toString();
                }
                
            }
            
            // With device info disabled, device id, subscriber id, MAC, serial, Android ID, SIM
            // serial and phone number are sent as empty strings; OS version, model, manufacturer,
            // resolution, language and time zone are always included.
            boolean flag = SdkState.getInstance().isDeviceInfoEnabled();
            StringBuilder sb = LogFormatter.newBuilder("", shortAppKey, "",
                    appCfg.getSdkVersion(), "");
            
            LogFormatter2
                    .appendAll(
                            sb,
                            appCfg.getPackageName(),
                            "",
                            appToken,
                            "");
            LogFormatter2.appendAll(sb, appCfg.getOsVersion(),
                    "",
                    flag ? appCfg.getDeviceId()
                            : "", "");
            LogFormatter2.appendAll(sb,
                    flag ? appCfg.getSubscriberId() : "", "",
                    appCfg.getDeviceModel(), "");
            LogFormatter2.appendAll(sb, appCfg.getManufacturer(), "",
                    appCfg.getResolution(), "");
            LogFormatter2.appendAll(sb,
                    (flag ? appCfg.getMacAddress()
                            : ""), "",
                    (flag ? appCfg.getSerialNumber() : "")
                            + "", "");
            LogFormatter2.appendAll(sb,
                    (flag ? appCfg.getAndroidId()
                            : ""), "",
                    (flag ? appCfg.getSimSerialNumber() : "")
                            + "", "");
            LogFormatter2
                    .appendAll(
                            sb,
                            (flag ? appCfg.getPhoneNumber()
                                    : ""), "",
                            appCfg.getLanguage(),
                            "");
            
            sb.append(appCfg.getTimeZone());
            buffer.append(sb.toString()).append("\n");
        }
        
        // build payload body
        {
            Event e;
            
            int rnd;
            int sid;
            
            // HashMap iteration order is unspecified, so groups can appear in any order; within a
            // group, indices are in ascending order because they were added in array order.
            for (Object obj : eventGroups.entrySet())
            {
                Map.Entry entry = (Map.Entry)obj;
                
                if (entry == null)
                {
                    throw new Exception("event group error.");
                }
                
                List list = (List)entry.getValue();
                if (list == null || list.isEmpty())
                {
                    throw new Exception("event group error too.");
                }
                else
                {
                    // All events in a group share version and channel by construction of the key,
                    // so the first one stands for the group.
                    e = es[(Integer)list.get(0)];
                }
                
                // build event group header
                {
                    String appVersionName = e.getAppVersionName();
                    int appVersionCode = e.getAppVersionCode();
                    String appChannel = e.getAppChannel();
                    
                    if (null != options)
                    {
                        appVersionName = options.getAppVersionName();
                        appVersionCode = options.getAppVersionCode();
                        // With options, game reports take the channel from the options, while
                        // other reports put the config app token in the channel position.
                        appChannel = (options.isGame() == true) ? options.getAppChannel()
                                : appCfg.getAppToken();
                    }
                    
                    // A fixed locale keeps number formatting independent of the device's default
                    // locale.
                    String ret = String.format(Locale.CHINA, "",
                            appVersionName, appVersionCode, appChannel);
                    buffer.append(ret).append("\n");
                }
                
                // build event group body
                for (Object val : list)
                {
                    Integer index = (Integer)val;
                    
                    e = es[index.intValue()];
                    
                    rnd = e.getRandomVal();
                    sid = e.getSessionId();
                    
                    // The last-but-two field is rnd ^ sid ^ 0x132df79; for rnd 5 and sid 3 this is
                    // 6 ^ 0x132df79 = 0x132df7f. Parameter slots 1 to 5 are always written, each
                    // name and value passed through PayloadCodec.encode.
                    String ret = String.format(
                            Locale.CHINA,
                            "",
                            rnd, e.getLogType(), e.getTimestampEvent(),
                            e.getNetworkStatus(),
                            PayloadCodec.encode(e.getUserIdClass()),
                            PayloadCodec.encode(e.getUserId()),
                            PayloadCodec
                                    .encode(e
                                            .getCategory()),
                            PayloadCodec.encode(e
                                    .getAction()),
                            PayloadCodec.encode(e.getLabel()),
                            e.getValue(),
                            PayloadCodec.encode(e.getParamName(1)),
                            PayloadCodec.encode(e.getParamValue(1)),
                            PayloadCodec.encode(e.getParamName(2)),
                            PayloadCodec.encode(e.getParamValue(2)),
                            PayloadCodec.encode(e.getParamName(3)),
                            PayloadCodec.encode(e.getParamValue(3)),
                            PayloadCodec.encode(e.getParamName(4)),
                            PayloadCodec.encode(e.getParamValue(4)),
                            PayloadCodec.encode(e.getParamName(5)),
                            PayloadCodec.encode(e.getParamValue(5)),
                            sid,
                            e.getVisits(),
                            rnd ^ sid ^ 0x132df79,
                            e.getNetSubType(),
                            e.getExtraParamsWithString());
                    buffer.append(ret).append("\n");
                }
            }
        }
        
        // The buffer keeps this content until the next postEvents or buildPayload call clears it.
        return buffer.toString();
    }
}
