/*
 * Moves each vault item's file by copying it to a destination and deleting the source, then
 * removes all given items from the vault's file table and returns the list. Items whose source
 * file is missing are skipped. A failing copy throws out of call before the table delete, so no
 * row is removed.
 */
package vault

import android.content.Intent
import android.net.Uri
import com.zipoapps.premiumhelper.util.p_2
import config.StorageConfig
import util.Utils
import app.model.MediaItem
import app.dialog.DialogHelper
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

class MoveFilesTask(
    val presenter: VaultViewModel,
    val models: List<MediaItem>,
    val isUnhide: Boolean,
) : Callable<List<MediaItem>> {

    override fun call(): List<MediaItem> {
        val manager = presenter.manager
        for (model in models) {
            // The destination defaults to the backup folder plus the item's name; when unhiding an
            // item that has a backupPath, the file goes to path() instead.
            var destinationPath = (StorageConfig.backupFolder + File.separator) + model.name
            if (isUnhide && model.backupPath != null) {
                destinationPath = model.path()
            }
            var destinationFile = File(destinationPath)
            val inputFile = File(model.sourcePath())
            if (inputFile.exists()) {
                if (destinationFile.exists()) {
                    // On a name clash the copy goes beside the taken name with a timestamp: "a.jpg"
                    // becomes "a_<yyyyMMdd-HHmmss>" plus extension(), and "a" becomes
                    // "a-<yyyyMMdd-HHmmss>".
                    val date = DialogHelper.formatDate((System.currentTimeMillis() / 1000).toInt(), "yyyyMMdd-HHmmss")
                    destinationPath = if (model.name.contains(".", false)) {
                        destinationFile.parent + File.separator + model.name.substringBeforeLast(".") + "_" + date + model.extension()
                    } else {
                        destinationFile.parent + File.separator + model.name + "-" + date
                    }
                    destinationFile = File(destinationPath)
                }
                // copyTo is called without overwrite, so it throws if the destination still
                // exists.
                inputFile.copyTo(destinationFile, bufferSize = manager.bufferSize)
                // Only media files get a media-scanner broadcast for the copied file.
                if (Utils.isMediaFile(model)) {
                    val context = manager.context
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destinationFile)))
                }
                try {
                    inputFile.delete()
                } catch (e: IOException) {
                    e.message
                    p_2.t0(manager.context)
                }
            }
        }
        // The whole input list leaves the vault table, including the skipped items.
        manager.fileDatabase.fileDao().delete(Utils.toDtoList(models))
        // The returned list is the input list, not just the items that were moved.
        return models
    }
}
