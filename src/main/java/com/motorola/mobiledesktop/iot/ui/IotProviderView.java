/*
 * Renders one dashboard tile for an IoT provider. initView inflates the layout, builds the view
 * binding and sizes the tile, and it must run before anything else, because bindProvider returns
 * early while viewHolder is null. bindProvider copies the adapter's state into fields, turns the
 * provider status into a 0–3 state and loads the device image. It then dispatches to one of three
 * template methods, which fill the info rows, and finally applies the connection-state styling on
 * top. Field state set during a bind (providerBean, deviceName, isDarkMode) is read later by the
 * template helpers and by launchInstallActivity.
 */
package com.motorola.mobiledesktop.iot.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ImageLoadListener;
import com.motorola.mobiledesktop.MiscUtils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ChannelHandler;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ImageLoadListener2;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.TileClickListener;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.IotProviderViewBinding;
import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.ConfigCallback;
import com.bumptech.glide.Priority;
import com.motorola.mobiledesktop.DashboardDeviceAdapter;
import com.motorola.mobiledesktop.iot.IotProviderHelper;
import com.motorola.mobiledesktop.ProviderClickListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.motorola.mobiledesktop.DelayedRemoteTask;
import com.motorola.mobiledesktop.DashboardUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.motorola.readyfor.dashboard.ui.BatteryView;
import com.motorola.readyfor.dashboard.ui.DashboardItemViewBase;
import com.motorola.smartconnect.installer.IotAppInstallActivity;

public class IotProviderView extends DashboardItemViewBase {

    /**
     * Value that stringToInt returns for empty or unparsable text. Template 2 treats this value as
     * "hide the row".
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Copied from device.appInstalled on every bind. It decides whether the set-up button is
     * hidden and whether its label reads "set up" or "update".
     */
    public boolean needsUpdate;
    public String deviceName;
    public boolean isCompact;
    public boolean isDarkMode;
    /**
     * Assigned in initView and used for every Glide request and resource lookup, so it is null
     * until initView has run.
     */
    public Context context;
    /**
     * Null until initView finds every required child view. bindProvider checks it and returns
     * early while it is still null.
     */
    public IotProviderViewBinding viewHolder;
    /**
     * Only assigned by bindProvider, so launchInstallActivity and the template methods depend on a
     * prior successful bind.
     */
    public IotProviderBean providerBean;

    public IotProviderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lenient parse that never throws. For example "12" gives 12, while null, "" and "12%" all
     * give DEFAULT_VALUE; the last also logs the parse error.
     */
    public static int stringToInt(String s) {
        if (TextUtils.isEmpty(s)) {
            return DEFAULT_VALUE;
        } else {
            try {
                return Integer.valueOf(s);
            } catch (Exception e) {
                CommonUtils2.logErrorWithMessage(e, "string2Int error:", "IotProviderView");
            }
        }
        return DEFAULT_VALUE;
    }

