/*
 * Binds each FolderItem to an icon, a label and a background that marks the selected choice. Taps
 * go to ActionClickListener kind 1 with this adapter and the holder. The items list is the
 * caller's own list, so the caller reads the selection from it.
 */
package com.jalleria.videophoto.ui.disguise

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lists.DeferredSupplier
import app.model.FolderItem
import app.onboarding.ActionClickListener
import com.jalleria.videophoto.R

/** The app-icon choices (single choice): icon, label, and the one selected. */
class DisguiseAdapter(val context: Context, val items: List<FolderItem>) :
    RecyclerView.Adapter<DisguiseAdapter.ItemViewHolder>() {

    /**
     * Comes from DeferredSupplier kind 3, built on the first onCreateViewHolder.
     */
    private val inflater by lazy { DeferredSupplier(this, 3).invoke() as LayoutInflater }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.icon)
        val title: TextView = view.findViewById<TextView>(R.id.title)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(inflater.inflate(R.layout.item_disguise, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.title.text = item.label()
        // Both branches set a background, so a recycled row never keeps the previous item's
        // highlight.
        holder.itemView.setBackgroundResource(if (item.selected) R.drawable.bg_folder_selected else R.drawable.bg_folder_normal)
        // A new listener on every bind, given the holder rather than a fixed position.
        holder.itemView.setOnClickListener(ActionClickListener(1, this, holder))
    }
}
