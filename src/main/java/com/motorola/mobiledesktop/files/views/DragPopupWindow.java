package com.motorola.mobiledesktop.files.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.motorola.mobiledesktop.files.models.FileInfo;

import java.util.List;

/**
 * The label that follows the pointer while files are dragged between the files panes: the first
 * file's name, and how many more are dragged with it.
 */
public class DragPopupWindow extends PopupWindow {
    public DragPopupWindow(Activity activity, List<FileInfo> files) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView label = new TextView(activity);
        if (!files.isEmpty()) {
            label.setText(files.size() > 1 ? files.get(0).getName() + " +" + (files.size() - 1) : files.get(0).getName());
        }
        setContentView(label);
        setTouchable(false);
    }

    public void showAt(View parent, int x, int y) {
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    public void moveTo(int x, int y) {
        update(x, y, -1, -1);
    }
}
