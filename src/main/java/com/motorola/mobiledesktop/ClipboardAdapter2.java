/*
 * Shows clip records as cards in a RecyclerView: type 1 records show an image, type 0 records show
 * their text. onCreateViewHolder inflates the item layout, checks that each required child view
 * exists and wraps them in a binding held by a ClipboardViewHolder. onBindViewHolder reads the
 * record through the holder's owner, fills that binding, and attaches fresh click and touch
 * listeners on every bind. The public fields items, selectedIds, selectionMode and appHelper are
 * set from outside and read on each bind. An image whose local file is missing and that has no uri
 * gets a placeholder, and a scan task is queued on the clipboard controller's executor.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import androidx.viewbinding.ViewBindings;

public final class ClipboardAdapter2 extends androidx.recyclerview.widget.RecyclerView.Adapter {

    /**
     * Holds ClipRecord elements, which onBindViewHolder casts. A null list counts as empty in
     * getItemCount, so no row is bound until a list is set.
     */
    public List items;

    public ShareSelectionBinder shareSelectionBinder;

    /**
     * Holds boxed record ids (Integer, not positions). It is consulted only while selectionMode is
     * true, so it must be non-null whenever that flag is set.
     */
    public HashSet selectedIds;

    /**
     * When true, every bound row shows the selection overlay and hides the unread badge. When
     * false, the selection visuals are reset without animation.
     */
    public boolean selectionMode;

    /**
     * When null, a missing image with no uri still gets the placeholder, but no rescan is queued.
     */
    public AppHelper appHelper;

    @Override
    public final int getItemCount() {
        List list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        ClipboardViewHolder clipboardViewHolder = (ClipboardViewHolder) holder;
        // The owner is the adapter passed in by onCreateViewHolder, so this reads the same items,
        // selectedIds and selectionMode as this adapter.
        ClipboardAdapter2 clipboardAdapter2 = clipboardViewHolder.owner;
        ClipRecord clipRecord = (ClipRecord) clipboardAdapter2.items.get(position);
        // Starts as the record content. The uri branch replaces it with the uri, and
        // setItemDescription receives whichever value the image source chose.
        String displayName = clipRecord.content;
        int type = clipRecord.type;
        ItemClipDataRvBinding capabilityManager = clipboardViewHolder.binding;
        if (type == 1) {
            capabilityManager.imageLayout.setVisibility(View.VISIBLE);
            capabilityManager.textView.setVisibility(View.GONE);
            // For image records, content is treated as a file path on this device.
            File pictureFile = new File(clipRecord.content);
            boolean isExist = pictureFile.exists();
            ImageFilterView target = capabilityManager.thumbnail;
            if (isExist) {
                MotoDesktopLog.debug("ClipboardAdapter", "use local file:" + clipRecord.content + ", time:" + clipRecord.time);
                // Keying the Glide request on the record time means a record whose time changes is
                // reloaded, even if its file path is unchanged, instead of being served from the
                // cache.
                com.bumptech.glide.Glide.with(clipboardViewHolder.itemView.getContext()).as(Drawable.class).load(pictureFile)
                        .signature(new ObjectKey(clipRecord.time)).placeholder(R.drawable.ic_sc3_loading_placeholder).into(target);
            } else {
                // The image source falls back in order: the local file first, then the record uri,
                // and only when both are absent the placeholder plus a rescan.
                if (TextUtils.isEmpty(clipRecord.uri)) {
                    MotoDesktopLog.debug("ClipboardAdapter", "image is not exist AbsolutePath:" + pictureFile.getAbsolutePath());
                    // Clearing cancels any load still pending on this recycled view. Without it,
                    // an earlier record's image could finish loading and replace the placeholder.
                    com.bumptech.glide.Glide.with(clipboardViewHolder.itemView.getContext()).clear(target);
                    target.setImageResource(R.drawable.ic_sc3_loading_placeholder);
                    AppHelper appHelper = clipboardAdapter2.appHelper;
                    if (appHelper != null) {
                        // Reaches the clipboard controller through a chain of fields and assumes
                        // appHelper.target is a SmartClipBoardDetailFragment; any other target
                        // type fails this cast.
                        ClipboardHistoryManager clipboardManager = ((SmartClipBoardDetailFragment) appHelper.target).mViewModel.repository.clipboardService.clipboardController;
                        clipboardManager.getClass();
                        // The scan is handed to the controller's executor rather than run inside
                        // the bind call.
                        clipboardManager.executor.execute(new ScanTask2(clipboardManager, clipRecord, 27));
                    }
                } else {
                    Uri parse = Uri.parse(clipRecord.uri);
                    displayName = clipRecord.uri;
                    MotoDesktopLog.debug("ClipboardAdapter", "use sharehub uri:" + parse + ", time:" + clipRecord.time);
                    com.bumptech.glide.Glide.with(clipboardViewHolder.itemView.getContext()).load(parse)
                            .signature(new ObjectKey(clipRecord.time)).placeholder(R.drawable.ic_sc3_loading_placeholder).into(target);
                }
            }
        } else if (type == 0) {
            capabilityManager.imageLayout.setVisibility(View.GONE);
            capabilityManager.textView.setVisibility(View.VISIBLE);
            capabilityManager.textView.setText(clipRecord.content);
        }
        if (clipboardAdapter2.selectionMode) {
            capabilityManager.selectLayout.setVisibility(View.VISIBLE);
            capabilityManager.newCard.setVisibility(View.GONE);
            // The id is boxed to Integer so it matches the element type stored in selectedIds.
            boolean contains = clipboardAdapter2.selectedIds.contains(Integer.valueOf(clipRecord.id));
            Integer num = clipboardViewHolder.lastPosition;
            // Animates only when this holder last showed the same record id and that record's
            // selection state changed. For example, a holder last bound to id 7 while unselected,
            // now bound to id 7 while selected, animates. A holder recycled from id 7 to id 9 does
            // not, so reused rows switch state without an animation.
            boolean animate = num != null && num.intValue() == clipRecord.id && contains != clipboardViewHolder.selected;
            // The last bound record id is stored so the next bind of this holder can make the
            // comparison above.
            clipboardViewHolder.lastPosition = Integer.valueOf(clipRecord.id);
            clipboardViewHolder.updateSelection(contains, animate);
            clipboardViewHolder.setItemDescription(displayName, contains);
        } else {
            capabilityManager.selectLayout.setVisibility(View.GONE);
            // The unread badge is hidden only when isRead equals 1; any other value shows it.
            capabilityManager.newCard.setVisibility(clipRecord.isRead == 1 ? View.GONE : View.VISIBLE);
            // Clears any check left by a previous selection-mode bind so a recycled row never
            // shows a stale selection.
            clipboardViewHolder.updateSelection(false, false);
            clipboardViewHolder.setItemDescription(displayName, false);
        }
        // The listeners are replaced on every bind because they capture the current record; a
        // recycled view must act on the record it now shows.
        capabilityManager.root.setOnClickListener(new ClickActionListener3(clipboardViewHolder, clipRecord, 14));
        ShapeTouchListener shapeTouchListener = new ShapeTouchListener(clipboardViewHolder, clipRecord);
        capabilityManager.root.setOnTouchListener(shapeTouchListener);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clip_data_rv, parent, false);
        // missingId is set before each lookup, so if a lookup returns null the exception below
        // names the first view that was absent.
        int missingId = R.id.clip_Cv;
        // The card is only checked for presence; it is not passed into the binding.
        if (((CardView) ViewBindings.findChildViewById(inflate, R.id.clip_Cv)) != null) {
            missingId = R.id.clip_Iv;
            ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(inflate, R.id.clip_Iv);
            if (imageFilterView != null) {
                missingId = R.id.clip_rl;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.clip_rl);
                if (relativeLayout != null) {
                    missingId = R.id.clip_Tv;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.clip_Tv);
                    if (textView != null) {
                        missingId = R.id.newCv;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, R.id.newCv);
                        if (cardView != null) {
                            missingId = R.id.selectCb;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.selectCb);
                            if (imageView != null) {
                                missingId = R.id.selectRl;
                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.selectRl);
                                if (relativeLayout2 != null) {
                                    missingId = R.id.topGrayBg;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.topGrayBg);
                                    if (imageView2 != null) {
                                        // The inflated root is cast to ConstraintLayout, which
                                        // requires the layout's top-level element to be of that
                                        // type.
                                        return new ClipboardViewHolder(this, new ItemClipDataRvBinding((ConstraintLayout) inflate, imageFilterView, relativeLayout, textView, cardView, imageView, relativeLayout2, imageView2));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the last ID tried goes
        // into the error message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
