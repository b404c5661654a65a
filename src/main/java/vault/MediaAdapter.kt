/*
 * Feeds a RecyclerView with MediaItem rows. It picks one of eight row layouts from the file's kind
 * (image, video, audio or other) and from whether gridSpan is 1 (list) or more (grid).
 * onBindViewHolder sends each holder to its bind extension, which fills text and thumbnails, swaps
 * the options or play button for a check icon in selection mode, and wires clicks to the companion
 * helpers. Selection lives in the adapter's selectionMode string and in each item's selected flag,
 * and toggle and toggleOrStartSelection update both before calling the owner's callback.
 */
package vault

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compat.applyAspectSize
import app.compat.hide
import app.compat.setThrottledClickListener
import app.compat.show
import app.compat.showPopupMenu
import app.dialog.DialogHelper
import app.dialog.FormatUtils
import app.image.loadImage
import util.Utils
import app.model.MediaItem
import android.support.v4.media.session.b_2.G as savePreference
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication

/**
 * Shows the files list as given and flips the selected flags on its items in place; the list and
 * the callbacks belong to the caller, and each callback runs after the adapter has updated the
 * item.
 */
@SuppressLint("NotifyDataSetChanged", "StringFormatInvalid")
@Suppress("DEPRECATION", "LocalVariableName", "PropertyName")
class MediaAdapter(
    val activity: AppCompatActivity,
    val files: ArrayList<MediaItem>,
    val onOpen: (MediaItem) -> Unit,
    val onSelect: (MediaItem) -> Unit,
    val onShare: (MediaItem) -> Unit,
    val onDelete: (MediaItem) -> Unit,
    val onRename: (MediaItem) -> Unit,
    val onMove: (MediaItem) -> Unit,
    val onInfo: (MediaItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes returned by getItemViewType and resolved by onCreateViewHolder: each odd
     * code is the gridSpan 1 layout and the following even code the grid layout for one file kind,
     * in the order image, video, audio, other.
     */
    private val typeListImage = 1
    private val typeListVideo = 2
    private val typeGridImage = 3
    private val typeGridVideo = 4
    private val typeHeaderImage = 5
    private val typeHeaderVideo = 6
    private val typeFolder = 7
    private val typeFolderGrid = 8
    /**
     * The two values selectionMode takes; isSelectionMode compares only against selectableMode, so
     * any other string counts as normal.
     */
    private val normalMode = "normal"
    private val selectableMode = "selectable"

    /**
     * The date pattern of the rows: the locale's date and time patterns, read once on first
     * bind.
     */
    private val sortOrder: String by lazy {
        VaultResourceProvider(this, 0).invoke() as String
    }
    val inflater: LayoutInflater by lazy {
        activity.layoutInflater
    }
    /**
     * Starts in normal mode and is changed by toggleSelectionMode and toggleOrStartSelection;
     * every bind reads it to choose between the options button and the check icon.
     */
    var selectionMode = normalMode

    /**
     * The initial column count comes from the shared settings; 1 selects the list layouts in
     * getItemViewType, any other value the grid layouts.
     */
    var gridSpan = MyApplication.instance.settings.gridSpan
    /**
     * Off by default; when true the image and video binds load thumbnailPath, otherwise iconPath.
     */
    var thumbnailsEnabled = false


    /**
     * Grid cell width: screen width divided by gridSpan, computed once on first use and kept, so
     * later span changes do not alter it; for example 1080 px over 3 columns gives 360.
     */
    val thumbnailSize by lazy {
        // Calculate thumbnail sizes for grid modes
        val displayWidth = activity.resources.displayMetrics.widthPixels
        val spanCount = gridSpan
        displayWidth / spanCount
    }

    /**
     * A third of the screen width (360 px on a 1080 px screen), the size bindFolder and
     * bindCompact pass to loadImage.
     */
    private val thumbSizeList by lazy {
        activity.resources.displayMetrics.widthPixels / 3
    }

    /**
     * Half the screen width (540 px on a 1080 px screen), the size bindDetail and bindPhoto pass
     * to loadImage.
     */
    private val thumbSizeGrid by lazy {
        activity.resources.displayMetrics.widthPixels / 2
    }

    /**
     * Also a third of the width; only bindPhoto uses it, as the width it passes to applyAspectSize
     * with ratio 0.75f.
     */
    private val thumbSizeAlt by lazy {
        activity.resources.displayMetrics.widthPixels / 3
    }

    /**
     * Builds the holder for a code from getItemViewType, inflating its layout without attaching it
     * so RecyclerView can add it; code 8 and any unknown code land in the else branch with
     * ImageItemHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            typeListImage -> {
                DetailItemHolder(
                    this,
                    inflater.inflate(R.layout.item_detail, parent, false)
                )
            }

            typeListVideo -> {
                FolderItemHolder(
                    this,
                    inflater.inflate(R.layout.item_folder, parent, false)
                )
            }

            typeGridImage -> {
                PhotoHolder(
                    this,
                    inflater.inflate(R.layout.item_photo, parent, false)
                )
            }

            typeGridVideo -> {
                CompactItemHolder(
                    this,
                    inflater.inflate(R.layout.item_compact, parent, false)
                )
            }

            typeHeaderImage -> {
                MediaItemHolder(
                    this,
                    inflater.inflate(R.layout.item_media, parent, false)
                )
            }

            typeHeaderVideo -> {
                GridItemHolder(
                    this,
                    inflater.inflate(R.layout.item_header, parent, false)
                )
            }

            typeFolder -> {
                VideoItemHolder(
                    this,
                    inflater.inflate(R.layout.item_video, parent, false)
                )
            }

            else -> {
                ImageItemHolder(
                    this,
                    inflater.inflate(R.layout.item_image, parent, false)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * True only while selectionMode equals selectableMode.
     */
    val isSelectionMode get() = selectionMode == selectableMode

    /**
     * Switches between list and grid: span 1 becomes 3 and any other span becomes 1. The spanCount
     * change is skipped while recyclerView is still null, and the range change makes every row
     * rebind with the layout getItemViewType now picks.
     */
    fun toggleColumnCount() {
        // Toggle between 1 and 3 columns
        gridSpan = (if (gridSpan == 1) 3 else 1).coerceAtLeast(1)

        // Apply the new span count to the layout manager if possible
        val layoutManager = recyclerView?.layoutManager as GridLayoutManager?
        layoutManager?.spanCount = gridSpan

        // Refresh items to reflect new grid size
        notifyItemRangeChanged(0, files.size)

        // Save column preference
        val settings = MyApplication.instance.settings
        // The span goes into the shared settings object, which later adapters read at
        // construction. The whole settings JSON is then passed to savePreference under the key
        // "app_settings_model" together with the app's preferences.
        settings.gridSpan = gridSpan
        if (activity != null) {
            val preferences = MyApplication.instance.preferences
            savePreference("app_settings_model", settings.toJson(), preferences)
        }
    }

    /**
     * Flips between the two modes and redraws every row, since each bind shows or hides its check
     * icon based on the mode.
     */
    fun toggleSelectionMode() {
        // Toggle between normal and selectable modes
        if (isSelectionMode) {
            // Switching back to normal mode, deselect all items
            selectionMode = normalMode
            // Leaving selection clears the flag on every item, so re-entering selection starts
            // with nothing checked.
            files.map { it.selected = false }
        } else {
            // Switching to selectable mode
            selectionMode = selectableMode
        }

        // Refresh items to reflect mode change
        notifyDataSetChanged()
    }

    // Other names the row listeners use: the long press (app.intruder.ItemLongClickListener)
    fun handleLongClick(item: MediaItem, position: Int, callback: (MediaItem) -> Unit) =
        toggleOrStartSelection(this, item, position, callback)

    /**
     * Exposes onSelect, the callback every row's long press passes to toggleOrStartSelection.
     */
    val longClickCallback get() = onSelect

    // Store reference to RecyclerView
    var recyclerView: RecyclerView? = null

    /**
     * Keeps the RecyclerView so toggleColumnCount can reach its layout manager; it stays null
     * until the adapter is attached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Image row at gridSpan 1: thumbnail, name, a date and size line, and either the play button,
     * which opens the item menu, or a check icon.
     */
    private fun DetailItemHolder.bindDetail(data: MediaItem) {
        // The same thumbnail size is used in both modes
        val targetSize = thumbSizeGrid
        val pic = if (thumbnailsEnabled) data.thumbnailPath else data.iconPath
        thumbView.loadImage(pic, targetSize)
        // Set name and formatted date + size line
        nameView.text = data.name
        // R.string.detail is formatted with two values, here the date formatted with sortOrder and
        // the size text from FormatUtils.
        val detailLine = activity.getString(R.string.detail).format(
            DialogHelper.formatDate(data.dateTaken, sortOrder),
            FormatUtils.formatSize(activity, data.size)
        )
        sizeView.text = detailLine

        // Manage selection vs options icon
        val bindingAdapterPos = bindingAdapterPosition

        // In selection mode the play button gives way to badgeView showing the active or normal
        // check; in normal mode badgeView is hidden.
        if (isSelectionMode) {
            playView.hide()
            badgeView.show()
            if (data.selected) {
                badgeView.setImageResource(R.drawable.check_cir_active)
            } else {
                badgeView.setImageResource(R.drawable.check_cir_normal)
            }
        } else {
            playView.show()
            badgeView.hide()
        }
        // The divider shows on every row but the last: with 5 files, positions 0 to 3 get one and
        // position 4 does not.
        if (bindingAdapterPos < files.size - 1) divider.show() else divider.hide()
        // The play button opens the share, delete, rename, move and info menu for this item rather
        // than calling onOpen.
        playView.setThrottledClickListener { showItemMenu(adapter, playView, data) }
        // Click and long-click handling
        itemView.setOnClickListener { toggle(adapter, data, bindingAdapterPosition, adapter.onOpen) }
        // The listeners read bindingAdapterPosition when tapped, not the value captured at bind,
        // so notifyItemChanged targets the row's current position. Returning true consumes the
        // long press, so no click follows it.
        itemView.setOnLongClickListener {
            toggleOrStartSelection(adapter, data, bindingAdapterPosition, adapter.onSelect)
            true
        }
    }

    /**
     * Audio row at gridSpan 1: name plus a detail line filled with the duration and the size
     * instead of the date.
     */
    private fun MediaItemHolder.bindMedia(data: MediaItem) {
        nameView.text = data.name
        val detailLine = adapter.activity.getString(R.string.detail).format(
            FormatUtils.formatDuration(data.duration), FormatUtils.formatSize(
                adapter.activity, data.size
            )
        )
        sizeView.text = detailLine

        // Manage selection vs options icon
        val bindingAdapterPos = bindingAdapterPosition

        // In this layout the check mark reuses thumbView, which shows the audio placeholder in
        // normal mode, and badgeView is the options button in normal mode.
        if (adapter.isSelectionMode) {
            badgeView.hide(); thumbView.show()
            if (data.selected) {
                thumbView.setImageResource(R.drawable.check_cir_active)
            } else {
                thumbView.setImageResource(R.drawable.check_cir_normal)
            }
        } else {
            badgeView.show(); thumbView.setImageResource(R.drawable.ic_file_audio)
        }
        if (bindingAdapterPos < adapter.files.size - 1) divider.show() else divider.hide()
        // Click and long-click handling
        badgeView.setThrottledClickListener { showItemMenu(adapter, badgeView, data) }
        itemView.setOnClickListener { toggle(adapter, data, bindingAdapterPosition, adapter.onOpen) }
        itemView.setOnLongClickListener {
            toggleOrStartSelection(adapter, data, bindingAdapterPosition, adapter.onSelect)
            true
        }
    }

    /**
     * Video row at gridSpan 1, with the same separator, selection and menu handling as the other
     * list rows.
     */
    private fun PhotoHolder.bindPhoto(data: MediaItem) {
        // The thumbnail gets a third of the screen width with ratio 0.75f, while the image is
        // loaded at half the width, e.g. 360 and 540 on a 1080 px screen.
        val width = adapter.thumbSizeAlt
        thumbnail.applyAspectSize(width, 0.75f)
        // Load proper thumbnail or icon
        val thumbSize = adapter.thumbSizeGrid
        val thumbPath =
            if (adapter.thumbnailsEnabled) data.thumbnailPath else data.iconPath
        thumbnail.loadImage(thumbPath, thumbSize, R.drawable.ic_media_photo)
        nameView.text = data.name
        // The detail line is filled with the duration, then the size.
        detailsView.text = adapter.activity.getString(R.string.detail).format(
            FormatUtils.formatDuration(data.duration) , FormatUtils.formatSize(
                adapter.activity , data.size
            )
        )
        val activeSelectionMode = adapter.isSelectionMode
        val hasOptionsButton = optionsButton
        val hasTypeIcon = typeIcon
        val itemViewCheck = checkIcon
        // Selection mode hides the type icon and options button and shows checkIcon; normal mode
        // reverses all three.
        if (activeSelectionMode) {
            hasTypeIcon.hide()
            hasOptionsButton.hide()
            itemViewCheck.show()
            if (data.selected) {
                itemViewCheck.setImageResource(R.drawable.check_cir_active)
            } else {
                itemViewCheck.setImageResource(R.drawable.check_cir_normal)
            }
        } else {
            hasTypeIcon.show()
            hasOptionsButton.show()
            itemViewCheck.hide()
        }

        val bindingAdapterPos = bindingAdapterPosition
        if (bindingAdapterPos < adapter.files.size - 1) {
            separator.show()
        } else {
            separator.hide()
        }
        // Click listeners
        hasOptionsButton.setThrottledClickListener { showItemMenu(adapter, hasOptionsButton, data) }
        itemView.setOnClickListener { toggle(adapter, data, bindingAdapterPosition, adapter.onOpen) }
        itemView.setOnLongClickListener {
            toggleOrStartSelection(adapter, data, bindingAdapterPosition, adapter.onSelect)
            true
        }
    }

    /**
     * Grid cell for files that are not image, video or audio: a square container sized by
     * thumbnailSize, the icon from Utils.getFileIcon instead of a thumbnail, and the name;
     * badgeView appears only as the check in selection mode.
     */
    private fun ImageItemHolder.bindImage(data: MediaItem) {
        container.applyAspectSize(adapter.thumbnailSize, 1.0f)
        thumbView.loadImage(Utils.getFileIcon(data))
        nameView.text = data.name

        if (adapter.isSelectionMode) {
            badgeView.show()
            if (data.selected) {
                badgeView.setImageResource(R.drawable.check_cir_active)
            } else {
                badgeView.setImageResource(R.drawable.check_cir_normal)
            }
        } else {
            badgeView.hide()
        }
        itemView.setOnClickListener { toggle(adapter, data, bindingAdapterPosition, adapter.onOpen) }
        itemView.setOnLongClickListener {
            toggleOrStartSelection(adapter, data, bindingAdapterPosition, adapter.onSelect)
            true
        }
    }

    /**
     * List row for files that are not image, video or audio: icon from Utils.getFileIcon, name,
     * and date plus size; the play button opens the item menu and gives way to the check badge in
     * selection mode.
     */
    private fun VideoItemHolder.bindVideo(data: MediaItem) {
        val iconPath = Utils.getFileIcon(data)

        thumbView.loadImage(iconPath)
        nameView.text = data.name
        sizeView.text = adapter.activity.getString(R.string.detail).format(
            DialogHelper.formatDate(data.dateTaken, adapter.sortOrder), FormatUtils.formatSize(
                adapter.activity, data.size
            )
        )

        // Manage selection vs options icon
        val bindingAdapterPos = bindingAdapterPosition

        if (adapter.isSelectionMode) {
            playView.hide(); badgeView.show()
            if (data.selected) {
                badgeView.setImageResource(R.drawable.check_cir_active)
            } else {
                badgeView.setImageResource(R.drawable.check_cir_normal)
            }
        } else {
            playView.show(); badgeView.hide()
        }

        if (bindingAdapterPos < adapter.files.size - 1) divider.show() else divider.hide()
        // Click handlers
        playView.setThrottledClickListener { showItemMenu(adapter, playView, data) }
        itemView.setOnClickListener { toggle(adapter, data, bindingAdapterPosition, adapter.onOpen) }
        itemView.setOnLongClickListener {
            toggleOrStartSelection(adapter, data, bindingAdapterPosition, adapter.onSelect)
            true
        }
    }

    /**
     * Image cell in the grid: a square thumbView sized by thumbnailSize, the picture loaded at
     * thumbSizeList, and checkView shown only in selection mode; this layout wires no options
     * menu.
     */
    private fun FolderItemHolder.bindFolder(data: MediaItem) {
        thumbView.applyAspectSize((this@MediaAdapter.thumbnailSize),1.0f)
        val pic = if (adapter.thumbnailsEnabled) data.thumbnailPath else data.iconPath
        thumbView.loadImage(pic, adapter.thumbSizeList)
        // Manage selection icon
        if (adapter.isSelectionMode) {
            checkView.show()
            if (data.selected) {
                checkView.setImageResource(R.drawable.check_cir_active)
            } else {
                checkView.setImageResource(R.drawable.check_cir_normal)
            }
        } else {
            checkView.hide()
        }

        itemView.setOnClickListener { toggle(adapter, data, bindingAdapterPosition, adapter.onOpen) }
        itemView.setOnLongClickListener {
            toggleOrStartSelection(adapter, data, bindingAdapterPosition, adapter.onSelect)
            true
        }
    }

    /**
     * Video cell in the grid: thumbView at thumbnailSize with ratio 0.75f, nameView showing the
     * duration instead of the name, and badgeView and checkView swapped by the mode.
     */
    private fun CompactItemHolder.bindCompact(data: MediaItem) {
        thumbView.applyAspectSize(adapter.thumbnailSize, 0.75f)
        val pic = if (adapter.thumbnailsEnabled) data.thumbnailPath else data.iconPath
        thumbView.loadImage(pic, adapter.thumbSizeList, R.drawable.ic_media_photo)
        nameView.text = FormatUtils.formatDuration(data.duration)

        if (adapter.isSelectionMode) {
            badgeView.hide(); checkView.show()
            if (data.selected) {
                checkView.setImageResource(R.drawable.check_cir_active)
            } else {
                checkView.setImageResource(R.drawable.check_cir_normal)
            }
        } else {
            checkView.hide(); badgeView.show()
        }

        itemView.setOnClickListener { toggle(adapter, data, bindingAdapterPosition, adapter.onOpen) }
        itemView.setOnLongClickListener {
            toggleOrStartSelection(adapter, data, bindingAdapterPosition, adapter.onSelect)
            true
        }
    }

    /**
     * Audio cell in the grid: a square container, the title, and thumbView used only as the check
     * icon in selection mode.
     */
    private fun GridItemHolder.bindGrid(data: MediaItem) {
        container.applyAspectSize(adapter.thumbnailSize, 1.0f)
        titleView.text = data.name

        if (adapter.isSelectionMode) {
            thumbView.show()
            if (data.selected) {
                thumbView.setImageResource(R.drawable.check_cir_active)
            } else {
                thumbView.setImageResource(R.drawable.check_cir_normal)
            }
        } else {
            thumbView.hide()
        }

        itemView.setOnClickListener { toggle(adapter, data, bindingAdapterPosition, adapter.onOpen) }
        itemView.setOnLongClickListener {
            toggleOrStartSelection(adapter, data, bindingAdapterPosition, adapter.onSelect)
            true
        }
    }

    /**
     * Picks the layout from the file kind, tested in the order image, video, audio, then anything
     * else, and from gridSpan. For example, a video with gridSpan 1 gives code 3 (PhotoHolder),
     * and with gridSpan 3 it gives code 4 (CompactItemHolder).
     */
    override fun getItemViewType(position: Int): Int {
        val file: MediaItem = files[position]
        return if (Utils.isImageFile(file)) {
            if (gridSpan == 1) {
                typeListImage
            } else {
                typeListVideo
            }
        } else if (Utils.isVideoFile(file)) {
            if (gridSpan == 1) {
                typeGridImage
            } else {
                typeGridVideo
            }
        } else if (Utils.isAudioFile(file)) {
            if (gridSpan == 1) {
                typeHeaderImage
            } else {
                typeHeaderVideo
            }
        } else {
            if (gridSpan == 1) {
                typeFolder
            } else {
                typeFolderGrid
            }
        }
    }

    /**
     * Skips binding when files is empty; otherwise it routes the holder to its bind extension, and
     * a holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (files.size > 0) {
            val data = files[position]
            when (holder) {
                is PhotoHolder -> holder.bindPhoto(data)
                is CompactItemHolder -> holder.bindCompact(data)
                is MediaItemHolder -> holder.bindMedia(data)
                is GridItemHolder -> holder.bindGrid(data)
                is DetailItemHolder -> holder.bindDetail(data)
                is FolderItemHolder -> holder.bindFolder(data)
                is VideoItemHolder -> holder.bindVideo(data)
                is ImageItemHolder -> holder.bindImage(data)
            }
        }
    }

    companion object {
        /**
         * Tap handler: in selection mode it flips the item's flag and redraws that row. The
         * callback runs in both modes, so in selection mode onOpen receives the item with its flag
         * already flipped.
         */
        fun toggle(
            adapter: MediaAdapter,
            item: MediaItem,
            position: Int,
            callback: (MediaItem) -> Unit
        ) {
            if (adapter.isSelectionMode) {
                item.selected = !item.selected
                adapter.notifyItemChanged(position)
            }
            callback.invoke(item)
        }

        /**
         * Long-press handler: in selection mode it acts like toggle. Otherwise it enters selection
         * mode with this item checked and redraws all rows, since every row must now show a check
         * icon. The callback runs after the change in either case.
         */
        fun toggleOrStartSelection(
            adapter: MediaAdapter,
            item: MediaItem,
            position: Int,
            callback: (MediaItem) -> Unit
        ) {
            if (adapter.isSelectionMode) {
                item.selected = !item.selected
                adapter.notifyItemChanged(position)
            } else {
                adapter.selectionMode = adapter.selectableMode
                item.selected = true
                adapter.notifyDataSetChanged()
            }
            callback.invoke(item)
        }

        /** The item menu under the name app.dialog.DialogButtonListener uses. */
        fun showPopupMenu(adapter: MediaAdapter, view: View, item: MediaItem) = showItemMenu(adapter, view, item)

        /**
         * Shows R.menu.menu_item_options anchored at view and sends the chosen entry to the
         * matching callback; the listener's argument is cast to MenuItem, and ids not listed are
         * ignored.
         */
        fun showItemMenu(adapter: MediaAdapter, view: View, item: MediaItem) {
            // Dispatch the chosen menu entry to the matching callback
            view.showPopupMenu(R.menu.menu_item_options) { itemId ->
                when ((itemId as MenuItem).itemId) {
                    R.id.share -> adapter.onShare(item)
                    R.id.delete -> adapter.onDelete(item)
                    R.id.rename -> adapter.onRename(item)
                    R.id.move -> adapter.onMove(item)
                    R.id.info -> adapter.onInfo(item)
                }
            }
        }
    }

}
