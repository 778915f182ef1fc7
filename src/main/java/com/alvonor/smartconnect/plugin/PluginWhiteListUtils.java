/*
 * Builds and serves a process-wide list of allowed plugins. On first load the static block reads a
 * JSON asset into whiteList through Gson. It then scans installed packages for services that
 * answer the plugin action and appends those not yet listed. addWhiteList can rerun that scan for
 * one package or for all, and getPluginInfoByServiceId searches the shared list by id, so asset
 * entries come before scanned ones.
 */
package com.alvonor.smartconnect.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.bean.PluginInfoBean;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class PluginWhiteListUtils {

    private static final String TAG = "PluginWhiteListUtils";

    /**
     * Holds PluginInfoBean entries even though it is declared raw; lookups return the first entry
     * with a given id, so order matters.
     */
    public static final ArrayList whiteList = new ArrayList();

    static {
        InputStream inputStream = null;
        try {
            inputStream = MobileDesktopApplication.instance.getAssets()
                    .open("plugin_white_list.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            String jSonString = new String(buffer, StandardCharsets.UTF_8);
            // The TypeToken subclass carries the List<PluginInfoBean> type, so Gson builds a
            // PluginInfoBean for each array item.
            whiteList.addAll((Collection) new Gson().fromJson(jSonString, new TypeToken<List<PluginInfoBean>>() {
            }.getType()));

            // An empty name leaves the intent unfiltered, so every installed package is scanned;
            // it runs after the asset load, so asset entries already present are not added twice.
            addWhiteList("");
            MotoDesktopLog.info(TAG, "pluginWhiteList : " + whiteList);
        } catch (Exception e) {
            // Any failure above is logged here and also skips the package scan, including the
            // application instance not yet being set.
            MotoDesktopLog.warnWithThrowable(TAG, "Read Json Exception", e);
            e.printStackTrace();
        } finally {
            // Covers the path where an exception skipped the close above.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    MotoDesktopLog.warnWithThrowable(TAG, "Close stream Exception", e);
                }
            }
        }
    }

    /**
     * Adds entries for services that handle the plugin action, limited to packageName when it is
     * non-empty.
     */
    public static void addWhiteList(String packageName) {
        MotoDesktopLog.debug(TAG, "addWhiteList, pkg " + packageName + ",before: " + whiteList);

        Intent intent = new Intent("com.motorola.smartconnect.PLUGIN_MAIN");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        List<ResolveInfo> resolveInfoList = MobileDesktopApplication.instance.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            String pkgName = resolveInfo.serviceInfo.packageName;
            // Only release builds reject packages whose signature is not trusted; other builds
            // accept every package.
            if (!Utils.isPackageSignatureTrusted(pkgName) && Utils.IS_RELEASE_BUILD) {
                MotoDesktopLog.debug(TAG, "addWhiteList cannot add " + pkgName + " to whiteList");
                continue;
            }
            // The plugin id comes from the service's pluginId meta-data and falls back to 0 when
            // it is missing or unreadable.
            int pluginTag = 0;
            try {
                Bundle bundle = resolveInfo.serviceInfo.metaData;
                if (bundle != null) {
                    pluginTag = bundle.getInt("pluginId", 0);
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable(TAG, "addWhiteList, packageName " + pkgName + " Exception ", e);
                pluginTag = 0;
            }
            MotoDesktopLog.info(TAG, "addWhiteList, packageName " + pkgName + " class " + resolveInfo.serviceInfo.name+" pluginId "+pluginTag);

            // Entries match on package and id together: one package with services declaring ids 3
            // and 4 yields two entries, and a further service with id 3 adds none.
            boolean contains = false;
            for (PluginInfoBean pluginInfoBean : (ArrayList<PluginInfoBean>) whiteList) {
                if (pluginInfoBean.getPackageName().equals(pkgName) && pluginInfoBean.getPluginId() == pluginTag) {
                    contains = true;
                }
            }
            if (!contains) {
                // The entry records the first SHA-256 signature, or an empty string when the
                // package has none.
                ArrayList<String> signatures = Utils.getSha256SignaturesByPkg(pkgName);
                PluginInfoBean pi = new PluginInfoBean(pluginTag, pkgName,
                        (!signatures.isEmpty()) ? signatures.get(0) : "");
                whiteList.add(pi);
            }
        }
    }

    /**
     * Looks up a whitelisted plugin by its plugin id.
     *
     * @param serviceId plugin id
     * @return the matching plugin info, or null
     */
    public static PluginInfoBean getPluginInfoByServiceId(int serviceId) {
        // Id 0 is also what plugins without pluginId meta-data get, so this guard keeps them from
        // being found by id.
        if (serviceId == 0) {
            MotoDesktopLog.info(TAG, "getPluginInfoBeanByServiceId() return null for serviceId 0");
            return null;
        }
        // Walks a copy, so changes to whiteList made after the copy do not affect this loop.
        ArrayList<PluginInfoBean> pluginInfoBeans = new ArrayList<>(whiteList);
        for (PluginInfoBean pluginInfoBean : pluginInfoBeans) {
            if (pluginInfoBean.getPluginId() == serviceId) {
                return pluginInfoBean;
            }
        }
        return null;
    }
}
