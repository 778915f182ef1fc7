/*
 * Runs one of several small callbacks, chosen by the int kind fixed at construction, each acting
 * on the captured target and argument together with the value passed to accept. Kind 0 forwards a
 * search string and a view to a fragment. Kind 2 adds a display name to a list. Kind 5 prunes a
 * remote AI capability. Kind 6 sends device status data to a remote client. Kind 20 moves a
 * temporary IoT device record into the device map and database. Kind 22 swaps a clickable span for
 * a styled one, and kinds 25 and 26 turn app info into list or map entries.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.beans.DeviceStatusData;
import com.motorola.readyfor.dashboard.AIRootFragment;
import com.motorola.readyfor.settings.SelectAppActivity;
import com.motorola.readyforassist.beans.AppInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.xml.transform.Source;

import org.apache.commons.codec.language.bm.PhoneticEngine;
import org.apache.commons.collections4.properties.OrderedProperties;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.ArchiveStreamProvider;
import org.apache.commons.compress.compressors.CompressorStreamFactory;
import org.apache.commons.compress.compressors.CompressorStreamProvider;
import org.apache.commons.compress.harmony.pack200.CPMethodOrField;
import org.apache.commons.compress.harmony.pack200.CpBands;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.io.monitor.FileEntry;
import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.poi.hemf.record.emf.HemfHeader;
import org.apache.poi.hemf.record.emf.HemfRecord;
import org.apache.poi.hemf.usermodel.HemfPicture;
import org.apache.poi.hssf.record.EscherAggregate;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.sl.extractor.SlideShowExtractor;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.xmlbeans.impl.soap.Node;
import org.apache.xmlbeans.impl.soap.SOAPElement;
import org.apache.xmlbeans.impl.soap.SOAPHeaderElement;
import org.apache.xmlbeans.impl.soap.SOAPPart;
import org.apache.xmlbeans.impl.store.DomImpl;

/**
 * Kinds that match no case, such as 1 or 3, make accept return without doing anything.
 */
public final class ActionConsumer implements Consumer {

    /**
     * Picks the switch branch in accept and decides which types target, argument and the accepted
     * value are cast to.
     */
    public final int kind;
    /**
     * Cast in each case to the object being acted on, for example a DeviceStatusServiceHelper for
     * kinds 5 and 6.
     */
    public final Object target;
    /**
     * Second captured value, such as the set of kept keys for kind 5 or the collection that
     * results are added to for kinds 25 and 26.
     */
    public final Object argument;

