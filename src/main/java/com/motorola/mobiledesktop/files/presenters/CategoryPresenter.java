package com.motorola.mobiledesktop.files.presenters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.models.CategoryItem;
import com.motorola.mobiledesktop.files.models.FileInfo;
import com.motorola.mobiledesktop.files.views.interfaces.ICategoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone pane's file categories (images, videos, audio, documents, in that order: the category
 * type is the index), counted and listed from the media store.
 */
public class CategoryPresenter extends FilePresenter {
    private static final int[] NAMES = {R.string.images, R.string.videos, R.string.audio, R.string.documents};
    private static final int[] ICONS = {R.drawable.file_image_outline, R.drawable.file_video_outline,
            R.drawable.file_music_outline, R.drawable.file_document_outline};
    private final List<CategoryItem> categories = new ArrayList<>();

    public void loadCategories() {
        categories.clear();
        for (int i = 0; i < NAMES.length; i++) {
            categories.add(new CategoryItem(NAMES[i], ICONS[i]));
        }
        if (view != null) {
            ((ICategoryView) view).updateCategoryList(categories);
        }
    }

    /** Counts each category's files; a tile whose count changed is redrawn. */
    public void updateCategories() {
        Context context = MobileDesktopApplication.instance;
        for (int i = 0; i < categories.size(); i++) {
            int count = 0;
            Cursor cursor = queryCategory(context, i);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
            CategoryItem item = categories.get(i);
            if (item.count != count) {
                item.count = count;
                if (view != null) {
                    ((ICategoryView) view).updateCategory(i);
                }
            }
        }
    }

    /**
     * A drag of files over a category tile is claimed here (a category is no folder to drop
     * into), so it goes no further.
     */
    public boolean handleCategoryTouchEvent(RecyclerView recyclerView, MotionEvent event, boolean isDragging) {
        if (!isDragging || recyclerView == null) {
            return false;
        }
        int position = DiskPresenter.positionUnder(recyclerView, event);
        return position >= 0 && position < categories.size();
    }

    public static String getCategoryName(Context context, int type) {
        return context.getString(NAMES[type]);
    }

    /** The files of a category, newest first, as entries of a files pane. */
    public static List<FileInfo> listCategoryFiles(Context context, int type) {
        List<FileInfo> files = new ArrayList<>();
        Cursor cursor = queryCategory(context, type);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    files.add(new FileInfo(cursor.getString(1), path, ICONS[type], cursor.getLong(2) * 1000L));
                }
            }
            cursor.close();
        }
        return files;
    }

    private static Cursor queryCategory(Context context, int type) {
        Uri uri;
        String selection = null;
        String[] args = null;
        switch (type) {
            case 0:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case 1:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 2:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                uri = MediaStore.Files.getContentUri("external");
                selection = MediaStore.MediaColumns.MIME_TYPE + " LIKE ? OR " + MediaStore.MediaColumns.MIME_TYPE + " LIKE ?";
                args = new String[] {"application/%", "text/%"};
                break;
        }
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED};
        try {
            return context.getContentResolver().query(uri, projection, selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (SecurityException e) {
            // Without the storage permission the category shows empty.
            return null;
        }
    }
}
