/*
 * Describes an AI query request as versioned service data: a message id, query key, optional extra
 * input, plugin source, category and type. The constructor sets only the event type and key; the
 * other fields are public and assigned directly. The two type constant pairs both reuse the values
 * 0 and 1, so a type value alone does not tell which pair it belongs to.
 */
package com.motorola.mobiledesktop.service.beans;

import com.alvonor.smartconnect.plugin.bean.AIPluginInputExtraBean;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class AIQueryRequestData extends BaseServiceData {
    static final String VERSION = "1";

    public static final int CATEGORY_IMG = 0;
    public static final int CATEGORY_INTENT = 1;
    public static final int CATEGORY_PKB = 2;
    public static final int CATEGORY_FILES = 3;
    public static final int CATEGORY_NLU = 4;

    public static final int TYPE_FILE_QUERY_RECENT = 1;
    public static final int TYPE_FILE_QUERY_ALL = 0;

    public static final int TYPE_QUERY_WITH_IMG_FILE = 1;
    public static final int TYPE_QUERY_WITH_TEXT = 0;
    public long msgId;
    public String key;
    public AIPluginInputExtraBean extra;
    public String pluginSource;
    /**
     * Stays 0, the value of CATEGORY_IMG, unless assigned.
     */
    public int category;
    /**
     * Stays 0 unless assigned, which equals both TYPE_FILE_QUERY_ALL and TYPE_QUERY_WITH_TEXT.
     */
    public int type;

    public AIQueryRequestData(int eventType, String key) {
        super(VERSION, eventType);
        this.key = key;
    }

    @Override

    public String toString() {
        return "AIQueryRequestData{" +
                "msgId=" + msgId +
                ", key='" + key + '\'' +
                ", extra=" + extra +
                ", pluginSource='" + pluginSource + '\'' +
                ", category=" + category +
                ", type=" + type +
                '}';
    }
}