    /**
     * Takes target, argument, kind in that order; the other constructor takes the same three
     * values in a different order.
     */
    public ActionConsumer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Same fields as the other constructor, but the argument is typed as a String and the kind
     * comes first.
     */
    public ActionConsumer(int i, String str, Object obj) {
        this.kind = i;
        this.argument = str;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object object = this.argument;
        Object obj2 = this.target;
        // The accepted value must have the type the chosen case expects, or the cast throws
        // ClassCastException.
        switch (i) {
            case 0:
                AIRootFragment.dispatchApplySearchString((AIRootFragment) obj2, (String) object, (View) obj);
                return;
            case 2:
                CompanionAppInfo.addDisplayName((ArrayList) obj2, (Context) object, (String) obj);
                return;
            case 5:
                DeviceStatusServiceHelper deviceStatusServiceHelper = (DeviceStatusServiceHelper) obj2;
                HashSet hashSet = (HashSet) object;
                // Calling getClass() and dropping the result acts as a null check: a null helper
                // throws NullPointerException here.
                deviceStatusServiceHelper.getClass();
                // With kept set {"a"}, the name "a" is left alone, "b" is removed from
                // remoteAiCapabilities, and a null or empty name is skipped.
                if (TextUtils.isEmpty((String) obj) || hashSet.contains((String) obj)) {
                    return;
                }
                deviceStatusServiceHelper.remoteAiCapabilities.remove((String) obj);
                return;
            case 6:
                DeviceStatusServiceHelper deviceStatusServiceHelper2 = (DeviceStatusServiceHelper) obj2;
                DeviceStatusData deviceStatusData = (DeviceStatusData) object;
                RemoteClient remoteClient = (RemoteClient) obj;
                // Source and destination service ids are both set to the helper's own serviceId
                // before the client is sent.
                remoteClient.setServiceId(deviceStatusServiceHelper2.serviceId);
                remoteClient.setSrcServiceId(deviceStatusServiceHelper2.serviceId);
                MotoDesktopLog.info("DeviceStatusServiceHelper", "syncLocalAICapability() remoteClient: " + remoteClient);
                deviceStatusServiceHelper2.connectionManager.sendDataWithSource(remoteClient, deviceStatusData, false, false);
                return;
            case 20:
                IotTemp iotTempDevice = (IotTemp) obj;
                IotDeviceManager iotDeviceManager = (IotDeviceManager) obj2;
                iotDeviceManager.getClass();
                String str = iotTempDevice.mac;
                // Only devices whose mac appears in the given set are handled; other devices are
                // ignored.
                if (((Set) object).contains(str)) {
                    IotJsonManager iotJsonManager = IotJsonManager.getInstance();
                    // A uuids value of "u1;u2" becomes the list [u1, u2]; String.split drops
                    // trailing empty parts, so "u1;" gives [u1].
                    List list = Arrays.asList(iotTempDevice.uuids.split(";"));
                    IotDeviceBean composeDeviceByCompanionApps = iotJsonManager.composeDeviceByCompanionApps(str, list);
                    // If no device could be composed from the companion apps, nothing is stored
                    // and the temporary record stays.
                    if (composeDeviceByCompanionApps != null) {
                        // The map is keyed by mac, so an earlier entry for the same device is
                        // replaced.
                        iotDeviceManager.iotDevices.put(str, composeDeviceByCompanionApps);
                        Context context = iotDeviceManager.context;
                        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                        String address = composeDeviceByCompanionApps.getAddress();
                        String sku = composeDeviceByCompanionApps.getIotInfo().getSku();
                        // Only the address and the SKU from the composed device are saved to the
                        // database.
                        databaseManager.saveIotDevice(new IotDevice(address, sku));
                        DatabaseManager databaseManager2 = DatabaseManager.getInstance(context);
                        databaseManager2.getClass();
                        // The temporary record is no longer needed once the device is stored.
                        try {
                            FileExSendCallback iotTempDeviceDao = ((AppDatabase) databaseManager2.database).getIotTempDao();
                            iotTempDeviceDao.getClass();
                            DbOperation deleteTask = new DbOperation(str, 19);
                            RoomQueryHelper.performBlocking((AppDatabase_Impl) iotTempDeviceDao.filePath, false, true, deleteTask);
                        } catch (Exception e) {
                            MotoDesktopLog.error("DBManager", "delete IotTempDevice error!", e);
                        }
                    }
                }
                return;
            case 22:
                PrivacyAgreementDialog2 spanStyle = (PrivacyAgreementDialog2) obj2;
                ClickableSpan clickableSpan = (ClickableSpan) obj;
                spanStyle.getClass();
                SpannableString spannableString = (SpannableString) object;
                int spanStart = spannableString.getSpanStart(clickableSpan);
                int spanEnd = spannableString.getSpanEnd(clickableSpan);
                int spanFlags = spannableString.getSpanFlags(clickableSpan);
                // getSpanStart and getSpanEnd return -1 when the span is not attached, so a
                // detached span, or one with an empty range such as start 5 and end 5, is left as
                // it is.
                if (spanStart >= 0 && spanEnd >= 0 && spanEnd > spanStart) {
                    StyledClickableSpan styledClickableSpan = new StyledClickableSpan(spanStyle, clickableSpan);
                    // The old span is removed before the new one is set over the same start, end
                    // and flags, so the range ends up with only the styled span.
                    spannableString.removeSpan(clickableSpan);
                    spannableString.setSpan(styledClickableSpan, spanStart, spanEnd, spanFlags);
                    return;
                }
                return;
            case 25:
                RecentAppModel recentAppModel = new RecentAppModel();
                // The device id comes from the target's realDeviceId, and the other four fields
                // are copied from the accepted AppInfo.
                recentAppModel.deviceId = ((PairedDeviceConnectStateModel) obj2).realDeviceId;
                AppInfo appInfo = (AppInfo) obj;
                recentAppModel.packageName = appInfo.pkg;
                recentAppModel.className = appInfo.cmp;
                recentAppModel.appName = appInfo.name;
                recentAppModel.iconPath = appInfo.iconPath;
                ((ArrayList) object).add(recentAppModel);
                return;
            case 26:
                com.motorola.mobiledesktop.appstream.AppInfo appInfo2 = (com.motorola.mobiledesktop.appstream.AppInfo) obj;
                SelectAppActivity selectAppActivity = (SelectAppActivity) obj2;
                selectAppActivity.getClass();
                MotoDesktopLog.debug("SelectAppActivity", "loadNtfData bean=" + appInfo2);
                AppListItem selectableAppItem = new AppListItem();
                selectableAppItem.icon = appInfo2.icon;
                String pkg = selectableAppItem.packageName = appInfo2.pkg;
                selectableAppItem.title = appInfo2.name;
                // The item starts checked only when its package is already in the activity's
                // selectedPackages.
                selectableAppItem.checked = selectAppActivity.selectedPackages.contains(pkg);
                ((HashMap) object).putIfAbsent(appInfo2.pkg, selectableAppItem);
                return;
        }
    }
}
