/*
 * Gson type token for a List of AICapabilityItemData, letting fromJson rebuild a typed list
 * despite generic erasure.
 */
package com.alvonor.smartconnect.plugin;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;

import java.util.List;

class AiCapabilityItemListType extends TypeToken<List<AICapabilityData.AICapabilityItemData>> {
    public AiCapabilityItemListType() {}
}
