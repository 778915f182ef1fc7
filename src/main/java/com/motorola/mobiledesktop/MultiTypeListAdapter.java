/*
 * Drives many RecyclerView lists from one adapter class: the final viewType field, fixed by the
 * constructor, picks which branch of getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder runs, so one instance serves one kind of list (kinds 0 to 12, plus a default
 * branch for any other value). Most kinds keep their rows in items; kinds 1 and 6 read their list
 * from extra, and kind 4 keeps its AddDevicesActivity there. onCreateViewHolder inflates a row
 * layout, looks up its required child views, and wraps them in a binding object that goes into a
 * holder along with this adapter. onBindViewHolder then reads the row through that holder, fills
 * the views, and installs a click listener that captures the holder, the row and a mode number.
 * For kind 8, the static helpers bindFilePreview and resolveDeviceName query several transfer
 * services in turn to find the files and sender name for a request id.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotBleBean;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.mobiledesktop.service.beans.FileDownRequestInfo;
import com.motorola.mobiledesktop.service.beans.FileExPc2PhoneBeforeParamsData;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.readyfor.ai.view.AIFileSearchErrorCodeView;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.pairing.ui.InstallOnPcActivity;
import com.motorola.readyfor.view.CircleProgressView;
import com.motorola.readyforassist.beans.AppInfo;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import androidx.viewbinding.ViewBindings;

// One adapter class serving several different lists; viewType selects which list it binds.
public final class MultiTypeListAdapter extends RecyclerView.Adapter {
    /**
     * Chosen once by the constructor and never changed, so a single instance never mixes kinds.
     * This is separate from the per-row viewType that RecyclerView passes to onCreateViewHolder.
     * That per-row value comes from getItemViewType and only kinds 0, 4 and 8 make use of it.
     */
    public final int viewType;
    /**
     * Row list for every kind except 1 and 6. It is held as Object and cast in each branch to the
     * list type that kind expects. setItems replaces it wholesale, and the constructors store the
     * caller's list by reference, not as a copy. The int-only constructor leaves it null:
     * getItemCount then throws for kinds 0, 2 to 5, 11, 12 and the default, while kinds 7 to 10
     * report zero rows.
     */
    public Object items;
    /**
     * Second slot whose meaning depends on the kind. For kind 1 it is the FileSearchBean list. For
     * kind 6 it is the IotBleBean list, read by getItemCount, removeItem and both bind methods.
     * For kind 4 it is the AddDevicesActivity, used for string comparisons, resources and as the
     * context of the InstallOnPcActivity Intent.
     */
    public Object extra;
    /**
     * The screen's click callback for the rows; its type depends on viewType, and each click
     * handler casts it (null until the screen sets it).
     */
    public Object listener;

    /**
     * Sets only the kind. items and extra stay null, so the caller must assign whichever field
     * this kind reads before RecyclerView first asks for a count or binds a row.
     */
    public MultiTypeListAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Partial-bind path, reached when notifyItemChanged is given a payload. Only kind 6 handles
     * payloads. With no payload it runs the full two-argument bind. Otherwise the first payload is
     * taken as a BleState: PAIRING or IDLE is written into the bean at this position in extra, and
     * the progress bar is shown or made invisible without rebinding the name or icon. Any other
     * BleState value changes nothing. Every other kind defers to RecyclerView's default, which
     * calls the two-argument bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        switch (viewType) {
            case 6: {
                if (payloads.isEmpty()) {
                    this.onBindViewHolder(holder, position);
                } else {
                    // Only the first payload is read. If several payloads were merged into one
                    // bind, the later ones are not looked at, and a payload that is not a BleState
                    // fails this cast.
                    BleState state = (BleState) payloads.get(0);
                    MotoDesktopLog.debug("IotNearbyDeviceAdapter", "onBindViewHolder pos:" + position + ", state:" + state);
                    ArrayList<IotBleBean> list = (ArrayList<IotBleBean>) extra;
                    if (BleState.PAIRING == state) {
                        // Updating the bean matters: a later full bind reads bleBean.getState() to
                        // choose the progress bar's visibility, so skipping this step would undo
                        // the partial update on the next rebind.
                        IotBleBean bleBean = list.get(position);
                        bleBean.setState(BleState.PAIRING);
                        list.set(position, bleBean);
                        IotDeviceViewHolder iotDeviceViewHolder = (IotDeviceViewHolder) holder;
                        ((ProgressBar) iotDeviceViewHolder.binding.factory).setVisibility(View.VISIBLE);
                    } else if (BleState.IDLE == state) {
                        IotBleBean bleBean = list.get(position);
                        bleBean.setState(BleState.IDLE);
                        list.set(position, bleBean);
                        IotDeviceViewHolder iotDeviceViewHolder = (IotDeviceViewHolder) holder;
                        ((ProgressBar) iotDeviceViewHolder.binding.factory).setVisibility(View.INVISIBLE);
                    }
                }
            }
            break;
            default:
                super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Full bind for one row, branching on the adapter's kind. Each branch casts the holder to the
     * class its onCreateViewHolder branch created, reads the row object (usually through the
     * holder's reference back to the adapter), copies fields into the binding's views and creates
     * a new click listener for this row. A mismatch between getItemViewType, onCreateViewHolder
     * and the casts here surfaces as a ClassCastException at bind time.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                // Rows whose triple starts with -1 are the settings entry. getItemViewType
                // returned that same first value, so onCreateViewHolder built an ItemViewHolder14
                // with a title-only layout for them. Every other row got a MenuViewHolder with an
                // icon and a title. The cast in each arm must follow that same test.
                int resId = -1;
                if (((IntTriple) ((List) items).get(position)).first == resId) {
                    ItemViewHolder14 itemViewHolder14 = (ItemViewHolder14) holder;
                    List<IntTriple> list = ((List<IntTriple>) itemViewHolder14.adapter.items);
                    IntTriple triple = list.get(position);
                    AppStreamUploadCallback item = itemViewHolder14.binding;
                    TextView title = (TextView) item.second;
                    // triple.second is a string resource id resolved through the view's own
                    // resources. Calling setSelected(true) afterwards is what lets a TextView with
                    // marquee ellipsizing scroll its text, which is why the same call follows the
                    // title in most branches below.
                    title.setText(title.getResources().getString(triple.second));
                    ((TextView) item.second).setSelected(true);
                    // Mode 1 marks this ClickActionListener3 as the settings row. The icon row
                    // below passes mode 0 with the same kind of triple, so the listener can tell
                    // the two apart.
                    ClickActionListener3 clickListener = new ClickActionListener3(itemViewHolder14, triple, 1);
                    ((LinearLayout) item.first).setOnClickListener(clickListener);
                } else {
                    MenuViewHolder holder0 = (MenuViewHolder) holder;
                    List<IntTriple> list = ((List<IntTriple>) holder0.adapter.items);
                    IntTriple triple = list.get(position);
                    // In this binding the casts show that params is the icon, random the title and
                    // state the clickable root. triple.first is used directly as the drawable id,
                    // which is why -1 is reserved for the settings row instead.
                    EcdsaSigner item = holder0.binding;
                    ((ImageView) item.params).setImageResource(triple.first);
                    TextView title = (TextView) item.random;
                    title.setText(title.getResources().getString(triple.second));
                    ((TextView) item.random).setSelected(true);
                    ClickActionListener3 clickListener = new ClickActionListener3(holder0, triple, 0);
                    ((LinearLayout) item.state).setOnClickListener(clickListener);
                }
            }
            break;
            case 1: {
                FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
                // Kind 1 keeps its rows in the adapter's extra, reached here through the holder's
                // listener field. position indexes that FileSearchBean list directly.
                ArrayList<FileSearchBean> fileSearchBeans = (ArrayList<FileSearchBean>) frameViewHolder.listener.extra;
                FileSearchBean fileSearchBean = fileSearchBeans.get(position);
                Analytics binding = frameViewHolder.binding;
                AIFileSearchErrorCodeView errorCodeView = (AIFileSearchErrorCodeView) binding.errorCodeView;
                // All five error-view fields are copied from the bean before updateView is called.
                // That way the view is refreshed once, with a full set of values for this row.
                errorCodeView.errorCode = fileSearchBean.getErrorCode();
                errorCodeView.local = fileSearchBean.isThisDevice();
                errorCodeView.deviceName = fileSearchBean.getDeviceName();
                errorCodeView.accountName = fileSearchBean.getPluginName();
                errorCodeView.remoteClient = fileSearchBean.getRemoteClient();
                errorCodeView.updateView();
                // The bottom-button listener captures this row's holder and bean, so its action
                // uses the same search result whose error is shown.
                ErrorCodeButtonListener actionBinding = new ErrorCodeButtonListener(frameViewHolder, fileSearchBean);
                ((AIFileSearchErrorCodeView) binding.errorCodeView).setOnBottomButtonClickListener(actionBinding);
                break;
            }
            case 2:{
                CategoryViewHolder mHolder = (CategoryViewHolder) holder;
                FileCategory category = ((List<FileCategory>) mHolder.adapter.items).get(position);
                DilithiumPolyCodec binding = mHolder.binding;
                ((TextView) binding.hashFactory).setText(category.title);
                // Picks the icon by category type: 1, 2, 3, 4 and 6 each map to their own
                // drawable. Type 5 and any other value keep iconResId at 0, and
                // setImageResource(0) leaves the ImageView with no drawable rather than keeping a
                // recycled row's icon.
                int type = category.type;
                int iconResId = 0;
                if (type == 1) {
                    iconResId = R.drawable.ic_rf8_file_category_type_images;
                } else if (type == 2) {
                    iconResId = R.drawable.ic_rf8_file_category_videos;
                } else if (type == 3) {
                    iconResId = R.drawable.ic_rf8_file_category_audio;
                } else if (type == 4) {
                    iconResId = R.drawable.ic_rf8_file_category_type_documents;
                } else if (type == 6) {
                    iconResId = R.drawable.ic_rf8_file_category_type_downloads;
                }
                ((ImageView) binding.source).setImageResource(iconResId);
                // Mode 0 of MultiActionClickListener is used for category rows. Kind 7 reuses the
                // same class with mode 1, and the listener captures the FileCategory itself.
                MultiActionClickListener multiItemViewListener = new MultiActionClickListener(mHolder, category, 0);
                ((LinearLayout) binding.coefficients).setOnClickListener(multiItemViewListener);
                break;
            }
            case 3:{
                ItemViewHolder8 mHolder = (ItemViewHolder8) holder;
                // Kind 3 reaches its FileOperateModel list through the holder's owner field.
                // iconRes and titleRes are resource ids, and the title is resolved through the
                // view's resources.
                FileOperateModel operateModel = ((List<FileOperateModel>)mHolder.owner.items).get(position);
                ItemViewHolder16 item = mHolder.binding;
                item.icon.setImageResource(operateModel.iconRes);
                TextView tvTitle = item.title;
                tvTitle.setText(tvTitle.getResources().getString(operateModel.titleRes));
                // The content description repeats the resolved title, so accessibility services
                // announce the row by the same label that is shown.
                item.container.setContentDescription(tvTitle.getResources().getString(operateModel.titleRes));
                tvTitle.setSelected(true);
                // ClickActionListener3 in mode 5 receives the FileOperateModel for this row.
                item.container.setOnClickListener(new ClickActionListener3(mHolder, operateModel,5));
                break;
            }
            case 4:{
                // getItemViewType gave 2 for rows that have a description, and onCreateViewHolder
                // built an ItemViewHolder17 header for those. Types 0 and 1 produced a
                // DeviceCardViewHolder. The instanceof checks follow that split instead of reading
                // the type again.
                if (holder instanceof DeviceCardViewHolder){
                    DeviceCardViewHolder cardViewHolder = (DeviceCardViewHolder) holder;
                    MultiTypeListAdapter adapter = cardViewHolder.adapter;
                    ArrayList<CompanionAppItem> appItems = (ArrayList<CompanionAppItem>) adapter.items;
                    CompanionAppItem picAppItem = appItems.get(position);
                    String displayName = picAppItem.getDisplayName();
                    AppStreamTaskManager taskManager = cardViewHolder.binding;
                    // In this binding the casts show that context is the name label, entries the
                    // description, items the ConstraintLayout root, and service and state two
                    // ImageViews. Exactly one of the two image views is visible per row.
                    TextView picAppItemName = (TextView) taskManager.context;
                    picAppItemName.setText(displayName);
                    TextView picAppItemName2 = (TextView) taskManager.context;
                    picAppItemName2.setSelected(true);
                    // extra must hold the AddDevicesActivity here. It supplies the strings
                    // compared below and the context for the Intent.
                    AddDevicesActivity addDevicesActivity=(AddDevicesActivity)adapter.extra;
                    // Scanner and QR-code entries are recognised by comparing the display name
                    // with localised strings from the activity, and getItemViewType applies the
                    // same test. For either image view, the icon is the item's own icon if set;
                    // otherwise the appInfo icon drawable; otherwise null, which clears the image.
                    if (displayName.equals(addDevicesActivity.getString(R.string.Ready_For_Scanner))
                            || displayName.equals(addDevicesActivity.getString(R.string.add_devices_show_qr_code))){
                        ((ImageView) taskManager.service).setVisibility(View.GONE);
                        ((ImageView) taskManager.state).setVisibility(View.VISIBLE);
                        ((ImageView) taskManager.state).setImageDrawable(appItems.get(position).icon == null ? (appItems.get(position).appInfo == null ? null : appItems.get(position).appInfo.getIconDrawable(MobileDesktopApplication.instance)) : appItems.get(position).icon);
                    }
                    else {
                        ((ImageView) taskManager.service).setVisibility(View.VISIBLE);
                        ((ImageView) taskManager.state).setVisibility(View.GONE);
                        ((ImageView) taskManager.service).setImageDrawable(appItems.get(position).icon == null ? (appItems.get(position).appInfo==null?null:appItems.get(position).appInfo.getIconDrawable(MobileDesktopApplication.instance)) : appItems.get(position).icon);
                    }
                    // The QR-code entry is dimmed to 0.38 alpha and disabled only when
                    // CommonUtils.isQuestDevice is true. Every other row is set back to full alpha
                    // and enabled, so a recycled card never stays greyed out.
                    if (CommonUtils.isQuestDevice()&&displayName.equals(addDevicesActivity.getString(R.string.add_devices_show_qr_code))){
                        ((ConstraintLayout) taskManager.items).setAlpha(0.38f);
                        ((ConstraintLayout) taskManager.items).setEnabled(false);
                    }
                    else {
                        ((ConstraintLayout) taskManager.items).setAlpha(1f);
                        ((ConstraintLayout) taskManager.items).setEnabled(true);
                    }
                    String name = appItems.get(position).getDisplayName();
                    CompanionAppInfo appInfo = appItems.get(position).appInfo;
                    // A new Intent to InstallOnPcActivity is built on every bind, with the
                    // activity as its context. It is handed, together with the row's name and
                    // appInfo, to ActionClickListener2 in mode 0, which runs when the card root is
                    // clicked.
                    Intent intent = new Intent(addDevicesActivity, InstallOnPcActivity.class);
                    ((ConstraintLayout) taskManager.items).setOnClickListener(new ActionClickListener2(cardViewHolder, name, intent, appInfo, 0));
                    TextView desc = (TextView) taskManager.entries;
                    // The description line appears only for the entry whose name equals the
                    // display string, showing add_devices_display_desc. All other cards hide it,
                    // so recycled cards do not keep the text.
                    if (displayName.equals(addDevicesActivity.getString(R.string.display))){
                        desc.setVisibility(View.VISIBLE);
                        desc.setText(R.string.add_devices_display_desc);
                        desc.setSelected(true);
                    }else
                        desc.setVisibility(View.GONE);
                }else if (holder instanceof ItemViewHolder17){
                    // Header rows show only the item's description, written into the header's
                    // title view.
                    ItemViewHolder17 holder17 = (ItemViewHolder17) holder;
                    ((TextView) holder17.binding.title).setText(((ArrayList<CompanionAppItem>) holder17.owner.items).get(position).description);
                }
            }break;
            case 5:{
                ItemViewHolder11 holder11 = (ItemViewHolder11) holder;
                AppTaskInfo appDrawerItem = ((ArrayList<AppTaskInfo>) holder11.adapter.items).get(position);
                Context context = MobileDesktopApplication.instance;
                ChainedSignatureHelper binding = holder11.binding;
                // A null entry in the list stands for the app-drawer shortcut: it gets the apps
                // icon, a chevron and the app_drawer label. Real tasks get their own label and
                // icon with a close button. Labels come from the application context. The same
                // ClickActionListener3 mode 12 goes on the trailing icon in both cases and
                // receives the item, which may be null.
                if (appDrawerItem == null){
                    ((TextView) binding.secondary).setText(context.getText(R.string.app_drawer));
                    ((ImageView) binding.quaternary).setImageResource(R.drawable.ic_rf5_apps);
                    ((ImageView) binding.tertiary).setImageResource(R.drawable.ic_rf5_chevron_right);
                    ((ImageView) binding.tertiary).setContentDescription(context.getString(R.string.app_drawer));
                }else{
                    ((TextView) binding.secondary).setText(appDrawerItem.label);
                    ((ImageView) binding.tertiary).setImageResource(R.drawable.ic_rf5_close);
                    ((ImageView) binding.quaternary).setImageDrawable(appDrawerItem.icon);
                    ((ImageView) binding.tertiary).setContentDescription(context.getString(R.string.close));
                }
                ((TextView) binding.secondary).setSelected(true);
                ClickActionListener3 clickListener = new ClickActionListener3(holder11, appDrawerItem, 12);
                ((ImageView) binding.tertiary).setOnClickListener(clickListener);
            }break;
            case 6: {
                IotDeviceViewHolder iotDevHolder = (IotDeviceViewHolder) holder;
                // The list and the bean are checked first. A null list, a position at or past the
                // end, or a null bean returns before anything is bound or any listener is set.
                ArrayList<IotBleBean> list = (ArrayList<IotBleBean>) iotDevHolder.adapter.extra;
                if (list == null || position >= list.size())
                    return;
                // This re-reads extra through the holder rather than reusing list. The two refer
                // to the same field value, so they give the same element.
                IotBleBean bleBean = ((ArrayList<IotBleBean>)iotDevHolder.adapter.extra).get(position);
                if (bleBean == null)
                    return;
                BleDeviceManager binding = iotDevHolder.binding;
                // nearby icon
                ((ImageFilterView) binding.module).setImageDrawable(bleBean.getIcon());
                // device name
                String deviceName = bleBean.getDeviceName();
                ((TextView) binding.store).setText(deviceName);
                ((TextView) binding.store).setSelected(true);

                // status
                int progressBarVisibility = bleBean.getState() == BleState.PAIRING ? View.VISIBLE : View.INVISIBLE;
                ((ProgressBar) binding.factory).setVisibility(progressBarVisibility);
                // ClickActionListener4 gets the bean together with the position at bind time, in
                // mode 6. removeItem calls notifyDataSetChanged, which rebinds the rows and
                // refreshes the captured positions.
                iotDevHolder.itemView.setOnClickListener(new ClickActionListener4(iotDevHolder, bleBean, position, 6));
            }
            break;
            case 7: {
                ItemViewHolder4 holder4 = (ItemViewHolder4) holder;
                // Kind 7 reads items from this adapter directly rather than through the holder,
                // and each element is an AppListItem.
                AppListItem appListItem = ((List<AppListItem>) items).get(position);
                AppInfoBinding appInfoBinding = holder4.binding;
                TextView appName = (TextView) appInfoBinding.name;
                appName.setText(appListItem.title);
                appName.setSelected(true);
                // When the default locale lays out right to left, the app name's text direction is
                // set to RTL. In other locales this call is skipped.
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    appName.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
                ((ImageView) appInfoBinding.icon).setImageDrawable(appListItem.icon);
                ((CheckBox) appInfoBinding.checkBox).setChecked(appListItem.checked);
                // MultiActionClickListener in mode 1 goes on the whole row root and captures the
                // AppListItem, whose checked flag drives the checkbox.
                MultiActionClickListener multiItemViewListener = new MultiActionClickListener(holder4, appListItem, 1);
                ((RelativeLayout) appInfoBinding.root).setOnClickListener(multiItemViewListener);
            }
            break;
            case 8: {
                // For kind 8, getItemViewType returns 0 when the list holds exactly one transfer
                // and 1 otherwise. A single transfer therefore gets the large single layout, and
                // several get compact list rows. The holder class in each arm matches that choice.
                int itemViewType = getItemViewType(position);
                if (itemViewType == 0) {
                    // ItemBinding2 is filled by position, so the same field holds a different view
                    // in each layout. The casts in this arm show the single layout's views; the
                    // list arm below casts the same fields differently.
                    ProgressingAdapter appViewHolder = (ProgressingAdapter) holder;
                    DeviceBean bean = ((List<DeviceBean>) items).get(position);
                    ItemBinding2 binding = appViewHolder.binding;
                    MultiTypeListAdapter adapter = appViewHolder.adapter;
                    // The bean's requestId is the key that both bindFilePreview and
                    // resolveDeviceName look up in the transfer services.
                    bindFilePreview(adapter, bean.requestId, (TextView) binding.fileNameTv, (ImageView) binding.icon);
                    int state = bean.state;
                    String deviceName = resolveDeviceName(adapter, bean.requestId);
                    ((TextView) binding.deviceNameTv).setText(deviceName);
                    CardView progressCard = (CardView) binding.progressCard;
                    // Both cards are hidden at the start of every bind, so a recycled holder shows
                    // at most the one card that the current state turns on.
                    progressCard.setVisibility(View.GONE);
                    CardView stateCard = (CardView) binding.stateCard;
                    stateCard.setVisibility(View.GONE);
                    CircleProgressView progressView = (CircleProgressView) binding.progressView;
                    TextView statusText = (TextView) binding.statusText;
                    // States 1 and 3 show the progress card in the primary colour with the
                    // computed percent. State 4 shows the state card with the failed_to_receive
                    // text, state 5 with file_received, and state 6 only recolours the ring and
                    // text and sets the cancelled text. Any other value leaves both cards hidden.
                    if (state == 1 || state == 3) {
                        progressCard.setVisibility(View.VISIBLE);
                        // bringToFront moves the card to the top of its parent's drawing order, so
                        // it is drawn over the views it overlaps.
                        progressCard.bringToFront();
                        // setColor is given the colour resource id itself, while the text colour
                        // on the next line is resolved to a colour value with getColor first.
                        progressView.setColor(R.color.rf6_primary);
                        statusText.setTextColor(appViewHolder.itemView.getContext().getColor(R.color.rf6_primary));
                        double percent;
                        // The progress fraction is completedSize divided by totalSize. A zero
                        // divisor gives 0.0, so the division never yields NaN or infinity.
                        // Example: 300 over 1200 gives 0.25. The percent formatter scales by 100
                        // and keeps no decimals, so it shows "25%".
                        if (bean.totalSize != 0L) {
                            percent = bean.completedSize * 1.0 / bean.totalSize;
                        } else {
                            percent = 0.0;
                        }
                        // A new formatter is created on every bind, for the default locale.
                        // Because it rounds, 999 of 1000 bytes gives 0.999 and shows "100%" while
                        // the card is still in its progress state.
                        NumberFormat formatter = NumberFormat.getPercentInstance();
                        formatter.setMaximumFractionDigits(0);
                        progressView.setPercent(percent);
                        statusText.setText(formatter.format(percent));
                    } else {
                        ImageView stateIcon = (ImageView) binding.stateIcon;
                        // State 4 uses fixed_error_color for the card background, the ring and the
                        // text, with the remind icon on the card.
                        if (state == 4) {
                            stateCard.setVisibility(View.VISIBLE);
                            stateCard.bringToFront();
                            stateCard.setCardBackgroundColor(appViewHolder.itemView.getContext().getColor(R.color.fixed_error_color));
                            stateIcon.setImageResource(R.drawable.ic_sc3_remind);
                            progressView.setColor(R.color.fixed_error_color);
                            statusText.setTextColor(appViewHolder.itemView.getContext().getColor(R.color.fixed_error_color));
                            statusText.setText(R.string.failed_to_receive);
                        } else if (state == 5) {
                            stateCard.setVisibility(View.VISIBLE);
                            stateCard.bringToFront();
                            stateCard.setCardBackgroundColor(appViewHolder.itemView.getContext().getColor(R.color.rf6_success));
                            stateIcon.setImageResource(R.drawable.ic_sc3_check);
                            progressView.setColor(R.color.rf6_success);
                            // State 5 sets the ring to full (1.0) whatever completedSize and
                            // totalSize hold, alongside the success colour and the check icon.
                            progressView.setPercent(1.0);
                            statusText.setTextColor(appViewHolder.itemView.getContext().getColor(R.color.rf6_success));
                            statusText.setText(R.string.file_received);
                        } else if (state == 6) {
                            progressView.setColor(R.color.rf6_on_surface_variant);
                            statusText.setTextColor(appViewHolder.itemView.getContext().getColor(R.color.rf6_on_surface_variant));
                            statusText.setText(R.string.cancelled);
                        }
                    }
                    // Two listeners share this bean and the state as it was at bind time: mode 0
                    // goes on the whole row and mode 1 on the progress card. A later state change
                    // reaches them only through another bind.
                    ProgressingClickListener progressingClickListener = new ProgressingClickListener(appViewHolder, state, bean, 0);
                    ((LinearLayout) binding.root).setOnClickListener(progressingClickListener);
                    progressCard.setOnClickListener(new ProgressingClickListener(appViewHolder, state, bean, 1));
                } else {
                    // args carries the device name into the send_device_name_undone format string.
                    // String.format spreads the array as its varargs.
                    Object[] args = new Object[1];
                    // In the compact layout the casts show that binding.icon is the file-name
                    // TextView and binding.progressView the file icon. That is why the arguments
                    // passed to bindFilePreview here differ from the single branch.
                    LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
                    DeviceBean bean = ((List<DeviceBean>) items).get(position);
                    ItemBinding2 binding = linearViewHolder.binding;
                    MultiTypeListAdapter adapter = linearViewHolder.presenter;
                    bindFilePreview(adapter, bean.requestId, (TextView) binding.icon, (ImageView) binding.progressView);
                    int state = bean.state;
                    String deviceName = resolveDeviceName(adapter, bean.requestId);
                    args[0] = deviceName;
                    ImageView receiveStatus = (ImageView) binding.stateCard;
                    // Each bind starts from the in-progress look: receiving icon, primary-coloured
                    // name, status area visible, cancelled and failed labels hidden. The state
                    // checks below then change only what differs.
                    receiveStatus.setImageResource(R.drawable.ic_sc3_receiving);
                    int color = linearViewHolder.itemView.getContext().getColor(R.color.rf6_primary);
                    TextView deviceNameTv = (TextView) binding.deviceNameTv;
                    deviceNameTv.setTextColor(color);
                    deviceNameTv.setText(String.format(linearViewHolder.itemView.getContext().getString(R.string.send_device_name_undone), args));
                    RelativeLayout fileSendingStatusRl = (RelativeLayout) binding.statusText;
                    fileSendingStatusRl.setVisibility(View.VISIBLE);
                    TextView cancelledTv = (TextView) binding.progressCard;
                    cancelledTv.setVisibility(View.GONE);
                    TextView failedTv = (TextView) binding.fileNameTv;
                    failedTv.setVisibility(View.GONE);
                    CircleProgressView progressView = (CircleProgressView) binding.stateIcon;
                    // States 1 and 3 show the ring with completedSize over totalSize. For example,
                    // 512 of 2048 gives 0.25, and a zero total gives 0.0 instead of dividing.
                    if (state == 1 || state == 3) {
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setPercent(bean.totalSize != 0L ? bean.completedSize * 1.0 / bean.totalSize : 0.0);
                    } else if (state == 4) {
                        // State 4 swaps the status area for the failed label. State 6 below does
                        // the same with the cancelled label.
                        fileSendingStatusRl.setVisibility(View.GONE);
                        failedTv.setVisibility(View.VISIBLE);
                    } else if (state == 5) {
                        fileSendingStatusRl.setVisibility(View.GONE);
                        // State 5 hides the status area and the ring, and switches to the received
                        // icon, the success colour and the send_device_name text.
                        receiveStatus.setImageResource(R.drawable.ic_sc3_received);
                        deviceNameTv.setTextColor(linearViewHolder.itemView.getContext().getColor(R.color.rf6_success));
                        deviceNameTv.setText(String.format(linearViewHolder.itemView.getContext().getString(R.string.send_device_name), deviceName));
                        progressView.setVisibility(View.GONE);
                    } else if (state == 6) {
                        fileSendingStatusRl.setVisibility(View.GONE);
                        cancelledTv.setVisibility(View.VISIBLE);
                    }
                    // The whole row gets mode 0 and the status area gets mode 1, as in the single
                    // layout, with the status area taking the progress card's role.
                    ProgressingClickListener progressingClickListener = new ProgressingClickListener(linearViewHolder, state, bean, 0);
                    ((LinearLayout) binding.root).setOnClickListener(progressingClickListener);
                    fileSendingStatusRl.setOnClickListener(new ProgressingClickListener(linearViewHolder, state, bean, 1));
                }
            }
            break;
            case 9: {
                ConstraintItemViewHolder holder9 = (ConstraintItemViewHolder) holder;
                // Kind 9 rows are FeatureStateItem. titleRes is passed to setText, and picRes is
                // set as the image's background rather than its source.
                FeatureStateItem featureStateItem = (FeatureStateItem) ((ArrayList) holder9.adapter.items).get(position);
                ShareManager binding = holder9.binding;
                ((TextView) binding.third).setText(featureStateItem.titleRes);
                int picRes = featureStateItem.picRes;
                ((ImageView) binding.fourth).setBackgroundResource(picRes);
                // isEnable sets the enabled state of the card, image and title together. The root,
                // which carries the click listener, is not disabled here.
                boolean isEnable = featureStateItem.isEnable;
                ((CardView) binding.second).setEnabled(isEnable);
                ((ImageView) binding.fourth).setEnabled(isEnable);
                ((TextView) binding.third).setEnabled(isEnable);
                // ClickActionListener3 in mode 29 receives the FeatureStateItem and goes on the
                // root layout.
                ClickActionListener3 clickActionListener4 = new ClickActionListener3(holder9, featureStateItem, 29);
                ((ConstraintLayout) binding.first).setOnClickListener(clickActionListener4);
            }
            break;
            case 10: {
                PcSettingsViewHolder holder10 = (PcSettingsViewHolder) holder;
                List<StatusInfo> list = (ArrayList<StatusInfo>) holder10.presenter.items;
                // From each StatusInfo, level goes to one text view, mode to the other, enabled to
                // the checkbox, and retries is used as an image resource id.
                StatusInfo statusInfo = list.get(position);

                EcosystemDeviceHelper binding = holder10.binding;
                ((TextView) binding.handler).setText(statusInfo.level);
                ((TextView) binding.context).setText(statusInfo.mode);
                ((CheckBox) binding.actionMap).setChecked(statusInfo.enabled);
                ((ImageView) binding.receiverMap).setImageResource(statusInfo.retries);

                // ClickDispatcher2 gets the position with mode 6 here. Kind 11 uses the same class
                // with mode 8, so the mode tells the dispatcher which list the click came from.
                ClickDispatcher2 dispatcher = new ClickDispatcher2(holder10, position, 6);
                ((RelativeLayout) binding.devices).setOnClickListener(dispatcher);
                ((TextView) binding.handler).setSelected(true);
            }
            break;
            case 11: {
                AppStreamViewHolder holder11 = (AppStreamViewHolder) holder;
                MultiTypeListAdapter adapter = holder11.adapter;
                List<AppInfo> appInfos = (List<AppInfo>) adapter.items;
                AppInfo info = appInfos.get(position);
                ShareManager binding = holder11.binding;
                ((TextView) binding.fourth).setText(info.name);
                ImageView imageView = (ImageView) binding.second;
                // Glide loads iconPath into the image and falls back to ic_stream_apps if the load
                // fails. Loading into the same ImageView replaces that view's earlier request, so
                // a recycled row does not receive the previous app's icon.
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(imageView).load(info.iconPath).error(R.drawable.ic_stream_apps);
                request.into(imageView);

                // ClickDispatcher2 in mode 8 receives only the position, and goes on the row's
                // LinearLayout.
                ClickDispatcher2 dispatcher = new ClickDispatcher2(holder11, position, 8);
                ((LinearLayout) binding.first).setOnClickListener(dispatcher);
            }
            break;
            case 12: {
                LayoutViewHolder layoutViewHolder = (LayoutViewHolder) holder;
                AppInfo appInfo = (AppInfo) ((ArrayList) layoutViewHolder.owner.items).get(position);
                ChainedSignatureHelper binding = layoutViewHolder.binding;
                // A null AppInfo stands for the app-drawer shortcut, as in kind 5. A real app gets
                // its name, an icon loaded by Glide from iconPath with the same fallback drawable,
                // and a close button. ClickRouter in mode 1 gets the AppInfo, which may be null.
                if (appInfo == null) {
                    ((TextView) binding.secondary).setText(MobileDesktopApplication.instance.getString(R.string.app_drawer));
                    ((ImageView) binding.quaternary).setImageResource(R.drawable.ic_rf5_apps);
                    ((ImageView) binding.tertiary).setImageResource(R.drawable.ic_rf5_chevron_right);
                    ((ImageView) binding.tertiary).setContentDescription(MobileDesktopApplication.instance.getString(R.string.app_drawer));
                } else {
                    ((TextView) binding.secondary).setText(appInfo.name);
                    com.bumptech.glide.Glide.with((ImageView) binding.quaternary).load(appInfo.iconPath).error(R.drawable.ic_stream_apps).into((ImageView) binding.quaternary);
                    ((ImageView) binding.tertiary).setImageResource(R.drawable.ic_rf5_close);
                    ((ImageView) binding.tertiary).setContentDescription(MobileDesktopApplication.instance.getString(R.string.close));
                }
                TextView titleTv = (TextView) binding.secondary;
                titleTv.setSelected(true);
                ((ImageView) binding.tertiary).setOnClickListener(new ClickRouter(layoutViewHolder, appInfo,1));
            }
            break;
            default: {
                // Default-device rows. The wallpaper path comes from
                // CommonUtils.remoteWallpaperPaths, keyed by the item's deviceKey. That path
                // decides whether a framed wallpaper preview is shown or a plain device icon.
                ViewHolderBinder2 holder2 = (ViewHolderBinder2) holder;
                DefaultDeviceItem deviceItem = ((ArrayList<DefaultDeviceItem>) holder2.owner.items).get(position);
                BleScanController binding = holder2.binding;
                ((TextView) binding.scanning).setText(deviceItem.name);
                String didTag = deviceItem.deviceKey;
                String wallpaperPath = (String) CommonUtils.remoteWallpaperPaths.get(didTag);
                boolean noWallpaper = TextUtils.isEmpty(wallpaperPath);
                ConstraintLayout pcLayout = (ConstraintLayout) binding.executor;
                ConstraintLayout phoneLayout = (ConstraintLayout) binding.scanSettings;
                ConstraintLayout padLayout = (ConstraintLayout) binding.locationReceiver;
                ImageView singleImage = (ImageView) binding.context;
                int anInt = deviceItem.type;
                // && binds tighter than ||, so this reads: no wallpaper, OR a type other than 4, 2
                // and 1. Either case shows only the single icon from
                // DeviceFeatures.getDeviceIconRes(type, displayType). For example, type 3 with a
                // wallpaper still gets the plain icon.
                if (noWallpaper || anInt != 4 && anInt != 2 && anInt != 1) {
                    padLayout.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.GONE);
                    pcLayout.setVisibility(View.GONE);
                    singleImage.setVisibility(View.VISIBLE);
                    singleImage.setImageResource(DeviceFeatures.getDeviceIconRes(anInt, deviceItem.displayType));
                } else {
                    singleImage.setVisibility(View.GONE);
                    // The holder's bindingState listener is passed to every wallpaper load below.
                    ResourceListenerAdapter imageViewListener = holder2.bindingState;
                    ConstraintLayout contextLayout = (ConstraintLayout) binding.locationManager;
                    if (anInt == 4) {
                        padLayout.setVisibility(View.GONE);
                        phoneLayout.setVisibility(View.GONE);
                        pcLayout.setVisibility(View.VISIBLE);
                        // The status helper is fetched with the row's context. When its client
                        // check returns true for this device key, a different PC frame drawable
                        // replaces the generic one.
                        DeviceStatusServiceHelper instance = DeviceStatusServiceHelper.getInstance(contextLayout.getContext());
                        boolean thinkPadClient = instance.isThinkPadClient(didTag);
                        int docRes = R.drawable.ic_sc2_pc_generic_frame;
                        if (thinkPadClient) {
                            docRes = R.drawable.ic_sc2_pc_thinkpad_frame;
                        }
                        ((ImageView) binding.handler).setImageResource(docRes);
                        File wallpaper = new File(wallpaperPath);
                        // Each setWallpaper call passes the wallpaper file, a drawable resource
                        // that differs by device type, and the listener. The PC wallpaper goes
                        // into the view held in scanResultStore.
                        DeviceImageUtils.setWallpaper((ImageView) binding.scanResultStore, wallpaper, R.drawable.ic_sc2_win11_wallpapers, imageViewListener);
                    } else if (anInt == 2) {
                        // Type 2 with displayType 4 puts the wallpaper into the single image, with
                        // all three framed layouts hidden. Any other type 2 uses the pad frame
                        // layout.
                        if (deviceItem.displayType == 4) {
                            padLayout.setVisibility(View.GONE);
                            phoneLayout.setVisibility(View.GONE);
                            pcLayout.setVisibility(View.GONE);
                            singleImage.setVisibility(View.VISIBLE);
                            File wallpaper = new File(wallpaperPath);
                            DeviceImageUtils.setWallpaper(singleImage, wallpaper, R.drawable.ic_sc2_meta_quest3, imageViewListener);
                        } else {
                            padLayout.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.GONE);
                            pcLayout.setVisibility(View.GONE);
                            ((ImageView) binding.bleScanner).setImageResource(R.drawable.ic_sc2_pad_frame);
                            File wallpaper = new File(wallpaperPath);
                            DeviceImageUtils.setWallpaper((ImageView) binding.scanFilters, wallpaper, R.drawable.ic_sc3_tablet_wallpaper, imageViewListener);
                        }
                    } else if (anInt == 1) {
                        padLayout.setVisibility(View.GONE);
                        phoneLayout.setVisibility(View.VISIBLE);
                        pcLayout.setVisibility(View.GONE);
                        ((ImageView) binding.clientRecords).setImageResource(R.drawable.ic_sc2_phone_frame);
                        File wallpaper = new File(wallpaperPath);

                        // The phone wallpaper is rounded with Glide's RoundedCorners, using dp_1
                        // converted to pixels. The transform is wrapped in LockedOptions and
                        // applied through setWallpaperWithTransform.
                        int radius = contextLayout.getResources().getDimensionPixelOffset(R.dimen.dp_1);
                        com.bumptech.glide.load.resource.bitmap.RoundedCorners transform = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius);
                        LockedOptions options = (LockedOptions) new LockedOptions().transform(transform);
                        DeviceImageUtils.setWallpaperWithTransform((ImageView) binding.scanCallback, wallpaper, options, R.drawable.ic_sc3_phone_wallpaper, imageViewListener);
                    }
                }

                // The radio button mirrors the item's checked flag. The radio and the card each
                // get a DefaultDeviceClickListener for the same item: mode 0 for the radio, mode 1
                // for the card.
                boolean isChecked = deviceItem.checked;
                RadioButton defaultDeviceCb = (RadioButton) binding.bluetoothAdapter;
                defaultDeviceCb.setChecked(isChecked);
                DefaultDeviceClickListener deviceClickListener = new DefaultDeviceClickListener(holder2, deviceItem, 0);
                defaultDeviceCb.setOnClickListener(deviceClickListener);
                DefaultDeviceClickListener mDefaultDeviceClickListener = new DefaultDeviceClickListener(holder2, deviceItem, 1);
                ((CardView) binding.pendingRemovals).setOnClickListener(mDefaultDeviceClickListener);
            }
        }
    }

    /**
     * Kind 3 constructor. The caller's list becomes items by reference, so later changes to it
     * show up once the adapter is notified.
     */
    public MultiTypeListAdapter(ArrayList<FileOperateModel> items) {
        this.viewType = 3;
        this.items = new ArrayList<>();
        this.items = items;
    }

    /**
     * Both switch arms store the caller's list the same way; viewType alone decides the kind.
     * Kinds 1 and 6 still need extra assigned separately, because this constructor leaves it null.
     */
    public MultiTypeListAdapter(List items,int viewType) {
        this.viewType = viewType;
        switch (viewType) {
            case 11:{
                this.items = new ArrayList<>();
                this.items = items;break;
            }
            default:{
                this.items = new ArrayList<>();
                this.items = items;
            }
        }
    }

    /**
     * Kind 4 starts with an empty list and the activity in extra; rows arrive later through
     * setItems. getItemViewType, onCreateViewHolder and the bind all cast extra to
     * AddDevicesActivity.
     */
    public MultiTypeListAdapter(AddDevicesActivity addDevicesActivity) {
        viewType = 4;
        this.items = new ArrayList<>();
        this.extra = addDevicesActivity;
    }

    /**
     * Replaces items and redraws every row. The argument must be an ArrayList (or null), otherwise
     * the cast throws ClassCastException.
     */
    public void setItems(List appItems) {
        this.items = (ArrayList) appItems;
        notifyDataSetChanged();
    }

    /**
     * Removes one entry from the kind 6 list in extra. The method is synchronized on the adapter,
     * so two calls cannot interleave. An index outside 0 to size-1 is ignored.
     * notifyDataSetChanged rebinds every row rather than animating the removal.
     */
    public synchronized void removeItem(int index) {
        if (index >= 0 && index < ((ArrayList<IotBleBean>) extra).size()) {
            IotBleBean removedDeviceBean = ((ArrayList<IotBleBean>) extra).remove(index);
            MotoDesktopLog.debug("IotNearbyDeviceAdapter", "removeData: " + removedDeviceBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Row count by kind: kinds 1 and 6 count the list in extra, and the rest count items. Only
     * kinds 7 to 10 treat a null list as zero rows; the others call size() on it directly.
     */
    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return ((List) items).size();
            case 1:
                return ((ArrayList<FileSearchBean>) extra).size();
            case 2:
                return ((List<FileCategory>) items).size();
            case 3:
                return ((ArrayList<FileOperateModel>) items).size();
            case 4:
                return ((ArrayList<CompanionAppItem>) items).size();
            case 5:
                return ((ArrayList<AppTaskInfo>) items).size();
            case 6:
                return ((ArrayList<IotBleBean>) extra).size();
            case 7: {
                List list = (ArrayList<AppListItem>) items;
                return list != null ? list.size() : 0;
            }
            case 8: {
                List list = (List<DeviceBean>) items;
                return list != null ? list.size() : 0;
            }
            case 9: {
                ArrayList list = (ArrayList<FeatureStateItem>) items;
                return list != null ? list.size() : 0;
            }
            case 10: {
                ArrayList list = (ArrayList<StatusInfo>) items;
                return list != null ? list.size() : 0;
            }
            case 11:
                return ((List<AppInfo>) items).size();
            case 12:
                return ((ArrayList<AppInfo>) items).size();
            default:
                return ((ArrayList<DefaultDeviceItem>) items).size();
        }
    }

    /**
     * Per-row type that RecyclerView passes to onCreateViewHolder. Only kinds 0, 4 and 8 compute
     * their own value; every other kind uses the superclass's value for every row.
     */
    @Override
    public int getItemViewType(int position) {
        switch (viewType) {
            case 0:
                // Kind 0 returns each triple's first value: -1 for the settings row, otherwise the
                // drawable id that the bind later shows as the icon.
                return ((IntTriple) ((List) items).get(position)).first;
            case 4:
                // Kind 4 checks in priority order. A non-empty description gives 2 (header). A
                // scanner or QR-code entry gives 1, but only when
                // DashboardUtils.isOnLargeFoldable2 is true for the activity. Everything else
                // gives 0.
                if (!TextUtils.isEmpty(((CompanionAppItem) ((ArrayList) items).get(position)).description)) {
                    return 2;
                } else if ((((CompanionAppItem) ((ArrayList) items).get(position)).getDisplayName().equals(((AddDevicesActivity) this.extra).getString(R.string.Ready_For_Scanner)) ||
                        (((CompanionAppItem) ((ArrayList) items).get(position)).getDisplayName().equals(((AddDevicesActivity) this.extra).getString(R.string.add_devices_show_qr_code))))
                    && DashboardUtils.isOnLargeFoldable2((AddDevicesActivity) this.extra)) {
                    return 1;
                } else {
                    return 0;
                }
            // A single transfer gives 0 and more than one gives 1. When items is null there is no
            // return here, so control falls through to the default and takes the superclass's
            // value.
            case 8:
                List list = (List<DeviceBean>) items;
                if (list != null) {
                    return list.size() == 1 ? 0 : 1;
                }

            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Creates the row view for this adapter's kind; the viewType parameter is the per-row value
     * from getItemViewType. Most branches inflate a layout without attaching it and look up each
     * required child by id in a fixed order. The id variable is advanced before each lookup, so if
     * a view is missing, the NullPointerException names the first absent view by its resource
     * name. The found views go into a binding object, and the binding goes, with this adapter,
     * into the holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                RecyclerView.ViewHolder holder = null;
                View itemView;
                // Kind 0 uses two layouts: an icon-and-title menu row for any type other than -1,
                // and a title-only settings row for -1.
                if (viewType != -1) {
                    // The icon is looked up before the title, so a layout missing both reports
                    // iconIv.
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_custom_menu2_rv, parent, false);
                    int resId = R.id.iconIv;
                    ImageView icon = (ImageView) ViewBindings.findChildViewById(itemView, R.id.iconIv);
                    if (icon != null) {
                        resId = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(itemView, R.id.title);
                        if (title != null) {
                            EcdsaSigner binding = new EcdsaSigner((LinearLayout) itemView, icon, title);
                            return new MenuViewHolder(this, binding);
                        }
                    }
                    String missingId = "Missing required view with ID: ";
                    String resName = itemView.getResources().getResourceName(resId);
                    missingId = missingId.concat(resName);
                    throw new NullPointerException(missingId);
                } else {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_custom_menu_setting_rv, parent, false);
                    int resId = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(itemView, R.id.title);
                    if (title == null) {
                        String missingId = "Missing required view with ID: ";
                        String resName = itemView.getResources().getResourceName(resId);
                        missingId = missingId.concat(resName);
                        throw new NullPointerException(missingId);
                    } else {
                        AppStreamUploadCallback binding = new AppStreamUploadCallback((LinearLayout) itemView, title);
                        holder = new ItemViewHolder14(this, binding);
                    }
                }
                return holder;
            }
            case 1: {
                // Kind 1 wraps the inflated FrameLayout and its single AIFileSearchErrorCodeView.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_error_code, parent, false);
                int resId = R.id.errorCodeView;
                AIFileSearchErrorCodeView errorCodeView = (AIFileSearchErrorCodeView) ViewBindings.findChildViewById(itemView, R.id.errorCodeView);
                if (errorCodeView == null) {
                    String missingId = "Missing required view with ID: ";
                    String resName = itemView.getResources().getResourceName(resId);
                    missingId = missingId.concat(resName);
                    throw new NullPointerException(missingId);
                } else {
                    FrameLayout frameLayout = (FrameLayout) itemView;
                    Analytics binding = new Analytics(frameLayout, errorCodeView,2);
                    return new FrameViewHolder(this, binding);
                }
            }
            case 2: {
                // The category row needs iconIv, then titleTv; the root LinearLayout is the
                // clickable container set in the bind.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_ai_file_categories_rv_item, parent, false);
                int resId = R.id.iconIv;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(itemView, R.id.iconIv);
                if (icon != null) {
                    resId = R.id.titleTv;
                    TextView title = (TextView) ViewBindings.findChildViewById(itemView, R.id.titleTv);
                    if (title != null) {
                        LinearLayout rootView = (LinearLayout) itemView;
                        DilithiumPolyCodec binding = new DilithiumPolyCodec(rootView, icon, title, 3);
                        return new CategoryViewHolder(this, binding);
                    }
                }
                String missingId = "Missing required view with ID: ";
                String resName = itemView.getResources().getResourceName(resId);
                missingId = missingId.concat(resName);
                throw new NullPointerException(missingId);
            }
            case 3: {
                // Kind 3 needs iconIv and title. ItemViewHolder16 takes the icon, root and title
                // in that order, and the bind reads them as icon, container and title.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_custom_menu_rv, parent, false);
                int resId = R.id.iconIv;
                ImageView iconIv = (ImageView) ViewBindings.findChildViewById(itemView, R.id.iconIv);
                if (iconIv != null) {
                    resId = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(itemView, R.id.title);
                    if (title != null) {
                        LinearLayout rootView = (LinearLayout) itemView;
                        ItemViewHolder16 binding = new ItemViewHolder16(iconIv, rootView, title);
                        return new ItemViewHolder8(this, binding);
                    }
                }
                String missingId = "Missing required view with ID: ";
                String resName = itemView.getResources().getResourceName(resId);
                missingId = missingId.concat(resName);
                throw new NullPointerException(missingId);
            }
            case 4: {
                // Type 2 (a row with a description) gets the title-with-line header; types 0 and 1
                // both get the device card below.
                if (viewType == 2){
                    View titleWithLineUI = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_devices_title_with_line, parent, false);
                    int titleRes = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(titleWithLineUI, R.id.title);
                    if (title==null){
                        String missingId = "Missing required view with ID: ";
                        String resName = titleWithLineUI.getResources().getResourceName(titleRes);
                        missingId = missingId.concat(resName);
                        throw new NullPointerException(missingId);
                    } else {
                        LinearLayout rootView = (LinearLayout) titleWithLineUI;
                        ActionBinding itemBinding = new ActionBinding(rootView, title, 2);
                        return new ItemViewHolder17(this, itemBinding);
                    }
                }
                else {
                    View companionAppItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_devices_device_card, parent, false);
                    // The device card checks barrier, description, deviceImage, name, qrImage and
                    // textLayout in that order. The barrier must exist but is not kept in the
                    // binding.
                    int barrierRes = R.id.barrier;
                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(companionAppItem, R.id.barrier);
                    if (barrier==null){
                        String missingId = "Missing required view with ID: ";
                        String resName = companionAppItem.getResources().getResourceName(barrierRes);
                        missingId = missingId.concat(resName);
                        throw new NullPointerException(missingId);
                    }
                    else {
                        int descriptionRes = R.id.description;
                        TextView description = (TextView) ViewBindings.findChildViewById(companionAppItem, R.id.description);
                        if (description == null) {
                            String missingId = "Missing required view with ID: ";
                            String resName = companionAppItem.getResources().getResourceName(descriptionRes);
                            missingId = missingId.concat(resName);
                            throw new NullPointerException(missingId);
                        }
                        else {
                            int deviceImageRes = R.id.deviceImage;
                            ImageView deviceImage = (ImageView) ViewBindings.findChildViewById(companionAppItem, R.id.deviceImage);
                            if (deviceImage==null){
                                String missingId = "Missing required view with ID: ";
                                String resName = companionAppItem.getResources().getResourceName(deviceImageRes);
                                missingId = missingId.concat(resName);
                                throw new NullPointerException(missingId);
                            }
                            else {
                                int nameTv = R.id.name;
                                TextView textView = (TextView) ViewBindings.findChildViewById(companionAppItem, R.id.name);
                                if (textView==null){
                                    String missingId = "Missing required view with ID: ";
                                    String resName = companionAppItem.getResources().getResourceName(nameTv);
                                    missingId = missingId.concat(resName);
                                    throw new NullPointerException(missingId);
                                }
                                else {
                                    int qrImgId = R.id.qrImage;
                                    ImageView qrImgView = (ImageView) ViewBindings.findChildViewById(companionAppItem, R.id.qrImage);
                                    if (qrImgView==null){
                                        String missingId = "Missing required view with ID: ";
                                        String resName = companionAppItem.getResources().getResourceName(qrImgId);
                                        missingId = missingId.concat(resName);
                                        throw new NullPointerException(missingId);
                                    }
                                    else {
                                        int textLayoutId = R.id.textLayout;
                                        LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(companionAppItem, R.id.textLayout);
                                        if (textLayout==null){
                                            String missingId = "Missing required view with ID: ";
                                            String resName = companionAppItem.getResources().getResourceName(textLayoutId);
                                            missingId = missingId.concat(resName);
                                            throw new NullPointerException(missingId);
                                        }
                                        else {
                                            ConstraintLayout rootView = (ConstraintLayout) companionAppItem;
                                            AppStreamTaskManager binding = new AppStreamTaskManager(deviceImage, qrImgView, description, textView, rootView);
                                            DeviceCardViewHolder deviceCardViewHolder = new DeviceCardViewHolder(this, binding);
                                            // Type 1 (a scanner or QR entry on a large foldable)
                                            // re-anchors the card. In ConstraintSet, 7, 6, 4 and 3
                                            // are END, START, BOTTOM and TOP. So qrImage's end
                                            // meets textLayout's start with a dp_16 margin,
                                            // textLayout's start meets qrImage's end, qrImage sits
                                            // on the parent's bottom and textLayout on the
                                            // parent's top. clone copies the inflated constraints
                                            // first, so all the other constraints are kept.
                                            if (viewType == 1){
                                                ConstraintSet constraintSet=  new ConstraintSet();
                                                constraintSet.clone((ConstraintLayout) deviceCardViewHolder.binding.items);
                                                constraintSet.connect(R.id.qrImage,7,R.id.textLayout,6,((AddDevicesActivity)extra).getResources().getDimensionPixelSize(R.dimen.dp_16));
                                                constraintSet.connect(R.id.textLayout,6,R.id.qrImage,7);
                                                constraintSet.connect(R.id.qrImage,4,ConstraintSet.PARENT_ID,4);
                                                constraintSet.connect(R.id.textLayout,3,ConstraintSet.PARENT_ID,3);
                                                constraintSet.applyTo((ConstraintLayout) deviceCardViewHolder.binding.items);
                                            }
                                            return deviceCardViewHolder;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            case 5: {
                // Kind 5 inflates through ChainedSignatureHelper.inflateOpenedListItem, the same
                // helper kind 12 uses, so both kinds share one row layout.
                ChainedSignatureHelper binding = ChainedSignatureHelper.inflateOpenedListItem(
                        LayoutInflater.from(parent.getContext()),
                        parent
                );
                return new ItemViewHolder11(this, binding);
            }
            case 6: {
                // The nearby-device row needs icon, name and status. status is the ProgressBar
                // that the payload bind toggles.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.iot_nearby_device_list_item, parent, false);
                int resId = R.id.icon;
                ImageFilterView icon = (ImageFilterView) ViewBindings.findChildViewById(itemView, R.id.icon);
                if (icon != null) {
                    resId = R.id.name;
                    TextView name = (TextView) ViewBindings.findChildViewById(itemView, R.id.name);
                    if (name != null) {
                        resId = R.id.status;
                        ProgressBar status = (ProgressBar) ViewBindings.findChildViewById(itemView, R.id.status);
                        if (status != null) {
                            ConstraintLayout rootView = (ConstraintLayout) itemView;
                            BleDeviceManager binding = new BleDeviceManager(rootView, icon, name, status);
                            return new IotDeviceViewHolder(this, binding);
                        }
                    }
                }
                String missingId = "Missing required view with ID: ";
                String resName = itemView.getResources().getResourceName(resId);
                missingId = missingId.concat(resName);
                throw new NullPointerException(missingId);
            }
            case 7: {
                // Inflated with a null parent, so the layout params on the XML root are not
                // applied; RecyclerView gives the row its layout manager's default params instead.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_info, null, false);
                int appIconIvId = R.id.app_icon_iv;
                ImageView appIconIv = (ImageView) ViewBindings.findChildViewById(itemView, R.id.app_icon_iv);
                if (appIconIv != null) {
                    appIconIvId = R.id.app_name_tv;
                    TextView appNameTv = (TextView) ViewBindings.findChildViewById(itemView, R.id.app_name_tv);
                    if (appNameTv != null) {
                        appIconIvId = R.id.state_cb;
                        CheckBox stateCb = (CheckBox) ViewBindings.findChildViewById(itemView, R.id.state_cb);
                        if (stateCb != null) {
                            RelativeLayout root = (RelativeLayout) itemView;
                            AppInfoBinding binding = new AppInfoBinding(root, appIconIv, appNameTv, stateCb, 6);

                            ItemViewHolder4 holder4 = new ItemViewHolder4(this, binding);
                            return holder4;
                        }
                    }
                }
                String missingId = "Missing required view with ID: ";
                String resName = itemView.getResources().getResourceName(appIconIvId);
                missingId = missingId.concat(resName);
                throw new NullPointerException(missingId);
            }
            case 8: {
                View itemView;
                if (viewType == 0) {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_receive_progress_singer, parent, false);
                    // The single layout requires cancelCv, cancelIv, deviceNameTv, fileNameTv,
                    // iconCv, iconIv, iconRl, processTv, showProgressView, stateCv and stateIv.
                    // cancelIv, iconCv and iconRl are checked but not put into the binding.
                    int cancelCvId = R.id.cancelCv;
                    CardView cancelCv = (CardView) ViewBindings.findChildViewById(itemView, R.id.cancelCv);
                    if (cancelCv != null) {
                        cancelCvId = R.id.cancelIv;
                        ImageView cancelIv = (ImageView) ViewBindings.findChildViewById(itemView, R.id.cancelIv);
                        if (cancelIv != null) {
                            cancelCvId = R.id.deviceNameTv;
                            TextView deviceNameTv = (TextView) ViewBindings.findChildViewById(itemView, R.id.deviceNameTv);
                            if (deviceNameTv != null) {
                                cancelCvId = R.id.fileNameTv;
                                TextView fileNameTv = (TextView) ViewBindings.findChildViewById(itemView, R.id.fileNameTv);
                                if (fileNameTv != null) {
                                    cancelCvId = R.id.iconCv;
                                    CardView iconCv = (CardView) ViewBindings.findChildViewById(itemView, R.id.iconCv);
                                    if (iconCv != null) {
                                        cancelCvId = R.id.iconIv;
                                        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(itemView, R.id.iconIv);
                                        if (iconIv != null) {
                                            cancelCvId = R.id.iconRl;
                                            RelativeLayout iconRl = (RelativeLayout) ViewBindings.findChildViewById(itemView, R.id.iconRl);
                                            if (iconRl != null) {
                                                cancelCvId = R.id.processTv;
                                                TextView processTv = (TextView) ViewBindings.findChildViewById(itemView, R.id.processTv);
                                                if (processTv != null) {
                                                    cancelCvId = R.id.showProgressView;
                                                    CircleProgressView showProgressView = (CircleProgressView) ViewBindings.findChildViewById(itemView, R.id.showProgressView);
                                                    if (showProgressView != null) {
                                                        cancelCvId = R.id.stateCv;
                                                        CardView stateCv = (CardView) ViewBindings.findChildViewById(itemView, R.id.stateCv);
                                                        if (stateCv != null) {
                                                            cancelCvId = R.id.stateIv;
                                                            ImageView stateIv = (ImageView) ViewBindings.findChildViewById(itemView, R.id.stateIv);
                                                            if (stateIv != null) {
                                                                LinearLayout root = (LinearLayout) itemView;
                                                                // The argument order matters: the bind reads these
                                                                // views back through ItemBinding2's fields, and the
                                                                // list layout below passes different views in the
                                                                // same positions.
                                                                ItemBinding2 binding = new ItemBinding2(root, cancelCv, deviceNameTv, fileNameTv,
                                                                        iconIv, processTv, showProgressView, stateCv, stateIv);
                                                                ProgressingAdapter holder3 = new ProgressingAdapter(this, binding);
                                                                return holder3;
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
                    String missingId = "Missing required view with ID: ";
                    String resName = itemView.getResources().getResourceName(cancelCvId);
                    missingId = missingId.concat(resName);
                    throw new NullPointerException(missingId);
                } else {
                    // The list layout checks thirteen views by id in order. Only eight of them,
                    // plus the root, go into the binding; the rest only have to exist.
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_receive_progress, parent, false);
                    int cancelIvId = R.id.cancelIv;
                    ImageView cancelIv = (ImageView) ViewBindings.findChildViewById(itemView, R.id.cancelIv);
                    if (cancelIv != null) {
                        cancelIvId = R.id.cancelledTv;
                        TextView cancelledTv = (TextView) ViewBindings.findChildViewById(itemView, R.id.cancelledTv);
                        if (cancelledTv != null) {
                            cancelIvId = R.id.deviceNameTv;
                            TextView deviceNameTv = (TextView) ViewBindings.findChildViewById(itemView, R.id.deviceNameTv);
                            if (deviceNameTv != null) {
                                cancelIvId = R.id.failedTv;
                                TextView failedTv = (TextView) ViewBindings.findChildViewById(itemView, R.id.failedTv);
                                if (failedTv != null) {
                                    cancelIvId = R.id.fileInfoLl;
                                    LinearLayout fileInfoLl = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.fileInfoLl);
                                    if (fileInfoLl != null) {
                                        cancelIvId = R.id.fileNameTv;
                                        TextView fileNameTv = (TextView) ViewBindings.findChildViewById(itemView, R.id.fileNameTv);
                                        if (fileNameTv != null) {
                                            cancelIvId = R.id.fileSendingStatusLl;
                                            LinearLayout fileSendingStatusLl = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.fileSendingStatusLl);
                                            if (fileSendingStatusLl != null) {
                                                cancelIvId = R.id.fileSendingStatusRl;
                                                RelativeLayout fileSendingStatusRl = (RelativeLayout) ViewBindings.findChildViewById(itemView, R.id.fileSendingStatusRl);
                                                if (fileSendingStatusRl != null) {
                                                    cancelIvId = R.id.iconCv;
                                                    CardView iconCv = (CardView) ViewBindings.findChildViewById(itemView, R.id.iconCv);
                                                    if (iconCv != null) {
                                                        cancelIvId = R.id.iconIv;
                                                        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(itemView, R.id.iconIv);
                                                        if (iconIv != null) {
                                                            cancelIvId = R.id.iconRl;
                                                            RelativeLayout iconRl = (RelativeLayout) ViewBindings.findChildViewById(itemView, R.id.iconRl);
                                                            if (iconRl != null) {
                                                                cancelIvId = R.id.receiveStatus;
                                                                ImageView receiveStatus = (ImageView) ViewBindings.findChildViewById(itemView, R.id.receiveStatus);
                                                                if (receiveStatus != null) {
                                                                    cancelIvId = R.id.showProgressView;
                                                                    CircleProgressView showProgressView = (CircleProgressView) ViewBindings.findChildViewById(itemView, R.id.showProgressView);
                                                                    if (showProgressView != null) {
                                                                        LinearLayout root = (LinearLayout) itemView;
                                                                        ItemBinding2 binding = new ItemBinding2(root, cancelledTv, deviceNameTv, failedTv,
                                                                                fileNameTv, fileSendingStatusRl, iconIv, receiveStatus, showProgressView);
                                                                        LinearViewHolder holder = new LinearViewHolder(this, binding);
                                                                        return holder;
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
                    String missingId = "Missing required view with ID: ";
                    String resName = itemView.getResources().getResourceName(cancelIvId);
                    missingId = missingId.concat(resName);
                    throw new NullPointerException(missingId);
                }
            }
            case 9: {
                // Inflated without a parent, so the row gets explicit params: -1 and -2 are
                // MATCH_PARENT width and WRAP_CONTENT height. Without them it would fall back to
                // the layout manager's defaults.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pc_panel, null, false);
                int resId = R.id.backgroundCv;
                CardView backgroundCv = (CardView) ViewBindings.findChildViewById(itemView, R.id.backgroundCv);
                if (backgroundCv != null) {
                    resId = R.id.nameTv;
                    TextView nameTv = (TextView) ViewBindings.findChildViewById(itemView, R.id.nameTv);
                    if (nameTv != null) {
                        resId = R.id.picIv;
                        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(itemView, R.id.picIv);
                        if (iconIv != null) {
                            ConstraintLayout root = (ConstraintLayout) itemView;
                            ShareManager binding = new ShareManager(root, backgroundCv, nameTv, iconIv);
                            root.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                            ConstraintItemViewHolder holder9 = new ConstraintItemViewHolder(this, binding);
                            return holder9;
                        }
                    }
                }
                String missingId = "Missing required view with ID: ";
                String resName = itemView.getResources().getResourceName(resId);
                missingId = missingId.concat(resName);
                throw new NullPointerException(missingId);
            }
            case 10: {
                // Same approach as kind 9: the row is inflated without a parent, and then given
                // MATCH_PARENT width and WRAP_CONTENT height.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pc_panel_settings, null, false);
                int resId = R.id.desTv;
                TextView description = (TextView) ViewBindings.findChildViewById(itemView, R.id.desTv);
                if (description != null) {
                    resId = R.id.iconCv;
                    CardView iconCv = (CardView) ViewBindings.findChildViewById(itemView, R.id.iconCv);
                    if (iconCv != null) {
                        resId = R.id.iconIv;
                        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(itemView, R.id.iconIv);
                        if (iconIv != null) {
                            resId = R.id.selectStateCb;
                            CheckBox selectStateCb = (CheckBox) ViewBindings.findChildViewById(itemView, R.id.selectStateCb);
                            if (selectStateCb != null) {
                                resId = R.id.titleTv;
                                TextView title = (TextView) ViewBindings.findChildViewById(itemView, R.id.titleTv);
                                if (title != null) {
                                    RelativeLayout root = (RelativeLayout) itemView;
                                    EcosystemDeviceHelper binding = new EcosystemDeviceHelper(root, description, iconIv, selectStateCb, title, 5);
                                    root.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                                    PcSettingsViewHolder holder10 = new PcSettingsViewHolder(this, binding);
                                    return holder10;
                                }
                            }
                        }
                    }
                }
                String missingId = "Missing required view with ID: ";
                String resName = itemView.getResources().getResourceName(resId);
                missingId = missingId.concat(resName);
                throw new NullPointerException(missingId);
            }
            case 11: {
                // Kind 11 inflates through ShareManager.inflate. It is the only branch that
                // changes views at creation time depending on the device.
                ShareManager binding = ShareManager.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent
                );

                if (CommonUtils.isQuestDevice()) {
                    // sp_14 is resolved to pixels and applied with COMPLEX_UNIT_PX, so the size is
                    // not scaled a second time by the font scale.
                    float textSizeInPx = parent.getContext().getResources().getDimensionPixelSize(R.dimen.sp_14);
                    ((TextView) binding.fourth).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx);
                    int letterMargin = ((TextView) binding.fourth).getResources().getDimensionPixelSize(R.dimen.dp_4);
                    ((TextView) binding.fourth).setPaddingRelative(letterMargin, 0, letterMargin, 0);
                    // Casts, not field names, tell each view's type here: binding.third is the
                    // row's LinearLayout and binding.fourth its label.
                    LinearLayout itemRoot = (LinearLayout) binding.third;
                    // The row height is fixed at dp_132 in pixels by editing the existing params
                    // and setting them back; reassigning the params is what makes the new height
                    // take effect.
                    ViewGroup.LayoutParams layoutParams = itemRoot.getLayoutParams();
                    layoutParams.height = parent.getContext().getResources().getDimensionPixelSize(R.dimen.dp_132);
                    itemRoot.setLayoutParams(layoutParams);
                    itemRoot.setBackgroundResource(R.drawable.bg_vr_appstream_item);

                    // A HoverDispatcher with mode 6 gets the whole binding, so hover events on the
                    // row root can reach its child views.
                    itemRoot.setOnHoverListener(new HoverDispatcher(binding, 6));
                }

                AppStreamViewHolder holder11 = new AppStreamViewHolder(this, binding);
                return holder11;
            }
            case 12: {
                ChainedSignatureHelper binding = ChainedSignatureHelper.inflateOpenedListItem(
                        LayoutInflater.from(parent.getContext()),
                        parent
                );

                LayoutViewHolder holder12 = new LayoutViewHolder(this, binding);
                return holder12;
            }
            default: {
                // Default kind: the default-device card needs fourteen views in a fixed lookup
                // order. The bind reads them back through BleScanController's own field names,
                // such as bluetoothAdapter for the radio button and pendingRemovals for the card.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_default_device, parent, false);
                int resId = R.id.defaultDeviceCb;
                RadioButton defaultDeviceCb = (RadioButton) ViewBindings.findChildViewById(itemView, R.id.defaultDeviceCb);
                if (defaultDeviceCb != null) {
                    resId = R.id.defaultImg;
                    ImageView defaultImg = (ImageView) ViewBindings.findChildViewById(itemView, R.id.defaultImg);
                    if (defaultImg != null) {
                        resId = R.id.deviceNameTv;
                        TextView label = (TextView) ViewBindings.findChildViewById(itemView, R.id.deviceNameTv);
                        if (label != null) {
                            resId = R.id.imgLayout;
                            ConstraintLayout imgLayout = (ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.imgLayout);
                            if (imgLayout != null) {
                                resId = R.id.padBg;
                                ImageView padBg = (ImageView) ViewBindings.findChildViewById(itemView, R.id.padBg);
                                if (padBg != null) {
                                    resId = R.id.padFg;
                                    ImageView padFg = (ImageView) ViewBindings.findChildViewById(itemView, R.id.padFg);
                                    if (padFg != null) {
                                        resId = R.id.padImgLayout;
                                        ConstraintLayout padLayout = (ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.padImgLayout);
                                        if (padLayout != null) {
                                            resId = R.id.pcBg;
                                            ImageView pcBg = (ImageView) ViewBindings.findChildViewById(itemView, R.id.pcBg);
                                            if (pcBg != null) {
                                                resId = R.id.pcFg;
                                                ImageView pcFg = (ImageView) ViewBindings.findChildViewById(itemView, R.id.pcFg);
                                                if (pcFg != null) {
                                                    resId = R.id.pcImgLayout;
                                                    ConstraintLayout pcLayout = (ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.pcImgLayout);
                                                    if (pcLayout != null) {
                                                        resId = R.id.phoneBg;
                                                        ImageView phoneBg = (ImageView) ViewBindings.findChildViewById(itemView, R.id.phoneBg);
                                                        if (phoneBg != null) {
                                                            resId = R.id.phoneFg;
                                                            ImageView phoneFg = (ImageView) ViewBindings.findChildViewById(itemView, R.id.phoneFg);
                                                            if (phoneFg != null) {
                                                                resId = R.id.phoneImgLayout;
                                                                ConstraintLayout phoneLayout = (ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.phoneImgLayout);
                                                                if (phoneLayout != null) {
                                                                    resId = R.id.rootCv;
                                                                    CardView rootCv = (CardView) ViewBindings.findChildViewById(itemView, R.id.rootCv);
                                                                    if (rootCv != null) {
                                                                        ConstraintLayout root = (ConstraintLayout) itemView;
                                                                        BleScanController binding = new BleScanController(root, defaultDeviceCb,
                                                                                defaultImg, label, padBg, padFg, padLayout, pcBg, pcFg,
                                                                                pcLayout, phoneBg, phoneFg, phoneLayout, rootCv);
                                                                        ViewHolderBinder2 holder2 = new ViewHolderBinder2(this, binding);
                                                                        return holder2;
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
                }
                String missingId = "Missing required view with ID: ";
                String resName = itemView.getResources().getResourceName(resId);
                missingId = missingId.concat(resName);
                throw new NullPointerException(missingId);
            }
        }
    }

    // Looks up the transferred files in each transfer source in turn until one has entries.
    public static void bindFilePreview(MultiTypeListAdapter adapter, String dstDeviceId, TextView fileNameTv, ImageView imgFileIcon) {
        // Finds the files for one transfer by trying several sources in turn, each only while the
        // count so far is zero. Then it sets the file-count text and picks an icon. The first
        // source is FileExServiceHelper's file list for the id.
        List filePaths = FileExServiceHelper.getInstance(MobileDesktopApplication.instance).getFileList(dstDeviceId);
        int fsize = filePaths.size();
        if (fsize == 0) {
            // The second source is FileSendManager. Here the count comes from getFileCount, not
            // from the size of the returned names list.
            filePaths = FileSendManager.getInstance(MobileDesktopApplication.instance).getReceiveFileNames(dstDeviceId);
            fsize = FileSendManager.getInstance(MobileDesktopApplication.instance).getFileCount(dstDeviceId);
        }

        if (fsize == 0) {
            // The third source is R4DragDropHelper's requestFiles map; a missing key gives an
            // empty list.
            HashMap requestFiles = R4DragDropHelper.getInstance(MobileDesktopApplication.instance).requestFiles;
            if (requestFiles.containsKey(dstDeviceId)) {
                filePaths = (List) requestFiles.get(dstDeviceId);
            } else {
                filePaths = new ArrayList<>();
            }
            fsize = filePaths.size();
        }

        if (fsize == 0) {
            // The fourth source repeats the first query to FileExServiceHelper.
            filePaths = FileExServiceHelper.getInstance(MobileDesktopApplication.instance).getFileList(dstDeviceId);
            fsize = filePaths.size();
        }

        if (fsize == 0) {
            // The last source is P2PChannel's transfer registry. A null registry or a missing
            // entry gives an empty list, so these steps never leave filePaths null.
            TransferRegistry registry = P2PChannel.getInstance(MobileDesktopApplication.instance).transferRegistry;
            if (registry == null) {
                filePaths = new ArrayList<>();
            } else {
                filePaths = (List) registry.filePaths.get(dstDeviceId);
                if (filePaths == null) {
                    filePaths = new ArrayList<>();
                }
            }
            fsize = filePaths.size();
        }

        // isSameCategory reports whether every path shares one file category. That result and the
        // count pick the icon: the generic file-type icon when there are no files or the
        // categories differ, otherwise the icon for the first path. With zero files the generic
        // icon is used whatever isSameCategory returned.
        boolean allImage = FileUtils2.isSameCategory(filePaths);
        // The log line lists the paths, the count and the category result under the tag passed
        // here.
        LogHelper.appendAndLog(new StringBuilder("files:").append(filePaths).append(" fileCount:").append(fsize).append(" isSameFileType:"),
                "Pc2PhoneFilesTransferProgressingAdapter", allImage);
        // The count text is set from the final list and category result before the icon is chosen,
        // and it is set even when no files were found.
        FileUtils2.setFileCountText(fileNameTv, filePaths, allImage);
        if (fsize == 0 || !allImage) {
            imgFileIcon.setImageResource(R.drawable.ic_sc3_file_type);
        } else {
            FileUtils2.setFileIcon(imgFileIcon, (String) filePaths.get(0));
        }
    }

    /**
     * Finds a sender name for the id by trying five sources in order, moving on only while the
     * name is still empty: FileExServiceHelper's getDeviceName2, FileSendManager's senderNames,
     * R4DragDropHelper's pending request, FileExServiceHelper's downloadParams, then P2PChannel's
     * registry. TextUtils.isEmpty treats null and "" alike, so a null from one source also moves
     * on to the next.
     */
    public static String resolveDeviceName(MultiTypeListAdapter adapter, String deviceId) {
        String deviceName = FileExServiceHelper.getInstance(MobileDesktopApplication.instance).getDeviceName2(deviceId);
        if (TextUtils.isEmpty(deviceName)) {
            HashMap senderNames = FileSendManager.getInstance(MobileDesktopApplication.instance).senderNames;
            // A missing sender entry gives "" so that the next check continues.
            deviceName = senderNames.get(deviceId) != null ? (String) senderNames.get(deviceId) : "";
        }

        if (TextUtils.isEmpty(deviceName)) {
            HashMap pendingRequests = R4DragDropHelper.getInstance(MobileDesktopApplication.instance).pendingRequests;
            if (pendingRequests.containsKey(deviceId)) {
                FileDownRequestInfo info = (FileDownRequestInfo) pendingRequests.get(deviceId);
                // A pending request that maps to null also gives "".
                deviceName = info != null ? info.getSenderName() : "";
            } else {
                deviceName = "";
            }
        }
        if (TextUtils.isEmpty(deviceName)) {
            HashMap downloadParams = FileExServiceHelper.getInstance(MobileDesktopApplication.instance).downloadParams;
            // downloadParams entries are FileExPc2PhoneBeforeParamsData, and their getDeviceName
            // supplies the name.
            deviceName = downloadParams.get(deviceId) == null ?
                    "" : ((FileExPc2PhoneBeforeParamsData) downloadParams.get(deviceId)).getDeviceName();
        }
        if (TextUtils.isEmpty(deviceName)) {
            TransferRegistry registry = P2PChannel.getInstance(MobileDesktopApplication.instance).transferRegistry;
            // A null registry gives "". Otherwise the value stored in deviceNames for the id is
            // used as it is.
            deviceName = registry != null ? (String) registry.deviceNames.get(deviceId) : "";
        }
        // Whatever the last step left is returned unchanged; the bind writes it into the
        // device-name text.
        return deviceName;
    }
}
