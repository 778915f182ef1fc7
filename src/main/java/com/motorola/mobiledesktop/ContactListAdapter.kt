package com.motorola.mobiledesktop

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.motorola.leanbacklauncher.R
import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity
import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity

/**
 * The contact grid of ManageContactsActivity: one card per contact of [contacts] (lookup key to
 * ContactItem, as ContactsViewModel.contactsCount posts it). A card opens PickerDialogActivity on
 * that contact, where its entries are stored or removed.
 */
class ContactListAdapter(
    @JvmField val activity: ManageContactsActivity,
    val viewModel: ContactsViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val logTag = "DC_" + CodecOptions.getTag()

    var contacts: LinkedHashMap<*, *> = LinkedHashMap<String, ContactItem>()

    class CardHolder(val binding: ManageContactsLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    private fun itemAt(position: Int): ContactItem = contacts.values.elementAt(position) as ContactItem

    override fun getItemCount(): Int = contacts.size

    /** Ids follow the lookup key, so they stay with the contact when the map is replaced. */
    override fun getItemId(position: Int): Long = itemAt(position).lookUp.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(activity).inflate(R.layout.manage_contacts_layout, parent, false)
        return CardHolder(ManageContactsLayoutBinding(root))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as CardHolder).binding
        val item = itemAt(position)
        if (BuildFlags.isDevBuild) {
            Log.d(logTag, "onBindViewHolder: ${item.name}, $position")
        }
        binding.nameView.text = item.name
        // Without a photo the initials stand in for it.
        if (item.photoUri != null) {
            binding.photoView.visibility = View.VISIBLE
            binding.detailView.visibility = View.GONE
            binding.photoView.setImageURI(Uri.parse(item.photoUri))
        } else {
            binding.photoView.visibility = View.GONE
            binding.detailView.visibility = View.VISIBLE
            binding.detailView.text = AppModeUtils.getInitials(item.name)
        }
        binding.photoView.clipToOutline = true
        binding.checkContainer.visibility = if (item.selected) View.VISIBLE else View.GONE
        binding.root.onFocusChangeListener = FocusChangeListener(this, position, binding, 0)
        binding.root.setOnHoverListener(HoverListener2(this, binding, position, 2))
        binding.root.setOnClickListener {
            val intent = Intent(activity, PickerDialogActivity::class.java)
            intent.putExtra("lookup", Gson().toJson(item))
            activity.startActivity(intent)
        }
        binding.executePendingBindings()
    }
}
