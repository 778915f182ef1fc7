package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base data binding of desktop_mode_contact_item_grid (ContactItemBinding is its generated
 * implementation): the item's views, and the contact and click handler bound to them.
 */
public abstract class DesktopViewHolder extends ViewDataBinding {
    public final ImageView badge;
    public final ImageView contactIcon;
    public final TextView contactLetter;
    public final TextView contactName;
    public final CardView contactCard;
    public final ConstraintLayout mainLayout;
    public ContactInfo contactsItem;
    public ContactClickListener clickHandler;

    public DesktopViewHolder(Object bindingComponent, View root, ImageView badge, ImageView contactIcon, TextView contactLetter, TextView contactName, CardView contactCard, ConstraintLayout mainLayout) {
        super(bindingComponent, root, 0);
        this.badge = badge;
        this.contactIcon = contactIcon;
        this.contactLetter = contactLetter;
        this.contactName = contactName;
        this.contactCard = contactCard;
        this.mainLayout = mainLayout;
    }

    public abstract void setContact(ContactInfo contactInfo);

    public abstract void setListener(ContactClickListener handler);
}