    @Override
    public final void initView(Context context) {
        this.context = context;
        // Inflated with attachToRoot false and then added explicitly, so root is the inflated
        // layout itself, which the lookups below search.
        View root = LayoutInflater.from(context)
                .inflate(R.layout.iot_provider_view, this, false);
        addView(root);
        // id is reassigned before each lookup, so when the labelled block is left early it still
        // holds the ID of the first missing child. The exception below then names that child.
        int id;
        missingView:
        {
            id = R.id.bgLayout;
            ConstraintLayout bgLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (bgLayout == null) {
                break missingView;
            }
            id = R.id.bottom_info;
            TextView bottomInfo = (TextView) ViewBindings.findChildViewById(root, id);
            if (bottomInfo == null) {
                break missingView;
            }
            id = R.id.deleteIv;
            ImageView deleteIv = (ImageView) ViewBindings.findChildViewById(root, id);
            if (deleteIv == null) {
                break missingView;
            }
            id = R.id.info1_battery;
            BatteryView info1Battery = (BatteryView) ViewBindings.findChildViewById(root, id);
            if (info1Battery == null) {
                break missingView;
            }
            id = R.id.info1_label;
            ImageView info1Label = (ImageView) ViewBindings.findChildViewById(root, id);
            if (info1Label == null) {
                break missingView;
            }
            id = R.id.info1_label_ly;
            ConstraintLayout info1LabelLy = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (info1LabelLy == null) {
                break missingView;
            }
            id = R.id.info1_value;
            TextView info1Value = (TextView) ViewBindings.findChildViewById(root, id);
            if (info1Value == null) {
                break missingView;
            }
            id = R.id.info2_label;
            ImageView info2Label = (ImageView) ViewBindings.findChildViewById(root, id);
            if (info2Label == null) {
                break missingView;
            }
            id = R.id.info2_value;
            TextView info2Value = (TextView) ViewBindings.findChildViewById(root, id);
            if (info2Value == null) {
                break missingView;
            }
            id = R.id.info3_label;
            ImageView info3Label = (ImageView) ViewBindings.findChildViewById(root, id);
            if (info3Label == null) {
                break missingView;
            }
            id = R.id.info3_value;
            TextView info3Value = (TextView) ViewBindings.findChildViewById(root, id);
            if (info3Value == null) {
                break missingView;
            }
            id = R.id.info_layout;
            ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (infoLayout == null) {
                break missingView;
            }
            id = R.id.iot_img;
            ImageView iotImg = (ImageView) ViewBindings.findChildViewById(root, id);
            if (iotImg == null) {
                break missingView;
            }
            id = R.id.iot_title;
            TextView iotTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (iotTitle == null) {
                break missingView;
            }
            id = R.id.setUp;
            ConstraintLayout setUp = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (setUp == null) {
                break missingView;
            }
            id = R.id.setUpIv;
            ImageView setUpIv = (ImageView) ViewBindings.findChildViewById(root, id);
            if (setUpIv == null) {
                break missingView;
            }
            id = R.id.setUpTv;
            TextView setUpTv = (TextView) ViewBindings.findChildViewById(root, id);
            if (setUpTv == null) {
                break missingView;
            }
            id = R.id.statusCv;
            CardView statusCv = (CardView) ViewBindings.findChildViewById(root, id);
            if (statusCv == null) {
                break missingView;
            }
            id = R.id.statusIcon;
            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(root, id);
            if (statusIcon == null) {
                break missingView;
            }
            viewHolder = new IotProviderViewBinding(bgLayout, bottomInfo, deleteIv, info1Battery,
                    info1Label, info1LabelLy, info1Value, info2Label, info2Value,
                    info3Label, info3Value, iotImg, iotTitle, setUp,
                    setUpTv, statusCv, statusIcon);
            // On devices where this check is true, the tile gets a fixed background height and a
            // pixel-sized title font. requestLayout makes the new height take effect.
            if (DashboardUtils.isOnLargeFoldable2(getContext())) {
                viewHolder.bgLayout.getLayoutParams().height =
                        getResources().getDimensionPixelSize(R.dimen.dp_138);
                viewHolder.iotTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.sp_14));
                requestLayout();
            }
            // post queues the task on this view's message queue, so it runs after initView returns
            // rather than inside it.
            post(new DelayedRemoteTask(this, 4));
            return;
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void setEditable(boolean editable) {
        MiscUtils.logConcatBool("onDragStateChanged:", "IotProviderView", editable);
        // Raises the tile and its delete icon together while editable and lowers both afterwards.
        // Each state uses its own pair of dimension resources.
        if (editable) {
            viewHolder.bgLayout.setElevation(getResources()
                    .getDimensionPixelSize(R.dimen.dp_5));
            viewHolder.deleteIv.setElevation(getResources()
                    .getDimensionPixelSize(R.dimen.dp_7));
        } else {
            viewHolder.bgLayout.setElevation(getResources()
                    .getDimensionPixelSize(R.dimen.dp_3));
            viewHolder.deleteIv.setElevation(getResources()
                    .getDimensionPixelSize(R.dimen.dp_5));
        }
    }

