package com.motorola.mobiledesktop.files.views.save;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.SaveService;
import com.motorola.mobiledesktop.files.models.FileInfo;
import com.motorola.mobiledesktop.files.models.FilesModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The save screen's folder picker over the phone's storage: a tap opens a folder, Confirm has
 * SaveService pull the PC clipboard's files into the folder shown (its target_folder) and closes
 * the screen, Back goes up a folder and closes the screen at the storage's root.
 */
public class FileSaveFragment extends Fragment {
    private static final String TAG = "FileSaveFragment";
    private final List<FileInfo> folders = new ArrayList<>();
    private FilesModel model;
    private String rootPath;
    private String currentPath;
    private TextView pathView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getArguments() != null ? getArguments().getInt("type", 1) : 1;
        MotoDesktopLog.debug(TAG, "onCreate type: " + type);
        model = new FilesModel(getContext());
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        currentPath = rootPath;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(getContext());
        layout.addView(pathView);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(0, 24, 0, 24);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FileInfo folder = folders.get(position);
                TextView row = (TextView) holder.itemView;
                row.setText(folder.getName());
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(folder.getIconResId(), 0, 0, 0);
                row.setOnClickListener(v -> openFolder(folder.getPath()));
            }

            @Override
            public int getItemCount() {
                return folders.size();
            }
        };
        list.setAdapter(adapter);
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button confirm = new Button(getContext());
        confirm.setId(R.id.confirm_button);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> save());
        layout.addView(confirm);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFolders();
    }

    private void openFolder(String path) {
        currentPath = path;
        loadFolders();
    }

    private void loadFolders() {
        folders.clear();
        for (FileInfo item : model.listFileItems(rootPath, new File(currentPath))) {
            if (new File(item.getPath()).isDirectory()) {
                folders.add(item);
            }
        }
        Collections.sort(folders, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        pathView.setText(currentPath);
        adapter.notifyDataSetChanged();
    }

    private void save() {
        MotoDesktopLog.debug(TAG, "save to: " + currentPath);
        Intent intent = new Intent(getContext(), SaveService.class);
        intent.putExtra("target_folder", currentPath);
        requireContext().startService(intent);
        requireActivity().finish();
    }

    public void handleBackPressed() {
        if (!currentPath.equals(rootPath)) {
            openFolder(new File(currentPath).getParent());
        } else {
            requireActivity().finish();
        }
    }
}
