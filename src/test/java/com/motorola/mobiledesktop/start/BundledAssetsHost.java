package com.motorola.mobiledesktop.start;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A host class: files the maker bundles in the installed APK's assets that the tree does not hold (e.g. the Wi-Fi
 * display dongle's certificate, dongle.cer): written at test time into a package of assets that is added to the
 * app's AssetManager as a further asset path, so AssetManager.open finds them as in the installed APK.
 */
public final class BundledAssetsHost {
    private BundledAssetsHost() {
    }

    /** Adds the file to the app's assets under the name. */
    public static void add(Context context, String name, byte[] content) throws IOException {
        File apk = File.createTempFile("bundled-assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + name));
            zip.write(content);
            zip.closeEntry();
        }
        AssetManager assets = context.getApplicationContext().getAssets();
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getPath()));
    }
}
