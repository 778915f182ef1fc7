package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;

/**
 * Context menu for copying a preference's text. The copy item appears only when copying is enabled and the
 * summary is non-empty. Otherwise no header and no items are added.
 */
public final class PreferenceCopyMenu implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
    public final Preference preference;

    public PreferenceCopyMenu(Preference preference) {
        this.preference = preference;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        Preference preference = this.preference;
        CharSequence text = preference.getSummary();
        if (preference.isCopyingEnabled() && !TextUtils.isEmpty(text)) {
            contextMenu.setHeaderTitle(text);
            // The item is registered with this object, so onMenuItemClick receives the click.
            contextMenu.add(0, 0, 0, androidx.preference.R.string.copy).setOnMenuItemClickListener(this);
        }
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Preference preference = this.preference;
        ClipboardManager clipboardManager = (ClipboardManager) preference.getContext().getSystemService("clipboard");
        // The summary is read again at click time, so the clipboard and toast get the text as it is then,
        // not as it was when the menu opened.
        CharSequence text = preference.getSummary();
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Preference", text));
        Context context = preference.getContext();
        Toast.makeText(context, context.getString(androidx.preference.R.string.preference_copied, text), Toast.LENGTH_SHORT).show();
        return true;
    }
}
