/*
 * Flattens device-grouped file search results into one row list and binds each row to one of three
 * layouts in a RecyclerView. buildRows turns every FileSearchBean into a header row followed by
 * file rows and, in grid mode, loading placeholders. setRows installs that list, and each row's
 * kind is used directly as its view type. onCreateViewHolder inflates the header, grid or linear
 * layout for that kind, and onBindViewHolder fills it from shared adapter state: the highlight
 * query, selection mode, span mode and date format. setIconImage2 picks either a Glide thumbnail
 * or a static icon for each file, and getSpanSize lets headers take the full grid width.
 */
package com.motorola.mobiledesktop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.readyfor.ai.view.LinearGradientTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import androidx.viewbinding.ViewBindings;

/**
 * Every element of items is a FileItemWrapper. Kinds 0 and 1 are headers, 2 is a grid file cell, 3
 * is a linear file row and 4 is a grid placeholder.
 */
public final class FileSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Formats modify times in linear rows as year/month/day with 24-hour hours, minutes and
     * seconds. It is created once and shared by every bind.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Query text that Utils.highlightText marks in file names. It starts as the empty string
     * rather than null, and while it is empty the grid title view stays hidden.
     */
    public String highlightText;
    public ResultListener2 dateTimeListener;
    public FileSelectCallback longClickListener;
    /**
     * When true, file rows show the check mark and the selected scale, and unselected grid cells
     * get the gray overlay. Linear rows hide the three-dots menu, kind 1 headers show a select-all
     * toggle, and content descriptions announce the selected or deselected state.
     */
    public boolean selectionMode;
    public DispatchingCallback selectionListener;
    public ItemClickListener2 itemClickListener;
    /**
     * Corner radius in pixels for applyOutline. 0 means it is not yet resolved; the first call
     * fills it from dp_4 and later calls reuse it.
     */
    public int outlineRadius;
    /**
     * True makes file rows take a single span and headers use the small horizontal padding. False
     * makes every row span the full width and headers use the large padding.
     */
    public boolean spanEnabled;

    /**
     * Holds the FileItemWrapper rows produced by buildRows and handed over through setRows.
     */
    public List items;

    /**
     * Builds the accessibility text for a row. In selection mode the name is passed as the single
     * format argument of the selected or deselected string resource; otherwise the name alone is
     * used.
     */
    public static void setSelectionDescription(
            FileSearchAdapter adapter, View view, boolean selected, String text) {
        if (adapter.selectionMode) {
            view.setContentDescription(
                    String.format(
                            view.getContext()
                                    .getString(
                                            selected
                                                    ? R.string.something_is_selected
                                                    : R.string.something_is_deselected),
                            text));
        } else {
            view.setContentDescription(text);
        }
    }

    /**
     * Gives the view a rounded outline and clips its drawing to it. The radius comes from dp_4
     * only on the first call, while outlineRadius is still 0, and is reused afterwards.
     */
    public static void applyOutline(FileSearchAdapter adapter, View view) {
        if (adapter.outlineRadius == 0) {
            adapter.outlineRadius = view.getResources().getDimensionPixelSize(R.dimen.dp_4);
        }

        int radiusPx = adapter.outlineRadius;
        view.setOutlineProvider(new RoundedOutlineProvider4(radiusPx, 0));
        // Without clipToOutline the outline would only shape shadows; with it the view's content
        // is cut to the rounded corners.
        view.setClipToOutline(true);
    }

    /**
     * Sets the icon for one file, checking in a fixed order: directory, media thumbnail for types
     * 2 and 3, audio for type 4, archive for type 6, then the ending of the file name. The first
     * match wins, so a directory shows the folder icon whatever its type. badgeView may be null,
     * and this method only ever makes it visible, never hides it, so callers hide it beforehand.
     */
    public static void setIconImage2(
            FileSearchAdapter adapter, ImageView iconView, ImageView badgeView, AIPluginOutputBean.AIPluginOutputFileItem fileItem) {

        if (fileItem.isDir()) {
            iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_folder);
            return;
        }
        // Types 2 and 3 load a real thumbnail through Glide, center-cropped with dp_4 rounded
        // corners and the load-fail drawable on error. The modify time is passed as the request
        // signature, so an edited file gets a new cache key instead of its old cached thumbnail.
        if (fileItem.getType() == 2 || fileItem.getType() == 3) {
            // An empty real device id sends the item's path straight to Glide. Otherwise the
            // thumbnail is fetched through a document URI built from the remote client's IP.
            boolean isCloudFile = TextUtils.isEmpty(fileItem.getRemoteClient().getRealDeviceId());
            com.bumptech.glide.load.engine.DiskCacheStrategy placeholder = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;

            if (isCloudFile) {
                // Each started request is appended to the shared ArrayList in ObjectHolder, so
                // requests from every bound row collect in one place.
                com.bumptech.glide.request.Request request =
                        ((RequestBuilder)
                                        ((RequestBuilder)
                                                        ((RequestBuilder)
                                                                        ((RequestBuilder) Glide.with(iconView).load(fileItem.getPath()).diskCacheStrategy(placeholder))
                                                                .signature(new ObjectKey(fileItem.getModifyTime())))
                                                .error(R.drawable.ic_sc3_img_load_fail))
                                        .transform(
                                                new CenterCropTransform(),
                                                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(
                                                        (int)
                                                                iconView.getResources()
                                                                        .getDimension(R.dimen.dp_4))))
                                .listener(new FileItemLoadListener(fileItem))
                                .into(iconView)
                                .getRequest();

                ((ArrayList) ObjectHolder.getInstance().value).add(request);
            } else {
                // Anything thrown while building the URI or starting the load is logged and
                // swallowed. The view then keeps the image it already had, and the type-3 badge
                // below is still shown.
                try {
                    String modifyStamp = com.lenovo.nfsserver.utils.StringUtils.normalizePath(fileItem.getPath());
                    String clientIp = fileItem.getRemoteClient().getRdpWebSocket().getClientIp();
                    // The document id is the client IP, a colon, then the normalized path with the
                    // .suffix_thm ending. For client IP X and normalized path P it reads
                    // X:P.suffix_thm, looked up under the nfsclientlib authority.
                    String suffix = modifyStamp + ".suffix_thm";
                    Uri docUri =
                            DocumentsContract.buildDocumentUri(
                                    "com.lenovo.nfsclientlib.authorities", clientIp + ":" + suffix);

                    MotoDesktopLog.info("AIFileImageAdapter", "photos uri:" + docUri);

                    com.bumptech.glide.request.Request request =
                            ((RequestBuilder)
                                            ((RequestBuilder)
                                                            ((RequestBuilder)
                                                                            ((RequestBuilder) Glide.with(iconView).load(docUri).diskCacheStrategy(placeholder))
                                                                    .signature(new ObjectKey
                                                                            (fileItem.getModifyTime())))
                                                    .error(R.drawable.ic_sc3_img_load_fail))
                                            .transform(
                                                    new CenterCropTransform(),
                                                    new com.bumptech.glide.load.resource.bitmap.RoundedCorners(
                                                            (int)
                                                                    iconView.getResources()
                                                                            .getDimension(R.dimen.dp_4))))
                                    .listener(new ImageLoadCallbackAdapter(docUri))
                                    .into(iconView)
                                    .getRequest();

                    ((ArrayList) ObjectHolder.getInstance().value).add(request);
                } catch (Exception ex) {
                    MotoDesktopLog.error("AIFileImageAdapter", "setIconImage() Exception", ex);
                }
            }

            // Only type 3 gets the badge. The return keeps media items out of the name-based icon
            // checks below.
            if (fileItem.getType() == 3 && badgeView != null) {
                badgeView.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Audio and archive types map straight to their icons, ahead of any name check.
        if (fileItem.getType() == 4) {
            iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_audio);
            return;
        } else if (fileItem.getType() == 6) {
            iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_zip);
            return;
        }

        // A null or empty name gets the unknown icon and returns early, so the endsWith calls
        // below never run on null.
        if (TextUtils.isEmpty(fileItem.getName())) {
            iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_unknown);
            return;
        }

        // The nested negations test in the order apk, Word, Excel, PowerPoint, PDF, text, then
        // fall back to unknown. endsWith is case-sensitive, so REPORT.PDF gets the unknown icon.
        if (fileItem.getName().endsWith(".apk")) {
            iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_apk);
        } else if (!fileItem.getName().endsWith(".doc") && !fileItem.getName().endsWith(".docx")) {
            if (!fileItem.getName().endsWith("xls")
                    && !fileItem.getName().endsWith("xlsx")) {
                if (!fileItem.getName().endsWith("ppt")
                        && !fileItem.getName().endsWith("pptx")) {
                    if (fileItem.getName().endsWith("pdf")) {
                        iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_pdf);
                    } else if (fileItem.getName().endsWith("txt")) {
                        iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_txt);
                    } else {
                        iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_unknown);
                    }
                } else {
                    iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_ppt);
                }
            } else {
                iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_excel);
            }
        } else {
            iconView.setImageResource(R.drawable.ic_rf8_ai_search_file_word);
        }
    }

    /**
     * highlightText starts empty rather than null. outlineRadius 0 leaves the radius for
     * applyOutline to resolve on first use.
     */
    public FileSearchAdapter() {
        items = new ArrayList();
        spanEnabled = true;
        highlightText = "";
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        outlineRadius = 0;
    }

    /**
     * Flattens groups into rows: for each bean, one header, then up to maxItemsPerGroup file rows
     * (no limit when negative), then optional placeholders. A null bean, or one with no file list,
     * still yields a header with no file rows. For example, 10 files with a limit of 6 give a
     * header with hasMore true and 6 file rows. A limit of 0 gives only the header, marked hasMore
     * when the group has any files.
     */
    public static ArrayList buildRows(
            List sourceList, boolean gridMode, int maxItemsPerGroup, boolean padMissingRemote) {
        ArrayList result = new ArrayList();
        Iterator iterator = sourceList.iterator();
        while (iterator.hasNext()) {
            FileSearchBean queryResult = (FileSearchBean) iterator.next();

            List itemList;
            if (queryResult != null && queryResult.getFileInfos() != null) {
                itemList = queryResult.getFileInfos();
            } else {
                itemList = new ArrayList();
            }

            int visibleCount;
            if (maxItemsPerGroup < 0) {
                visibleCount = itemList.size();
            } else {
                visibleCount = Math.min(itemList.size(), maxItemsPerGroup);
            }

            FileItemWrapper headerWrapper = new FileItemWrapper();
            int headerKind = 0;
            // Header kind 1 marks a group with no bean or no remote client. Only kind 1 headers
            // get the select-all toggle, and only they are found by refreshBean.
            if (queryResult == null || queryResult.getRemoteClient() == null) {
                headerKind = 1;
            }
            headerWrapper.kind = headerKind;
            headerWrapper.bean = queryResult;
            // hasMore drives the show-all link on the header. It is true only when the limit cut
            // off some files.
            headerWrapper.hasMore = visibleCount < itemList.size();
            result.add(headerWrapper);

            for (int index = 0; index < visibleCount; ++index) {
                AIPluginOutputBean.AIPluginOutputFileItem item =
                        (AIPluginOutputBean.AIPluginOutputFileItem) itemList.get(index);
                FileItemWrapper childWrapper = new FileItemWrapper();
                // Every file row keeps its bean so later passes, such as the select-all count, can
                // group rows by object identity.
                childWrapper.kind = gridMode ? 2 : 3;
                childWrapper.bean = queryResult;
                childWrapper.item = item;
                result.add(childWrapper);
            }

            // Fill the grid up to six cells with loading placeholders while the search is running
            if (gridMode
                    && padMissingRemote
                    && queryResult != null
                    && queryResult.getStatus() == 1
                    && visibleCount < 6) {
                // Example: 2 visible files while the status is 1 add 4 kind-4 rows; with 6 or more
                // visible files nothing is added. Placeholders carry the bean but no item.
                for (int i = visibleCount; i < 6; ++i) {
                    FileItemWrapper placeholderWrapper = new FileItemWrapper();
                    placeholderWrapper.bean = queryResult;
                    placeholderWrapper.kind = 4;
                    result.add(placeholderWrapper);
                }
            }
        }
        return result;
    }

    /**
     * Headers (kinds 0 and 1) always take the full spanCount; other rows take one span only while
     * spanEnabled is true. With spanCount 3, a header returns 3 and a file cell 1, giving three
     * cells per line. With spanEnabled false every row returns 3, so each file sits on its own
     * line.
     */
    public final int getSpanSize(int position, int spanCount) {
        int viewType = this.getItemViewType(position);
        return this.spanEnabled && viewType != 0 && viewType != 1 ? 1 : spanCount;
    }

    /**
     * Rebinds the first kind 1 header whose bean is the same object as targetBean, compared by
     * reference rather than equals, so its select-all toggle is recomputed. It does nothing for
     * null, for kind 0 headers or when no row matches, and the bean's file rows are not refreshed.
     */
    public final void refreshBean(FileSearchBean targetBean) {
        if (targetBean == null) {
            return;
        }

        int i = 0;
        while (i < this.items.size()) {
            FileItemWrapper wrapper = (FileItemWrapper) this.items.get(i);
            if (wrapper.bean == targetBean && wrapper.kind == 1) {
                this.notifyItemChanged(i);
                return;
            }
            ++i;
        }
    }

    public final void setRows(ArrayList newRows) {
        // The list is kept by reference, not copied. notifyDataSetChanged rebinds every visible
        // row, with no per-item diff.
        this.items = newRows;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Device id hash in the upper 32 bits, row-specific value in the lower bits
    @Override
    public final long getItemId(int position) {
        FileItemWrapper wrapper = (FileItemWrapper) this.items.get(position);

        // With no bean, no remote client or an empty device id the upper half stays 0, so all such
        // rows share the same upper bits.
        long baseHash = 0L;
        if (wrapper.bean != null && wrapper.bean.getRemoteClient() != null) {
            String deviceId = wrapper.bean.getRemoteClient().getRealDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                baseHash = deviceId.hashCode();
            }
        }

        long positionHash;
        // Headers put the bean's error code in the lower 32 bits, so a header's id changes
        // whenever its error code does. Example: device hash 5 and error code 2 give (5 << 32) ^ 2
        // = 21474836482.
        if (wrapper.kind == 0 || wrapper.kind == 1) {
            positionHash = baseHash << 32;
            long bestResultLong = 0L;
            if (wrapper.bean != null) {
                bestResultLong = (long) wrapper.bean.getErrorCode();
            }
            return positionHash ^ (bestResultLong & 0xFFFFFFFFL);
        }

        if (wrapper.item == null) {
            // Rows without an item, such as placeholders, fall back to their position. Shift binds
            // tighter than ^, so this reads (baseHash << 32) ^ position.
            return baseHash << 32 ^ position;
        }

        // File rows mix in the path hash and then add the modify time. pathHash is an int, so a
        // negative hash is sign-extended and the XOR flips the upper 32 bits too; the added modify
        // time can also carry into the upper half.
        long resultId = baseHash << 32;
        int pathHash = 0;
        if (wrapper.item.getPath() != null) {
            pathHash = wrapper.item.getPath().hashCode();
        }
        resultId ^= pathHash;
        resultId += wrapper.item.getModifyTime();
        return resultId;
    }

    @Override
    public final int getItemViewType(int position) {
        return ((FileItemWrapper) this.items.get(position)).kind;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileItemWrapper wrapper = (FileItemWrapper) this.items.get(position);
        if (holder instanceof SpacedViewHolder) {
            SpacedViewHolder spacedViewHolder = (SpacedViewHolder) holder;
            FileSearchBean bean = wrapper.bean;
            FileItemWrapper wrapperLocal = wrapper;

            FileSearchAdapter adapter = spacedViewHolder.adapter;
            DeviceListBinding viewBinding = spacedViewHolder.binding;

            boolean isSpanEnabled = adapter.spanEnabled;
            // Header padding follows span mode: paddingSmall when spans are on, paddingLarge
            // otherwise. It is applied to the left and right only.
            int horizontalPadding = isSpanEnabled ? spacedViewHolder.paddingSmall : spacedViewHolder.paddingLarge;

            LinearLayout variantLinearLayout = (LinearLayout) viewBinding.mGattServerManager;
            variantLinearLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);

            String bindingTitleText = String.valueOf(bean != null ? bean.getTitle() : "");
            TextView titleTextView = (TextView) viewBinding.mBleDeviceManager;
            titleTextView.setText(bindingTitleText);

            // 8 and 0 are View.GONE and View.VISIBLE. The this-device label appears only when the
            // bean reports isThisDevice.
            int thisDeviceState = 8;
            if (bean != null && bean.isThisDevice()) {
                thisDeviceState = 0;
            }
            ((TextView) viewBinding.mBluetoothAdapter).setVisibility(thisDeviceState);

            int showAllState = 8;
            if (wrapperLocal.hasMore) {
                showAllState = 0;
            }
            TextView showAllTextView = (LinearGradientTextView) viewBinding.mSecondaryView;
            showAllTextView.setVisibility(showAllState);

            // The listener is cleared when nothing more is available, so a recycled header cannot
            // fire for a group without extra files. Action code 0 is used here and code 1 for the
            // select-all toggle.
            if (wrapperLocal.hasMore) {
                showAllTextView.setOnClickListener(new FileSearchClickListener(spacedViewHolder, bean, 0));
            } else {
                showAllTextView.setOnClickListener(null);
            }

            boolean adapterSelectionMode = adapter.selectionMode;
            ImageView selectionToggleImageView = (ImageView) viewBinding.mAppStreamTaskManager;
            // The toggle appears only on kind 1 headers in selection mode. Its state is recomputed
            // on every bind by scanning all rows for file rows that carry this exact bean. With 3
            // such files and 2 selected it is off, with all 3 selected it is on, and with none it
            // stays off.
            if (adapterSelectionMode && wrapperLocal.kind == 1) {
                selectionToggleImageView.setVisibility(View.VISIBLE);
                boolean allSelected = false;
                if (bean != null) {
                    int matchingFileCount = 0;
                    int selectedCount = 0;
                    // Headers and placeholders have a null item and are skipped, so only file rows
                    // count.
                    for (FileItemWrapper currentWrapper : (List<FileItemWrapper>) adapter.items) {
                        AIPluginOutputBean.AIPluginOutputFileItem fileItem =
                                currentWrapper.item;
                        if (fileItem != null && currentWrapper.bean == bean) {
                            matchingFileCount++;
                            if (fileItem.isSelected()) {
                                selectedCount++;
                            }
                        }
                    }
                    allSelected = matchingFileCount > 0 && matchingFileCount == selectedCount;
                }

                selectionToggleImageView.setSelected(allSelected);
                selectionToggleImageView.setOnClickListener(new FileSearchClickListener(spacedViewHolder, bean, 1));
            } else {
                selectionToggleImageView.setVisibility(View.GONE);
                selectionToggleImageView.setOnClickListener(null);
            }
            return;
        }
        if (holder instanceof FileItemViewHolder) {
            final FileItemViewHolder fileItemViewHolder = (FileItemViewHolder) holder;
            AIPluginOutputBean.AIPluginOutputFileItem fileItem = wrapper.item;

            // Every section starts hidden; the branches below show the one this row needs.
            fileItemViewHolder.binding.aiLoadingAnimationTopIv.setVisibility(View.GONE);
            ImageView playIconView = fileItemViewHolder.binding.playIcon;
            playIconView.setVisibility(View.GONE);
            fileItemViewHolder.binding.mediaFileRelative.setVisibility(View.GONE);
            fileItemViewHolder.binding.otherFileRelative.setVisibility(View.GONE);
            fileItemViewHolder.binding.liveSearchAnimationLl.setVisibility(View.GONE);

            ImageView selectCheckView = fileItemViewHolder.binding.selectCb;
            ImageView grayOverlayView = fileItemViewHolder.binding.topGrayBg;
            ConstraintLayout rootLayout = fileItemViewHolder.binding.root;

            // Placeholder cells show only the loading animation and drop their listeners, so a
            // recycled cell does not react to touches.
            if (wrapper.kind == 4) {
                fileItemViewHolder.binding.liveSearchAnimationLl.setVisibility(View.VISIBLE);
                selectCheckView.setVisibility(View.GONE);
                grayOverlayView.setVisibility(View.GONE);
                rootLayout.setOnClickListener(null);
                rootLayout.setOnTouchListener(null);
            } else if (fileItem != null && !TextUtils.isEmpty(fileItem.getPath())) {
                FileSearchAdapter fileSearchAdapter = fileItemViewHolder.adapter;

                // The debug source label is hidden and emptied on every file bind.
                fileItemViewHolder.binding.debugFileSourceTv.setVisibility(View.GONE);
                fileItemViewHolder.binding.debugFileSourceTv.setText("");

                SpannableString span =
                        Utils.highlightText(
                                fileItemViewHolder.primaryColor,
                                fileItem.getName(),
                                fileSearchAdapter.highlightText);

                TextView titleTextView = fileItemViewHolder.binding.titleTv;
                // The grid title under the thumbnail appears only while a query is highlighted.
                // otherTitleTv, inside the non-media section, always gets the name.
                if (TextUtils.isEmpty(fileItemViewHolder.adapter.highlightText)) {
                    titleTextView.setVisibility(View.GONE);
                } else {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(span);
                }
                fileItemViewHolder.binding.otherTitleTv.setText(span);

                ImageView imageView = null;
                // Directories and any type other than 2 or 3 use the non-media section with no
                // badge. Types 2 and 3 use the media section and pass playIcon so type 3 can show
                // it. imageView records which icon view was used, for the touch listener below.
                if (fileItem.isDir()) {
                    fileItemViewHolder.binding.otherFileRelative.setVisibility(View.VISIBLE);
                    imageView = fileItemViewHolder.binding.otherIconIv;
                    setIconImage2(fileSearchAdapter, imageView, null, fileItem);
                } else {
                    if (fileItem.getType() != 2 && fileItem.getType() != 3) {
                        fileItemViewHolder.binding.otherFileRelative.setVisibility(View.VISIBLE);
                        imageView = fileItemViewHolder.binding.otherIconIv;
                        setIconImage2(fileSearchAdapter, imageView, null, fileItem);
                    } else {
                        fileItemViewHolder.binding.mediaFileRelative.setVisibility(View.VISIBLE);
                        imageView = fileItemViewHolder.binding.iconIv;
                        setIconImage2(fileSearchAdapter, imageView, playIconView, fileItem);
                    }
                }

                boolean selectionMode = fileItemViewHolder.adapter.selectionMode;
                // A file counts as selected only while selection mode is on. Leaving selection
                // mode therefore clears every row's selected look without changing isSelected.
                boolean itemSelected = selectionMode && fileItem.isSelected();

                // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE. Changes are animated only
                // while the list is idle and the cell is attached. During scrolling, or before the
                // holder has a RecyclerView parent, values are set directly so freshly bound cells
                // do not visibly shrink or grow.
                boolean isRecyclerViewNotScrolling =
                        fileItemViewHolder.itemView.getParent() instanceof RecyclerView
                                && ((RecyclerView) fileItemViewHolder.itemView.getParent()).getScrollState() == 0;

                // Selected cells shrink to 80 percent. Both sections are scaled, including the
                // hidden one, so whichever section shows later is already at the right scale.
                float targetScale = itemSelected ? 0.8f : 1.0f;

                if (isRecyclerViewNotScrolling) {
                    fileItemViewHolder.binding.mediaFileRelative
                            .animate()
                            .scaleX(targetScale)
                            .scaleY(targetScale)
                            .setDuration(150L)
                            .start();
                    fileItemViewHolder.binding.otherFileRelative
                            .animate()
                            .scaleX(targetScale)
                            .scaleY(targetScale)
                            .setDuration(150L)
                            .start();
                } else {
                    fileItemViewHolder.binding.mediaFileRelative.setScaleX(targetScale);
                    fileItemViewHolder.binding.mediaFileRelative.setScaleY(targetScale);
                    fileItemViewHolder.binding.otherFileRelative.setScaleX(targetScale);
                    fileItemViewHolder.binding.otherFileRelative.setScaleY(targetScale);
                }

                Drawable selectedForeground =
                        itemSelected ? fileItemViewHolder.selectedStroke : null;
                // The selected stroke goes on whichever section is visible, media first. Only the
                // non-media section also has its background colour changed.
                if (fileItemViewHolder.binding.mediaFileRelative.getVisibility() == View.VISIBLE) {
                    fileItemViewHolder.binding.mediaFileRelative.setForeground(selectedForeground);
                } else if (fileItemViewHolder.binding.otherFileRelative.getVisibility() == View.VISIBLE) {
                    fileItemViewHolder.binding.otherFileRelative.setForeground(selectedForeground);

                    int fromColor = fileItemViewHolder.surfaceContainerHighColor;
                    int toColor = fileItemViewHolder.inverseOnSurfaceColor;
                    // Unselected cells use the surface-container-high colour; selected cells use
                    // the inverse-on-surface colour.
                    int targetColor = itemSelected ? toColor : fromColor;

                    if (isRecyclerViewNotScrolling) {
                        // Animates from the current colour to the target over the same
                        // 150 ms as the scale, so selecting and deselecting mirror each other.
                        Drawable currentBackground =
                                fileItemViewHolder.binding.otherFileRelative.getBackground();
                        // If the current background is not a plain ColorDrawable, the animation
                        // starts at the target colour, so no visible transition runs. Each frame's
                        // update goes to AnimationUpdateDispatcher with code 0.
                        int startColor =
                                currentBackground instanceof ColorDrawable
                                        ? ((ColorDrawable) currentBackground).getColor()
                                        : targetColor;
                        ValueAnimator animator =
                                ValueAnimator.ofArgb(
                                        startColor, targetColor);
                        animator.setDuration(150L);
                        animator.addUpdateListener(
                                new AnimationUpdateDispatcher(fileItemViewHolder, 0));
                        animator.start();
                    } else {
                        fileItemViewHolder.binding.otherFileRelative.setBackgroundColor(targetColor);
                    }
                }

                // The whole cell gets the secondary container background when selected; otherwise
                // the background is removed with null.
                if (itemSelected) {
                    rootLayout.setBackgroundColor(fileItemViewHolder.secondaryContainerColor);
                } else {
                    rootLayout.setBackground(null);
                }

                // The check mark shows on every row in selection mode, selected or not.
                int selectCheckVisibility = fileItemViewHolder.adapter.selectionMode ? 0 : 8;
                selectCheckView.setVisibility(selectCheckVisibility);
                selectCheckView.setSelected(itemSelected);

                // Unselected rows in selection mode are dimmed by the gray overlay. It hides once
                // the row is selected or selection mode ends.
                boolean showGrayOverlay = fileItemViewHolder.adapter.selectionMode && !itemSelected;
                int grayOverlayVisibility = showGrayOverlay ? 0 : 8;
                grayOverlayView.setVisibility(grayOverlayVisibility);

                // The touch listener receives the adapter, item, root and the icon view chosen
                // above. The click listener is built with code 0 here and code 1 in the linear
                // branch.
                rootLayout.setOnTouchListener(
                        new OutlineTouchListener(
                                fileSearchAdapter, fileItem, rootLayout, imageView));
                rootLayout.setOnClickListener(
                        new ActionClickListener3(fileItemViewHolder, 0, fileItem, wrapper));

                setSelectionDescription(
                        fileItemViewHolder.adapter,
                        rootLayout,
                        itemSelected,
                        fileItem.getName());
            } else {
                // Rows with no item or an empty path get no check mark, overlay or listeners, and
                // every content section stays hidden from the reset above.
                selectCheckView.setVisibility(View.GONE);
                grayOverlayView.setVisibility(View.GONE);
                rootLayout.setOnClickListener(null);
                rootLayout.setOnTouchListener(null);
            }
            return;
        }

        // Linear rows show the name, a size-and-date description, a thumbnail, a check mark and a
        // three-dots menu.
        if (holder instanceof ColorViewHolder) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            AIPluginOutputBean.AIPluginOutputFileItem fileItemState = wrapper.item;

            // A row without an item returns before any view is touched.
            if (fileItemState == null) {
                return;
            }

            FileSearchAdapter parentAdapterState = colorViewHolder.adapter;
            TextView debugSourceTextView = colorViewHolder.binding.debugFileSourceTv;
            debugSourceTextView.setVisibility(View.GONE);
            debugSourceTextView.setText("");

            SpannableString highlightedTitle =
                    Utils.highlightText(
                            colorViewHolder.primaryColor,
                            fileItemState.getName(),
                            parentAdapterState.highlightText);

            colorViewHolder.binding.titleTv.setText(highlightedTitle);

            LinearLayout rootLayoutView = colorViewHolder.binding.root;
            Context context = rootLayoutView.getContext();
            TextView desTextView = colorViewHolder.binding.desTv;
            // The description string takes the formatted size and the formatted modify time as its
            // two arguments, with the modify time read as epoch milliseconds by new Date. For
            // example, formatFileSize gives 1.5 kB for 1536 bytes on current Android versions.
            desTextView.setText(
                    context.getString(
                            R.string.ai_file_search_linear_des,
                            "" + Formatter.formatFileSize(
                                    desTextView.getContext(),
                                    fileItemState.getSize()),
                            parentAdapterState.dateFormat.format(new Date(fileItemState.getModifyTime()))));

            ImageView badgeImageView = colorViewHolder.binding.playIcon;
            // The badge is hidden first because setIconImage2 only ever shows it.
            badgeImageView.setVisibility(View.GONE);

            ImageView thumbnailImageView = colorViewHolder.binding.iconIv;
            // Clearing cancels any Glide load still pending for this recycled view, so an older
            // thumbnail cannot arrive after the new one. The static-icon branches of setIconImage2
            // do not clear it themselves.
            Glide.with(thumbnailImageView).clear(thumbnailImageView);
            setIconImage2(parentAdapterState, thumbnailImageView, badgeImageView, fileItemState);

            boolean colorItemSelected =
                    parentAdapterState.selectionMode && fileItemState.isSelected();

            int selectCheckVisibility = parentAdapterState.selectionMode ? 0 : 8;
            ImageView selectCheckView = colorViewHolder.binding.selectCb;
            selectCheckView.setVisibility(selectCheckVisibility);
            selectCheckView.setSelected(colorItemSelected);

            // The three-dots menu and the check mark never show together: the menu appears outside
            // selection mode, the check mark inside it.
            int threeDotsVisibility = (!parentAdapterState.selectionMode) ? 0 : 8;
            RelativeLayout threeDotsLayout = colorViewHolder.binding.threeDotsRl;
            threeDotsLayout.setVisibility(threeDotsVisibility);

            // Selected rows get the secondary colour; other rows get the transparent colour rather
            // than a null background.
            int selectedBackgroundColor =
                    colorItemSelected
                            ? colorViewHolder.secondaryColor
                            : colorViewHolder.transparentColor;
            rootLayoutView.setBackgroundColor(selectedBackgroundColor);

            rootLayoutView.setOnTouchListener(
                    new OutlineTouchListener(
                            parentAdapterState,
                            fileItemState,
                            rootLayoutView,
                            thumbnailImageView));

            // The menu click uses code 2 and the row click code 1, while the grid branch uses code
            // 0.
            threeDotsLayout.setOnClickListener(
                    new ClickActionListener3(
                            fileItemState, threeDotsLayout, 2));
            rootLayoutView
                    .setOnClickListener(
                            new ActionClickListener3(
                                    colorViewHolder, 1, fileItemState, wrapper));

            setSelectionDescription(
                    parentAdapterState,
                    rootLayoutView,
                    colorItemSelected,
                    fileItemState.getName());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2 || viewType == 4) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(
                                    R.layout.fragment_ai_file__image_child_grid_item,
                                    parent,
                                    false);
            // id always holds the last id looked up. When any lookup returns null, the throw below
            // names exactly the missing view.
            int id = R.id.aiLoadingAnimationTopIv;
            ImageView aiLoadingAnimationTopIv =
                    (ImageView) ViewBindings.findChildViewById(view, id);
            if (aiLoadingAnimationTopIv != null) {
                id = R.id.debugFileSourceTv;
                TextView debugFileSourceTv =
                        (TextView) ViewBindings.findChildViewById(view, id);
                if (debugFileSourceTv != null) {
                    id = R.id.iconIv;
                    ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (iconIv != null) {
                        id = R.id.liveSearchAnimationLl;
                        RelativeLayout liveSearchAnimationLl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (liveSearchAnimationLl != null) {
                            id = R.id.mediaFileRelative;
                            RelativeLayout mediaFileRelative = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (mediaFileRelative != null) {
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
                                                id = R.id.rootRl;
                                                // rootRl must be present but is not passed to
                                                // GridItemBinding; the inflated root, cast to
                                                // ConstraintLayout, serves as the binding root.
                                                if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                                    id = R.id.selectCb;
                                                    ImageView selectCb = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (selectCb != null) {
                                                        id = R.id.titleTv;
                                                        TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (titleTv != null) {
                                                            id = R.id.topGrayBg;
                                                            ImageView topGrayBg = (ImageView) ViewBindings.findChildViewById(view, id);
                                                            if (topGrayBg != null) {
                                                                GridItemBinding binding = new GridItemBinding((ConstraintLayout) view, aiLoadingAnimationTopIv, debugFileSourceTv, iconIv, liveSearchAnimationLl, mediaFileRelative, otherFileRelative, otherIconIv,
                                                                        otherTitleTv, playIcon, selectCb, titleTv, topGrayBg);
                                                                return new FileItemViewHolder(this, binding);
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
                    }
                }
            }

            // Reached only when a required child was missing. getResourceName turns the failing id
            // into its resource name for the message.
            String missingResName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingResName));
        }

        if (viewType == 3) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(
                                    R.layout.fragment_ai_file__image_child_linear_item, parent, false);

            int id = R.id.debugFileSourceTv;
            TextView debugFileSourceTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (debugFileSourceTv != null) {
                id = R.id.desTv;
                TextView desTv = (TextView) ViewBindings.findChildViewById(view, id);
                if (desTv != null) {
                    id = R.id.iconIv;
                    ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (iconIv != null) {
                        id = R.id.playIcon;
                        ImageView playIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (playIcon != null) {
                            // The inflated root is itself the linear layout, so it needs no
                            // lookup.
                            LinearLayout rootLl = (LinearLayout) view;
                            id = R.id.selectCb;
                            ImageView selectCb = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (selectCb != null) {
                                id = R.id.threeDotsRl;
                                RelativeLayout threeDotsRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                if (threeDotsRl != null) {
                                    id = R.id.titleTv;
                                    TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (titleTv != null) {
                                        FileSearchLinearBinding binding = new FileSearchLinearBinding(
                                                rootLl,
                                                debugFileSourceTv,
                                                desTv,
                                                iconIv,
                                                playIcon,
                                                selectCb,
                                                threeDotsRl,
                                                titleTv);
                                        return new ColorViewHolder(this, binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            String missingResName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingResName));
        }

        // Every remaining view type uses the header layout; buildRows produces these only as kinds
        // 0 and 1.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.fragment_ai_file_image_rv_item, parent, false);

        // Same lookup chain as above: id tracks the current lookup so the exception names the
        // missing header child.
        int id = R.id.diverView;
        View diverView = ViewBindings.findChildViewById(view, id);
        if (diverView != null) {
            id = R.id.selectCb;
            ImageView selectCb = (ImageView) ViewBindings.findChildViewById(view, id);
            if (selectCb != null) {
                id = R.id.showAllTv;
                LinearGradientTextView showAllTv = (LinearGradientTextView) ViewBindings.findChildViewById(view, id);
                if (showAllTv != null) {
                    id = R.id.thisDeviceTv;
                    TextView thisDeviceTv = (TextView) ViewBindings.findChildViewById(view, id);
                    if (thisDeviceTv != null) {
                        id = R.id.titleTv;
                        TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
                        if (titleTv != null) {
                            DeviceListBinding binding = new DeviceListBinding(
                                    (LinearLayout) view,
                                    selectCb,
                                    showAllTv,
                                    thisDeviceTv,
                                    titleTv);
                            return new SpacedViewHolder(this, binding);
                        }
                    }
                }
            }
        }

        String missingResName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResName));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clears the click listener that onBindViewHolder sets on this view when the group has
        // more files, releasing the holder and bean it captured.
        super.onViewRecycled(holder);
        if (holder instanceof SpacedViewHolder) {
            ((LinearGradientTextView) ((SpacedViewHolder) holder).binding.mSecondaryView).setOnClickListener(null);
        }
    }

}
