/*
 * Shows incoming PC-to-phone transfers in a RecyclerView, with one row for each DeviceBean in
 * devices. onCreateViewHolder inflates the row layout and wraps its four required children in a
 * binding. onBindViewHolder passes the bean at that position to ProgressViewHolder.bindView, which
 * fills in the file name, type icon and state label. The file name is looked up by transfer id in
 * the shared FileExServiceHelper map, and the FileSendManager map is used when that gives nothing.
 * While devices is null the adapter reports no rows.
 */
package com.motorola.mobiledesktop.files.pc2phone;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.MotoDesktopLog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.FileExServiceHelper;

import databinding.ItemFileReceiveProgressBinding;

import java.text.NumberFormat;
import java.util.List;

import com.motorola.mobiledesktop.FileSendManager;

import com.motorola.mobiledesktop.StringUtils4;
import com.syteza.continuity.board.util.Constants;

public final class Pc2PhoneFilesTransferProgressingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Rows to show, read by position at bind time; the adapter keeps this reference, so changes
   * appear only after the owner calls a notify method.
   */
  public List<DeviceBean> devices;

  /**
   * Callback for row actions; it starts null because nothing in this class assigns it.
   */
  public OnItemClickListener itemClickListener;

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflated against the parent but not attached (false), so the RecyclerView can add the row
    // itself while the row still gets the parent's layout params.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_file_receive_progress, parent, false);
    // missingId always holds the id being looked up, so if a child is absent the exception below
    // names the first one that is missing.
    int missingId = R.id.cancelRl;
    RelativeLayout cancelRl = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
    if (cancelRl != null) {
      missingId = R.id.fileNameTv;
      TextView fileNameTv = (TextView) ViewBindings.findChildViewById(view, missingId);
      if (fileNameTv != null) {
        missingId = R.id.iconIv;
        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, missingId);
        if (iconIv != null) {
          missingId = R.id.stateTv;
          TextView stateTv = (TextView) ViewBindings.findChildViewById(view, missingId);
          if (stateTv != null) {
            ItemFileReceiveProgressBinding binding = new ItemFileReceiveProgressBinding(
                (LinearLayout) view, cancelRl, fileNameTv, iconIv, stateTv);
            return new ProgressViewHolder(binding);
          }
        }
      }
    }
    // Reached only when a required child is missing; the layout must contain all four ids.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
    // devices is not null-checked here; getItemCount reports 0 when it is null, so no bind happens
    // then.
    DeviceBean bean = devices.get(position);
    progressViewHolder.bindView(bean);
  }

  @Override
  public int getItemCount() {
    return devices != null ? devices.size() : 0;
  }

  public final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ItemFileReceiveProgressBinding binding;

    public ProgressViewHolder(ItemFileReceiveProgressBinding binding) {
      super(binding.root);
      this.binding = binding;
    }

    public void bindView(DeviceBean bean) {
      MobileDesktopApplication application = MobileDesktopApplication.instance;
      // Names come from two shared maps keyed by transferId; the FileExServiceHelper entry wins,
      // and FileSendManager is used only when that entry is null or empty.
      String fileName = FileExServiceHelper.getInstance(application).fileNames.get(bean.transferId);
      if (TextUtils.isEmpty(fileName)) {
        fileName = FileSendManager.getInstance(application).fileNames.get(bean.transferId);
      }
      // With no name the row shows the group-of-files string and the folder icon instead of a type
      // icon.
      binding.fileNameTv.setText(
          TextUtils.isEmpty(fileName) ? application.getString(R.string.group_of_files)
              : fileName);
      if (TextUtils.isEmpty(fileName)) {
        binding.iconIv.setImageResource(R.drawable.icon_folder_file_receive);
      } else {
        // Classify the file by its suffix: 1 picture, 2 video, 3 text, 4 other.
        int fileType = 4;
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
          // The extension is the text after the last dot, so "a.b.mp4" gives "mp4" and "notes."
          // gives an empty string that keeps type 4; the sets are searched with the extension
          // exactly as written.
          final String type = fileName.substring(fileName.lastIndexOf(".") + 1);
          if (!TextUtils.isEmpty(type)) {
            if (Constants.VIDEO_EXTENSIONS.contains(type)) {
              fileType = 2;
            } else if (Constants.DOC_EXTENSIONS.contains(type)) {
              fileType = 3;
            } else if (Constants.IMAGE_EXTENSIONS.contains(type)) {
              fileType = 1;
            }
          }
        }
        // The icon follows what StringUtils4.ordinalOf returns for fileType; any result other than
        // 0, 1 or 2 falls through to the generic file icon.
        switch (StringUtils4.ordinalOf(fileType)) {
          case 0:
            binding.iconIv.setImageResource(R.drawable.icon_picture_file_receive);
            break;
          case 1:
            binding.iconIv.setImageResource(R.drawable.icon_video_file_receiver);
            break;
          case 2:
            binding.iconIv.setImageResource(R.drawable.icon_text_file_receive);
            break;
          default:
            binding.iconIv.setImageResource(R.drawable.icon_file_file_receive);
            break;
        }
      }

      int state = bean.state;
      // Holders are recycled, so every bind first hides the label and the cancel button and clears
      // the text; states other than 3 to 6 leave the row in this blank state.
      binding.stateTv.setVisibility(View.INVISIBLE);
      binding.stateTv.setTextColor(application.getColor(R.color.main_title_text));
      binding.cancelRl.setVisibility(View.INVISIBLE);
      binding.stateTv.setText("");
      switch (state) {
        case 5: // complete
          binding.stateTv.setVisibility(View.VISIBLE);
          binding.cancelRl.setVisibility(View.INVISIBLE);
          binding.stateTv.setTextColor(application.getColor(R.color.sending_success_status_background));
          binding.stateTv.setText(application.getString(R.string.complete));
          break;
        case 4:
          binding.stateTv.setVisibility(View.VISIBLE);
          binding.cancelRl.setVisibility(View.INVISIBLE);
          binding.stateTv.setTextColor(application.getColor(R.color.sending_other_status_background));
          binding.stateTv.setText(application.getString(R.string.failed));
          break;
        case 6:
          binding.stateTv.setVisibility(View.VISIBLE);
          binding.cancelRl.setVisibility(View.INVISIBLE);
          binding.stateTv.setTextColor(application.getColor(R.color.sending_other_status_background));
          binding.stateTv.setText(application.getString(R.string.cancelled));
          break;
        case 3:
          binding.stateTv.setVisibility(View.VISIBLE);
          binding.cancelRl.setVisibility(View.VISIBLE);
          binding.stateTv.setTextColor(application.getColor(R.color.colorAccent));
          // Percent with no decimals: 512 of 2048 bytes gives 0.25, shown as "25%".
          NumberFormat percentInstance = NumberFormat.getPercentInstance();
          percentInstance.setMaximumFractionDigits(0);
          binding.stateTv.setText(application.getString(R.string.receiving_percent,
              percentInstance.format(bean.transferredSize * 1.0 / bean.totalSize)));
          break;
      }
      MotoDesktopLog.log("Pc2PhoneFilesTransferProgressingAdapter",
          "deviceName " + bean.getDeviceName() + ", state " + state);
      // New listeners are set on each bind and capture this bind's state and bean, so they replace
      // those of the row's previous occupant.
      binding.root.setOnClickListener(new ProgressItemClickListener(this, state, bean));
      binding.cancelRl.setOnClickListener(new ProgressCancelClickListener(this, state, bean));
    }
  }

  /**
   * Item click listener.
   */
  public interface OnItemClickListener {

    /**
     * Cancel File Transfer click.
     */
    void onCancelClicked(DeviceBean device);

    /**
     * Item click.
     */
    void onItemClicked(DeviceBean device);
  }
}
