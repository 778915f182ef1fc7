/*
 * Backs an expandable list for the picker activity. Each key of groups is a group row showing a
 * contact name, and each MimeItem in its list is a child row showing that package's installed
 * label and icon. Group and child positions index groups.toList(), which is rebuilt on every call,
 * so positions follow the map's iteration order. Check states live in the parallel lists
 * groupChecked and childChecked, which are filled the first time a row is drawn. Click listeners
 * built from the adapter and the row's positions handle toggling, and rows are reused through view
 * holders kept in each view's tag.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.motorola.leanbacklauncher.R
import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity

class ExpandListAdapter(val activity: PickerDialogActivity) :
    BaseExpandableListAdapter() {
    @JvmField
    var pickerActivity: PickerDialogActivity? = null
    @JvmField
    val groupChecked = ArrayList<Boolean>()
    @JvmField
    val childChecked = arrayListOf<ArrayList<Boolean>>()
    /**
     * The number of contact icons that group rows cycle through.
     */
    private val groupSize = 5

    @JvmField
    var groups = HashMap<String, ArrayList<MimeItem>>()

    override fun getGroup(groupPosition: Int): Any {
        return groups.toList()[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groups.toList()[groupPosition].second[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids repeat across groups, which hasStableIds returning false tolerates.
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val context = activity
        var convertView = convertView
        val viewHolder: ViewHolder

        // Child views are inflated and cached only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            val infalInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.group_layout, null)

            viewHolder = ViewHolder()
            viewHolder.groupCheckBox = convertView.findViewById(R.id.group_chk_box)
            viewHolder.divider = convertView.findViewById(R.id.divider)
            viewHolder.dummyText = convertView.findViewById(R.id.dummy_txt_view)
            viewHolder.contactIcon = convertView.findViewById(R.id.contact_icon)

            convertView.tag = viewHolder

        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        // Example: group 7 gives index 2, so its divider is visible and it shows ic_contact_3.
        // Groups 0, 5 and 10 hide the divider and use ic_contact_1.
        val index = groupPosition % groupSize

        if (index == 0) {
            viewHolder.divider?.visibility = View.INVISIBLE
        } else {
            viewHolder.divider?.visibility = View.VISIBLE
        }

        when (index) {
            0 -> {
                viewHolder.contactIcon!!.background =
                    ContextCompat.getDrawable(context, R.drawable.ic_contact_1)
            }
            1 -> {
                viewHolder.contactIcon!!.background =
                    ContextCompat.getDrawable(context, R.drawable.ic_contact_2)
            }
            2 -> {
                viewHolder.contactIcon!!.background =
                    ContextCompat.getDrawable(context, R.drawable.ic_contact_3)
            }
            3 -> {
                viewHolder.contactIcon!!.background =
                    ContextCompat.getDrawable(context, R.drawable.ic_contact_4)
            }
            else -> {
                viewHolder.contactIcon!!.background =
                    ContextCompat.getDrawable(context, R.drawable.ic_contact_5)
            }
        }

        val contactName = groups.toList()[groupPosition].first

        viewHolder.dummyText!!.text = contactName

        // A group drawn for the first time starts unchecked; after that the box shows the stored
        // state, so a recycled view does not carry over another group's check.
        if (groupChecked.size <= groupPosition) {
            groupChecked.add(groupPosition, false)
            viewHolder.groupCheckBox!!.isChecked = false
        } else {
            viewHolder.groupCheckBox!!.isChecked = groupChecked[groupPosition]
        }

        // Listeners are replaced on every bind so that a recycled view acts on its current group
        // position.
        viewHolder.groupCheckBox!!.setOnClickListener(
            ToggleClickListener(
                isExpanded, this, groupPosition))
        viewHolder.dummyText!!.setOnClickListener(
            ToggleClickListener(
                this, groupPosition, isExpanded))
        return convertView!!
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val context = activity
        var convertView = convertView
        val viewHolder: ChildViewHolder

        if (convertView == null) {
            val infalInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.child_layout, null)

            viewHolder = ChildViewHolder()
            viewHolder.checkBox = convertView.findViewById(R.id.child_check_box)
            viewHolder.selectedApp = convertView.findViewById(R.id.selected_app)
            viewHolder.selectedIcon = convertView.findViewById(R.id.selected_icon)
            viewHolder.childLayout = convertView.findViewById(R.id.child_layout)

            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ChildViewHolder
        }

        convertView!!.setOnHoverListener(HoverDispatcher(this, 2))
        // Label and icon are read from PackageManager on each bind, not cached.
        val selectedPkg = groups.toList()[groupPosition].second[childPosition].packageName
        val appInfo = context.packageManager.getApplicationInfo(selectedPkg, 0)

        val appName = context.packageManager.getApplicationLabel(appInfo).toString()
        val appIcon = context.packageManager.getApplicationIcon(appInfo)

        viewHolder.selectedApp!!.text = appName
        viewHolder.selectedIcon!!.background = appIcon

        // Example: groups of 2 and 3 children, childChecked empty, and group 1 drawn first. Both
        // branches add one false per child of every group, so the list gets 5 entries, and the
        // loop stores separate copies at indexes 0 and 1.
        if (childChecked.size <= groupPosition) {
            var list = ArrayList<Boolean>()

            groups.forEach { (_, value) -> 
                value.forEach {    
                    if(list.size > childPosition)
                        list.add(childPosition, false)
                    else 
                        list.add(false)
                }
            }
            if(childChecked.size> groupPosition)
                childChecked.add(groupPosition, list)
            else {
                while (childChecked.size <= groupPosition) childChecked.add(ArrayList(list))
            }
            viewHolder.checkBox!!.isChecked = false

        } else {
            viewHolder.checkBox!!.isChecked =
                childChecked[groupPosition][childPosition]
        }

        // The checkbox and the whole row each get a listener for this exact group and child; the
        // row listener also receives the holder.
        viewHolder.checkBox!!.setOnClickListener(
            ToggleItemClickListener(
                this, groupPosition,
                childPosition)
        )

        viewHolder.childLayout!!.setOnClickListener(
            CheckBoxClickListener(
                viewHolder, this, groupPosition, childPosition)
        )

        return convertView!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groups.toList()[groupPosition].second.size
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /** Views of one group row (group_layout). */
    class ViewHolder {
        var groupCheckBox: CheckBox? = null
        var divider: View? = null
        var dummyText: TextView? = null
        var contactIcon: ImageView? = null
    }

}
