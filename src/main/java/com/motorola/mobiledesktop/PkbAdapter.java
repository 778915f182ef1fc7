/*
 * RecyclerView adapter in which a mode fixed at construction picks one of five row kinds. Mode 0
 * shows AI result cards with expand and collapse from PkbItem, mode 1 shows audio rows with a
 * volume SeekBar from AudioSettingItemInfo, mode 2 shows file name and path rows from Document2,
 * mode 3 shows a mixed list of permission and category strings, and any other value shows brand
 * rows from SettingBrandBean. onCreateViewHolder inflates the mode's layout and binds its child
 * views, throwing a NullPointerException that names the first missing id. onBindViewHolder then
 * casts the holder and the item to that mode's types. Callers fill the public items list; only the
 * no-argument constructor creates it.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.cn.shareunion.findble.data.SettingBrandBean;
import com.motorola.mobiledesktop.core.bean.AudioSettingItemInfo;

import java.util.ArrayList;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

public final class PkbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the adapter-wide mode, not RecyclerView's per-item view type; per-item types come
     * from getItemViewType and differ only in mode 3.
     */
    public final int viewType;
    /**
     * The list is raw, and its element type depends on the mode: PkbItem, AudioSettingItemInfo,
     * Document2, String or SettingBrandBean.
     */
    public ArrayList items;

    /**
     * This constructor leaves items null. getItemCount reports 0 for a null list in modes 0 and 1
     * and the default, but modes 2 and 3 read the list directly, so items must be assigned before
     * those modes are counted.
     */
    public PkbAdapter(int i) {
        this.viewType = i;
    }

    /**
     * Fixes the mode at 2 (file rows) and starts with an empty list, so the item count is 0 until
     * the caller adds items.
     */
    public PkbAdapter() {
        this.viewType = 2;
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0: {
                ArrayList list = this.items;
                return list == null ? 0 : list.size();
            }
            case 1: {
                ArrayList list = this.items;
                return list == null ? 0 : list.size();
            }
            case 2: {
                return items.size();
            }
            case 3: {
                return items.size();
            }
            default: {
                ArrayList list = this.items;
                return list != null ? list.size() : 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (viewType) {
            case 3: {
                // Strings that start with the permission prefix become item type 0 (a permission
                // row) and all others become type 1 (a category row); for example
                // "pair_condition_ui_perimission_name_camera" gives 0 and a plain heading string
                // gives 1. Every element must be a non-null String.
                String condition = (String) items.get(position);
                return condition.startsWith("pair_condition_ui_perimission_name_") ? 0 : 1;
            }
            default: {
                // In the other modes the framework default applies, so every row shares one type
                // and onCreateViewHolder ignores itemType there.
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The index starts at -1, so a permission string not listed in the first switch matches no
        // case in the second and the row's views are left as they were.
        int permissionIndex = -1;
        switch (this.viewType) {
            case 0: {
                ToggleItemAdapter pkbHolder = (ToggleItemAdapter) holder;
                // Items are read through the holder's own adapter reference rather than through
                // this adapter.
                PkbAdapter owner = pkbHolder.adapter;
                ArrayList ownerItems = owner.items;
                // A position outside the list, or a null list, leaves the recycled row unchanged
                // instead of throwing.
                if (ownerItems != null && position >= 0 && position < ownerItems.size()) {
                    PkbItem item = (PkbItem) owner.items.get(position);
                    ItemAiPkbBinding binding = pkbHolder.binding;
                    // Only the title is set unconditionally; the result area depends on whether
                    // item.check is empty.
                    binding.title.setText("MotoAI {From " + item.value + "}");
                    boolean empty = TextUtils.isEmpty(item.check);
                    LinearLayout resultLayout = binding.resultLayout;
                    TextView emptyTv = binding.emptyTv;
                    TextView content = binding.result;
                    // An empty label shows
                    // only the empty hint.
                    if (empty) {
                        emptyTv.setVisibility(View.VISIBLE);
                        resultLayout.setVisibility(View.GONE);
                    } else {
                        emptyTv.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                        content.setText(item.check);
                    }
                    // The width is bounded by the display width (AT_MOST) so long text wraps, and
                    // the height is UNSPECIFIED (0) to give the text's natural wrapped height. The
                    // text must already be set at this point for the height to count.
                    int maxWidth = pkbHolder.itemView.getContext().getResources().getDisplayMetrics().widthPixels;
                    content.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), 0);
                    int measuredHeight = content.getMeasuredHeight();
                    // Text whose measured height is below this dimension fits without clipping, so
                    // no expand or collapse toggle is offered.
                    int collapseHeight = pkbHolder.itemView.getContext().getResources()
                            .getDimensionPixelOffset(R.dimen.dp_120);
                    // This height is only written to the debug log and does not affect the layout.
                    int btmHeight = pkbHolder.itemView.getContext().getResources()
                            .getDimensionPixelOffset(R.dimen.dp_40);
                    DebugLog.debug(ToolHelper.concatTwoInts(measuredHeight, collapseHeight, " measuredHeight:",
                            ", collapseHeight:", ", btmHeight:"), btmHeight, "AIPkbAdapter");
                    TextView selectContent = binding.expand;
                    // For example, with a 360 px threshold a 300 px text hides the toggle and
                    // keeps wrap-content height. A 500 px text shows the toggle, and item.label
                    // then decides: true gives full height with the text "collapse", false clips
                    // the text to 360 px with "expand".
                    if (measuredHeight < collapseHeight) {
                        selectContent.setVisibility(View.GONE);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the text fills the width
                        // and takes its full height; this also undoes a clipped height left over
                        // from the row's earlier use.
                        content.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    } else {
                        selectContent.setVisibility(View.VISIBLE);
                        if (item.label) {
                            selectContent.setText("collapse");
                            content.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        } else {
                            selectContent.setText("expand");
                            // The existing params are reused so that only the height changes and
                            // the other layout settings stay as they are.
                            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                            layoutParams.height = collapseHeight;
                            content.setLayoutParams(layoutParams);
                        }
                    }
                    // A new listener is set on every bind so that it carries this bind's item and
                    // position and not those from the row's previous use.
                    selectContent.setOnClickListener(new ClickActionListener4(pkbHolder, item, position, 0));
                }
                return;
            }
            case 1: {
                RelativeViewHolder audioHolder = (RelativeViewHolder) holder;
                PkbAdapter owner = audioHolder.owner;
                ArrayList ownerItems = owner.items;
                // The same guard as mode 0: a null list or a position outside it leaves the row
                // untouched.
                if (ownerItems != null && position >= 0 && position < ownerItems.size()) {
                    AudioSettingItemInfo info = (AudioSettingItemInfo) owner.items.get(position);
                    ProtoAnnotationLoader binding = audioHolder.binding;
                    ((TextView) binding.lock).setText(info.getName());
                    TextView itemTitleTv = (TextView) binding.lock;
                    itemTitleTv.setSelected(true);
                    itemTitleTv.setFocusable(true);
                    // 0 and 8 are View.VISIBLE and View.GONE, so the helper layout is shown only
                    // when isForceDevice() is true.
                    int visibility = info.isForceDevice() ? 0 : 8;
                    ((LinearLayout) binding.helper).setVisibility(visibility);
                    RelativeLayout root = (RelativeLayout) binding.context;
                    // Both the card colour and, below, the icon tint switch on isForceDevice(), so
                    // a forced row and an ordinary row differ in both.
                    int cardColor = root.getContext()
                            .getColor(info.isForceDevice() ? R.color.nearby_display_dialog_audio_selected
                            : R.color.nearby_display_dialog_audio_unselected);
                    ((CardView) binding.primaryHandler).setCardBackgroundColor(cardColor);
                    // When the id is 0 or less, the image view is not touched at all.
                    if (info.getIconId() > 0) {
                        // The resource id is resolved inside the "com.motorola.mobiledesktop.core"
                        // package, so it must be an id from that package's resources.
                        Icon icon = Icon.createWithResource("com.motorola.mobiledesktop.core", info.getIconId());
                        icon.setTint(root.getContext()
                                .getColor(info.isForceDevice() ? R.color.on_primary_container
                                : R.color.rf6_on_surface));
                        Drawable drawable = icon.loadDrawable(audioHolder.itemView.getContext());
                        ((ImageView) binding.secondaryHandler).setImageDrawable(drawable);
                    }
                    // The max is set before the progress because SeekBar clamps progress to its
                    // current range, and a lower max left from a recycled row would cut the volume
                    // short.
                    int maxVolume = info.getMaxVolume();
                    SeekBar itemSeekBar = (SeekBar) binding.state;
                    itemSeekBar.setMax(maxVolume);
                    itemSeekBar.setMin(0);
                    itemSeekBar.setProgress(info.getCurrentVolume());
                    // The change listener and the row click listener are replaced on every bind so
                    // that they refer to this row's info object.
                    itemSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(info, 1));
                    root.setOnClickListener(new AudioSettingClickListener(info, 1));
                }
                return;
            }
            case 2: {
                FileListViewHolder fileHolder = (FileListViewHolder) holder;
                // Unlike modes 0 and 1 there is no bounds check here; the holder and the file must
                // be non-null, and the position must be inside the list.
                Intrinsics.checkNotNullParameter(fileHolder, "holder");
                Document2 file = (Document2) this.items.get(position);
                Intrinsics.checkNotNullParameter(file, "file");
                fileHolder.titleView.setText(file.name);
                fileHolder.detailView.setText(file.path);
                return;
            }
            case 3: {
                // The two holder checks are separate, so each holder gets only the binding for its
                // own class: an icon, title and description for permissions, plain text for
                // categories.
                if (holder instanceof LinearViewHolder3) {
                    LinearViewHolder3 permissionHolder = (LinearViewHolder3) holder;
                    String permission = (String) permissionHolder.owner.items.get(position);
                    AppInfoBinding binding = permissionHolder.binding;
                    // The keys must match the item strings character for character, including
                    // their spelling, or the row falls through to index -1.
                    switch (permission) {
                        case "pair_condition_ui_perimission_name_notification_control":
                            permissionIndex = 0;
                            break;
                        case "pair_condition_ui_perimission_name_phone":
                            permissionIndex = 1;
                            break;
                        case "pair_condition_ui_perimission_name_battery_usage":
                            permissionIndex = 2;
                            break;
                        case "pair_condition_ui_perimission_name_microphone":
                            permissionIndex = 3;
                            break;
                        case "pair_condition_ui_perimission_name_diaplay_over_other_app":
                            permissionIndex = 4;
                            break;
                        case "pair_condition_ui_perimission_name_nearby_devices":
                            permissionIndex = 5;
                            break;
                        case "pair_condition_ui_perimission_name_contacts":
                            permissionIndex = 6;
                            break;
                        case "pair_condition_ui_perimission_name_messages":
                            permissionIndex = 7;
                            break;
                        case "pair_condition_ui_perimission_name_image_video":
                            permissionIndex = 8;
                            break;
                        case "pair_condition_ui_perimission_name_notifications":
                            permissionIndex = 9;
                            break;
                        case "pair_condition_ui_perimission_name_camera":
                            permissionIndex = 10;
                            break;
                        case "pair_condition_ui_perimission_name_all_file_access":
                            permissionIndex = 11;
                            break;
                        default:
                            break;
                    }
                    // Each index sets the icon, title and description together, so a recycled
                    // permission row never mixes values from two permissions.
                    switch (permissionIndex) {
                        case 0:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc3_notification_control);
                            ((TextView) binding.titleView).setText(R.string.permission_title_notification_control);
                            ((TextView) binding.descView).setText(R.string.permission_desc_notification_control);
                            break;
                        case 1:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc3_phone_call);
                            ((TextView) binding.titleView).setText(R.string.phone);
                            ((TextView) binding.descView).setText(R.string.permission_desc_phone);
                            break;
                        case 2:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc3_battery_usage);
                            ((TextView) binding.titleView).setText(R.string.permission_title_battery_usage);
                            ((TextView) binding.descView).setText(R.string.permission_desc_battery_usage);
                            break;
                        case 3:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc3_permission_microphone);
                            ((TextView) binding.titleView).setText(R.string.permission_title_microphone);
                            ((TextView) binding.descView).setText(R.string.permission_desc_microphone);
                            break;
                        case 4:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc2_display_over_other_apps);
                            ((TextView) binding.titleView).setText(R.string.display_permission);
                            ((TextView) binding.descView).setText(R.string.display_permission_desc);
                            break;
                        case 5:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc2_permission_need);
                            ((TextView) binding.titleView).setText(R.string.nearby_devices_permission);
                            ((TextView) binding.descView).setText(R.string.nearby_devices_permission_desc);
                            break;
                        case 6:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc3_permission_contacts);
                            ((TextView) binding.titleView).setText(R.string.permission_title_contacts);
                            ((TextView) binding.descView).setText(R.string.permission_desc_contacts);
                            break;
                        case 7:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc3_permission_message);
                            ((TextView) binding.titleView).setText(R.string.settings_messages);
                            ((TextView) binding.descView).setText(R.string.permission_desc_message);
                            break;
                        case 8:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc3_permission_photo);
                            ((TextView) binding.titleView).setText(R.string.permission_title_photos_and_videos);
                            ((TextView) binding.descView).setText(R.string.permission_desc_photos_and_videos);
                            break;
                        case 9:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc3_permission_notifications);
                            ((TextView) binding.titleView).setText(R.string.title_notification_receive);
                            ((TextView) binding.descView).setText(R.string.permission_desc_notifications);
                            break;
                        case 10:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc3_permission_camera);
                            ((TextView) binding.titleView).setText(R.string.iot_type_camera);
                            ((TextView) binding.descView).setText(R.string.permission_desc_camera);
                            break;
                        case 11:
                            ((ImageView) binding.imageView).setImageResource(R.drawable.ic_sc2_file_on);
                            ((TextView) binding.titleView).setText(R.string.all_files_access_permission);
                            ((TextView) binding.descView).setText(R.string.all_files_access_permission_desc);
                            break;
                        default:
                            break;
                    }
                }
                if (holder instanceof CategoryViewHolder2) {
                    CategoryViewHolder2 categoryHolder = (CategoryViewHolder2) holder;
                    ((TextView) categoryHolder.binding.extra).setText((CharSequence) categoryHolder.owner.items.get(position));
                }
                return;
            }
            default: {
                // In the default mode elements must be SettingBrandBean and are bound without a
                // bounds check.
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // This cast and the get call both throw when the element type or the position is
                // wrong.
                SettingBrandBean item = (SettingBrandBean) this.items.get(position);
                DilithiumPolyCodec binding = (DilithiumPolyCodec) itemHolder.itemBinding;
                ((TextView) binding.source).setText(item.getBrandName());
                int iconRes = item.getBrandIcon();
                ((ImageView) binding.hashFactory).setImageResource(iconRes);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        switch (viewType) {
            case 0: {
                // attachToRoot is false because RecyclerView attaches row views itself; the parent
                // is passed only so that the root's layout params are applied.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_pkb, parent, false);
                // missingId always holds the id currently being looked up, so when the nested
                // checks fail, the exception after them names the first view that was not found;
                // for example, if R.id.expand is absent the message ends with that id's resource
                // name.
                int missingId = R.id.emptyTv;
                TextView emptyTv = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (emptyTv != null) {
                    missingId = R.id.expand;
                    TextView expand = (TextView) ViewBindings.findChildViewById(view, missingId);
                    if (expand != null) {
                        missingId = R.id.logo;
                        // The logo view is checked only for presence and is not stored in the
                        // binding.
                        if ((ImageView) ViewBindings.findChildViewById(view, missingId) != null) {
                            missingId = R.id.result;
                            TextView result = (TextView) ViewBindings.findChildViewById(view, missingId);
                            if (result != null) {
                                missingId = R.id.resultLayout;
                                LinearLayout resultLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                if (resultLayout != null) {
                                    missingId = R.id.title;
                                    TextView title = (TextView) ViewBindings.findChildViewById(view, missingId);
                                    if (title != null) {
                                        // The root of this layout must be a LinearLayout, or the
                                        // cast throws.
                                        LinearLayout root = (LinearLayout) view;
                                        ItemAiPkbBinding binding = new ItemAiPkbBinding(root, emptyTv, expand, result,
                                                resultLayout, title);
                                        return new ToggleItemAdapter(this, binding);
                                    }
                                }
                            }
                        }
                    }
                }
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_rf5_nd_audio_setting_item, parent, false);
                // The same first-missing-id pattern as mode 0, this time over the five audio row
                // views.
                int missingId = R.id.itemContentLl;
                LinearLayout itemContentLl = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                if (itemContentLl != null) {
                    RelativeLayout root = (RelativeLayout) view;
                    missingId = R.id.itemIconCv;
                    CardView itemIconCv = (CardView) ViewBindings.findChildViewById(view, missingId);
                    if (itemIconCv != null) {
                        missingId = R.id.itemIconIv;
                        ImageView itemIconIv = (ImageView) ViewBindings.findChildViewById(view, missingId);
                        if (itemIconIv != null) {
                            missingId = R.id.itemSeekBar;
                            SeekBar itemSeekBar = (SeekBar) ViewBindings.findChildViewById(view, missingId);
                            if (itemSeekBar != null) {
                                missingId = R.id.itemTitleTv;
                                TextView itemTitleTv = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (itemTitleTv != null) {
                                    ProtoAnnotationLoader binding = new ProtoAnnotationLoader(root, itemContentLl,
                                            itemIconCv, itemIconIv, itemSeekBar, itemTitleTv);
                                    return new RelativeViewHolder(this, binding);
                                }
                            }
                        }
                    }
                }
                String message = "Missing required view with ID: "
                        .concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 2: {
                // parent must be non-null; it supplies both the context and the layout params.
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(com.motorola.filesearch.R.layout.file_list_item, parent, false);
                Intrinsics.checkNotNull(view);
                return new FileListViewHolder(view);
            }
            case 3: {
                // itemType comes from getItemViewType: 0 gives the permission layout and 1 the
                // category layout.
                if (itemType == 0) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_pair_contition_permission, parent, false);
                    int missingId = R.id.permissionDesc;
                    TextView permissionDesc = (TextView) ViewBindings.findChildViewById(view, missingId);
                    if (permissionDesc != null) {
                        missingId = R.id.permissionImage;
                        ImageView permissionImage = (ImageView) ViewBindings.findChildViewById(view, missingId);
                        if (permissionImage != null) {
                            missingId = R.id.permissionTitle;
                            TextView permissionTitle = (TextView) ViewBindings.findChildViewById(view, missingId);
                            if (permissionTitle != null) {
                                LinearLayout root = (LinearLayout) view;
                                AppInfoBinding binding = new AppInfoBinding(root, permissionDesc, permissionImage,
                                        permissionTitle, 7);
                                return new LinearViewHolder3(this, binding);
                            }
                        }
                    }
                    String message = "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
                RecyclerView.ViewHolder viewHolder;
                // getItemViewType returns only 0 or 1 in mode 3, so this null branch is not
                // reached by RecyclerView's own calls.
                if (itemType != 1) {
                    viewHolder = null;
                } else {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_pair_contition_category, parent, false);
                    int categoryId = R.id.category;
                    TextView category = (TextView) ViewBindings.findChildViewById(view, categoryId);
                    if (category == null) {
                        String message = "Missing required view with ID: "
                                .concat(view.getResources().getResourceName(categoryId));
                        throw new NullPointerException(message);
                    }
                    LinearLayout root = (LinearLayout) view;
                    ConnectCallback binding = new ConnectCallback(root, category, 7);
                    viewHolder = new CategoryViewHolder2(this, binding);
                }
                return viewHolder;
            }
            default: {
                // The root is inflated without a parent, so layout_* attributes on the layout's
                // root element are not turned into layout params.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_switch, null, false);
                int missingId = R.id.brandNameTv;
                TextView brandNameTv = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (brandNameTv != null) {
                    missingId = R.id.icon_iv;
                    ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, missingId);
                    if (iconIv != null) {
                        LinearLayout root = (LinearLayout) view;
                        DilithiumPolyCodec binding = new DilithiumPolyCodec(root, brandNameTv, iconIv, 6);
                        // The binding is stored on the holder after it is built; onBindViewHolder
                        // reads itemBinding, so it must be set before the holder is returned.
                        ItemViewHolder itemHolder = new ItemViewHolder(root);
                        itemHolder.itemBinding = binding;
                        return itemHolder;
                    }
                }
                String message = "Missing required view with ID: "
                        .concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
        }
    }
}
