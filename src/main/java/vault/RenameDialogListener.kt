/*
 * Applies a name entered in an edit dialog to a media item, choosing by mode. Mode 0 renames a
 * folder: a case-insensitive match with any entry in the owner's moveList aborts with an error,
 * otherwise the name is stored and the view model updated. Any other mode renames a file and keeps
 * its extension. The dialog is dismissed in every case except a duplicate folder name.
 */
package vault

import android.app.Dialog
import com.jalleria.videophoto.R
import com.zipoapps.premiumhelper.util.p_2
import app.model.MediaItem
import java.util.Locale

class RenameDialogListener(
    private val mode: Int,
    private val folder: MediaItem,
    private val owner: VaultFragment
) : (Dialog, String) -> Unit {

    override fun invoke(dialog: Dialog, newName: String) {
        when (mode) {
            0 -> {
                if (!folder.name.equals(newName, ignoreCase = true)) {
                    owner.moveList.value.forEach {
                        if (it.name.lowercase(Locale.ROOT) == newName.lowercase(
                                Locale.ROOT
                            )
                        ) {
                            owner.context?.let { context -> p_2.g1(context, R.string.error_folder_exists, false) }
                            // Returning here skips the dismiss, so the dialog stays open for
                            // another name.
                            return
                        }
                    }

                    folder.name = newName
                    (owner.presenter as VaultViewModel).updateModel(folder)
                }

                dialog.dismiss()
            }
            else -> {
                var name = newName
                // Example: for clip.mp4, entering movie gives movie.mp4, while entering clip
                // counts as unchanged and renames nothing.
                val nameChanged = if (folder.name.contains(".")) {
                    val changed = folder.name.substringBeforeLast(".") != name
                    // keep the original extension
                    name = name + "." + folder.name.substringAfterLast(".")
                    changed
                } else folder.name != name

                if (nameChanged)
                {
                    folder.rename(name)
                    (owner.presenter as VaultViewModel).updateModel(folder)
                }

                dialog.dismiss()
            }
        }
    }
}
