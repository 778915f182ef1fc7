/*
 * Draws one tile for each target device when files or text are sent from the phone, and shows each
 * device's current send state from a shared cache. The constructor subscribes to both the text
 * cache and the file cache, and a change to either one redraws the whole list, tied to the given
 * LifecycleOwner. onBindViewHolder reads only the cache for its mode and looks up the cached
 * DeviceBean by device id. It then sets the icon, name and tile width and switches view visibility
 * on the cached state. A click either stops the send in progress or reports the device as chosen
 * through OnItemClickListener.
 */
package com.motorola.mobiledesktop.files.phone2pc;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.R;
import androidx.lifecycle.LifecycleOwner;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;

import com.motorola.mobiledesktop.AppViewModel2;
import com.motorola.mobiledesktop.DeviceStateCache;
import com.motorola.mobiledesktop.ItemPhone2pcBinding;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.SendTextCacheHolder;
import com.motorola.mobiledesktop.SharedDefaults;

import com.motorola.cn.shareunion.findble.data.SettingBrandBean;


import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Phone2Pc file transfer anim adapter.
 */
public final class Phone2PcFilesTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Devices shown as tiles, read by position; the cached state of each is looked up separately by
   * its device id.
   */
  public List<DeviceBean> devices;

  /**
   * Tile width in pixels; 0 means it is not yet worked out, and the first bind sets it to a
   * quarter of the screen width and keeps it.
   */
  public int itemWidth = 0;

  public OnItemClickListener itemClickListener;

  /**
   * File-send state cache, read in file mode through getDeviceBean.
   */
  public DeviceStateCache fileStateCache;

  /**
   * Text-send state cache; its state value holds a ConcurrentHashMap from device id to DeviceBean,
   * which onBindViewHolder reads in text mode.
   */
  public QuickSettingsNavigator textStateCache;
  /**
   * Chooses which cache rows read, the label a sending row shows and which click callback fires.
   */
  public boolean textMode;

  /**
   * Both caches are observed whatever textMode is, so a change in file state also redraws a
   * text-mode list; the casts require each state holder to be an AppViewModel2.
   */
  public Phone2PcFilesTransferAdapter(@NonNull LifecycleOwner activity, boolean textMode) {
    this.textMode = textMode;
    fileStateCache = SharedDefaults.DEFAULTS;
    textStateCache = SendTextCacheHolder.INSTANCE;

    ((AppViewModel2) textStateCache.state).observe(
        activity,
        stringFileBeanConcurrentHashMap -> {
          notifyDataSetChanged();
        });
    ((AppViewModel2) fileStateCache.cacheHolder).observe(
        activity,
        stringFileBeanConcurrentHashMap -> {
          notifyDataSetChanged();
        });
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflated without a parent, so the layout params in the root's XML are not applied.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone2pc, null, false);
    // missingId always holds the id being looked up, so the exception below names the first
    // missing child; all fourteen children are required.
    int missingId = R.id.brandNameTv;
    TextView brandNameTv = (TextView) ViewBindings.findChildViewById(view, missingId);
    if (brandNameTv != null) {
      missingId = R.id.cancel_cv;
      CardView cancelCv = (CardView) ViewBindings.findChildViewById(view, missingId);
      if (cancelCv != null) {
        missingId = R.id.device_name;
        TextView deviceName = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (deviceName != null) {
          missingId = R.id.deviceNameAndBrandLl;
          LinearLayout deviceNameAndBrandLl = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
          if (deviceNameAndBrandLl != null) {
            missingId = R.id.failure_cv;
            CardView failureCv = (CardView) ViewBindings.findChildViewById(view, missingId);
            if (failureCv != null) {
              missingId = R.id.icon_iv;
              ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, missingId);
              if (iconIv != null) {
                missingId = R.id.prepare_tv;
                TextView prepareTv = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (prepareTv != null) {
                  missingId = R.id.root_ll;
                  LinearLayout rootLl = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                  if (rootLl != null) {
                    missingId = R.id.send_cv;
                    CardView sendCv = (CardView) ViewBindings.findChildViewById(view, missingId);
                    if (sendCv != null) {
                      missingId = R.id.send_sending_iv;
                      ImageView sendSendingIv = (ImageView) ViewBindings.findChildViewById(view, missingId);
                      if (sendSendingIv != null) {
                        missingId = R.id.send_waiting_iv;
                        ImageView sendWaitingIv = (ImageView) ViewBindings.findChildViewById(view, missingId);
                        if (sendWaitingIv != null) {
                          missingId = R.id.sending_tv;
                          TextView sendingTv = (TextView) ViewBindings.findChildViewById(view, missingId);
                          if (sendingTv != null) {
                            missingId = R.id.singleDeviceNameTv;
                            TextView singleDeviceNameTv = (TextView) ViewBindings.findChildViewById(view, missingId);
                            if (singleDeviceNameTv != null) {
                              missingId = R.id.success_cv;
                              CardView successCv = (CardView) ViewBindings.findChildViewById(view, missingId);
                              if (successCv != null) {
                                ItemPhone2pcBinding binding = new ItemPhone2pcBinding((FrameLayout) view,
                                    brandNameTv, cancelCv, deviceName, deviceNameAndBrandLl, failureCv,
                                    iconIv, prepareTv, rootLl, sendCv, sendSendingIv, sendWaitingIv,
                                    sendingTv, singleDeviceNameTv, successCv);
                                return new SendViewHolder(binding);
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
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    SendViewHolder sendViewHolder = (SendViewHolder) holder;
    DeviceBean bean = devices.get(position);
    DeviceBean cacheBean;
    // Text mode reads the text cache map directly while holding a lock on the cache object; a
    // missing or empty device id, or no map yet, leaves cacheBean null.
    if (textMode) {
      QuickSettingsNavigator cache = textStateCache;
      String deviceId = bean.getDeviceId();
      // Look up the cached text-send state of this device.
      synchronized (cache) {
        MotoDesktopLog.log("Phone2PcSendTextStateCacheViewModel", "getCache() deviceId: " + deviceId);
        cacheBean = null;
        if (!TextUtils.isEmpty(deviceId)) {
          ConcurrentHashMap cacheMap = (ConcurrentHashMap) ((AppViewModel2) cache.state).getValue();
          MotoDesktopLog.log("Phone2PcSendTextStateCacheViewModel", "getCache() cacheMap: " + cacheMap);
          if (cacheMap != null) {
            cacheBean = (DeviceBean) cacheMap.get(deviceId);
          }
        }
      }
    } else {
      // File mode asks the file cache for this device's entry.
      cacheBean = fileStateCache.getDeviceBean(bean.getDeviceId());
    }
    // A device with no cache entry shows as idle (state 0) and has an empty transfer id.
    int state = 0;
    String message = "";
    if (cacheBean != null) {
      state = cacheBean.state;
      // The cached entry's requestId is the transfer id that a click later passes to
      // stopSendFiles.
      message = cacheBean.requestId;
    }

    // Device type 1 gets the phone icon, or its brand icon when the brand feature is on and the
    // bean has showBrand set; every other type gets the PC icon.
    if (bean.getDeviceType() == 1) {
      if (FeatureFlags.isBrandFeatureEnabled() && bean.showBrand) {
        sendViewHolder.binding.iconIv.setBackgroundResource(SettingBrandBean.iconOf(bean.getBrand()));
      } else {
        sendViewHolder.binding.iconIv.setBackgroundResource(R.drawable.ic_file_transfer_phone);
      }
    } else {
      sendViewHolder.binding.iconIv.setBackgroundResource(R.drawable.ic_file_transfer_pc);
    }
    // Both casts require the two image views to have AnimationDrawable backgrounds; the states
    // below start and stop these animations.
    AnimationDrawable sendWaitingAnimation =
        (AnimationDrawable) sendViewHolder.binding.sendWaitingIv.getBackground();
    AnimationDrawable sendSendingAnimation =
        (AnimationDrawable) sendViewHolder.binding.sendSendingIv.getBackground();
    // Worked out once: a screen 1080 px wide gives 1080 / 4 = 270 px, so four tiles fill one
    // screen width; later binds reuse the stored value.
    if (itemWidth == 0) {
      int widthPixels =
          sendViewHolder.binding.rootLl.getContext().getResources().getDisplayMetrics().widthPixels;
      int itemCount = 4;
      itemWidth = widthPixels / itemCount;
    }
    ViewGroup.LayoutParams layoutParams = sendViewHolder.binding.rootLl.getLayoutParams();
    layoutParams.width = itemWidth;
    sendViewHolder.binding.rootLl.setLayoutParams(layoutParams);

    // Both name views are hidden first, so exactly one is shown: the name-and-brand pair under the
    // same conditions that give the brand icon, and otherwise the single name.
    sendViewHolder.binding.deviceNameAndBrandLl.setVisibility(View.INVISIBLE);
    sendViewHolder.binding.singleDeviceNameTv.setVisibility(View.INVISIBLE);
    if (FeatureFlags.isBrandFeatureEnabled() && bean.getDeviceType() == 1 && bean.showBrand) {
      sendViewHolder.binding.deviceNameAndBrandLl.setVisibility(View.VISIBLE);
      sendViewHolder.binding.deviceName.setText(bean.getDeviceName());
      sendViewHolder.binding.brandNameTv.setText(SettingBrandBean.nameOf(bean.getBrand()));
    } else {
      sendViewHolder.binding.singleDeviceNameTv.setVisibility(View.VISIBLE);
      sendViewHolder.binding.singleDeviceNameTv.setText(bean.getDeviceName());
    }
    // Each state sets every status view explicitly because holders are recycled; a state not
    // listed leaves them as the previous bind set them. 0 shows the plain icon, 1 and 2 the
    // waiting animation with the prepare text, 3 the sending animation with progress, 6 the cancel
    // card, 5 the success card and 4 the failure card.
    switch (state) {
      case 0:
        sendViewHolder.binding.iconIv.setVisibility(View.VISIBLE);
        sendViewHolder.binding.sendCv.setVisibility(View.INVISIBLE);
        sendWaitingAnimation.stop();
        sendSendingAnimation.stop();
        sendViewHolder.binding.sendingTv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.cancelCv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.successCv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.prepareTv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.failureCv.setVisibility(View.INVISIBLE);
        break;
      case 1:
      case 2:
        sendViewHolder.binding.iconIv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.sendCv.setVisibility(View.VISIBLE);
        sendViewHolder.binding.sendWaitingIv.setVisibility(View.VISIBLE);
        sendWaitingAnimation.start();
        sendViewHolder.binding.sendSendingIv.setVisibility(View.INVISIBLE);
        sendSendingAnimation.stop();
        sendViewHolder.binding.sendingTv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.cancelCv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.successCv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.prepareTv.setVisibility(View.VISIBLE);
        sendViewHolder.binding.failureCv.setVisibility(View.INVISIBLE);
        break;
      case 3:
        sendViewHolder.binding.iconIv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.sendCv.setVisibility(View.VISIBLE);
        sendViewHolder.binding.sendWaitingIv.setVisibility(View.INVISIBLE);
        sendWaitingAnimation.stop();
        sendViewHolder.binding.sendSendingIv.setVisibility(View.VISIBLE);
        sendSendingAnimation.start();
        sendViewHolder.binding.sendingTv.setVisibility(View.VISIBLE);
        // A text send shows a fixed label, and a file send shows progress worked out from the
        // cached sizes.
        if (textMode) {
          sendViewHolder.binding.sendingTv.setText(R.string.sending);
        } else {
          double percent = 0;
          if (cacheBean != null) {
            // A zero total shows 0% instead of dividing; 300 of 1200 bytes gives 0.25, formatted
            // with no decimals as "25%".
            percent = cacheBean.totalSize == 0 ? 0.00 : cacheBean.completedSize * 1.0 / cacheBean.totalSize;
          }
          NumberFormat percentInstance = NumberFormat.getPercentInstance();
          percentInstance.setMaximumFractionDigits(0);
          sendViewHolder.binding.sendingTv.setText(
                  percentInstance.format(percent)
          );
        }

        sendViewHolder.binding.cancelCv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.successCv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.prepareTv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.failureCv.setVisibility(View.INVISIBLE);
        break;
      case 6:
        sendViewHolder.binding.iconIv.setVisibility(View.VISIBLE);
        sendViewHolder.binding.sendCv.setVisibility(View.INVISIBLE);
        sendWaitingAnimation.stop();
        sendSendingAnimation.stop();
        sendViewHolder.binding.sendingTv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.cancelCv.setVisibility(View.VISIBLE);
        sendViewHolder.binding.successCv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.prepareTv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.failureCv.setVisibility(View.INVISIBLE);
        break;
      case 5:
        sendViewHolder.binding.iconIv.setVisibility(View.VISIBLE);
        sendViewHolder.binding.sendCv.setVisibility(View.INVISIBLE);
        sendWaitingAnimation.stop();
        sendSendingAnimation.stop();
        sendViewHolder.binding.sendingTv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.cancelCv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.successCv.setVisibility(View.VISIBLE);
        sendViewHolder.binding.prepareTv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.failureCv.setVisibility(View.INVISIBLE);
        break;
      case 4:
        sendViewHolder.binding.iconIv.setVisibility(View.VISIBLE);
        sendViewHolder.binding.sendCv.setVisibility(View.INVISIBLE);
        sendWaitingAnimation.stop();
        sendSendingAnimation.stop();
        sendViewHolder.binding.sendingTv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.cancelCv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.successCv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.prepareTv.setVisibility(View.INVISIBLE);
        sendViewHolder.binding.failureCv.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
    MotoDesktopLog.log("Phone2PcFilesTransferAdapter",
        "deviceName " + bean.getDeviceName() + ", state " + state);
    // The listener captures the state and transfer id from this bind, so a click acts on what the
    // row last displayed.
    // A row that is sending (state 3) stops its transfer; any other row picks the device for a
    // file or a text send.
    final int clickState = state;
    final String transferId = message;
    sendViewHolder.binding.root.setOnClickListener(v -> {
      // A tap before itemClickListener is set does nothing.
      if (itemClickListener == null) {
        return;
      }
      if (clickState == 3) {
        itemClickListener.stopSendFiles(bean, transferId);
      } else if (textMode) {
        itemClickListener.onTextTransferDeviceClick(bean);
      } else {
        itemClickListener.onFileTransferDeviceClick(bean);
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null devices list counts as empty, so onBindViewHolder is never asked to read it.
    return devices != null ? devices.size() : 0;
  }

  /**
   * Send view holder.
   */
  public final class SendViewHolder extends RecyclerView.ViewHolder {
    public long timestamp;
    public ItemPhone2pcBinding binding;

    public SendViewHolder(ItemPhone2pcBinding binding) {
      super(binding.root);
      this.binding = binding;
    }
  }

  /**
   * Item click listener.
   */
  public interface OnItemClickListener {
    /**
     * to cancel transfer file.
     *
     * @param device device info
     * @param transferId transfer id
     */
    void stopSendFiles(DeviceBean device, String transferId);

    /**
     * File transfer device click.
     *
     * @param device device.
     */
    void onFileTransferDeviceClick(DeviceBean device);

    /**
     * Text transfer device click.
     *
     * @param device device.
     */
    void onTextTransferDeviceClick(DeviceBean device);
  }
}
