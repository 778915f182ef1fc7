/*
 * Shows each mounted NFS share as a row with its path, its port and a delete button. recover fills
 * itemList from the values of NFSHelper.nfsInstanceMap, and a delete click goes through
 * onDeleteClick, which removes the map entry keyed by the row's path, signals the share's
 * documents root and then drops the row. itemList and the shared map stay matched only through
 * these two methods.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.mounted

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.provider.DocumentsContract
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.lenovoextend.nfsclientlib.R
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils

class MountedListAdapter(var context: Context) : RecyclerView.Adapter<MountedListAdapter.URLViewHolder>() {
    private val tag = "MountedListAdapter"

    var itemList: ArrayList<NFSInfoItem> = ArrayList()

    class URLViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var uri: TextView = itemView.findViewById<TextView>(R.id.mount_url)
        var port: TextView = itemView.findViewById<TextView>(R.id.mount_port)
        var deleteBTN: Button = itemView.findViewById<Button>(R.id.btn_delete)
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onBindViewHolder(holder: URLViewHolder, position: Int) {
        val item = itemList[position]
        holder.uri.text = item.path
        holder.port.text = item.port.toString()
        // The listener reads the holder's position at click time; it is NO_POSITION while a
        // change waits for layout, and then the click does nothing.
        holder.deleteBTN.setOnClickListener(View.OnClickListener {
            val current = holder.adapterPosition
            // The size check stops an index that points past a list that has just been shortened
            // from reaching onDeleteClick.
            if (current != RecyclerView.NO_POSITION && current < itemList.size) {
                onDeleteClick(current)
            }
        })
    }

    /** Removes the mount at position: its NFS instance, its documents root and its row. */
    @SuppressLint("NotifyDataSetChanged")
    fun onDeleteClick(position: Int) {
        run {
            // The map is keyed by mount path, so a row's path is also the key of its NFS instance.
            NFSHelper.nfsInstanceMap.remove(itemList[position].path)
            LogUtils.d(
                tag,
                "delete nfs item, remain count:" + NFSHelper.nfsInstanceMap.entries.size
            )
            // The mount path serves as the root id under this authority, so each root URI matches
            // one row.
            DocumentsContract.buildRootUri(
                "com.lenovo.nfsclientlib.authorities",
                itemList[position].path
            )
                .also {
                    // Tell the documents provider that this root is gone
                    context.getContentResolver()
                        .notifyChange(it, null as ContentObserver?, NFSHelper.NOTIFY_NO_DELAY)
                }

            // The row is removed last because the steps above still read itemList[position].
            itemList.removeAt(position)
            // The full refresh rebinds every row, so the rows after the removed one show their new
            // positions.
            this.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): URLViewHolder {
        // The row is inflated with no parent, so its root's layout params do not come from the
        // RecyclerView.
        val view = View.inflate(context, R.layout.mounted_url_item, null)
        return URLViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun recover() {
        // This appends without clearing itemList, so a second call adds each mount again, in map
        // iteration order.
        for (value in NFSHelper.nfsInstanceMap.values) {
            itemList.add(
                NFSInfoItem(
                    value.get_absolutePath(),
                    value.getOri_port()
                )
            )
        }
        notifyDataSetChanged()
    }

    class NFSInfoItem(
        var path: String,
        var port: Int,
    )
}
