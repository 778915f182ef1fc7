/*
 * Consumer that sends each accepted value to one of many unrelated actions, picked by kind and
 * applied to the target given at construction. Many kinds are one-line adapters that remove an
 * XmlBeans element by index, add to a set or append text. Others attach a WebRTC video sink, queue
 * transfer files, cancel notifications, style a dialog or build app groups for a FileViewModel.
 * Kinds 4, 8, 15, 16, 23 and any outside 0 to 24 do nothing.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import com.microsoft.schemas.office.visio.x2012.main.impl.PagesTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.ShapesTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.StyleSheetsTypeImpl;
import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.readyfor.display.provider.SettingsExtSearchProvider;
import com.motorola.readyforassist.service.RfaListServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.lang3.text.StrBuilder;
import org.apache.logging.log4j.util.PropertySource;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFGroupShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestCaseImpl;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.UnionDocumentImpl;
import org.webrtc.VideoSink;

public final class TypedConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public TypedConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            // Kind 0 removes the page at the given index from a Visio pages element; the value
            // must be a non-null Integer.
            case 0:
                ((PagesTypeImpl) this.target).removePage((Integer) value);
                break;
            case 1:
                ((ParagraphPropertyFetcher) this.target).setValue(value);
                break;
            case 2: {
                VideoSink sink = (VideoSink) value;
                PeerConnectionEventListener listener = (PeerConnectionEventListener) this.target;
                // A null sink is ignored; otherwise it is added to the remote video track of the
                // listener's owner, so remote frames are delivered to it.
                if (sink != null) {
                    MotoDesktopLog.debug("WebRTC_PeerConnectionClient", "remoteVideoTrack.addSink");
                    listener.owner.remoteVideoTrack.addSink(sink);
                }
                break;
            }
            // For a non-null uri, its provider's display name (the name the send's copy of a uri
            // without a readable path takes, BulkUpdateTask 19) is queued in pendingFiles. For a
            // null uri, nothing is queued.
            case 3: {
                Uri uri = (Uri) value;
                Phone2PcFilesTransferActivity activity = (Phone2PcFilesTransferActivity) this.target;
                if (uri != null) {
                    activity.pendingFiles.add(FileUtils4.getFileInfo(activity, uri).first);
                    MotoDesktopLog.debug("Phone2PcFilesTransferActivity", "getIntentData() Uri: " + uri.toString());
                } else {
                    int defaultFlags = Phone2PcFilesTransferActivity.DEFAULT_FLAG;
                }
                break;
            }
            case 5: {
                Integer id = (Integer) value;
                int intValue = id;
                // Kind 5 creates a PluginServiceHandler for the id and stores it in fileExDevices
                // under that id, replacing any handler already there; the map is then logged.
                CachedBleDeviceManager controller = (CachedBleDeviceManager) this.target;
                HashMap serviceHelperSet = (HashMap) controller.fileExDevices;
                serviceHelperSet.put(id, new PluginServiceHandler((Context) controller.context, intValue));
                MotoDesktopLog.info("PluginMsgController", "createHelper serviceHelperSet:" + serviceHelperSet);
                break;
            }
            // Kind 6 adds a PropertySource to the target set; adding one already present leaves
            // the set unchanged.
            case 6:
                ((Set) this.target).add((PropertySource) value);
                break;
            // The listener receives a new ArrayList built from the history, so later changes to
            // manager.records do not alter the list it was given.
            case 7: {
                ListConsumer listener = (ListConsumer) value;
                ClipboardHistoryManager manager = (ClipboardHistoryManager) this.target;
                listener.accept(new ArrayList<>(manager.records));
                break;
            }
            // Kind 9 sets an output file item's selected flag to what the provider's fragment
            // reports for that item.
            case 9:
                ((AIPluginOutputBean.AIPluginOutputFileItem) value).setSelected(((AIFileImageGridProvider) this.target).fragment.isSelected((AIPluginOutputBean.AIPluginOutputFileItem) value));
                break;
            case 10: {
                Integer id = (Integer) value;
                RemoteNotificationManager manager = (RemoteNotificationManager) this.target;
                // A null id is skipped; otherwise the notification posted under that id is
                // cancelled.
                if (id != null) {
                    manager.notificationManager.cancel(id.intValue());
                }
                break;
            }
            case 11: {
                // A null Boolean fails on unboxing. When dimmed, the background alpha is 170 of
                // 255, about two thirds opaque; otherwise it is 255 and the window dim amount
                // becomes 0.4.
                boolean dimmed = (Boolean) value;
                ScreenShareResolutionDialog dialog = (ScreenShareResolutionDialog) this.target;
                dialog.backgroundDrawable.setAlpha(dimmed ? 170 : 255);
                if (!dimmed) {
                    dialog.getWindow().setDimAmount(0.4F);
                }
                // Window background blur exists only from API level 31, so older devices skip the
                // 90-pixel blur.
                if (Build.VERSION.SDK_INT >= 31) {
                    dialog.getWindow().setBackgroundBlurRadius(90);
                }
                break;
            }
            case 12: {
                PairedDeviceConnectStateModel device = (PairedDeviceConnectStateModel) value;
                FileViewModel viewModel = (FileViewModel) this.target;
                // Runs only when wsFound is true, type is 1 and feature 101 is supported for the
                // device; otherwise nothing is added.
                if (device.wsFound && device.type == 1 && DeviceFeatures.isSupported(device, 101)) {
                    List list = RfaListServiceHelper.getInstance(MobileDesktopApplication.appContext).getCachedApList(device.deviceId);
                    ArrayList files = new ArrayList<>();
                    // A null or empty cached list leaves files empty, so no group is added.
                    if (list != null && !list.isEmpty()) {
                        files.addAll(list);
                    }
                    // Entries matched by AppNameFilter kind 1 are dropped first; if none remain,
                    // the device gets no group.
                    files.removeIf(new AppNameFilter(viewModel, 1));
                    if (!files.isEmpty()) {
                        ArrayList items = new ArrayList<>();
                        files.forEach(new ActionConsumer(device, items, 25));
                        AppGroup group = new AppGroup();
                        // The group is titled with the device name and holds the items built by
                        // ActionConsumer kind 25.
                        group.title = device.deviceName;
                        group.apps = items;
                        viewModel.resultGroups.add(group);
                    }
                }
                break;
            }
            case 13:
                SettingsExtSearchProvider.addNonIndexableKeyRow((MatrixCursor) this.target, (String) value);
                break;
            // Kinds 14, 18, 20, 21 and 22 work like kind 0: each removes one element, by Integer
            // index, from a list on the target.
            case 14:
                ((ShapesTypeImpl) this.target).removeShape((Integer) value);
                break;
            // Kind 17 appends through StrBuilder.append(Object), which writes the value's string
            // form.
            case 17:
                ((StrBuilder) this.target).append(value);
                break;
            case 18:
                ((StyleSheetsTypeImpl) this.target).removeStyleSheet((Integer) value);
                break;
            // Kind 19 copies the target map entry's key, cast to String, into the value's key
            // field; a non-String key throws ClassCastException.
            case 19:
                ((KeyHolder) value).key = (String) ((Map.Entry) this.target).getKey();
                break;
            case 20:
                ((TestCaseImpl.FilesImpl) this.target).removeFile((Integer) value);
                break;
            case 21:
                ((TestsDocumentImpl.TestsImpl) this.target).removeTest((Integer) value);
                break;
            case 22:
                ((UnionDocumentImpl.UnionImpl) this.target).removeSimpleType((Integer) value);
                break;
            // Kind 24 removes the given shape from the target group shape.
            case 24:
                ((XSLFGroupShape) this.target).removeShape((XSLFShape) value);
                break;
        }
    }
}
