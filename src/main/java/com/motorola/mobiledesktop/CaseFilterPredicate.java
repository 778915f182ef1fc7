/*
 * Bundles many unrelated filter tests in one Predicate, and the $group value fixed at construction
 * picks which branch test runs. Each branch casts its argument to the type that branch expects, so
 * passing another type throws ClassCastException. Groups with no case of their own, such as 10, 11
 * or 13, fall to the default, which tests whether a String is null.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.text.TextUtils;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;
import com.motorola.readyfor.ai.fragment.AIFileCategoriesFragment;
import com.motorola.readyfor.dashboard.DevicesListFragment;
import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

public final class CaseFilterPredicate implements Predicate {
    /**
     * Chooses the branch of test; it is final, so one instance always applies the same test.
     */
    public final int $group;

    public CaseFilterPredicate(int i) {
        this.$group = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object value) {
        switch ($group) {
            case 0:
                AIPluginOutputBean.AIPluginOutputFileItem item = (AIPluginOutputBean.AIPluginOutputFileItem) value;
                String path = item.getPath();
                // flag ends true only when the path is non-empty, canonicalizes and starts with an
                // allowed directory; the branch returns its negation, so it accepts the items that
                // must be rejected.
                boolean flag = false;
                // accept only paths whose canonical form lies under one of the allowed directories
                validation:
                if (!TextUtils.isEmpty(path)) {
                    // The message starts as the canonicalize-failure text and is replaced only
                    // after canonicalization succeeds, so an IOException keeps the first text for
                    // the log below.
                    String message = "isValidLocalFilePath: failed to canonicalize path: ";
                    try {
                        // getCanonicalPath resolves ".." segments and symbolic links, so an
                        // allowed directory followed by /../x is compared in its resolved form,
                        // not its raw text.
                        String canonicalPath = new File(path).getCanonicalPath();
                        String[] allowedDirs = AIUtils.ALLOWED_DIRS;
                        // Only the first two entries of ALLOWED_DIRS are checked, so the array
                        // must hold at least two or indexing throws.
                        for (int i = 0; i < 2; i++) {
                            if (canonicalPath.startsWith(allowedDirs[i])) {
                                flag = true;
                                // Leaving the labeled block skips the AIUtils log, so accepted
                                // paths log nothing.
                                break validation;
                            }
                        }
                        message = "isValidLocalFilePath: path rejected (not under allowed dirs): ";
                    } catch (IOException e) {
                    }
                    LogHelper.logJoined(message, path, "AIUtils");
                }
                // An empty path reaches here without the AIUtils log and is still warned about and
                // rejected.
                if (!flag) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("sanitizeOutputFilePaths: rejected invalid local path: ");
                    sb.append(item.getPath());
                    MotoDesktopLog.warn("AIDispatcher", sb.toString());
                }
                return !flag;
            case 1:
                return ((FileCategory) value).type == 6;
            case 2:
                return ((AIPluginOutputBean.AIPluginOutputFileItem) value).isSelected();
            case 3:
                EcosystemDevice ecosystemDevice = (EcosystemDevice) value;
                // AddOtherDevicesFragment.isSupportedDevice (private there): types below 200.
                return ecosystemDevice.type < 200;
            case 4:
                // True when the Class is Annotation itself or any annotation type, since every
                // annotation interface extends Annotation.
                return Annotation.class.isAssignableFrom((Class) value);
            case 5:
                return AppStreamManager.isValidDisplayType(((AppStreamManager$CacheRunningAppData) value).pkg);
            case 6:
                AppStreamViewModel2 appStreamViewModel = ((AppStreamManager$CacheRunningAppData) value).appStreamViewModel;
                // Reads isStopped without a null check, so a cached entry with no view model
                // throws NullPointerException.
                return !appStreamViewModel.isStopped;
            case 7:
                return Objects.isNull((DeviceBean) value);
            case 8:
                return ((Iterator) value).hasNext();
            case 9:
                return StringUtils.isEmpty((String) value);
            case 12:
                return ((MotoWifiDisplay) value).rememberedLocally == 1;
            case 14:
                AICapabilityData.AICapabilityItemData aICapabilityItemData = (AICapabilityData.AICapabilityItemData) value;
                // A null item, or any item whose plugin id differs from pluginIds[0], passes; only
                // a match with that first id is filtered out.
                if (aICapabilityItemData != null) {
                    AIDispatcher.getInstance();
                    if (aICapabilityItemData.getPluginId() == AIDispatcher.pluginIds[0]) {
                        return false;
                    }
                }
                return true;
            case 15:
                // DevicesListFragment.updateList keeps the tiles that are not the preview placeholder
                // (it adds that one itself after this filter).
                DashboardDeviceAdapter dashboardDeviceAdapter = (DashboardDeviceAdapter) value;
                return !DevicesListFragment.isPreviewItemStatic(dashboardDeviceAdapter);
            case 16:
                DashboardDeviceAdapter dashboardDeviceAdapter2 = (DashboardDeviceAdapter) value;
                return DevicesListFragment.isCompanionAppItemStatic(dashboardDeviceAdapter2);
            case 17:
                return ((EcosystemDevice) value).favorite == 1;
            case 18:
                return ((DashboardDeviceAdapter) value).selected;
            case 20:
                return Objects.nonNull((Throwable) value);
            case 23:
                // Same result as Objects.isNull: true only for a null PairedDevice.
                if (((PairedDevice) value) == null) {
                    return true;
                } else {
                    return false;
                }
            case 24:
                return Objects.nonNull((Writer) value);
            case 27:
                return Objects.nonNull((ComponentName) value);
            default:
                return Objects.isNull((String) value);
        }
    }
}
