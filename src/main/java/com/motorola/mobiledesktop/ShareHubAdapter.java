package com.motorola.mobiledesktop;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.syteza.continuity.board.ShareData;

import java.util.List;
import java.util.Set;

/**
 * The share hub detail list of SharehubDetailFragment: one BindingHolder row per DetailItem. A row's
 * click goes to ClickRouter 4 (select toggle, or download/open), its long click enters select mode,
 * its download and pause buttons to SharehubItemClickListener and PauseShareClickListener. A failed
 * sync (status 3) shows a tip popup at the row's sync-fail icon (CallbackNotifier 16, closed by
 * ViewClickDispatcher 25); selectedIndex is the row that popup belongs to, -1 for none.
 */
public final class ShareHubAdapter extends RecyclerView.Adapter<BindingHolder> {
    public List<DetailItem> items;
    public boolean selectMode;
    public Set<String> selectedIds;
    public int selectedIndex = -1;
    public PopupWindow popupWindow;
    /** The fragment's row callback (set by SharehubDetailFragment.initView). */
    public ShareDetailBinding listener;
    /** Enters select mode on a long click (ShareSelectionBinder kind 0). */
    public ItemSelectionHandler itemLongClickListener;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharehub_detail_item, parent, false);
        return new BindingHolder(this, ShareHubItemBinding.bind(view));
    }

    @Override
    public final void onBindViewHolder(BindingHolder holder, int position) {
        DetailItem item = items.get(position);
        ShareData shareData = item.shareData;
        ShareHubItemBinding binding = holder.binding;
        binding.titleTv.setText(shareData.getName());

        // HTML shares are previewed in the row's WebView (shown once the page has loaded), text
        // shares show their text, files their icon and size.
        binding.webView.setVisibility(View.GONE);
        binding.iconIv.setVisibility(View.VISIBLE);
        if (shareData.getType() == ShareData.TYPE_HTML) {
            binding.iconIv.setVisibility(View.GONE);
            binding.webView.setWebViewClient(new DelegatingWebViewClient(holder, 2));
            binding.webView.loadData(SharehubFilesUtils.getPreviewHtml(shareData.getContent()), "text/html", "base64");
            binding.desTv.setText(null);
        } else if (shareData.getType() == ShareData.TYPE_TEXT) {
            binding.iconIv.setImageBitmap(shareData.getFileIcon());
            binding.desTv.setText(shareData.getContent());
        } else {
            binding.iconIv.setImageBitmap(shareData.getFileIcon());
            binding.desTv.setText(Formatter.formatFileSize(binding.root.getContext(), shareData.getSize()));
        }

        // The download entry (secondary) goes before the auto-cache entry (primary), as the
        // fragment reads them. A running task can be paused: mode 0 cancels the download, 1 the
        // caching.
        CacheEntry3 entry = item.secondary != null ? item.secondary : item.primary;
        int status = entry != null ? entry.status : 0;
        boolean running = entry != null && (status == 0 || status == 1);
        binding.pauseIv.setVisibility(running && !selectMode ? View.VISIBLE : View.GONE);
        binding.pauseIv.setOnClickListener(new PauseShareClickListener(holder, item, item.secondary != null ? 0 : 1));
        boolean downloadable = !running && SharehubFilesUtils.isOnlineRemoteFile(shareData);
        binding.downloadIv.setVisibility(downloadable && !selectMode ? View.VISIBLE : View.GONE);
        binding.downloadIv.setOnClickListener(new SharehubItemClickListener(holder, true, item));
        // A failed sync is retried by tapping its icon.
        binding.syncFailIv.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        binding.syncFailIv.setOnClickListener(new SharehubItemClickListener(holder, false, item));
        // The sync-fail tip pops up by itself once (the first failed row ever), and is dismissed
        // when the row it belongs to no longer fails; posted so the icon is laid out first.
        if (status == 3 || position == selectedIndex) {
            binding.syncFailIv.post(new CallbackNotifier(this, position, binding.syncFailIv, 16));
        }

        binding.selectCb.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.checked = selectMode && selectedIds != null && selectedIds.contains(shareData.getId());
        holder.updateChecked(holder.checked, false);

        binding.root.setOnClickListener(new ClickRouter(holder, shareData, 4));
        binding.root.setOnLongClickListener(v -> {
            ItemSelectionHandler handler = itemLongClickListener;
            return handler != null && handler.onItemLongClick(shareData);
        });
    }
}
