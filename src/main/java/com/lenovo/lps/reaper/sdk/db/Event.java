package com.lenovo.lps.reaper.sdk.db;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.logging.Priority;

import org.json.JSONObject;

/**
 * One row of the EVENT table (greenDAO entity): a tracked event with its five name/value parameters, the session and
 * app data filled in when it is saved, and its extra parameters (the ParamMap, stored as JSON text). The priority is
 * stored by ordinal in PRIO.
 */
public class Event {

    private Long id;
    private int prio;
    private int logType;
    private long timestampEvent;
    private String networkStatus;
    private String netSubType;
    private String userIdClass;
    private String userId;
    private String category;
    private String action;
    private String label;
    private int value;
    private String param1Name;
    private String param1Value;
    private String param2Name;
    private String param2Value;
    private String param3Name;
    private String param3Value;
    private String param4Name;
    private String param4Value;
    private String param5Name;
    private String param5Value;
    private int sessionId;
    private int visits;
    private int randomVal;
    private long sessionTimeFirst;
    private long sessionTimePre;
    private long sessionTimeCur;
    private String appChannel;
    private int appVersionCode;
    private String appVersionName;
    private String extraParams;

    /** The extra parameters while the event is in memory; not a column (stored through EXTRA_PARAMS). */
    private transient ParamMap paramMap;

    public Event() {
    }

    public Priority getPriority() {
        return Priority.values()[prio];
    }

    public void setPriority(Priority priority) {
        this.prio = priority.ordinal();
    }

    public int getPrio() {
        return prio;
    }

    public void setPrio(int prio) {
        this.prio = prio;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public long getTimestampEvent() {
        return timestampEvent;
    }

    public void setTimestampEvent(long timestampEvent) {
        this.timestampEvent = timestampEvent;
    }

    public String getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(String networkStatus) {
        this.networkStatus = networkStatus;
    }

    public String getNetSubType() {
        return netSubType;
    }

    public void setNetSubType(String netSubType) {
        this.netSubType = netSubType;
    }

    public String getUserIdClass() {
        return userIdClass;
    }

    public void setUserIdClass(String userIdClass) {
        this.userIdClass = userIdClass;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getParam1Name() {
        return param1Name;
    }

    public void setParam1Name(String param1Name) {
        this.param1Name = param1Name;
    }

    public String getParam1Value() {
        return param1Value;
    }

    public void setParam1Value(String param1Value) {
        this.param1Value = param1Value;
    }

    public String getParam2Name() {
        return param2Name;
    }

    public void setParam2Name(String param2Name) {
        this.param2Name = param2Name;
    }

    public String getParam2Value() {
        return param2Value;
    }

    public void setParam2Value(String param2Value) {
        this.param2Value = param2Value;
    }

    public String getParam3Name() {
        return param3Name;
    }

    public void setParam3Name(String param3Name) {
        this.param3Name = param3Name;
    }

    public String getParam3Value() {
        return param3Value;
    }

    public void setParam3Value(String param3Value) {
        this.param3Value = param3Value;
    }

    public String getParam4Name() {
        return param4Name;
    }

    public void setParam4Name(String param4Name) {
        this.param4Name = param4Name;
    }

    public String getParam4Value() {
        return param4Value;
    }

    public void setParam4Value(String param4Value) {
        this.param4Value = param4Value;
    }

    public String getParam5Name() {
        return param5Name;
    }

    public void setParam5Name(String param5Name) {
        this.param5Name = param5Name;
    }

    public String getParam5Value() {
        return param5Value;
    }

    public void setParam5Value(String param5Value) {
        this.param5Value = param5Value;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public int getRandomVal() {
        return randomVal;
    }

    public void setRandomVal(int randomVal) {
        this.randomVal = randomVal;
    }

    public long getSessionTimeFirst() {
        return sessionTimeFirst;
    }

    public void setSessionTimeFirst(long sessionTimeFirst) {
        this.sessionTimeFirst = sessionTimeFirst;
    }

    public long getSessionTimePre() {
        return sessionTimePre;
    }

    public void setSessionTimePre(long sessionTimePre) {
        this.sessionTimePre = sessionTimePre;
    }

    public long getSessionTimeCur() {
        return sessionTimeCur;
    }

    public void setSessionTimeCur(long sessionTimeCur) {
        this.sessionTimeCur = sessionTimeCur;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    /** Name of parameter 1 to 5; null for any other index. */
    public String getParamName(int index) {
        switch (index) {
            case 1: return param1Name;
            case 2: return param2Name;
            case 3: return param3Name;
            case 4: return param4Name;
            case 5: return param5Name;
            default: return null;
        }
    }

    /** Value of parameter 1 to 5; null for any other index. */
    public String getParamValue(int index) {
        switch (index) {
            case 1: return param1Value;
            case 2: return param2Value;
            case 3: return param3Value;
            case 4: return param4Value;
            case 5: return param5Value;
            default: return null;
        }
    }

    public ParamMap getParamMap() {
        return paramMap;
    }

    public void setParamMap(ParamMap paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * The extra parameters as JSON text: those of the in-memory ParamMap, else the text read from the database.
     */
    public String getExtraParamsWithString() {
        if (paramMap != null) {
            return new JSONObject(paramMap.getExtras()).toString();
        }
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}
