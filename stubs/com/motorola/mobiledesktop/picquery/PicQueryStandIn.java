package com.motorola.mobiledesktop.picquery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the PicQuery app (me.grey.picquery: the on-device AI picture search, another program): it
 * takes the phone's request broadcast (com.motorola.picquery.request: search_str, or search_image_path, and
 * request_key) and answers with com.motorola.picquery.result carrying them back and path_list, the pictures
 * found. In place of the app's image model it matches plainly: a picture of the device's DCIM and Pictures
 * folders is found when its file name holds every word of the search text (for an image search, when its
 * content equals the given picture's).
 */
public final class PicQueryStandIn extends BroadcastReceiver {
    public static final String REQUEST = "com.motorola.picquery.request";
    public static final String RESULT = "com.motorola.picquery.result";

    /** Installs the app on the device: it listens for the phone's requests. */
    public static void install(Context context) {
        context.registerReceiver(new PicQueryStandIn(), new IntentFilter(REQUEST), Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent request) {
        String text = request.getStringExtra("search_str");
        String image = request.getStringExtra("search_image_path");
        ArrayList<String> found = new ArrayList<>();
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            collect(Environment.getExternalStoragePublicDirectory(folder), text, image, found);
        }
        context.sendBroadcast(new Intent(RESULT)
                .putStringArrayListExtra("path_list", found)
                .putExtra("search_str", text)
                .putExtra("search_image_path", image)
                .putExtra("request_key", request.getStringExtra("request_key")));
    }

    private static void collect(File dir, String text, String image, ArrayList<String> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, text, image, found);
            } else if (isPicture(file) && (TextUtils.isEmpty(image) ? namesAll(file, text) : sameContent(file, new File(image)))) {
                found.add(file.getPath());
            }
        }
    }

    private static boolean isPicture(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".heic");
    }

    private static boolean namesAll(File file, String text) {
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!name.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameContent(File file, File image) {
        try {
            return image.isFile() && !file.getCanonicalPath().equals(image.getCanonicalPath())
                    && java.util.Arrays.equals(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.file.Files.readAllBytes(image.toPath()));
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
