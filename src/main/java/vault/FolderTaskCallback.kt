/*
 * Acts on a permission result for a folder, choosing its work by mode. On grant, mode 0 sums the
 * sizes of the folder's files with a Room query and passes the result or the error to
 * ItemClickListener. Any other mode opens an edit dialog whose confirmed name goes to
 * RenameDialogListener mode 0. On denial only modes other than 0 show a message.
 */
package vault

import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom
import com.jalleria.videophoto.R
import com.zipoapps.premiumhelper.util.p_2
import app.files.RecordQueryTask
import app.dialog.DialogHelper
import app.dialog.PermissionCallback
import app.model.MediaItem
import reactive.addTo
import reactive.applySchedulers

class FolderTaskCallback(
    private val mode: Int,
    private val folder: MediaItem,
    private val owner: VaultFragment
) : PermissionCallback {

    override fun onGranted() {
        when (mode) {
            0 -> {
                (owner.presenter as VaultViewModel).also { repository ->
                    repository.view?.let { view ->
                        val fileDao = repository.repository.fileDao()
                        // A null folder id is bound as -1, so the single placeholder always gets a
                        // value.
                        val parentId = folder.id ?: -1L
                        // total size of all files stored inside the folder
                        val query = RoomSQLiteQuery.acquire("SELECT SUM(size) FROM file_entity WHERE parent_id = ?", 1)
                        // Room query arguments are 1-based, so index 1 is the one placeholder
                        // counted in acquire's argument count of 1.
                        query.bindLong(1, parentId)
                        // SUM over no matching rows yields NULL in SQLite. ItemClickListener mode
                        // 2 gets the result and mode 3 gets the error.
                        RxRoom.createSingle(RecordQueryTask(fileDao, query, 1))
                            .applySchedulers()
                            .subscribe(ItemClickListener(2, folder, view as VaultFragment), ItemClickListener(3, folder, view))
                            .addTo(repository.getDisposables())
                    }
                }
            }
            else -> {
                // RenameDialogListener mode 0 checks the entered name against moveList before it
                // renames the folder.
                DialogHelper.showEditDialog(owner.requireContext(), folder, RenameDialogListener(
                    0,
                    folder,
                    owner
                ))
            }
        }
    }

    override fun onDenied() {
        when (mode) {
            // Mode 0 ignores a denial, so the size lookup is simply not run.
            0 -> {}
            else -> {
                owner.context?.let { p_2.g1(it, R.string.move_folder_error, false) }
            }
        }
    }
}
