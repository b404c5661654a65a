/*
 * Backs a RecyclerView pager with one full-size ImageView per MediaItem, built in code without a
 * layout. Each bind loads the item's current file (sourcePath) at screen width. It also sets a
 * click listener that hands the adapter and the item to ActionDispatcher with kind 9.
 */
package app.slider

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ActionDispatcher
import app.image.loadImage
import app.model.MediaItem

/** The slider's pages, one image each; a tap on a page goes to [listener] (ActionDispatcher kind 9 toggles its toolbar). */
class SliderAdapter(private val items: List<MediaItem>, val listener: Any?) : RecyclerView.Adapter<SliderAdapter.PageHolder>() {

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.FIT_CENTER
    })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        // Binding again replaces the listener, so a recycled view reports only its current item.
        holder.image.loadImage(item.sourcePath(), holder.image.resources.displayMetrics.widthPixels)
        holder.image.setOnClickListener { ActionDispatcher(9, this, item).invoke(it) }
    }

    override fun getItemCount() = items.size
}
