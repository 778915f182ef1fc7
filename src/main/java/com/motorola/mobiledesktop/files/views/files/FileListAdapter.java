package com.motorola.mobiledesktop.files.views.files;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.models.FileInfo;

import java.util.List;

/**
 * The rows of a files pane: icon and name, last-modified date; a selected row is highlighted. It
 * shows the presenter's list itself, so selection marks and positions stay in step.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    private List<FileInfo> files;

    public void setFiles(List<FileInfo> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.file_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        FileInfo file = files.get(position);
        holder.name.setText(file.getName());
        holder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(file.getIconResId(), 0, 0, 0);
        holder.date.setText(DateFormat.getDateFormat(holder.itemView.getContext()).format(file.getLastModified()));
        holder.itemView.setSelected(file.selected);
        holder.itemView.setBackgroundColor(file.selected
                ? holder.itemView.getContext().getColor(R.color.file_select_background) : 0);
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;

        FileViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.fileNameTextView);
            date = itemView.findViewById(R.id.filePathTextView);
        }
    }
}
