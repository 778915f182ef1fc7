/*
 * Shows up to three transferred files in a split tile grid, where each slot holds either a
 * Glide-loaded image thumbnail or a file-type icon. The constructor inflates the layout into this
 * LinearLayout, checks that each child view exists, and keeps them in a binding. bindImages first
 * lets setViewVisible open the containers for the file count, then fills slots in the order left,
 * top, bottom. hideAllViews sets the containers and both divider lines back to gone.
 */
package com.motorola.readyfor.files;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.motorola.mobiledesktop.FileTransferImageBinding;
import com.motorola.mobiledesktop.FileUtils2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

public class FileTransferImageView extends LinearLayout {
    public final FileTransferImageBinding binding;

    public FileTransferImageView(Context context, AttributeSet attributeSet) {
        // XML inflation entry point; it delegates with no default style attribute.
        this(context, attributeSet, 0);
    }

    public FileTransferImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        // Passing this as parent with attachToRoot false lets the inflater build layout params for
        // this view type; addView then attaches the root as a child.
        View root = LayoutInflater.from(context).inflate(R.layout.view_file_transfer_image, this, false);
        addView(root);
        ConstraintLayout bottomCl = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.bottomCl);
        ImageView bottomIv = (ImageView) ViewBindings.findChildViewById(root, R.id.bottomIv);
        LinearLayout bottomLl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.bottomLl);
        View horizontalDivisionLine = ViewBindings.findChildViewById(root, R.id.horizontalDivisionLine);
        ImageView imageBottomIv = (ImageView) ViewBindings.findChildViewById(root, R.id.imageBottomIv);
        ImageView imageLeftIv = (ImageView) ViewBindings.findChildViewById(root, R.id.imageLeftIv);
        ImageView imageTopIv = (ImageView) ViewBindings.findChildViewById(root, R.id.imageTopIv);
        ConstraintLayout leftCl = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.leftCl);
        ImageView leftIv = (ImageView) ViewBindings.findChildViewById(root, R.id.leftIv);
        LinearLayout leftLl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.leftLl);
        LinearLayout rightLl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.rightLl);
        ConstraintLayout topCl = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.topCl);
        ImageView topIv = (ImageView) ViewBindings.findChildViewById(root, R.id.topIv);
        LinearLayout topLl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.topLl);
        View verticalDivisionLine = ViewBindings.findChildViewById(root, R.id.verticalDivisionLine);
        // Report the first required view that is missing from the layout
        int missingId = 0;
        // Same first-missing-view check as the popup activity; 0 stays "none missing" because no
        // resource id is 0.
        if (bottomCl == null) {
            missingId = R.id.bottomCl;
        } else if (bottomIv == null) {
            missingId = R.id.bottomIv;
        } else if (bottomLl == null) {
            missingId = R.id.bottomLl;
        } else if (horizontalDivisionLine == null) {
            missingId = R.id.horizontalDivisionLine;
        } else if (imageBottomIv == null) {
            missingId = R.id.imageBottomIv;
        } else if (imageLeftIv == null) {
            missingId = R.id.imageLeftIv;
        } else if (imageTopIv == null) {
            missingId = R.id.imageTopIv;
        } else if (leftCl == null) {
            missingId = R.id.leftCl;
        } else if (leftIv == null) {
            missingId = R.id.leftIv;
        } else if (leftLl == null) {
            missingId = R.id.leftLl;
        } else if (rightLl == null) {
            missingId = R.id.rightLl;
        } else if (topCl == null) {
            missingId = R.id.topCl;
        } else if (topIv == null) {
            missingId = R.id.topIv;
        } else if (topLl == null) {
            missingId = R.id.topLl;
        } else if (verticalDivisionLine == null) {
            missingId = R.id.verticalDivisionLine;
        }
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        // Only the named children are kept; the inflated root itself is reached through this
        // view's child list.
        this.binding = new FileTransferImageBinding(bottomCl, bottomIv, bottomLl, horizontalDivisionLine, imageBottomIv,
                imageLeftIv, imageTopIv, leftCl, leftIv, leftLl, rightLl, topCl, topIv, topLl, verticalDivisionLine);
    }

    /**
     * The uri list drives the count, so fileNames needs an entry for each index up to the third,
     * or get(i) throws. A thumbnail needs both showThumbnails and category 1; every other case
     * gets an icon chosen from the file name.
     */
    public final void bindImages(ArrayList<Uri> uris, ArrayList<String> fileNames, boolean showThumbnails) {
        ImageView[] thumbnailViews = {this.binding.imageLeftIv, this.binding.imageTopIv, this.binding.imageBottomIv};
        ImageView[] iconViews = {this.binding.leftIv, this.binding.topIv, this.binding.bottomIv};
        ConstraintLayout[] iconLayouts = {this.binding.leftCl, this.binding.topCl, this.binding.bottomCl};
        int size = uris.size();
        // Opens the containers before any slot is filled. An empty list takes setViewVisible's
        // last branch, so all containers show while the loop does nothing.
        setViewVisible(size);
        MotoDesktopLog.debug("FileTransferImageView", "fileCount:" + size + ", fileNameList: " + fileNames);
        for (int i = 0; i < size; i++) {
            String fileName = fileNames.get(i);
            int fileCategory = FileUtils2.getFileCategory(fileName);
            if (!showThumbnails || fileCategory != 1) {
                FileUtils2.setFileIcon(iconViews[i], fileNames.get(i));
            } else {
                Uri uri = uris.get(i);
                ConstraintLayout iconLayout = iconLayouts[i];
                ImageView thumbnailView = thumbnailViews[i];
                // The icon layout and the thumbnail share a slot, so the icon is hidden for the
                // image to take its place.
                iconLayout.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
                // Glide.with(this) ties the load to the lifecycle of the screen that holds this
                // view.
                Glide.with(this).load(uri).into(thumbnailView);
            }
            // Only three slots are available
            if (i == 2) {
                // Slots are indexed 0 to 2. Example: five uris fill left, top and bottom, then the
                // method returns before index 3 would read past the three-element arrays.
                return;
            }
        }
    }

    /**
     * Only the outer containers and dividers are reset; icon and thumbnail visibility inside the
     * slots is left as bindImages set it.
     */
    public final void hideAllViews() {
        this.binding.leftLl.setVisibility(View.GONE);
        this.binding.rightLl.setVisibility(View.GONE);
        this.binding.topLl.setVisibility(View.GONE);
        this.binding.bottomLl.setVisibility(View.GONE);
        this.binding.verticalDivisionLine.setVisibility(View.GONE);
        this.binding.horizontalDivisionLine.setVisibility(View.GONE);
    }

    /**
     * Only ever turns views visible and never hides any, so a view reused for a smaller count
     * keeps earlier containers open unless hideAllViews runs first.
     */
    public void setViewVisible(int count) {
        if (count == 1) {
            this.binding.leftLl.setVisibility(View.VISIBLE);
        } else if (count == 2) {
            this.binding.leftLl.setVisibility(View.VISIBLE);
            this.binding.rightLl.setVisibility(View.VISIBLE);
            this.binding.topLl.setVisibility(View.VISIBLE);
            this.binding.verticalDivisionLine.setVisibility(View.VISIBLE);
        } else {
            this.binding.leftLl.setVisibility(View.VISIBLE);
            this.binding.rightLl.setVisibility(View.VISIBLE);
            this.binding.topLl.setVisibility(View.VISIBLE);
            this.binding.bottomLl.setVisibility(View.VISIBLE);
            this.binding.verticalDivisionLine.setVisibility(View.VISIBLE);
            this.binding.horizontalDivisionLine.setVisibility(View.VISIBLE);
        }
    }
}
