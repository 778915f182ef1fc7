/*
 * Carries a list of AI capability entries as versioned service data, passing version "1" and the
 * event type to BaseServiceData. Each AICapabilityItemData entry holds a plugin source, device
 * name, plugin id, type and priority through plain getters and setters. The constructor and setter
 * store the given list reference as is, so later changes to the caller's list show through here.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.List;

public class AICapabilityData extends BaseServiceData {
    static final String VERSION = "1";
    /**
     * Field-based serializers key this by the field name AiCapability, not by the accessor
     * spelling AICapability.
     */
    private List<AICapabilityItemData> AiCapability;
    public AICapabilityData(int eventType, List<AICapabilityItemData> cap) {
        super(VERSION, eventType);
        AiCapability = cap;
    }

    public List<AICapabilityItemData> getAICapability() {
        return AiCapability;
    }

    public void setAICapability(List<AICapabilityItemData> AiCapability) {
        this.AiCapability = AiCapability;
    }

    @Override
    public String toString() {
        return "AICapabilityData{" +
                "AICapability=" + AiCapability +
                '}';
    }

    /**
     * One capability entry; the no-argument constructor leaves both strings null and all three
     * numbers 0 until the setters fill them.
     */
    public static class AICapabilityItemData {
        private String pluginSource;
        private String deviceName;
        private int pluginId;
        private int type;
        private int priority;

        public AICapabilityItemData(){

        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getPluginId() {
            return pluginId;
        }

        public String getPluginSource() {
            return pluginSource;
        }

        public int getPriority() {
            return priority;
        }

        public int getType() {
            return type;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setPluginId(int pluginId) {
            this.pluginId = pluginId;
        }

        public void setPluginSource(String str) {
            this.pluginSource = str;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "AICapabilityItemData{" +
                    "pluginSource='" + pluginSource + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", pluginId=" + pluginId +
                    ", type=" + type +
                    ", priority=" + priority +
                    '}';
        }
    }
}
