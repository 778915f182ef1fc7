/*
 * Static helpers that link the desktop's shared-file screens to the share-hub operation manager
 * reached through FileStationR4Dispatcher. Provider cursor rows and URI query parameters become
 * SharehubFilesOriginalBean objects, those become FileItem objects, and open, share and download
 * requests are then routed from them. Downloads pass through handleDownloadEvent, which sorts
 * files by source device, live-photo and snapshot flags and the HEIC auto-convert setting into
 * batches, each sent to the manager as DownloadFileItem lists or conversion requests. The live
 * photo dialog and the download path share the "mobile_desktop" preferences (saved option,
 * first-download flag, not-show-again flag) and the static deviceName, which handleDownloadEvent
 * sets before the mode 1 dialog formats it into its message. Other helpers read the JSON text and
 * HTML of shared items, build and split "ip:path" document ids, and filter the connected-device
 * list.
 */
package com.motorola.mobiledesktop;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.syteza.continuity.board.DownloadFileItem;
import com.syteza.continuity.board.ShareData;
import com.syteza.continuity.board.impl.IShareHubOpManager;
import com.syteza.continuity.board.util.BoardUtils;
import com.syteza.continuity.board.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.viewbinding.ViewBindings;

/**
 * Holds only static members, so nothing here needs an instance; the abstract modifier only blocks
 * direct construction.
 */
public abstract class SharehubFilesUtils {
    /**
     * Bound to the main looper, so any Runnable posted to it runs on the UI thread, where views
     * and toasts must be touched.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared mutable state. handleDownloadEvent writes it when it queues a HEIC photo from a
     * device without conversion support, and showLivePhotoDialog mode 1 reads it into the
     * description text. If the client lookup fails it is reset to an empty string, and it keeps
     * the last value until the next write.
     */
    public static String deviceName = "";

