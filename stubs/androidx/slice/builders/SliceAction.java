// Stand-in for androidx.slice.builders.SliceAction from androidx.slice:slice-builders, which no
// registry here serves: an action of a slice row (the intent sent on tap, its icon and title).
package androidx.slice.builders;

import android.app.PendingIntent;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.IconCompat;

public class SliceAction {
    private final PendingIntent mAction;
    private final IconCompat mIcon;
    private final CharSequence mTitle;

    public SliceAction(@NonNull PendingIntent action, @NonNull IconCompat actionIcon, @NonNull CharSequence actionTitle) {
        mAction = action;
        mIcon = actionIcon;
        mTitle = actionTitle;
    }

    public PendingIntent getAction() {
        return mAction;
    }

    public IconCompat getIcon() {
        return mIcon;
    }

    public CharSequence getTitle() {
        return mTitle;
    }
}
