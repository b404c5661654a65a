/*
 * Binds each IntruderModel to a grid cell or a list row, chosen for all rows by isGrid, and
 * attaches click, long-press and delete listeners that carry the bound model. Selection lives in
 * each model's selected flag and in selectionMode, and every change of mode rebinds all rows so
 * the check marks show or hide together. The inflater, the date pattern and the pixel sizes come
 * lazily from IntruderAdapterLazy by index.
 */
package app.intruder

import app.support.ClickHandler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.compat.hide
import app.compat.show
import app.model.IntruderModel
import com.bumptech.glide.Glide
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.intruder.IntruderActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The intruder photos as a two-column grid (ImageViewHolder) or a list with name and date
 * (DetailViewHolder), with a selection mode in which every row shows its check mark.
 * onItemClick runs after a click (the row's selection already flipped in selection mode);
 * longClickCallback after a long press, which starts the selection mode. A list row's action
 * button deletes its photo (IntruderItemListener kind 2).
 */
class IntruderAdapter(
    val activity: IntruderActivity,
    private val items: List<IntruderModel>,
    val onItemClick: (IntruderModel) -> Any?,
    val longClickCallback: (IntruderModel) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Changing isGrid does not rebind by itself; the adapter must be notified before
     * getItemViewType is asked again.
     */
    var isGrid = true
    private var selectionMode = false
    /**
     * Each lazy value is cast where it is used: index 0 to the date pattern String, 1 to
     * LayoutInflater, and 2 to 4 to Int sizes.
     */
    private val datePattern by lazy(IntruderAdapterLazy(this, 0))
    private val inflater by lazy(IntruderAdapterLazy(this, 1))
    private val cellWidth by lazy(IntruderAdapterLazy(this, 2))
    private val imageSize by lazy(IntruderAdapterLazy(this, 3))
    private val detailImageSize by lazy(IntruderAdapterLazy(this, 4))

    fun isSelectionMode() = selectionMode

    fun enableSelectionMode() {
        selectionMode = true
        notifyDataSetChanged()
    }

    /** Leaves the selection mode and clears every selection. */
    fun disableSelectionMode() {
        selectionMode = false
        // Selections are cleared before the rebind, so no row keeps a check mark after the mode
        // ends.
        items.forEach { it.selected = false }
        notifyDataSetChanged()
    }

    /** A long press selects the row, starting the selection mode, then tells [callback]. */
    fun handleLongClick(model: IntruderModel, position: Int, callback: (IntruderModel) -> Any?) {
        // The first long press rebinds every row because all check marks must appear; later
        // presses flip only that row. A press at NO_POSITION flips nothing but still calls back.
        if (!selectionMode) {
            selectionMode = true
            model.selected = true
            notifyDataSetChanged()
        } else if (position != RecyclerView.NO_POSITION) {
            model.selected = !model.selected
            notifyItemChanged(position)
        }
        callback(model)
    }

    override fun getItemCount() = items.size

    /**
     * One view type for all rows at once: 0 is the grid cell and 1 the list row.
     */
    override fun getItemViewType(position: Int) = if (isGrid) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = inflater as LayoutInflater
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_intruder_image, parent, false)
            // Grid cells are forced square at cellWidth, overriding the size in the layout file.
            val size = cellWidth as Int
            view.layoutParams = view.layoutParams.apply { width = size; height = size }
            ImageViewHolder(this, view)
        } else {
            DetailViewHolder(this, inflater.inflate(R.layout.item_intruder_detail, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        // The check icon is set in both modes; only its visibility depends on selectionMode.
        val check = if (model.selected) R.drawable.check_cir_active else R.drawable.check_cir_normal
        if (holder is ImageViewHolder) {
            // ClickHandler kinds 2 and 3 and long-press kinds 0 and 1 tell grid taps from list
            // taps; listeners are rebuilt on every bind, so each one holds the model bound now.
            holder.itemView.setOnClickListener(ClickHandler(this, model, holder, 2))
            holder.itemView.setOnLongClickListener(ItemLongClickListener(this, model, holder, 0))
            val size = imageSize as Int
            // The image is decoded at imageSize in both directions and centre-cropped, so it fills
            // the square cell.
            Glide.with(activity).load(File(model.filePath ?: "")).override(size, size).centerCrop().into(holder.thumbnailIv)
            holder.checkIv.setImageResource(check)
            if (selectionMode) holder.checkIv.show() else holder.checkIv.hide()
        } else if (holder is DetailViewHolder) {
            holder.itemView.setOnClickListener(ClickHandler(this, model, holder, 3))
            holder.itemView.setOnLongClickListener(ItemLongClickListener(this, model, holder, 1))
            holder.actionIv.setOnClickListener { IntruderItemListener(activity, 2).invoke(model) }
            val size = detailImageSize as Int
            Glide.with(activity).load(File(model.filePath ?: "")).override(size, size).centerCrop().into(holder.thumbnailIv)
            holder.titleTv.text = model.fileName
            // A new formatter is built on every bind, with the default locale; createdAt is read
            // as milliseconds since the epoch.
            holder.dateTv.text = SimpleDateFormat(datePattern as String).format(Date(model.createdAt))
            holder.checkIv.setImageResource(check)
            if (selectionMode) {
                holder.checkIv.show()
                // In selection mode the delete button is hidden, so a tap can only toggle the row.
                holder.actionIv.hide()
            } else {
                holder.checkIv.hide()
                holder.actionIv.show()
            }
            // Only the last row hides its divider.
            holder.dividerView.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        }
    }
}