    /**
     * The list must not be null because isEmpty is called on it directly. An empty list is logged
     * but never forwarded to the manager.
     */
    public static void markItemsRead(List<String> ids) {
        MotoDesktopLog.info("SharehubFilesUtils", "setSharehubItemIsRead ids:" + ids);
        if (!ids.isEmpty()) {
            FileStationR4Dispatcher.getInstance().getShareHubOpManager().setSharehubItemIsRead(ids);
        }
    }
    /**
     * Caps a share at 200 files. Larger selections are dropped with a toast and nothing is shared.
     * Valid selections are handed to TaskRunnable2 on a new background thread, so this method
     * returns before the share work finishes.
     */
    public static void shareFiles(Context context, List<FileItem> files, boolean isPhotoGallery) {
        // The same literal 200 is also formatted into the toast as the string "200", so both must
        // change together.
        if (files.size() > 200) {
            MotoDesktopLog.info("SharehubFilesUtils", "shareFiles: files size is " + files.size() + ", out of limit, so ignore");
            Toast.makeText(context, String.format(context.getString(R.string.share_file_count_limit_toast), "200"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The gallery analytics event is logged before the thread starts, even if the share itself
        // later fails.
        if (isPhotoGallery) {
            Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("ph_shar");
        }
        // A plain Thread is started for each call. Nothing here waits for it or keeps a reference
        // to it.
        new Thread(new TaskRunnable2(context, files, isPhotoGallery)).start();
    }
    /**
     * Builds and shows one non-cancelable dialog from dialog_live_photo_download_option in one of
     * three layouts chosen by mode: 0 asks which live-photo format to download, 1 tells the user
     * the source device needs an update (formatted with deviceName), and 2 reports an open failure
     * with a retry button. The positive button always gets ActionClickListener3 with the given
     * state, and the negative button always dismisses through ClickHandler2. A null context
     * returns without showing anything.
     */
    public static void showLivePhotoDialog(Context context, int mode, final DownloadPrefsState state) {
        LayoutInflater inflater;
        View view;
        if (context == null) {
            MotoDesktopLog.debug("SharehubFilesUtils", "showLivePhotoDialog, context is null, return.");
            return;
        }
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_live_photo_download_option, null, false);
        // i tracks the id of the view currently being looked up. When a lookup returns null, the
        // nested ifs fall through to the end and the exception message names that id.
        int i = R.id.bothOption;
        final RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.bothOption);
        if (radioButton != null) {
            i = R.id.desTv;
            final TextView tvDes = (TextView) ViewBindings.findChildViewById(view, R.id.desTv);
            if (tvDes != null) {
                i = R.id.iconIv;
                final ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.iconIv);
                if (ivIcon != null) {
                    i = R.id.negativeTv;
                    final TextView tvNegative = (TextView) ViewBindings.findChildViewById(view, R.id.negativeTv);
                    if (tvNegative != null) {
                        i = R.id.notShowAgainCheck;
                        final CheckBox cbNotShowAgain = (CheckBox) ViewBindings.findChildViewById(view, R.id.notShowAgainCheck);
                        if (cbNotShowAgain != null) {
                            i = R.id.notShowAgainLayout;
                            final LinearLayout llNotShowAgain = (LinearLayout) ViewBindings.findChildViewById(view, R.id.notShowAgainLayout);
                            if (llNotShowAgain != null) {
                                i = R.id.optionGroup;
                                final RadioGroup rgOption = (RadioGroup) ViewBindings.findChildViewById(view, R.id.optionGroup);
                                if (rgOption != null) {
                                    i = R.id.positiveTv;
                                    final TextView tvPositive = (TextView) ViewBindings.findChildViewById(view, R.id.positiveTv);
                                    if (tvPositive != null) {
                                        i = R.id.staticImageOption;
                                        final RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(view, R.id.staticImageOption);
                                        if (radioButton2 != null) {
                                            i = R.id.titleTv;
                                            final TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.titleTv);
                                            if (tvTitle != null) {
                                                i = R.id.videoFormatOption;
                                                final RadioButton radioButton3 = (RadioButton) ViewBindings.findChildViewById(view, R.id.videoFormatOption);

                                                if (radioButton3 != null) {
                                                    // The layout's root view must be a RelativeLayout;
                                                    // it is used both as the dialog content and inside
                                                    // ViewContainer.
                                                    final RelativeLayout relativeLayout = (RelativeLayout) view;
                                                    final ViewContainer viewContainer = new ViewContainer(relativeLayout, tvDes, ivIcon, tvNegative, cbNotShowAgain, llNotShowAgain, rgOption, tvPositive, tvTitle);
                                                    // setCancelable(false) means back-press and outside
                                                    // taps cannot close the dialog; only the two
                                                    // buttons' listeners can.
                                                    final AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(relativeLayout).setCancelable(false).create();
                                                    // A mode other than 0, 1 or 2 matches no case, so
                                                    // the views keep their layout defaults while the
                                                    // button listeners below are still attached.
                                                    switch (mode) {
                                                        case 0: {
                                                                ivIcon.setVisibility(View.GONE);
                                                                tvTitle.setText(R.string.live_photo_download_title);
                                                                tvDes.setVisibility(View.GONE);
                                                                rgOption.setVisibility(View.VISIBLE);
                                                                String tag = Utils.TAG;
                                                                // Maps the saved option to a radio button: 1 selects
                                                                // videoFormatOption, 2 selects bothOption, and 0 or
                                                                // any other value selects staticImageOption. These
                                                                // are the same values downloadLivePhotosWithOption
                                                                // branches on.
                                                                final int option = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("live_photo_download_option", 0);
                                                                rgOption.check(option == 1 ? R.id.videoFormatOption : (option == 2 ? R.id.bothOption : R.id.staticImageOption));
                                                                // The listener is attached after check() on purpose,
                                                                // so the initial selection does not fire it.
                                                                rgOption.setOnCheckedChangeListener(new FileTypeRadioListener(1));
                                                                llNotShowAgain.setVisibility(View.VISIBLE);
                                                                // The box starts ticked on the very first live-photo
                                                                // download (the flag defaults to true) or when the
                                                                // user already chose not to be asked again.
                                                                cbNotShowAgain.setChecked(MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("is_first_download_live_photo", true)
                                                                        || MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("live_photo_download_option_dialog_not_show_again", false));
                                                                // The click target is the whole row layout, not just
                                                                // the checkbox, so tapping the label area is also
                                                                // handled, by ClickHandler2 with code 7.
                                                                llNotShowAgain.setOnClickListener(new ClickHandler2(viewContainer, 7));
                                                                tvPositive.setText(R.string.download);
                                                                tvNegative.setText(R.string.cancel);
                                                            }
                                                            break;
                                                        case 1: {
                                                                ivIcon.setVisibility(View.VISIBLE);
                                                                tvTitle.setText(R.string.dialog_alter_update_title);
                                                                tvDes.setVisibility(View.VISIBLE);
                                                                // Reads the static deviceName, so
                                                                // handleDownloadEvent must set it before calling
                                                                // this mode; otherwise the message shows an empty or
                                                                // stale name.
                                                                tvDes.setText(String.format(context.getString(R.string.to_use_this_feature), SharehubFilesUtils.deviceName));
                                                                rgOption.setVisibility(View.GONE);
                                                                llNotShowAgain.setVisibility(View.GONE);
                                                                tvPositive.setText(R.string.dialog_ok);
                                                                tvNegative.setVisibility(View.GONE);
                                                            }
                                                            break;
                                                        case 2: {
                                                                ivIcon.setVisibility(View.VISIBLE);
                                                                tvTitle.setText(R.string.dialog_open_failed_title);
                                                                tvDes.setVisibility(View.VISIBLE);
                                                                tvDes.setText(R.string.dialog_open_failed_desc);
                                                                rgOption.setVisibility(View.GONE);
                                                                llNotShowAgain.setVisibility(View.GONE);
                                                                tvPositive.setText(R.string.try_again);
                                                                tvNegative.setVisibility(View.GONE);
                                                            }
                                                            break;
                                                    }
                                                    // Listeners are attached after the mode-specific
                                                    // setup, and mode 1 and 2 hide tvNegative, so there
                                                    // the listener on it has no visible effect.
                                                    tvPositive.setOnClickListener(new ActionClickListener3(viewContainer, 3, state, dialog));
                                                    tvNegative.setOnClickListener(new ClickHandler2(dialog, 8));
                                                    // show() can throw, for example when the context's
                                                    // window is no longer valid. The exception is logged
                                                    // and the dialog is simply not shown.
                                                    try {
                                                        dialog.show();
                                                    } catch (Exception e) {
                                                        LogMessageBuilder.logError(e, "showLivePhotoDialog exception: ", "SharehubFilesUtils");
                                                    }
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required child views is missing from the inflated layout. i
        // then holds the id of the first missing view, and the resulting NullPointerException
        // reports its resource name.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    /**
     * Copies each bean field by field into a new FileItem, in input order. An empty input gives an
     * empty list, and a null element would throw on field access.
     */
    public static ArrayList<FileItem> convertToFileItems(ArrayList<SharehubFilesOriginalBean> beans) {
        FileItem fileItem;
        ArrayList<FileItem> items = new ArrayList<>();
        for (SharehubFilesOriginalBean bean : beans) {
            fileItem = new FileItem();
            fileItem.deviceId = bean.deviceId;
            fileItem.name = bean.fileName;
            fileItem.size = bean.fileSize;
            fileItem.documentId = bean.documentId;
            fileItem.documentUri = bean.getDocumentUri();
            // A thumbnail URI is built only when thumbnailPath is non-empty, using
            // Constants.CATEGORY_AUTHORITY with the path as document id; otherwise it stays null.
            fileItem.thumbnailUri = TextUtils.isEmpty(bean.thumbnailPath) ? null : DocumentsContract.buildDocumentUri(Constants.CATEGORY_AUTHORITY, bean.thumbnailPath);
            // FileItem.category receives the bean's mimeType, while the bean's sourceId becomes
            // FileItem.id.
            fileItem.category = bean.mimeType;
            fileItem.path = bean.filePath;
            fileItem.timestamp = bean.fileModifyDate;
            fileItem.id = bean.sourceId;
            fileItem.livePhoto = bean.livePhoto;
            fileItem.snapshotPhoto = bean.snapshot;
            items.add(fileItem);
        }
        return items;
    }
    /**
     * Sends share-hub downloads after dropping unusable entries. The listener is passed through
     * unchanged and may be null, as the callers in this class show.
     */
    public static void downloadFiles(List<DownloadFileItem> items, IShareHubOpManager.DownloadListener listener) {
        MotoDesktopLog.info("SharehubFilesUtils", "downloadFile documentIds:" + items + ",isPhotoGallery false");
        if (items == null || items.isEmpty()) {
            MotoDesktopLog.warnNoDetail("SharehubFilesUtils", "downloadFile: items is null or empty, skip.");
            return;
        }
        // An item is kept when it has a non-empty fileId or a non-empty documentId. For example
        // [null, (fileId "", documentId "d1"), (null, null)] keeps only the second entry.
        ArrayList<DownloadFileItem> validItems = new ArrayList();
        for (DownloadFileItem item : items) {
            if (item == null) {
                continue;
            }
            boolean hasFileId = item.getFileId() != null && !item.getFileId().isEmpty();
            boolean hasDocumentId = item.getDocumentId() != null && !item.getDocumentId().isEmpty();
            if (!hasFileId && !hasDocumentId) {
                MotoDesktopLog.warnNoDetail("SharehubFilesUtils", "downloadFile: skip invalid item with empty fileId/documentId");
                continue;
            }
            validItems.add(item);
        }
        if (validItems.isEmpty()) {
            MotoDesktopLog.warnNoDetail("SharehubFilesUtils", "downloadFile: no valid items after filtering, skip.");
            return;
        }
        // The analytics event fires only when at least one valid item will actually be sent.
        Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("files_dd");
        FileStationR4Dispatcher.getInstance().getShareHubOpManager().downloadShareFiles(validItems, listener);
    }
    /**
     * Hands already-typed live-photo items to the manager. The list must not be null, and an empty
     * list is logged and ignored.
     */
    public static void downloadLivePhotos2(ArrayList<DownloadFileItem> urls) {
        if (urls.isEmpty()) {
            MotoDesktopLog.info("SharehubFilesUtils", "[download] live photos, files is empty.");
            return;
        }
        MotoDesktopLog.info("SharehubFilesUtils", "[download] live photos: " + urls.size());
        // One "heic" analytics event is logged for each item, so option 2 in
        // downloadLivePhotosWithOption counts every photo twice.
        for (DownloadFileItem ignored : urls) {
            Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("heic");
        }
        // No listener is passed, so callers of this method get no completion or failure callback.
        FileStationR4Dispatcher.getInstance().getShareHubOpManager().downloadLivePhotos(urls, null);
    }
    /**
     * Expands each live photo into DownloadFileItem entries based on the saved
     * "live_photo_download_option". Option 0 produces one item of type 2 when HEIC auto-convert is
     * on, else type 0. Option 2 produces that item plus one of type 1. Any other value produces
     * only a type 1 item. For example, 3 photos with option 2 give 6 items.
     */
    public static void downloadLivePhotosWithOption(ArrayList<FileItem> livePhotos) {
        String fileId;
        String documentId;
        int downloadFileType;
        // tag is assigned but not used in this method.
        String tag = Utils.TAG;
        int option = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("live_photo_download_option", 0);
        MotoDesktopLog.debug("SharehubFilesUtils", "[download] livePhotos, option: " + option);
        ArrayList<DownloadFileItem> downloadItems = new ArrayList();
        for (FileItem livePhoto : livePhotos) {
            fileId = livePhoto.id;
            documentId = livePhoto.documentId;
            // For option 2 the first item of each pair is chosen exactly as for option 0, so the
            // two branches must stay in sync.
            if (option == 2) {
                downloadFileType = Utils.isLivePhotoAutoConvertHeic() ? 2 : 0;
                downloadItems.add(new DownloadFileItem(fileId, documentId, Integer.valueOf(downloadFileType)));
                downloadItems.add(new DownloadFileItem(fileId, documentId, Integer.valueOf(1)));
            } else {
                if(option == 0) {
                    downloadFileType =  Utils.isLivePhotoAutoConvertHeic() ? 2 : 0;
                    downloadItems.add(new DownloadFileItem(fileId, documentId, Integer.valueOf(downloadFileType)));
                } else {
                    // Reached for option 1 and for any unexpected stored value.
                    downloadItems.add(new DownloadFileItem(fileId, documentId, Integer.valueOf(1)));
                }
            }
        }
        downloadLivePhotos2(downloadItems);
    }

    /**
     * Wraps each file as a DownloadFileItem with a null type, then sends them in one manager call
     * with no listener. The analytics event name depends on whether the request came from the
     * photo gallery.
     */
    public static void downloadNormalFiles(ArrayList<FileItem> files, boolean isPhotoGallery) {
        ArrayList<DownloadFileItem> downloadItems = new ArrayList<>();
        for (FileItem file : files) {
            downloadItems.add(new DownloadFileItem(file.id, file.documentId, null));
        }
        MotoDesktopLog.info("SharehubFilesUtils", "[download] normal files: " + downloadItems.size());
        if (isPhotoGallery) {
            Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("ph_dd");
        } else {
            Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("files_dd");
        }
        FileStationR4Dispatcher.getInstance().getShareHubOpManager().downloadShareFiles(downloadItems, null);
    }

    /**
     * Works on a fresh ArrayList copy of the manager's deviceList, so removeIf never changes the
     * shared list. RemoteClientFilter with code 7 decides which entries are removed.
     */
    public static ArrayList<PairedDeviceConnectStateModel> getSupportedClients() {
        ArrayList<PairedDeviceConnectStateModel> supportedClients = new ArrayList(RemoteClientManager.getInstance().deviceList);
        supportedClients.removeIf(new RemoteClientFilter(7));
        return supportedClients;
    }

    /**
     * Mirrors getSupportedClients on another copy, with RemoteClientFilter code 8 deciding
     * removals.
     */
    public static ArrayList<PairedDeviceConnectStateModel> getUnsupportedClients() {
        ArrayList<PairedDeviceConnectStateModel> unsupportedClients = new ArrayList(RemoteClientManager.getInstance().deviceList);
        unsupportedClients.removeIf(new RemoteClientFilter(8));
        return unsupportedClients;
    }

    /**
     * Parses the comma-separated "category" query parameter into integers. Empty segments are
     * skipped and unparseable ones are logged and skipped, so "1,,x,8" yields [1, 8]. A missing or
     * empty parameter yields an empty list.
     */
    public static ArrayList<Integer> getCategoriesFromUri(Uri uri) {
        ArrayList<Integer> categoryList = new ArrayList();
        String categories = uri.getQueryParameter("category");
        if (!TextUtils.isEmpty(categories)) {
            for (String category : categories.split(",")) {
                if (!TextUtils.isEmpty(category)) {
                    try {
                        categoryList.add(Integer.parseInt(category));
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("SharehubFilesUtils", "getCategoryFromUri()", e);
                    }
                }
            }
        }
        return categoryList;
    }

    /**
     * Picks an icon in two stages: the category codes "1", "8" and "32" win first, then the file
     * name suffix, and anything else or a missing name gets the unknown icon. The suffix checks
     * are case-sensitive, so "REPORT.PDF" gets the unknown icon.
     */
    public static int getFileIconRes(FileItem file) {
        // category is compared as a string, so these codes must match the stored text exactly.
        if ("1".equals(file.category)) {
            return R.drawable.ic_rf8_ai_search_file_folder;
        }
        if ("8".equals(file.category)) {
            return R.drawable.ic_rf8_ai_search_file_audio;
        }
        if ("32".equals(file.category)) {
            return R.drawable.ic_rf8_ai_search_file_zip;
        }
        if (!TextUtils.isEmpty(file.name)) {
            String name = file.name;
            if (name.endsWith(".apk")) {
                return R.drawable.ic_rf8_ai_search_file_apk;
            }
            if (name.endsWith(".doc") || name.endsWith(".docx")) {
                return R.drawable.ic_rf8_ai_search_file_word;
            }
            if (name.endsWith("xls") || name.endsWith("xlsx")) {
                return R.drawable.ic_rf8_ai_search_file_excel;
            }
            if (name.endsWith("ppt") || name.endsWith("pptx")) {
                return R.drawable.ic_rf8_ai_search_file_ppt;
            }
            if (name.endsWith("pdf")) {
                return R.drawable.ic_rf8_ai_search_file_pdf;
            }
            if (name.endsWith("txt")) {
                return R.drawable.ic_rf8_ai_search_file_txt;
            }
            return R.drawable.ic_rf8_ai_search_file_unknown;
        }
        return R.drawable.ic_rf8_ai_search_file_unknown;
    }

    /**
     * Builds a document id of the form "ip:filePath" from the client IP of the device's RDP
     * websocket. Returns null when the device is unknown, it has no websocket, or the IP is null
     * or blank. For example ip "peer" with path "/docs/a.txt" gives "peer:/docs/a.txt".
     */
    public static String getDocumentId(String deviceId, String filePath) {
        MotoDesktopLog.debug("SharehubFilesUtils", "getDocumentId, deviceId: " + deviceId + ", filePath: " + filePath);
        String ip = null;
        RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
        if (remoteClient != null && remoteClient.getRdpWebSocket() != null) {
            ip = remoteClient.getRdpWebSocket().getClientIp();
        }
        LogUtil.logKeyValues("queryIpByDeviceId, deviceId: ", deviceId, ", clientIp: ", ip, "SharehubFilesUtils");
        boolean hasValidIp = false;
        if (ip != null) {
            int length = ip.length();
            int index = 0;
            // Scans code points until the first non-whitespace one, so an IP made only of spaces
            // or tabs counts as empty. The IP itself is returned untrimmed.
            while (index < length) {
                int codePointAt = ip.codePointAt(index);
                if (Character.isWhitespace(codePointAt)) {
                    index += Character.charCount(codePointAt);
                } else {
                    hasValidIp = true;
                    break;
                }
            }
        }
        if (hasValidIp) {
            return ip + ":" + filePath;
        }
        MotoDesktopLog.warnNoDetail("SharehubFilesUtils", "getDocumentId, ip is empty, return.");
        return null;
    }

    /**
     * Reverses the "ip:path" format from getDocumentId and returns the last path segment. For
     * "peer:/docs/a.txt" the text after the first colon is "/docs/a.txt", and the result is
     * "a.txt". Null, empty, or nothing after the colon (for example "peer:") return null.
     */
    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return null;
        }
        if (path.isEmpty()) {
            return null;
        }
        // Only the first colon is stripped, so later colons stay in the path.
        int firstColonIndex = path.indexOf(':');
        if (firstColonIndex >= 0) {
            path = path.substring(firstColonIndex + 1);
        }
        if (path.isEmpty()) {
            return null;
        }
        // Characters 47 and 92 are '/' and '\\', so both separator styles work. A path with
        // neither is returned whole.
        int slashIndex = Math.max(path.lastIndexOf(47), path.lastIndexOf(92));
        if (slashIndex >= 0) {
            return path.substring(slashIndex + 1);
        }
        return path;
    }

    /**
     * Pulls the first <html>...</html> block out of the JSON "html" field. Empty content, invalid
     * JSON or no match return "", while a missing or empty "html" field returns null, which
     * getPreviewHtml treats the same as "".
     */
    public static String getHtmlFromContent(String content) {
        if (TextUtils.isEmpty(content)) {
            MotoDesktopLog.debug("SharehubFilesUtils", "getHtml, the content is null");
            return "";
        }
        try {
            String htmlContent = new JSONObject(content).optString("html", "");
            if (TextUtils.isEmpty(htmlContent)) {
                return null;
            }
            // Flag 32 is Pattern.DOTALL, so '.' also matches line breaks and a multi-line document
            // still matches. The lazy ".*?" stops at the first closing </html>.
            Pattern pattern = Pattern.compile("<html[^>]*>.*?</html>", 32);
            Matcher matcher = pattern.matcher(htmlContent);
            if (matcher.find()) {
                return matcher.group();
            }
            return "";
        } catch (JSONException e) {
            MotoDesktopLog.warnWithThrowable("SharehubFilesUtils", "FileData.getText error.", e);
            return "";
        }
    }

    /**
     * Turns item content into a Base64 HTML preview with a no-select, no-pointer style sheet
     * added, background colors cleared and text colors forced to black. Empty content or a missing
     * html block gives "".
     */
    public static String getPreviewHtml(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String html = getHtmlFromContent(content);
        if (html == null) {
            return "";
        }
        // Block dragging, selection and pointer events in the preview
        String processedHtml = html.replaceAll("(<head>)", "$1<style>* { user-drag: none; -webkit-user-drag: none; }body { -webkit-touch-callout: none; -webkit-user-select: none; -khtml-user-select: none; -moz-user-select: none; -ms-user-select: none; user-select: none; pointer-events: none; }</style>");
        // String equality shows that no <head> tag was found. In that case a new head with the
        // same style is inserted before the body tag; if neither tag exists, the HTML is left
        // unstyled.
        if (html.equals(processedHtml)) {
            processedHtml = html.replaceAll("(<body[^>]*>)", "<head><style>* { user-drag: none; -webkit-user-drag: none; }body { -webkit-touch-callout: none; -webkit-user-select: none; -khtml-user-select: none; -moz-user-select: none; -ms-user-select: none; user-select: none; pointer-events: none; }</style></head>$1");
        }
        // Matches only rgb(r, g, b) backgrounds with an optional semicolon. rgba, hex and named
        // colors are left untouched.
        Pattern p = Pattern.compile("background-color:\\s*rgb\\(\\d+,\\s*\\d+,\\s*\\d+\\);?");
        CharSequence input = processedHtml;
        String backgroundTransparent = p.matcher(input).replaceAll("background-color: transparent;");
        // This runs after backgrounds are already "transparent", so only text colors still written
        // as rgb() reach it. For example "color: rgb(255, 0, 0)" becomes "color: rgb(0, 0, 0);".
        p = Pattern.compile("color:\\s*rgb\\(\\d+,\\s*\\d+,\\s*\\d+\\);?");
        String blackText = p.matcher(backgroundTransparent).replaceAll("color: rgb(0, 0, 0);");
        byte[] bytes = blackText.getBytes(kotlin.text.Charsets.UTF_8);
        // Encodes the UTF-8 bytes with flag 1, which is Base64.NO_PADDING, so the output has no
        // trailing '='.
        return Base64.encodeToString(bytes, 1);
    }

    /**
     * Looks up the MIME type from the text after the last dot. It returns "" when the name is
     * null, starts with its only dot (".bashrc"), or ends with a dot. For an extension MimeTypeMap
     * does not know, the lookup returns null rather than "".
     */
    public static String getMimeType(String fileName) {
        String type = "";
        if (fileName != null) {
            int index = fileName.lastIndexOf(".");
            // index > 0 excludes a leading dot, and index < length - 1 ensures at least one
            // character follows the dot.
            if (index > 0 && index < fileName.length() - 1) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(index + 1));
                LogFormatter3.logValue("getMimeType: ", type, "SharehubFilesUtils");
            }
        }
        return type;
    }
    /**
     * Rebuilds a bean from URI query parameters. Only "last_modified" is required: if it is
     * missing or not a number, parseLong throws, the outer catch logs, and the method returns
     * null. Size, live_photo and snapshot_photo fall back to 0.
     */
    public static SharehubFilesOriginalBean getFileBeanFromUri(Uri uri) {
        try {
            // The "file_id" parameter ends up in sourceId, while the "deviceId" parameter fills
            // the bean's deviceId.
            String deviceId = uri.getQueryParameter("file_id");
            String path = uri.getQueryParameter("_data");
            String name = uri.getQueryParameter("_display_name");
            String deviceIpAndPort = uri.getQueryParameter("deviceId");
            long timestamp = Long.parseLong(uri.getQueryParameter("last_modified"));
            long size = 0;
            try {
                // parseLong(null) throws NumberFormatException, so a missing "_size" is handled
                // here and becomes 0 instead of rejecting the whole URI.
                size = Long.parseLong(uri.getQueryParameter("_size"));
            } catch (Exception e) {
                MotoDesktopLog.debugWithThrowable("SharehubFilesUtils", "getOriginalBeanFromInsertOrUpdateUri uri " + uri, e);
                size = 0;
            }
            String mimeType = uri.getQueryParameter("mime_type");
            // The local named category actually carries the "document_id" parameter and is stored
            // as documentId.
            String category = uri.getQueryParameter("document_id");
            String thumbnail = uri.getQueryParameter("thumbnail");

            int intValue;
            try {
                String livePhoto = uri.getQueryParameter("live_photo");
                intValue = livePhoto != null ? Integer.parseInt(livePhoto) : 0;
            } catch (Exception e) {
                intValue = 0;
            }
            int isSnapshot = 0;
            try {
                String snapshotPhoto = uri.getQueryParameter("snapshot_photo");
                isSnapshot = snapshotPhoto != null ? Integer.parseInt(snapshotPhoto) : 0;
            } catch (Exception ignored) {
            }
            SharehubFilesOriginalBean bean = new SharehubFilesOriginalBean();
            bean.sourceId = deviceId;
            bean.filePath = path;
            bean.fileName = name;
            bean.deviceId = deviceIpAndPort;
            bean.fileModifyDate = timestamp;
            bean.fileSize = size;
            bean.mimeType = mimeType;
            bean.documentId = category;
            bean.thumbnailPath = thumbnail;
            // Categories come from the same URI's comma-separated "category" parameter, parsed by
            // getCategoriesFromUri.
            bean.categories = getCategoriesFromUri(uri);
            bean.livePhoto = intValue;
            bean.snapshot = isSnapshot;
            return bean;
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("SharehubFilesUtils", "getOriginalBeanFromInsertOrUpdateUri() uri " + uri + ", Exception", e);
            return null;
        }
    }
    /**
     * Returns the JSON "text" field. Empty content, invalid JSON or a missing key all give "".
     */
    public static String getTextFromFileContent(String content) {
        if (TextUtils.isEmpty(content)) {
            MotoDesktopLog.debug("SharehubFilesUtils", "getTextFromFileContent, the content is null");
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            return !jsonObject.has("text") ? "" : jsonObject.optString("text", "");
        } catch (JSONException e) {
            MotoDesktopLog.warnWithThrowable("SharehubFilesUtils", "FileData.getText error.", e);
            return "";
        }
    }

    /**
     * Sorts the selected files into five batches and starts a different flow for each one. Files
     * from non-Apple sources, and files that match no special case, download normally.
     * Apple-source photos may instead trigger the update dialog, the live-photo option dialog or
     * direct download, a snapshot conversion, or a type 2 download. A null context returns before
     * any work.
     */
    public static void handleDownloadEvent(Context context,
                                           ArrayList<FileItem> files, boolean isPhotoGallery) {
        if (context == null) {
            MotoDesktopLog.debug("SharehubFilesUtils", "handleDownloadEvent, context is null.");
            return;
        }
        ArrayList<FileItem> livePhotos = new ArrayList<>();
        ArrayList<FileItem> needDNGPhotos = new ArrayList<>();
        ArrayList<FileItem> snapshotPhotos = new ArrayList<>();
        ArrayList<FileItem> heicPhotos = new ArrayList<>();
        ArrayList<FileItem> normalFiles = new ArrayList<>();
        // The auto-convert setting is read once, so every file in this call is classified against
        // the same value.
        boolean isLivePhotoAutoConvertHeic = Utils.isLivePhotoAutoConvertHeic();

        // 遍历所有文件，分类存储
        for (FileItem file : files) {
            String deviceId = file.deviceId;
            boolean isHeifFile = "2".equals(file.category);
            boolean isLivePhoto = file.livePhoto == 1;
            boolean isSnapshotPhoto = file.snapshotPhoto == 1;

            // isAppleDevice looks up the client by deviceId; an unknown device counts as non-Apple
            // and its files download normally.
            if (!isAppleDevice(deviceId)) {
                normalFiles.add(file);
            } else {
                // Devices without HEIC-conversion support only get special handling for category
                // "2" files while auto-convert is on. Those are held back for the update dialog
                // and are not downloaded in this call.
                if (!FileStationR4Dispatcher.getInstance().isIosSupportedHEICConvert(deviceId)) {
                    if (isLivePhotoAutoConvertHeic && isHeifFile) {
                        heicPhotos.add(file);
                        RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
                        // Overwritten for each matching file, so with several source devices the
                        // dialog shows the last one's name.
                        deviceName = remoteClient != null ? remoteClient.getDeviceName() : "";
                    } else {
                        normalFiles.add(file);
                    }
                } else {
                	// With auto-convert off, only snapshot photos get a conversion; everything
                	// else, including live photos, downloads as is.
                	if(!isLivePhotoAutoConvertHeic) {
                		if(isSnapshotPhoto) {
                			snapshotPhotos.add(file);
                		} else {
                			normalFiles.add(file);
                		}
                	} else {
                		 // Names with an iOS-specific photo suffix split into live photos and type
                		 // 2 downloads; everything else goes through the snapshot and jpg/jpeg
                		 // checks below.
                		 boolean isFromIosRes = file.name != null && !file.name.isEmpty() ? BoardUtils.isIosSpecificPhotoSuffix(file.name) : false;
                		 if(isFromIosRes) {
                			 if(isLivePhoto) {
                				 livePhotos.add(file);
                			 } else {
                				 needDNGPhotos.add(file);
                			 }
                		 } else {
                			 if(isSnapshotPhoto) {
                				 snapshotPhotos.add(file);
                			 } else {
                				 // A non-snapshot file only joins the live-photo batch when its
                				 // suffix is exactly "jpg" or "jpeg" and its live flag is 1;
                				 // otherwise it downloads normally.
                				 String fileName = file.name;
                					String suffix = fileName != null && !fileName.isEmpty() ? BoardUtils.getFileSuffix(fileName) : "";
                					boolean isSuffixJpgOrJpeg = "jpg".equals(suffix) || "jpeg".equals(suffix);
                					if (isAppleDevice(file.deviceId) && isSuffixJpgOrJpeg && isLivePhoto) {
                					 livePhotos.add(file);
                					} else {
                						normalFiles.add(file);
                					}
                			 }
                		 }
                	}
                }
            }
        }

        // The update dialog is shown once for the whole batch, however many HEIC photos were
        // collected. It carries no download state.
        if (!heicPhotos.isEmpty()) {
            showLivePhotoDialog(context, 1, null);
        }
        // Both flags are read before the live-photo decision and reused for the normal-file check
        // at the end.
        boolean isFirst = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("is_first_download_live_photo", true);
        boolean isNotShowAgain = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("live_photo_download_option_dialog_not_show_again", false);
        if (!livePhotos.isEmpty()) {
            // The option dialog appears on the very first live-photo download or whenever "not
            // show again" is unset. It receives the normal files and live photos in a
            // DownloadPrefsState. Otherwise the saved option is applied immediately.
            if (isFirst || !isNotShowAgain) {
                showLivePhotoDialog(context, 0, new DownloadPrefsState(normalFiles, livePhotos, isPhotoGallery));
            } else {
                downloadLivePhotosWithOption(livePhotos);
            }
        }

        // 下载快照文件
        if (!snapshotPhotos.isEmpty()) {
            MotoDesktopLog.debug("SharehubFilesUtils", "[download] snapshot file size: " + snapshotPhotos.size());
            for (FileItem snapshotPhoto : snapshotPhotos) {
                // Each snapshot is converted on its own with types 3 to 2, and the result goes to
                // an ActionAdapter created for that photo.
                FileStationR4Dispatcher.getInstance().getShareHubOpManager().getConvertResult(
                        snapshotPhoto.documentId, 3, 2, new ActionAdapter(snapshotPhoto, 0));
            }
        }
        if (!needDNGPhotos.isEmpty()) {
            MotoDesktopLog.debug("SharehubFilesUtils", "[download] need ios convert to jpeg file size: " + needDNGPhotos.size());
            int fromType = 2;
            MotoDesktopLog.debug("SharehubFilesUtils", "[download] type: " + fromType + ", file size: " + needDNGPhotos.size());
            ArrayList<DownloadFileItem> photos = new ArrayList<>();
            for (FileItem needDNGPhoto : needDNGPhotos) {
                // Every file in this batch gets download type 2 and goes through
                // downloadLivePhotos2, so each one also logs a "heic" event.
                photos.add(new DownloadFileItem(needDNGPhoto.id, needDNGPhoto.documentId, fromType));
            }
            downloadLivePhotos2(photos);
        }
        // Normal files are skipped here only when this is the first live-photo download and live
        // photos are waiting on the option dialog. For example, on the first run with 2 live
        // photos and 3 normal files, only the dialog starts; on later runs the 3 files download
        // here even if the dialog is also shown.
        if (!normalFiles.isEmpty() && (!isFirst || livePhotos.isEmpty())) {
            downloadNormalFiles(normalFiles, isPhotoGallery);
        }
    }

    /**
     * Returns true only when the version code reaches the threshold for the device's scType: at
     * least 900001000 for type 2, and at least 9000000 for types 1 and 3. A null model or any
     * other scType returns false.
     */
    public static boolean isVersionSupported(PairedDeviceConnectStateModel connectStateModel) {
        if (connectStateModel != null) {
            int scType = connectStateModel.scType;
            if (scType == 2 && connectStateModel.verCode >= 900001000L) {
                return true;
            }
            if ((scType == 1 || scType == 3) && connectStateModel.verCode >= 9000000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the client is known and its OS code is 2 or 8. An unknown deviceId returns
     * false.
     */
    public static boolean isAppleDevice(String deviceId) {
        RemoteClient deviceInfo = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
        return deviceInfo != null && (deviceInfo.getOs() == 2 || deviceInfo.getOs() == 8);
    }

    /**
     * True when the item is online, comes from source 1, and its type is neither 0 nor 11.
     * isFileAvailableLocally uses the same source and type conditions.
     */
    public static boolean isOnlineRemoteFile(ShareData shareData) {
        return shareData.isOnline() && shareData.getSource() == 1 && shareData.getType() != 0 && shareData.getType() != 11;
    }
    /**
     * Online items always count as available. An offline item is unavailable only when no file
     * with its name exists in the public Downloads folder, its cache status is not 3, and it
     * matches the source-1 remote-type condition. Every other offline item counts as available.
     */
    public static boolean isFileAvailableLocally(ShareData shareData) {
        if (shareData.isOnline()) {
            return true;
        }
        boolean isExistLocally = false;
        String fileName = shareData.getName();
        boolean local = false;
        if (!TextUtils.isEmpty(fileName)) {
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (downloadsDir != null) {
            	local = new File(downloadsDir, fileName).exists();
            }
        }
        // Any failing term makes the item count as available: a file in Downloads, cache status 3,
        // another source, or type 0 or 11.
        boolean isOfflineRemoteFile = !local
                && FileStationR4Dispatcher.getInstance().getShareHubOpManager().getCacheFileStatus(shareData.getId()) != 3
                && shareData.getSource() == 1 && shareData.getType() != 0 && shareData.getType() != 11;
        if (!isOfflineRemoteFile) {
            isExistLocally = true;
        }
        return isExistLocally;
    }


    /**
     * Passes the name to openApkFile only when it ends with ".apk", ignoring case, so "App.APK"
     * qualifies. A null or empty name is logged and ignored.
     */
    public static void openApkIfNeeded2(String str) {
        if (str == null || str.isEmpty()) {
            MotoDesktopLog.warnNoDetail("SharehubFilesUtils", "openApkIfNeeded() cannot resolve fileName");
        } else if (str.toLowerCase().endsWith(".apk")) {
            FileStationR4Dispatcher.getInstance().getShareHubOpManager().openApkFile(MobileDesktopApplication.instance, str);
        } else {
            MotoDesktopLog.debug("SharehubFilesUtils", "openApkIfNeeded() not an apk, skip openApkFile. fileName ".concat(str));
        }
    }

    /**
     * Opens a file along one of four paths. Apple-source files go through conversion or
     * openIosPhoto and never reach the generic viewer. APK files open if already present and are
     * downloaded first otherwise. Category "1" items go to the callback. Everything else opens in
     * an external app through ACTION_VIEW.
     */
    public static void openFile(Context context, FileItem file, ResultListener2 callback) {
        if (context == null) {
            MotoDesktopLog.debug("SharehubFilesUtils", "openFile, context is null.");
            return;
        }
        String mimeType = getMimeType(file.name);
        MotoDesktopLog.debug("SharehubFilesUtils", "openFile: file item: " + file + ", mimetype: " + mimeType);
        DownloadFileItem downloadFileItem = new DownloadFileItem(file.id, file.documentId, null);
        boolean isAppleDevice = isAppleDevice(file.deviceId);
        // Every Apple-source file returns inside this block, including when its documentId is
        // null, where nothing is opened.
        if (isAppleDevice) {
            boolean isSnapshotPhoto = file.snapshotPhoto == 1;
            if (Utils.isLivePhotoAutoConvertHeic()) {
                String name = file.name;
                boolean isFromIosRes = name != null && !name.isEmpty() ? BoardUtils.isIosSpecificPhotoSuffix(name) : false;
                if (isFromIosRes) {
                    String name2 = file.name;
                    if (name2 == null) {
                        return;
                    }
                    // DNG-suffixed names are converted from type 2, other iOS suffixes from type
                    // 1, both to type 1.
                    openIosFile(context, file, !BoardUtils.isIosDNGPhotoSuffix(name2) ? 1 : 2, 1);
                    return;
                }
            }
            // Snapshot photos are converted from type 3 to type 2 before opening. This is the same
            // pair handleDownloadEvent uses for snapshot downloads.
            if (isSnapshotPhoto) {
                openIosFile(context, file, 3, 2);
                return;
            }
            String documentId = file.documentId;
            if (documentId != null) {
                FileStationR4Dispatcher.getInstance().getShareHubOpManager().openIosPhoto(documentId, null);
                return;
            }
            return;
        }
        // The APK branch always returns, so APKs never reach the generic ACTION_VIEW intent below.
        if (Objects.equals(mimeType, "application/vnd.android.package-archive")) {
        	// True when the file id is non-empty and the dispatcher reports that file as existing.
        	boolean containsName = TextUtils.isEmpty(file.id) || !FileStationR4Dispatcher.getInstance().isFileExist(file.id) ? false : true;
            String fileName = file.name;
            boolean local = false;
            // The Downloads folder is checked only for names ending in ".apk", ignoring case, so a
            // file found only by MIME type but named otherwise relies on the id check.
            if (!TextUtils.isEmpty(fileName) && fileName != null && fileName.toLowerCase().endsWith(".apk") && !TextUtils.isEmpty(fileName)) {
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloadsDir != null) {
                	local = new File(downloadsDir, fileName).exists();
                }

            }
            // When the APK is neither known by id nor in Downloads, it is downloaded with
            // SharehubApkDownloadListener instead of being opened now.
            if (!containsName && !local) {
                SharehubApkDownloadListener listener = new SharehubApkDownloadListener();
                FileStationR4Dispatcher.getInstance().getShareHubOpManager().downloadShareFiles(Collections.singletonList(downloadFileItem), listener);
                return;
            } else {
            	openApkIfNeeded2(file.name);
                return;
            }
        }
        // Category "1" is the same code getFileIconRes shows as a folder, and such items are
        // handed to the callback, if any, instead of an external app.
        if (!"1".equals(file.category)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context, and
                // the read-permission grant lets the receiving app open documentUri.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(file.documentUri, mimeType);
                try {
                    // ActivityNotFoundException, raised when no app handles the type, shows a
                    // toast. Any other failure is caught by the outer handler and only logged.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MotoDesktopLog.debug("SharehubFilesUtils", "openFile: cannot file app to open this file, toast.");
                    Toast.makeText(context, R.string.can_not_open_file_toast, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e2) {
                MotoDesktopLog.warnWithThrowable("SharehubFilesUtils", "openFile: Exception ", e2);
            }
        } else if (callback != null) {
            callback.onItemClick(file);
        }
    }
    /**
     * Requests a conversion of the file's document from type from to type to, with
     * CallbackDispatcher3 handling the result. A null context or file returns without a request.
     */
    public static void openIosFile(Context context, FileItem file, int from, int to) {
        if (context == null || file == null) {
            return;
        }
        MotoDesktopLog.debug("SharehubFilesUtils", "openIosFile, originFileType: " + from + ", targetFileType: " + to);
        FileStationR4Dispatcher.getInstance().getShareHubOpManager().getConvertResult(
                file.documentId,
                from,
                to,
                new CallbackDispatcher3((Object) context, 29));
    }

    /**
     * Type 12 items follow the APK rule: open if present by id or in Downloads, otherwise
     * download. Every other type is opened through openShareFile with a ShareFileOpenListener.
     */
    public static void downloadOrOpenShareFile(ShareData shareData, DownloadListenerAdapter2 downloadListenerAdapter2) {
        // The existence checks match openFile's APK branch, but here the item type selects the
        // branch, not the MIME type.
        if (shareData.getType() == 12) {
            boolean containsName = TextUtils.isEmpty(shareData.getId()) || !FileStationR4Dispatcher.getInstance().isFileExist(shareData.getId()) ? false : true;
            String fileName = shareData.getName();
            boolean local = false;
            if (!TextUtils.isEmpty(fileName) && fileName != null && fileName.toLowerCase().endsWith(".apk") && !TextUtils.isEmpty(fileName)) {
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloadsDir != null) {
                    local = new File(downloadsDir, fileName).exists();
                }
            }
            // openApkFile is called with the share name without the ".apk" test used in
            // openApkIfNeeded2, since type 12 already selects this path.
            if (containsName || local) {
                FileStationR4Dispatcher.getInstance().getShareHubOpManager().openApkFile(MobileDesktopApplication.instance, shareData.getName());
                return;
            }
            // The local deviceId actually holds the "ip:path" document id. If the device IP is
            // unavailable it is null, and downloadFiles then keeps the item only when the share id
            // is non-empty.
            String deviceId = getDocumentId(shareData.getDeviceId(), shareData.getFilePath());
            ArrayList<DownloadFileItem> fileItemList = new ArrayList<>(Collections.singleton(new DownloadFileItem(shareData.getId(), deviceId, null)));
            downloadFiles(fileItemList, downloadListenerAdapter2);
        } else {
            // Non-APK items are opened by share id; the manager's listener receives the result.
            FileStationR4Dispatcher.getInstance().getShareHubOpManager().openShareFile(shareData.getId(), new ShareFileOpenListener());
        }
    }
    /**
     * Runs a Bundle-argument query on the content resolver and maps each row to a bean tagged with
     * the given deviceId. A null or empty cursor yields an empty list.
     */
    public static ArrayList<SharehubFilesOriginalBean> queryFiles(String deviceId, Uri uri, Bundle args) {
        ArrayList<SharehubFilesOriginalBean> list = new ArrayList<>();
        // The Bundle-args overload of ContentResolver.query requires API 26 or later, and the
        // provider reads method, category, offset and limit from it.
        Cursor cursor = MobileDesktopApplication.instance.getContentResolver().query(uri, null, args, null);
        if (cursor != null && cursor.getCount() > 0) {
            MotoDesktopLog.info("SharehubFilesUtils", "query() getColumnNames: " + new Gson().toJson(cursor.getColumnNames()));
            cursor.moveToFirst();
            // Column indexes are resolved once before the loop, and every one of the ten columns
            // must exist in the cursor for the reads below to work.
            int fieldIndex = cursor.getColumnIndex("file_id");
            int fieldIndex2 = cursor.getColumnIndex("_data");
            int fieldIndex3 = cursor.getColumnIndex("_display_name");
            int fieldIndex4 = cursor.getColumnIndex("_size");
            int fieldIndex5 = cursor.getColumnIndex("last_modified");
            int fieldIndex6 = cursor.getColumnIndex("mime_type");
            int fieldIndex7 = cursor.getColumnIndex("document_id");
            int fieldIndex8 = cursor.getColumnIndex("thumbnail");
            int fieldIndex9 = cursor.getColumnIndex("live_photo");
            int fieldIndex10 = cursor.getColumnIndex("snapshot_photo");
            // do/while is used because moveToFirst already placed the cursor on the first row, and
            // the count check guarantees that row exists.
            do {
                String id = cursor.getString(fieldIndex);
                String path = cursor.getString(fieldIndex2);
                String name = cursor.getString(fieldIndex3);
                long size = cursor.getLong(fieldIndex4);
                long timestamp = cursor.getLong(fieldIndex5);
                String mimeType = cursor.getString(fieldIndex6);
                String docId = cursor.getString(fieldIndex7);
                String thumbnail = cursor.getString(fieldIndex8);
                int isLivePhoto = cursor.getInt(fieldIndex9);
                int isSnapshotPhoto = cursor.getInt(fieldIndex10);
                SharehubFilesOriginalBean bean = new SharehubFilesOriginalBean();
                bean.sourceId = id;
                bean.filePath = path;
                bean.fileName = name;
                bean.fileSize = size;
                bean.fileModifyDate = timestamp;
                bean.mimeType = mimeType;
                bean.documentId = docId;
                bean.thumbnailPath = thumbnail;
                // deviceId comes from the caller, not from a cursor column, so every bean from one
                // query shares it.
                bean.deviceId = deviceId;
                bean.livePhoto = isLivePhoto;
                bean.snapshot = isSnapshotPhoto;
                list.add(bean);
            } while (cursor.moveToNext());
        }
        // The cursor is closed after the rows are read, including when it held no rows.
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
    /**
     * Fetches one page of files in a category from a peer. Files are read through the provider
     * authority given in the code, with the peer's IP used as document id. An empty IP skips the
     * query and returns an empty list, while the log lines still run.
     */
    public static ArrayList<SharehubFilesOriginalBean> requestFilesByCategory2(int category, String peerId, String peerIp, int offset, int count) {
        long startTime = System.currentTimeMillis();
        ArrayList<SharehubFilesOriginalBean> result = new ArrayList<>();
        if (!TextUtils.isEmpty(peerIp)) {
            // The URI addresses the peer by IP, while realDeviceId in args and the beans' deviceId
            // carry peerId.
            Uri uri = DocumentsContract.buildDocumentUri("com.lenovo.hec.vault.nfsfileprovider", peerIp);
            Bundle args = new Bundle();
            // offset and count are passed as the provider's paging window, for example offset 40
            // with count 20 asks for the third page of 20 items.
            args.putInt("method", 0);
            args.putInt("category", category);
            args.putString("realDeviceId", peerId);
            args.putInt("offset", offset);
            args.putInt("limit", count);
            result.addAll(queryFiles(peerId, uri, args));
        }
        // Builds the parameter summary with LogMessageBuilder helpers and appends the IP last.
        StringBuilder builder = LogMessageBuilder.newBuilder("requestFilesByCategory() deviceId:", category, peerId, " params: category ", " offset ");
        LogMessageBuilder.appendInts(builder, offset, " limit ", count, " ip ");
        MotoDesktopLog.info("SharehubFilesUtils", builder.append(peerIp).toString());
        // The cost value is the elapsed wall-clock milliseconds since startTime, including the
        // provider query.
        MotoDesktopLog.info("SharehubFilesUtils", "requestFilesByCategory() deviceId:" + peerId + " result: " + result.size() + " cost " + (System.currentTimeMillis() - startTime));
        // Each returned bean is logged at debug level, one line per item.
        Iterator<SharehubFilesOriginalBean> it = result.iterator();
        while (it.hasNext()) {
            MotoDesktopLog.debug("SharehubFilesUtils", "debug_requestFilesByCategory item: " + it.next());
        }
        return result;
    }


}
