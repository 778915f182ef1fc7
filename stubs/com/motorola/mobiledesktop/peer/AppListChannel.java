package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the peer app's app list service (service 17; the peer app is another program, not rebuilt).
 * The peer's apps are the shortcuts in its folder's "apps" folder (a PC's start menu entries: the app's
 * name is the shortcut's name without its extension); the ones used last are the ones changed last. The
 * peer tells the phone its recently used apps (cmd 10 {recentApps: [{pkg, name, userId, iconName}]}),
 * most recent first, as the phone's list helper (RfaListServiceHelper) reads them.
 */
public final class AppListChannel {
    public static final int SERVICE_ID = 17;

    private AppListChannel() {
    }

    /** The peer's apps, most recently used first (none without an apps folder). */
    public static List<File> recentApps(StandInPeer peer) {
        File[] shortcuts = new File(peer.folder, "apps").listFiles(File::isFile);
        List<File> apps = new ArrayList<>(shortcuts == null ? List.of() : Arrays.asList(shortcuts));
        apps.sort(Comparator.comparingLong(File::lastModified).reversed());
        return apps;
    }

    /** Sends the phone the peer's recently used apps (cmd 10). */
    public static void sendRecentApps(StandInPeer peer) {
        JsonArray list = new JsonArray();
        for (File shortcut : recentApps(peer)) {
            String name = shortcut.getName();
            String app = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
            JsonObject info = new JsonObject();
            info.addProperty("pkg", app);
            info.addProperty("name", app);
            info.addProperty("userId", 0);
            info.addProperty("iconName", name);
            list.add(info);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ver", "1");
        data.addProperty("cmd", 10);
        data.addProperty("resultCode", 0);
        data.add("recentApps", list);
        peer.send(peer.wsData(SERVICE_ID, data));
    }
}
