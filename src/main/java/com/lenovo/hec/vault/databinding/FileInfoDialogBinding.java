/*
 * Binds the file info dialog, a CardView root whose children are TextViews for a file's name,
 * size, location and update time, plus a confirm button and a ConstraintLayout container. The two
 * inflate overloads inflate the layout and pass the root to bind. bind resolves all six children
 * in order and builds the binding only when every one of them is present.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class FileInfoDialogBinding {
    public final ConstraintLayout fileContainer;
    public final Button fileInfoConfirm;
    public final TextView fileLocation;
    public final TextView fileName;
    public final TextView fileSize;
    public final TextView fileUpdateTime;
    private final CardView rootView;

    public static FileInfoDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static FileInfoDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.file_info_dialog, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CardView getRootView() {
        return this.rootView;
    }

    /**
     * Parameter order matches the order of lookups in bind: container, confirm button, then the
     * location, name, size and update time text views. Swapping two TextView arguments would still
     * compile but would mislabel the fields.
     */
    private FileInfoDialogBinding(CardView cardView, ConstraintLayout constraintLayout, Button button, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = cardView;
        this.fileContainer = constraintLayout;
        this.fileInfoConfirm = button;
        this.fileLocation = textView;
        this.fileName = textView2;
        this.fileSize = textView3;
        this.fileUpdateTime = textView4;
    }

    /**
     * Each lookup updates i before searching so the final throw can report it. For example, if
     * file_size is absent, control leaves five nested ifs with i equal to R.id.file_size, and the
     * message names that resource.
     */
    public static FileInfoDialogBinding bind(View view) {
        int i = R.id.file_container;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.file_info_confirm;
            Button button = (Button) ViewBindings.findChildViewById(view, i);
            if (button != null) {
                i = R.id.file_location;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.file_name;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.file_size;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = R.id.file_update_time;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView4 != null) {
                                // The root is cast to CardView only once all six children exist.
                                return new FileInfoDialogBinding((CardView) view, constraintLayout, button, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
