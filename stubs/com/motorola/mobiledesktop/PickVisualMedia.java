package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Stand-in for androidx.activity's ActivityResultContracts.PickVisualMedia (activity 1.6 and later). The build
 * keeps activity 1.2.4: 1.6 and later need androidx.core 1.8, whose resources use android:attr/lStar, which the
 * framework-res.apk given to aapt lacks. Opens the system photo picker (the document picker before API 33) for
 * the request's media type and returns the picked item's Uri, or null when nothing was picked.
 */
public final class PickVisualMedia extends ActivityResultContract<ContentHolder, Uri> {
    @Override
    public Intent createIntent(Context context, ContentHolder input) {
        String type = input.content.mimeType();
        if (Build.VERSION.SDK_INT >= 33) {
            return new Intent(MediaStore.ACTION_PICK_IMAGES).setType(type);
        }
        return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        ClipData clipData = intent.getClipData();
        if (uri == null && clipData != null && clipData.getItemCount() > 0) {
            uri = clipData.getItemAt(0).getUri();
        }
        return uri;
    }
}