    public final void bindProvider(final DashboardDeviceAdapter device, final boolean showDeleteView,
                             final ConfigCallback configCallback,
                             final ChannelHandler channelHandler) {
        // Also guards against binding before initView, since viewHolder stays null until then.
        if (viewHolder == null || device.iotBean == null) {
            MotoDesktopLog.warn("IotProviderView", "setIotProvider bean is null");
            return;
        }
        // The tile click listener is replaced on every bind, so it always captures the current
        // device and showDeleteView.
        setOnClickListener(new ProviderClickListener(this, showDeleteView,
                device, channelHandler));
        this.needsUpdate = device.appInstalled;
        this.isCompact = device.unknownModel;
        // Any night mode other than UI_MODE_NIGHT_NO counts as dark, including
        // UI_MODE_NIGHT_UNDEFINED. The flag selects the larger corner radii in later Glide
        // transforms.
        isDarkMode = (getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO;
        this.providerBean = device.iotBean;
        deviceName = TextUtils.isEmpty(device.deviceId) ? "" :
                AddressMasker.getMetaInfoStr(device.deviceId);
        String status = providerBean.getStatus();
        // 0: disconnected, 1: syncing, 2: connected, 3: nearby
        int stateInt;
        if (!TextUtils.isEmpty(status)) {
            try {
                // Maps parsed codes onto the 0–3 state. For example 7 becomes 2, 6 becomes 1, 2
                // becomes 3, and any other code, or a parse failure, becomes 0.
                int statusCode = ToolHelper.parseIotStatus(status);
                if (statusCode == 7) {
                    stateInt = 2;
                } else if (statusCode == 6) {
                    stateInt = 1;
                } else if (statusCode == 2) {
                    stateInt = 3;
                } else {
                    stateInt = 0;
                }
            } catch (Exception e) {
                MotoDesktopLog.warn("IotProviderHelper", "getIotConnectState statusStr:" + status + "," + e);
                stateInt = 0;
            }
        } else {
            stateInt = 0;
        }
        viewHolder.iotTitle.setText(providerBean.getTitle());
        if (device.selected) {
            viewHolder.bgLayout.setBackgroundResource(R.drawable.bg_sc21_dashboard_tile_highlight);
        } else {
            viewHolder.bgLayout.setBackgroundResource(R.drawable.bg_sc21_dashboard_tile_normal);
        }
        // The set-up button is hidden only when all three conditions hold. Otherwise it is shown,
        // labelled "set up" when needsUpdate is false and "update" when it is true, and its click
        // dispatcher is reset.
        if (needsUpdate && !isCompact && providerBean.getUi_style() >= 1) {
            viewHolder.setUp.setVisibility(View.GONE);
        } else {
            viewHolder.setUp.setVisibility(View.VISIBLE);
            if (!needsUpdate) {
                viewHolder.setUpTv.setText(R.string.iot_set_up);
            } else {
                viewHolder.setUpTv.setText(R.string.update);
            }
            viewHolder.setUp.setOnClickListener(new ClickDispatcher(this, 16));
        }
        // Load image
        String deviceImageUrl = TextUtils.isEmpty(providerBean.getImage()) ? "" :
                providerBean.getImage();
        // The model icon is resolved up front because it serves either as the image itself or as
        // the error fallback for the remote URL.
        Drawable logoDrawable = IotProviderHelper.getModelIcon(context, providerBean.getModel_id());
        ToolHelper.logDebugAppend(new StringBuilder("load iot device image: "), deviceName, "IotProviderView");
        // Padding is cleared on every bind, so padding added for TARGET_PACKAGE in an earlier bind
        // does not carry over when this view is bound to another provider.
        viewHolder.iotImg.setPadding(0, 0, 0, 0);
        // With no image URL the local model icon is loaded directly. Otherwise the remote URL is
        // loaded with disk caching and falls back to the model icon on error.
        if (TextUtils.isEmpty(deviceImageUrl)) {
            Glide.with(context).load(logoDrawable)
                    .priority(Priority.HIGH)
                    .listener(new ImageLoadListener(deviceName, "local iot device image"))
                    .into(viewHolder.iotImg);
        } else {
            if (IotProviderHelper.TARGET_PACKAGE.equals(providerBean.getPkgName())) {
                int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
                viewHolder.iotImg.setPadding(padding, padding, padding, padding);
            }
            Glide.with(context).load(Uri.parse(deviceImageUrl))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .priority(Priority.HIGH)
                    .error(logoDrawable)
                    .listener(new ImageLoadListener(deviceName,
                            "remote iot device image"))
                    .into(viewHolder.iotImg);
        }
        // Set battery and label
        viewHolder.info1Battery.setVisibility(View.GONE);
        // These resets run before the template methods, which only make views visible. This stops
        // an animation or bottom text from a previous bind from lingering.
        viewHolder.statusIcon.clearAnimation();
        viewHolder.bottomInfo.setVisibility(View.GONE);
        // When isOnLargeFoldable2 is true the delete icon stays hidden regardless of
        // showDeleteView. Its click listener is still attached below either way.
        if (DashboardUtils.isOnLargeFoldable2(getContext())) {
            viewHolder.deleteIv.setVisibility(View.GONE);
        } else {
            viewHolder.deleteIv.setVisibility(showDeleteView ? View.VISIBLE : View.GONE);
        }
        viewHolder.deleteIv.setOnClickListener(
                new TileClickListener(
                        configCallback,
                        device,
                        1
                )
        );
        // Update views in different style
        int template = providerBean.getTemplate();
        if (template == 1) {
            setTemplate1View(stateInt);
        } else if (template == 2) {
            setTemplate2View(stateInt);
        } else if (template == 3) {
            setTemplate3View(stateInt);
        } else {
            if (IotProviderHelper.budsPackageName.equals(providerBean.getPkgName())) {
                setTemplate2View(stateInt);
            } else {
                setTemplate1View(stateInt);
            }
        }

        // Runs after the template methods so that the state styling overrides their output. States
        // 2 and 3 keep the tile fully opaque; 0 and 1 dim it and hide all info rows.
        if (stateInt == 2 || stateInt == 3) {
            viewHolder.iotImg.setAlpha(1.0f);
            int statusIcon = (stateInt == 3) ?
                    R.drawable.ic_dashboard_nearby :
                    R.drawable.ic_dashboard_bluetooth;
            // text5, when present, is loaded as a remote status icon, with the nearby or Bluetooth
            // drawable as the error fallback. Otherwise any pending Glide load is cleared first so
            // it cannot overwrite the static resource.
            if (TextUtils.isEmpty(providerBean.getText5())) {
                Glide.with(context).clear(viewHolder.statusIcon);
                viewHolder.statusIcon.setImageResource(statusIcon);
            } else {
                Glide.with(context).load(Uri.parse(providerBean.getText5())).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new RoundedCorners(isDarkMode ? 32 : 16))
                        .priority(Priority.HIGH)
                        .error(statusIcon)
                        .into(viewHolder.statusIcon);
            }
            viewHolder.statusCv.setEnabled(true);
            viewHolder.statusCv.setAlpha(1.0f);
        } else {
            // Hides every info row again, because template 3 may have shown bottomInfo. In state 0
            // or 1 no info text or battery is displayed.
            viewHolder.info1Label.setVisibility(View.GONE);
            viewHolder.info1Value.setVisibility(View.GONE);
            viewHolder.info2Label.setVisibility(View.GONE);
            viewHolder.info2Value.setVisibility(View.GONE);
            viewHolder.info3Label.setVisibility(View.GONE);
            viewHolder.info3Value.setVisibility(View.GONE);
            viewHolder.bottomInfo.setVisibility(View.GONE);
            viewHolder.info1Battery.setVisibility(View.GONE);
            viewHolder.iotImg.setAlpha(0.38f);

            // Clearing the Glide request before setImageResource keeps an in-flight text5 load
            // from replacing the disconnect icon.
            Glide.with(context).clear(viewHolder.statusIcon);
            viewHolder.statusIcon.setImageResource(R.drawable.ic_dashboard_disconnect);
            viewHolder.statusCv.setEnabled(false);
            viewHolder.statusCv.setAlpha(0.38f);
            // Syncing reuses the dimmed tile but overrides the status badge: it shows the sync
            // icon at full alpha and starts the rotation-style animation with a linear
            // interpolator. The previous animation is cleared first.
            if (stateInt == 1) {
                viewHolder.statusIcon.setImageResource(R.drawable.ic_dashboard_sync);
                viewHolder.statusCv.setEnabled(true);
                viewHolder.statusCv.setAlpha(1f);
                Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.synctip);
                operatingAnim.setInterpolator(new LinearInterpolator());
                viewHolder.statusIcon.clearAnimation();
                viewHolder.statusIcon.startAnimation(operatingAnim);
            }
        }
    }

    /**
     * Shows at most one row, the battery, and only for states 2 and 3 with a non-empty
     * battery_level. Rows 2 and 3 are always hidden.
     */
    private void setTemplate1View(int stateInt) {

        viewHolder.info2Label.setVisibility(View.GONE);
        viewHolder.info2Value.setVisibility(View.GONE);
        viewHolder.info3Label.setVisibility(View.GONE);
        viewHolder.info3Value.setVisibility(View.GONE);
        String batteryIconUrl = TextUtils.isEmpty(providerBean.getBattery_icon())
                ? "" : providerBean.getBattery_icon();
        if (TextUtils.isEmpty(providerBean.getBattery_level())
                || (stateInt != 2 && stateInt != 3)) {
            viewHolder.info1Label.setVisibility(View.GONE);
            viewHolder.info1Value.setVisibility(View.GONE);
        } else {
            viewHolder.info1LabelLy.setVisibility(View.VISIBLE);
            viewHolder.info1Label.setVisibility(View.VISIBLE);
            viewHolder.info1Value.setVisibility(View.VISIBLE);
            viewHolder.info1Value.setText(providerBean.getBattery_level());
            ToolHelper.logDebugAppend(new StringBuilder("setTemplate1View: "), deviceName, "IotProviderView");
            // An empty battery_icon still goes through Uri.parse. If that load fails, the error
            // drawable ic_dashboard_battery is shown instead.
            Glide.with(context).load(Uri.parse(batteryIconUrl)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(new RoundedCorners(isDarkMode ? 32 : 16))
                    .priority(Priority.HIGH)
                    .error(R.drawable.ic_dashboard_battery)
                    .addListener(new ImageLoadListener2(this, 1))
                    .into(viewHolder.info1Label);
        }
    }

    /**
     * Fills three rows only when the state is exactly 2. For any other state it returns without
     * touching the rows, leaving them to the caller's state handling.
     */
    private void setTemplate2View(int stateInt) {

        if (stateInt != 2) {
            return;
        }
        // Buds get left, right and case icons as fallbacks; every other package uses the same
        // ic_rf5_error fallback for all three rows. Each row pairs an icon URL with its text:
        // text3 with text1, text4 with text2, and battery_icon with battery_level.
        boolean isBuds = IotProviderHelper.budsPackageName.equals(providerBean.getPkgName());
        viewHolder.info1LabelLy.setVisibility(View.VISIBLE);
        setInfoView(viewHolder.info1Label, viewHolder.info1Value,
                providerBean.getText3(),
                isBuds ? R.drawable.ic_bud_left : R.drawable.ic_rf5_error,
                providerBean.getText1());
        setInfoView(viewHolder.info2Label, viewHolder.info2Value,
                providerBean.getText4(),
                isBuds ? R.drawable.ic_bud_right : R.drawable.ic_rf5_error,
                providerBean.getText2());
        setInfoView(viewHolder.info3Label, viewHolder.info3Value,
                providerBean.getBattery_icon(),
                isBuds ? R.drawable.ic_bud_case : R.drawable.ic_rf5_error,
                providerBean.getBattery_level());

        // For buds, a row whose value parses to 0 or less is hidden again. For example text1 of
        // "0", "" or "abc" parses to 0 and hides row 1 together with its label container.
        if (isBuds) {
            if (stringToInt(providerBean.getText1()) <= 0) {
                viewHolder.info1Label.setVisibility(View.GONE);
                viewHolder.info1Value.setVisibility(View.GONE);
                viewHolder.info1LabelLy.setVisibility(View.GONE);
            }
            if (stringToInt(providerBean.getText2()) <= 0) {
                viewHolder.info2Label.setVisibility(View.GONE);
                viewHolder.info2Value.setVisibility(View.GONE);
            }
            if (stringToInt(providerBean.getBattery_level()) <= 0) {
                viewHolder.info3Label.setVisibility(View.GONE);
                viewHolder.info3Value.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes both views visible and sets the text before loading. An empty or null url loads the
     * fallback resource directly; otherwise the remote image is loaded with the fallback as its
     * error drawable.
     */
    public final void setInfoView(ImageView iconView, TextView infoView, String url,
                             int error, String displayText) {

        iconView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(displayText);
        MotoDesktopLog.debug("IotProviderView", "setInfoView: " + deviceName + " id:" + iconView.getId());
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(error)
                    .priority(Priority.HIGH)
                    .listener(new ImageLoadListener(deviceName, "id:" + iconView.getId() + " from local"))
                    .into(iconView);
        } else {
            Glide.with(context)
                    .load(Uri.parse(url == null ? "" : url))
                    .error(error)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(new RoundedCorners(isDarkMode ? 33 : 17))
                    .priority(Priority.HIGH)
                    .listener(new ImageLoadListener(deviceName, "id:" + iconView.getId() + " from remote"))
                    .into(iconView);
        }
    }

    /**
     * Template 1 plus a bottom text line taken from text1. bindProvider hides that line again when
     * the state is 0 or 1.
     */
    private void setTemplate3View(int stateInt) {

        setTemplate1View(stateInt);
        if (TextUtils.isEmpty(providerBean.getText1())) {
            viewHolder.bottomInfo.setVisibility(View.GONE);
        } else {
            viewHolder.bottomInfo.setVisibility(View.VISIBLE);
            viewHolder.bottomInfo.setText(providerBean.getText1());
        }
    }

    /**
     * Requires a prior bind, because the companion app is looked up by providerBean's package
     * name. The result is passed to the install activity under the "companion_app" key.
     */
    public final void launchInstallActivity() {

        Intent iIotDownload = new Intent(context, IotAppInstallActivity.class);
        iIotDownload.putExtra("companion_app", IotJsonManager.getInstance()
                .findCompanionApp(providerBean.getPkgName()));
        Utils.startActivityWithBounds(context, iIotDownload);
    }
}
