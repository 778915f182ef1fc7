/*
 * RecyclerView adapter for a file list that mixes date headers with file rows, shown either as a
 * grid or as a linear list. getItemViewType returns the header type for non-null items without a
 * section. Other items get the grid or linear type, depending on gridMode. onCreateViewHolder
 * inflates the matching layout and checks that every required child exists, and onBindViewHolder
 * fills the holder from items and the current mode flags. The flags are read only at bind time, so
 * a change needs a rebind. Clicks and touches go through ClickRouter and DragTouchListener objects
 * that hold the adapter or holder and the bound item.
 */
package com.motorola.mobiledesktop;

import androidx.activity.result.ActivityResultLauncher;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;
import com.motorola.readyfor.dashboard.FileItemCallback;

import java.util.List;
import androidx.viewbinding.ViewBindings;

public final class SharehubFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * In selection mode rows show select boxes and the three-dots button is hidden. An item's
     * selected flag is shown only while this is true.
     */
    public boolean selectionMode;
    /**
     * Read in getItemViewType and when binding headers, so toggling it only takes effect on rows
     * that are rebound, and swapping holder types needs a data-set change notification.
     */
    public boolean gridMode;
    public boolean showHeaders;
    /**
     * FileItem entries, where an item with a null section is a date header. Null entries are
     * allowed: grid mode shows them as loading placeholders, and linear mode leaves them unfilled.
     */
    public List items;
    /** A file row's click (ClickRouter 9). */
    public FilesCallback itemClickListener;
    /** A date header's click: select or clear its group (ClickRouter 11). */
    public FilesCallback itemLongClickListener;
    public FileItemCallback dashboard;
    /** A folder row's open action (the row's popup, FileActionCallback). */
    public ResultListener2 scheduler;
    /** Launches the delete confirmation (the row's popup, FileActionCallback). */
    public ActivityResultLauncher helper;

    /**
     * In selection mode the name is inserted with String.format into the selected or deselected
     * template. Otherwise the description is the bare name.
     */
    public static void setAccessibilityText(SharehubFilesAdapter adapter, View view, boolean selected, String name) {
        if (adapter.selectionMode) {
            int template = selected ? R.string.something_is_selected : R.string.something_is_deselected;
            String formattedText = String.format(view.getContext().getString(template), name);
            view.setContentDescription(formattedText);
        } else {
            view.setContentDescription(name);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Example: a non-null item with a null section is a header (0). A file item or a null
     * placeholder becomes 1 when gridMode is on and 2 otherwise.
     */
    @Override
    public final int getItemViewType(int position) {
        if ((FileItem) this.items.get(position) != null && ((FileItem) this.items.get(position)).section == null) {
            return 0;
        }
        if (this.gridMode) {
            return 1;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GridViewHolder) {
            GridViewHolder holderGrid = (GridViewHolder) holder;
            // selection changes are animated only while the list is not scrolling
            boolean idle;
            // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE. A holder whose parent is not a
            // RecyclerView counts as not idle, so its values are applied without animation.
            if ((holderGrid.itemView.getParent() instanceof RecyclerView)
                    && ((RecyclerView) holderGrid.itemView.getParent()).getScrollState() == 0) {
                idle = true;
            } else {
                idle = false;
            }
            SharehubFilesAdapter adapter = holderGrid.adapter;
            FileItem item = (FileItem) adapter.items.get(position);
            SharehubFilesUiGridItemBinding binding = holderGrid.binding;
            binding.playIcon.setVisibility(View.GONE);
            // Holders are reused, so every optional part starts hidden. The branches
            // below make only their own part visible.
            RelativeLayout mediaRl = binding.mediaRl;
            mediaRl.setVisibility(View.GONE);
            LinearLayout otherFileRelative = binding.otherFileRelative;
            otherFileRelative.setVisibility(View.GONE);
            ImageView iconIv = binding.thumbnail;
            ConstraintLayout root = binding.root;
            // A null placeholder shows only the loading drawable with the search title as its
            // description. Listeners and selection state from an earlier bind are cleared.
            if (item == null) {
                root.setContentDescription(root.getResources().getString(R.string.title_search));
                root.setOnClickListener(null);
                root.setOnTouchListener(null);
                root.setBackground(null);
                binding.livePhotoIcon.setVisibility(View.GONE);
                binding.selectRl.setVisibility(View.GONE);
                binding.topGrayBg.setVisibility(View.GONE);
                mediaRl.animate().cancel();
                mediaRl.setScaleX(1.0F);
                mediaRl.setScaleY(1.0F);
                mediaRl.setForeground(null);
                mediaRl.setVisibility(View.VISIBLE);
                Glide.with(iconIv).load(R.drawable.ic_sc3_loading_placeholder).into(iconIv);
            } else {
                // Categories "2" and "4" are media shown by thumbnail. Every other category,
                // including a null one, shows the type icon inside otherFileRelative.
                binding.otherTitleTv.setText(item.name);
                if (!"2".equals(item.category) && !"4".equals(item.category)) {
                    int iconRes = SharehubFilesUtils.getFileIconRes(item);
                    otherFileRelative.setVisibility(View.VISIBLE);
                    binding.otherIconIv.setImageResource(iconRes);
                } else {
                    mediaRl.setVisibility(View.VISIBLE);
                    Uri iconUri = item.thumbnailUri;
                    if (iconUri == null) {
                        MotoDesktopLog.warn("SharehubFilesUIAdapter", "bind() thumbnail uri  == null. item: " + item);
                    } else {
                        MotoDesktopLog.debug("SharehubFilesUIAdapter", "bind() thumbnail uri " + iconUri.toString());
                        // The ObjectKey on timestamp makes Glide treat a changed timestamp as a
                        // new image, so a file updated at the same URI is not served from its
                        // cache.
                        Glide.with(iconIv).load(item.thumbnailUri).signature(new ObjectKey(item.timestamp))
                                .placeholder(R.drawable.ic_sc3_loading_placeholder).error(R.drawable.ic_sc3_img_load_fail).into(iconIv);
                        // 0 and 8 are View.VISIBLE and View.GONE. Only category "4" shows the play
                        // overlay.
                        int playIconVisibility = "4".equals(item.category) ? 0 : 8;
                        binding.playIcon.setVisibility(playIconVisibility);
                    }
                }

                ImageView livePhotoIcon = binding.livePhotoIcon;
                if (item.livePhoto == 1) {
                    livePhotoIcon.setVisibility(View.VISIBLE);
                } else {
                    livePhotoIcon.setVisibility(View.GONE);
                }
                int iconVisibility2 = adapter.selectionMode ? 0 : 8;
                binding.selectRl.setVisibility(iconVisibility2);
                boolean selected;
                // An item counts as selected only in selection mode and only when it has a
                // section. A leftover selected flag is ignored outside selection mode.
                if (adapter.selectionMode && item.section != null && item.selected) {
                    selected = true;
                } else {
                    selected = false;
                }
                // Selected tiles shrink to 80%. While idle this animates over 150 ms; while
                // scrolling the scale is set at once.
                float numScale = selected ? 0.8F : 1.0F;
                if (idle) {
                    mediaRl.animate().scaleX(numScale).scaleY(numScale).setDuration(150L).start();
                    otherFileRelative.animate().scaleX(numScale).scaleY(numScale).setDuration(150L).start();
                } else {
                    mediaRl.setScaleX(numScale);
                    mediaRl.setScaleY(numScale);
                    otherFileRelative.setScaleX(numScale);
                    otherFileRelative.setScaleY(numScale);
                }
                Drawable foregroundStroke = selected ? root.getContext().getDrawable(R.drawable.bg_file_selected_primary_stroke) : null;
                // The category branch above makes exactly one of the two containers visible, so
                // the stroke goes on that one. Non-media tiles also get a background color.
                if (mediaRl.getVisibility() == View.VISIBLE) {
                    mediaRl.setForeground(foregroundStroke);
                } else if (otherFileRelative.getVisibility() == View.VISIBLE) {
                    otherFileRelative.setForeground(foregroundStroke);
                    final int defaultColor = otherFileRelative.getContext().getColor(R.color.rf9_surface_container_high);
                    final int selectedColor = otherFileRelative.getContext().getColor(R.color.rf6_inverse_on_surface);
                    int targetColor = selected ? selectedColor : defaultColor;
                    if (idle) {
                        // The animation runs from the current color to the target, so rebinding an
                        // unchanged item while idle does not play the transition again.
                        Drawable currentBackground = otherFileRelative.getBackground();
                        int startColor = currentBackground instanceof ColorDrawable ? ((ColorDrawable) currentBackground).getColor() : targetColor;
                        ValueAnimator valueAnimator = ValueAnimator.ofArgb(startColor, targetColor);
                        valueAnimator.setDuration(150L);
                        // Each interpolated color is passed to AnimationUpdateDispatcher with this
                        // holder and selector 8.
                        valueAnimator.addUpdateListener(new AnimationUpdateDispatcher(holderGrid, 8));
                        valueAnimator.start();
                    } else {
                        otherFileRelative.setBackgroundColor(targetColor);
                    }
                }

                // The root gets the secondary-container tint when selected and is cleared
                // otherwise, so a recycled view never keeps an earlier tint.
                if (selected) {
                    root.setBackgroundColor(root.getContext().getColor(R.color.rf6_secondary_container));
                } else {
                    root.setBackground(null);
                }

                binding.selectCb.setSelected(selected);
                // The gray overlay covers unselected tiles in selection mode. Example:
                // selectionMode true with selected false gives 0 (VISIBLE); any selected tile, or
                // selectionMode false, gives 8.
                int grToCbVisibility = adapter.selectionMode && !selected ? 0 : 8;
                binding.topGrayBg.setVisibility(grToCbVisibility);
                // Listeners are replaced on each bind so they hold the current item rather than
                // the one a recycled holder showed before.
                root.setOnClickListener(new ClickRouter(adapter, item, 9));
                root.setOnTouchListener(new DragTouchListener(adapter, item, root, iconIv));
                setAccessibilityText(adapter, root, selected, item.name);
            }
        } else if (holder instanceof LinearViewHolder2) {
            LinearViewHolder2 holderLinear = (LinearViewHolder2) holder;
            SharehubFilesAdapter adapter = holderLinear.adapter;
            FileItem item = (FileItem) adapter.items.get(position);
            IotBleManager binding = holderLinear.binding;
            ((ImageView) binding.discoveringRequest).setVisibility(View.GONE);
            // A null item is not filled in linear mode. Only the play icon above is hidden.
            if (item != null) {
                ((TextView) binding.screenStatusReceiver).setText(item.name);
                ImageView icon = (ImageView) binding.scanCache;
                // Clearing cancels any pending Glide load on this view, so a late thumbnail for an
                // earlier item cannot replace the type icon set below.
                Glide.with(icon).clear(icon);
                if (!"2".equals(item.category) && !"4".equals(item.category)) {
                    int iconRes = SharehubFilesUtils.getFileIconRes(item);
                    icon.setImageResource(iconRes);
                } else {
                    Uri iconUri = item.thumbnailUri;
                    if (iconUri == null) {
                        MotoDesktopLog.warn("SharehubFilesUIAdapter", "bind() thumbnail uri  == null. item: " + item);
                    } else {
                        MotoDesktopLog.debug("SharehubFilesUIAdapter", "bind() thumbnail uri " + iconUri.toString());
                        RequestBuilder<Drawable> request = Glide.with(icon).load(item.thumbnailUri).signature(new ObjectKey(item.timestamp))
                                .placeholder(R.drawable.ic_sc3_loading_placeholder).error(R.drawable.ic_sc3_img_load_fail);
                        CenterCrop cropTransform = new CenterCrop();
                        // Thumbnails are center-cropped, then given corners of the dp_4 dimension
                        // in pixels, truncated from its float value.
                        RoundedCorners radiusTransform = new RoundedCorners((int) icon.getResources().getDimension(R.dimen.dp_4));
                        request.transform(cropTransform, radiusTransform).into(icon);
                        int playStrokeVisibility = "4".equals(item.category) ? 0 : 8;
                        ((ImageView) binding.discoveringRequest).setVisibility(playStrokeVisibility);
                    }
                }

                TextView subtitle = (TextView) binding.uuidScanner;
                LinearLayout root = (LinearLayout) binding.restartHandler;
                // Category "1" shows only the date. Others show size and date through the
                // ai_file_search_linear_des template. timestamp is in seconds and is multiplied by
                // 1000 for milliseconds, e.g. 90 becomes 90000.
                if ("1".equals(item.category)) {
                    subtitle.setText(FileUtils2.formatDateTime(root.getContext(), item.timestamp * 1000L));
                } else {
                    subtitle.setText(root.getContext().getString(R.string.ai_file_search_linear_des,
                            Formatter.formatFileSize(subtitle.getContext(), item.size),
                            FileUtils2.formatDateTime(root.getContext(), item.timestamp * 1000L)));
                }

                // The menu button and the select box swap places. In selection mode the menu gets
                // 8 (GONE) and the box 0 (VISIBLE); outside selection mode it is the reverse.
                int iconVisibility2 = adapter.selectionMode ? 8 : 0;
                ImageButton threeDots = (ImageButton) binding.powerManager;
                threeDots.setVisibility(iconVisibility2);
                // Route 10 is given the holder, not the adapter, together with the item.
                threeDots.setOnClickListener(new ClickRouter(holderLinear, item, 10));
                int iconVisibility = adapter.selectionMode ? 0 : 8;
                ImageView selectCb = (ImageView) binding.cachedRequest;
                selectCb.setVisibility(iconVisibility);
                boolean selected = false;
                // As in the grid, the selected flag counts only for file rows while selection mode
                // is on.
                if (adapter.selectionMode && item.section != null) {
                    selected = item.selected;
                }

                selectCb.setSelected(selected);
                if (selected) {
                    root.setBackgroundColor(root.getContext().getColor(R.color.rf6_secondary_container));
                } else {
                    root.setBackground(null);
                }

                root.setOnClickListener(new ClickRouter(adapter, item, 9));
                root.setOnTouchListener(new DragTouchListener(adapter, item, root, icon));
                setAccessibilityText(adapter, root, selected, item.name);
            }
        } else if (holder instanceof ItemViewHolder12) {
            ItemViewHolder12 holderHeader = (ItemViewHolder12) holder;
            SharehubFilesAdapter adapter = holderHeader.adapter;
            // Never null here: getItemViewType gives the header type only to non-null items, so
            // item.header is safe to read.
            FileItem item = (FileItem) adapter.items.get(position);
            ChainedSignatureHelper binding = holderHeader.binding;
            ((TextView) binding.quaternary).setText(item.header);
            LinearLayout root = (LinearLayout) binding.primary;
            int paddingHorizontal;
            // Grid headers get dp_2 side padding and linear headers dp_16. Vertical padding is
            // always zero.
            if (adapter.gridMode) {
                paddingHorizontal = root.getResources().getDimensionPixelSize(R.dimen.dp_2);
            } else {
                paddingHorizontal = root.getResources().getDimensionPixelSize(R.dimen.dp_16);
            }

            root.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
            RelativeLayout selectRl = (RelativeLayout) binding.tertiary;
            // Only in selection mode does a header become clickable (route 11, given the holder)
            // and get selection-aware accessibility text. Otherwise its click listener is removed.
            if (adapter.selectionMode) {
                boolean selected = item.selected;
                ((ImageView) binding.secondary).setSelected(selected);
                selectRl.setVisibility(View.VISIBLE);
                setAccessibilityText(adapter, root, selected, item.header);
                root.setOnClickListener(new ClickRouter(holderHeader, item, 11));
            } else {
                selectRl.setVisibility(View.GONE);
                root.setOnClickListener(null);
            }
        }
    }

    /**
     * Each branch looks up its required children in a fixed order. On the first missing child,
     * control falls through to a throw that names that child, because id always holds the last ID
     * looked up.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sharehub_files_ui_grid_item, parent, false);
            int id = R.id.iconIv;
            ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconIv != null) {
                id = R.id.live_photo_icon;
                ImageView livePhotoIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (livePhotoIcon != null) {
                    id = R.id.mediaRl;
                    RelativeLayout mediaRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (mediaRl != null) {
                        id = R.id.otherFileRelative;
                        LinearLayout otherFileRelative = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (otherFileRelative != null) {
                            id = R.id.otherIconIv;
                            ImageView otherIconIv = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (otherIconIv != null) {
                                id = R.id.otherTitleTv;
                                TextView otherTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
                                if (otherTitleTv != null) {
                                    id = R.id.playIcon;
                                    ImageView playIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (playIcon != null) {
                                        id = R.id.selectCb;
                                        ImageView selectCb = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (selectCb != null) {
                                            id = R.id.selectRl;
                                            RelativeLayout selectRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (selectRl != null) {
                                                id = R.id.topGrayBg;
                                                ImageView topGrayBg = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (topGrayBg != null) {
                                                    // The inflated layout's root view is the binding
                                                    // root, so it must be a ConstraintLayout for this
                                                    // cast.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    SharehubFilesUiGridItemBinding binding = new SharehubFilesUiGridItemBinding(root,
                                                            iconIv, livePhotoIcon, mediaRl, otherFileRelative, otherIconIv,
                                                            otherTitleTv, playIcon, selectCb, selectRl, topGrayBg);
                                                    return new GridViewHolder(this, binding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sharehub_files_ui_linear_item, parent, false);
            int id = R.id.desTv;
            TextView desTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (desTv != null) {
                id = R.id.iconIv;
                ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconIv != null) {
                    id = R.id.playIcon;
                    ImageView playIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (playIcon != null) {
                        LinearLayout root = (LinearLayout) view;
                        id = R.id.selectCb;
                        ImageView selectCb = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (selectCb != null) {
                            id = R.id.threeDotsRl;
                            ImageButton threeDots = (ImageButton) ViewBindings.findChildViewById(view, id);
                            if (threeDots != null) {
                                id = R.id.titleTv;
                                TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
                                if (titleTv != null) {
                                    IotBleManager binding = new IotBleManager(root, desTv, iconIv, playIcon, selectCb,
                                            threeDots, titleTv);
                                    return new LinearViewHolder2(this, binding);
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Any view type other than 1 or 2, which in practice is 0 from getItemViewType, inflates
        // the header layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharehub_files_ui_title_item, parent, false);
        int id = R.id.diverView;
        // diverView is only checked for presence and is not kept in the header binding.
        if (ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.selectCb;
            ImageView selectCb = (ImageView) ViewBindings.findChildViewById(view, id);
            if (selectCb != null) {
                id = R.id.selectRl;
                RelativeLayout selectRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (selectRl != null) {
                    id = R.id.titleTv;
                    TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleTv != null) {
                        LinearLayout root = (LinearLayout) view;
                        ChainedSignatureHelper binding = new ChainedSignatureHelper(root, selectCb, selectRl, titleTv);
                        return new ItemViewHolder12(this, binding);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
