/*
 * Runnable that reacts to a package change for an IotProviderHelper, with eventType choosing add
 * or remove handling. For type 0 it queries the content providers the package answers for the
 * IOT_PROVIDER intent and registers the first one with a non-empty authority. If none qualifies,
 * it only notifies listeners, and only when the package is a known companion app. Any other type
 * rebuilds the helper's shared providers list from the entries that pass an AppMatchPredicate for
 * the package, then notifies listeners.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.motorola.mobiledesktop.iot.IotJsonManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public final class PackageEventTask implements Runnable {
    public final int $eventType;
    public final IotProviderHelper this$0;
    public final String $packageName;

    public PackageEventTask(IotProviderHelper iotProviderHelper, String str, int i) {
        this.$eventType = i;
        this.this$0 = iotProviderHelper;
        this.$packageName = str;
    }

    @Override
    public final void run() {
        // Only 0 takes the added-package path; every other value falls into the removal path under
        // default.
        switch (this.$eventType) {
            case 0:
                IotProviderHelper helper = this.this$0;
                PackageManager packageManager = MobileDesktopApplication.instance.getPackageManager();
                Intent intent = new Intent("com.motorola.mobiledesktop.IOT_PROVIDER");
                intent.setPackage(this.$packageName);
                // Setting the package on the intent limits the query to providers declared by this
                // package; flags 0 applies no extra match options.
                List<ResolveInfo> providers = packageManager.queryIntentContentProviders(intent, 0);
                if (providers != null) {
                    for (ResolveInfo info : providers) {
                        String packageName = this.$packageName;
                        String authority = info.providerInfo.authority;
                        // The method returns after the first provider that belongs to the package
                        // and has a non-empty authority, so at most one provider is added per
                        // event.
                        if (packageName.equals(info.providerInfo.packageName)) {
                            if (!TextUtils.isEmpty(authority)) {
                                String packageName2 = this.$packageName;
                                MotoDesktopLog.debug("IotProviderHelper", "handlePkgAdded queryIotProvider and notify pkg:".concat(packageName2));
                                helper.addProvider(packageName2, authority);
                                helper.notifyListeners();
                                return;
                            }
                        }
                    }
                }
                // Reached when no provider qualified. A known companion app still triggers a
                // notify, although nothing is added.
                if (IotJsonManager.getInstance().findCompanionApp(this.$packageName) != null) {
                    MotoDesktopLog.debug("IotProviderHelper", "handlePkgAdded iot pkg:" + this.$packageName);
                    helper.notifyListeners();
                    return;
                }
                return;
            default:
                IotProviderHelper helper2 = this.this$0;
                // Only companion apps known to IotJsonManager, or the fixed demo package name
                // compared ignoring case, are processed; any other package leaves the list
                // untouched.
                if (IotJsonManager.getInstance().findCompanionApp(this.$packageName) != null || "com.alvonor.smartconnect.sdkdemo".equalsIgnoreCase(this.$packageName)) {
                    String packageName3 = this.$packageName;
                    StringUtils4.logConcat("handlePkgRemoved authority:", packageName3, "IotProviderHelper");
                    CopyOnWriteArrayList providerList = helper2.providers;
                    // The filtered copy is collected before clear, because clearing first would
                    // leave nothing to filter.
                    List list = (List) providerList.stream().filter(new AppMatchPredicate(packageName3, 22)).collect(Collectors.toList());
                    // The same list object is refilled rather than replaced, so every holder of
                    // helper2.providers sees the new contents.
                    providerList.clear();
                    if (list != null) {
                        providerList.addAll(list);
                    }
                    helper2.notifyListeners();
                    return;
                }
                return;
        }
    }
}
