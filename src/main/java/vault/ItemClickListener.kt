/*
 * Handles callbacks for one MediaItem in a VaultFragment, picking the work by mode and casting the
 * incoming value to the type that mode expects. Mode 0 fills and shows a file-info dialog, mode 1
 * updates a folder title or a row for a position, mode 2 shows a folder size, and any other mode
 * shows size 0 after an error. A value of the wrong type for the mode fails with
 * ClassCastException.
 */
package vault

import com.jalleria.videophoto.R
import android.widget.ImageView
import android.widget.TextView
import com.jalleria.videophoto.ui.vault.VaultActivity
import config.StorageConfig
import image.ImageLoader
import util.Utils
import app.model.MediaItem
import app.dialog.DialogHelper
import app.dialog.DismissDialogAction
import app.dialog.FormatUtils
import app.dialog.LazyFactory
import app.compat.ViewUtils
import java.text.SimpleDateFormat

class ItemClickListener(
    val mode: Int,
    val item: MediaItem,
    val fragment: VaultFragment,
) : Function1<Any?, Unit> {

    /**
     * Without an explicit mode the listener takes mode 1, the position callback.
     */
    constructor(item: MediaItem, fragment: VaultFragment) : this(1, item, fragment)

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 receives the parent folder, whose name fills the folder field; nothing is
                // shown when the fragment has no context.
                val parent = value as MediaItem
                val context = fragment.context
                if (context != null) {
                    val dialog = DialogHelper.createDialog(context, R.layout.dialog_file_info, true)
                    val ivThumbnail = dialog.findViewById<ImageView>(R.id.ivInfoThumbnail)
                    val tvName = dialog.findViewById<TextView>(R.id.tvInfoName)
                    val tvSize = dialog.findViewById<TextView>(R.id.tvInfoSize)
                    val tvFolder = dialog.findViewById<TextView>(R.id.tvInfoFolder)
                    val tvPath = dialog.findViewById<TextView>(R.id.tvInfoPath)
                    val tvDate = dialog.findViewById<TextView>(R.id.tvInfoDate)
                    val btnClose = dialog.findViewById<TextView>(R.id.btnOk)
                    val thumbnailSize = lazy(LazyFactory(context, 0))
                    // The lazy value from LazyFactory is read once and cast to Int for use as the
                    // thumbnail size.
                    ImageLoader.load(ivThumbnail, Utils.getFileIcon(item), thumbnailSize.value as Int)
                    tvName.text = item.name
                    tvSize.text = FormatUtils.formatSize(context, item.size)
                    tvFolder.text = parent.name
                    val path: String
                    // Only the folder part of the path is shown, with the storage root replaced by
                    // a label: "<root>/Photos/a.jpg" shows as "<label>/Photos", and a path without
                    // "/" is shown whole.
                    if (item.path().contains("/", false)) {
                        val folderPath = item.path().substringBeforeLast("/")
                        val rootFolder = StorageConfig.STORAGE_ROOT_FOLDER
                        val rootLabel = context.getString(R.string.storage_root_label)
                        path = folderPath.replace(rootFolder, rootLabel, false)
                    } else {
                        path = item.path()
                    }
                    tvPath.text = path
                    val date = item.date
                    // The date and time patterns come from the device's locale settings and are
                    // joined with a space; both casts assume SimpleDateFormat instances.
                    val datePattern =
                        (android.text.format.DateFormat.getDateFormat(context) as SimpleDateFormat).toLocalizedPattern()
                    val timePattern =
                        (android.text.format.DateFormat.getTimeFormat(context) as SimpleDateFormat).toLocalizedPattern()
                    tvDate.text = DialogHelper.formatDate(date, "$datePattern $timePattern")
                    ViewUtils.setOnClick(DismissDialogAction(dialog, 8), btnClose)
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                }
            }
            1 -> {
                val position = value as Int
                // Mode 1 acts only on a position above 0, so a value of 0 or below does nothing.
                if (position > 0) {
                    if (item.isFolder) {
                        // For a folder, the activity title and the activity's current item take
                        // the folder name before the selection is reset.
                        val activity = fragment.parentActivity as VaultActivity
                        val title = item.name
                        activity.titleView.value.text = title
                        val currentItem = activity.currentItem
                        if (currentItem != null) {
                            currentItem.name = title
                        }
                        VaultFragment.resetSelection()
                        fragment.refreshList()
                    } else {
                        // For a file, only that item's row is redrawn before the list refresh.
                        fragment.vaultAdapter.notifyItemChanged(fragment.models.indexOf(item))
                        fragment.refreshList()
                    }
                }
            }
            2 -> {
                // Mode 2 passes the computed folder size through, while the fallback mode below
                // shows 0 and prints the error.
                val size = value as Long
                fragment.showFolderSize(item, size)
            }
            else -> {
                val error = value as Throwable
                fragment.showFolderSize(item, 0L)
                error.printStackTrace()
            }
        }
    }
}
