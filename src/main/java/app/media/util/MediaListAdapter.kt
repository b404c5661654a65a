package app.media.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.MediaItem

/** A single-choice media list (ActionClickListener kind 2 moves the selection). */
abstract class MediaListAdapter(val items: List<MediaItem>) : RecyclerView.Adapter<MediaViewHolder>()

/** A row of a MediaListAdapter. */
open class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view)
