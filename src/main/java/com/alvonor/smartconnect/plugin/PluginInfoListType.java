/*
 * Gson type token for a List of PluginInfoBean, so JSON can be parsed into a typed list.
 */
package com.alvonor.smartconnect.plugin;

import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.bean.PluginInfoBean;

import java.util.List;

class PluginInfoListType extends TypeToken<List<PluginInfoBean>> {
    public PluginInfoListType() {}
}
