/*
 * Feeds a RecyclerView grid of contacts from the public contacts list, which starts empty.
 * onCreateViewHolder inflates the contact item layout into a binding wrapped by ContactViewHolder.
 * onBindViewHolder fills that binding with the contact and click listener, then shows either a
 * photo decoded from the contact's URI or its initials. It also sets the owning app's icon as a
 * badge and attaches hover and focus listeners. getItemCount also reports a default focus target
 * to the view model on each call unless a launch is pending.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.leanbacklauncher.R;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ContactAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ContactClickListener contactClickListener;
    public final FocusRequest focusTarget;
    public final AppsViewModel navigator;
    public final String tag;
    /**
     * Public and mutable; it starts as Kotlin's shared empty list, so the item count is zero until
     * the field is reassigned.
     */
    public List<ContactInfo> contacts = (List) kotlin.collections.EmptyList.INSTANCE;
    
    public ContactAdapter(Context context, ContactClickListener contactClickListener, FocusRequest focusRequest, AppsViewModel appsViewModel, DesktopModeLauncherContactFragment desktopModeLauncherContactFragment) {
        super();
        // Only contactClickListener is checked for null; the context and view model are stored as
        // given and dereferenced later without checks.
        Intrinsics.checkNotNullParameter(contactClickListener, "contactClickListener");
        this.context = context;
        this.contactClickListener = contactClickListener;
        this.focusTarget = focusRequest;
        this.navigator = appsViewModel;
        this.tag = ContactAdapter.class.getSimpleName();
    }

    @Override
    public final int getItemCount() {
        // Each count query has a side effect: while no launch is pending, the view model's row
        // focus is set to code 107 when the list is empty and to code 104 otherwise, both tagged
        // with the currently selected category.
        if (!DesktopModeLauncherActivity.launchPending) {
            if (contacts.isEmpty()) {
                if (BuildFlags.isDevBuild) {
                    Log.d(tag, "Default focus to empty used");
                }
                navigator.onRowFocusChanged(context, new FocusRequest(107, navigator.selectedCategory), null, false);
            } else {
                if (BuildFlags.isDevBuild) {
                    Log.d(tag, "Default focus to last used");
                }
                navigator.onRowFocusChanged(context, new FocusRequest(104, navigator.selectedCategory), null, false);
            }
        }
        return contacts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any throwable not handled below leaves this method unchecked through sneakyThrow.
        try {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // Holders of any other type are left untouched.
            if (holder instanceof ContactViewHolder) {
                ContactViewHolder zz = (ContactViewHolder) holder;
                // position must lie within contacts, or get throws IndexOutOfBoundsException; the
                // outer catch passes it on unchanged.
                ContactInfo contact = contacts.get(position);

                zz.binding.setContact(contact);
                zz.binding.setListener(contactClickListener);
                ImageView imageView = zz.binding.contactIcon;
                Intrinsics.checkNotNullExpressionValue(imageView, "contactIcon");
                TextView textView = zz.binding.contactLetter;
                Intrinsics.checkNotNullExpressionValue(textView, "contactLetter");
                ImageView imageView2 = zz.binding.badge;
                Intrinsics.checkNotNullExpressionValue(imageView2, "badge");
                final String str = contacts.get(position).photoUri;
                String str2 = contacts.get(position).name;
                String str3 = contacts.get(position).packageName;
                // The photo URI picks the branch: a non-null URI shows the icon view, and null
                // shows the letter view instead.
                if (str != null) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(tag, "Photo bitmap is not null");
                    }
                    imageView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // The icon gets a rounded outline background; the setClipToOutline call after
                    // both branches clips the bitmap to that outline.
                    imageView.setBackground(ReceiverCompat.getDrawable(context, R.drawable.rounded_square_outline_small));
                    try {
                        // Decoding runs synchronously inside the bind. A missing or unreadable URI
                        // falls back to the ic_contact_5 image while the icon view stays visible.
                        ImageDecoder.Source createSource = ImageDecoder.createSource(context.getContentResolver(), Uri.parse(str));
                        Intrinsics.checkNotNullExpressionValue(createSource, "createSource(...)");
                        imageView.setImageBitmap(ImageDecoder.decodeBitmap(createSource));
                    } catch (FileNotFoundException e) {
                        Log.w(tag, "Contact photo not found: ".concat(str));
                        imageView.setImageResource(R.drawable.ic_contact_5);
                    } catch (IOException e) {
                        Log.w(tag, "Contact photo not readable: ".concat(str));
                        imageView.setImageResource(R.drawable.ic_contact_5);
                    }
                } else {
                    // Without a photo the initials
                    // replace the icon.
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(AppModeUtils.getInitials(str2));
                }

                // An uninstalled package makes getApplicationIcon throw NameNotFoundException,
                // which leaves the badge empty.
                try {
                    // The app icon becomes the badge's background, not its image content.
                    imageView2.setBackground(context.getPackageManager().getApplicationIcon(str3));
                } catch (PackageManager.NameNotFoundException e) {
                    imageView2.setBackground(null);
                }
                imageView.setClipToOutline(true);
                // Both listeners capture the position at bind time, so that value is stale if
                // items move without a rebind.
                zz.binding.getRoot().setOnHoverListener(new HoverListener2(this, zz.binding, position, 0));
                zz.binding.getRoot().setOnFocusChangeListener(new FocusChangeListener(this, position, zz.binding, 1));
                // Applies the data-binding changes right away, so the row shows the new contact
                // now rather than on a later binding pass.
                zz.binding.executePendingBindings();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row uses desktop_mode_contact_item_grid.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(context);
        androidx.databinding.DataBinderMapperImpl dataBinderMapperImpl = DataBindingUtil.binderMapper;
        // The view is inflated without attaching it to the parent, because RecyclerView adds it
        // itself. The cast requires that the binding generated for this layout is a
        // DesktopViewHolder.
        DesktopViewHolder desktopViewHolder = (DesktopViewHolder) ViewDataBinding.inflateInternal(from, R.layout.desktop_mode_contact_item_grid, viewGroup, false, null);
        Intrinsics.checkNotNullExpressionValue(desktopViewHolder, "inflate(...)");
        return new ContactViewHolder(desktopViewHolder);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged and no value is
        // ever returned. Callers write throw sneakyThrow(...) only so the compiler sees the branch
        // end.
        throw (T) thrown;
    }
}
