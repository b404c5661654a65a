/*
 * Shows a list of MediaItems in an AdapterView, one row per item, inflated from item_linear_media
 * with a BucketHolder kept in the row's tag. The inflater and thumbnail size come lazily from
 * AdapterValueProvider kinds 0 and 1 and are first read in getView. The type string decides how
 * the thumbnail is filled: a fixed audio placeholder, an image load, or a video frame load. Any
 * other type, or null, leaves the thumbnail unchanged.
 */
package vault

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.image.ColorParser
import app.core.LazyUtils
import app.model.MediaItem
import com.jalleria.videophoto.R

class BucketAdapter(
    val context: Context,
    private val type: String?,
    private val models: ArrayList<MediaItem>
) : BaseAdapter() {
    private val inflater = LazyUtils.create(AdapterValueProvider(this, 0))
    private val thumbSize = LazyUtils.create(AdapterValueProvider(this, 1))

    override fun getCount(): Int {
        return models.size
    }

    /**
     * An empty list gives null for any position. Otherwise the position indexes the list directly.
     */
    override fun getItem(position: Int): Any? {
        return if (models.isNotEmpty()) {
            models[position]
        } else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: BucketHolder
        // A recycled row already carries its holder in the tag, so only new rows are inflated.
        // Passing false keeps the parent from attaching the row itself.
        if (view == null) {
            view = (inflater.value as LayoutInflater).inflate(R.layout.item_linear_media, parent, false)
            holder = BucketHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as BucketHolder
        }

        if (models.size > 0) {
            val model = models[position]
            val thumbSize = (thumbSize.value as Number).toInt()
            type?.also {
                val thumb = holder.thumbnail
                when (it) {
                    "audio" -> thumb.setImageResource(R.drawable.placeholder_audio)
                    "image" -> ColorParser.loadThumb(thumb, model.thumbPath(), thumbSize, 4)
                    "video" -> ColorParser.loadVideoThumb(
                        thumb,
                        model.thumbPath(),
                        thumbSize,
                        R.drawable.placeholder_video
                    )
                }
            }
            val modelName = model.name
            val modelSize = model.size.toString()
            // The elvis binds before the comparison, so a null or empty name shows "0". For
            // example, a name of "" has length 0, and the row reads "0".
            val displayName = if (modelName?.length ?: 0 > 0) model.name else "0"
            holder.name.text = displayName
            holder.size.text = modelSize
        }
        return view!!
    }
}
