package com.motorola.mobiledesktop.peer;

import api.SendFilesCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.gojni.FileSendStandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the peer app's app list service (service 17; the peer app is another program, not rebuilt).
 * The peer's apps are the icons in its folder's "apps" folder, one a app (the app's name is the icon's name
 * without its extension); the ones used last are the ones changed last; the icons in "apps/work" are its
 * work profile's apps (user 10). Each app goes as {pkg, name, userId, iconName}, as the phone's list helper
 * (RfaListServiceHelper) reads them:
 * its app list (cmd 1 {apps, wpApps, appLimit, autoDownload, port, fingerprint}) offers the icons with the peer's file
 * engine (the same engine as the phone's, FileSendStandIn; the list names no token, so the icons are served
 * without one) for the phone to fetch, unasked and when the phone asks for it (cmd 2); its recently used apps
 * (cmd 10 {recentApps}) come most recent first.
 */
public final class AppListChannel implements PeerChannel {
    public static final int SERVICE_ID = 17;

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject data = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        if (data != null && data.has("cmd") && data.get("cmd").getAsInt() == 2) {
            sendAppList(peer);
        }
    }

    /** The peer's app icons, most recently used first (none without an apps folder). */
    public static List<File> apps(StandInPeer peer) {
        return icons(new File(peer.folder, "apps"));
    }

    private static List<File> icons(File folder) {
        File[] icons = folder.listFiles(File::isFile);
        List<File> apps = new ArrayList<>(icons == null ? List.of() : Arrays.asList(icons));
        apps.sort(Comparator.comparingLong(File::lastModified).reversed());
        return apps;
    }

    /** Sends the phone the peer's app list (cmd 1) once its engine serves the apps' icons. */
    public static void sendAppList(StandInPeer peer) {
        List<File> icons = apps(peer);
        List<File> work = icons(new File(peer.folder, "apps/work"));
        JsonArray paths = new JsonArray();
        List<File> all = new ArrayList<>(icons);
        all.addAll(work);
        for (File icon : all) {
            paths.add(icon.getPath());
        }
        FileSendStandIn.send(paths.toString(), peer.folder.getPath(), peer.realDeviceId, peer.phoneDeviceId, peer.deviceName,
                new SendFilesCallback() {
                    public void onReady(String deviceId, String fingerprint, String token, long port) {
                        JsonObject data = new JsonObject();
                        data.addProperty("ver", "1");
                        data.addProperty("cmd", 1);
                        data.addProperty("appLimit", icons.size());
                        data.addProperty("autoDownload", true);
                        data.addProperty("port", port);
                        data.addProperty("fingerprint", fingerprint);
                        data.add("apps", list(icons, 0));
                        if (!work.isEmpty()) {
                            data.add("wpApps", list(work, 10));
                        }
                        peer.send(peer.wsData(SERVICE_ID, data));
                    }

                    public boolean onRequest(String taskId, int type, String request) {
                        return true;
                    }

                    public void onProgress(String taskId, int type, long total, long sent) {
                    }

                    public void onStart(String taskId, int files, long total) {
                    }

                    public void onComplete(String taskId, int type, long total) {
                    }

                    public void onFailure(String taskId, int type, int code, String reason) {
                        System.out.println("stand-in peer: app icons not taken: " + reason);
                    }

                    public void onSavedFilePaths(String taskId, String paths, long count) {
                    }
                }, false, 1, "", 0, "", 0, "");
    }

    /** Sends the phone the peer's recently used apps (cmd 10). */
    public static void sendRecentApps(StandInPeer peer) {
        JsonObject data = new JsonObject();
        data.addProperty("ver", "1");
        data.addProperty("cmd", 10);
        data.addProperty("resultCode", 0);
        data.add("recentApps", list(apps(peer), 0));
        peer.send(peer.wsData(SERVICE_ID, data));
    }

    private static JsonArray list(List<File> icons, int userId) {
        JsonArray list = new JsonArray();
        for (File icon : icons) {
            String name = icon.getName();
            String app = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
            JsonObject info = new JsonObject();
            info.addProperty("pkg", app);
            info.addProperty("name", app);
            info.addProperty("userId", userId);
            info.addProperty("iconName", name);
            list.add(info);
        }
        return list;
    }
}
