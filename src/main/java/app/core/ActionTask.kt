/*
 * Runs one of two vault actions once the storage permission is granted, chosen by tag; any tag
 * other than 28 takes the single-item path. With tag 28, a delete confirmation is opened whose
 * action is a ModelsAction over the items with mode 2. Otherwise, the item's folder is looked up
 * through the presenter's repository and the result is passed to an ItemClickListener. onDenied
 * shows a failure message only while the fragment still has a context.
 */
package app.core

import app.dialog.DialogHelper
import app.dialog.PermissionCallback
import app.model.MediaItem
import com.jalleria.videophoto.R
import reactive.addTo
import reactive.applySchedulers
import vault.ItemClickListener
import vault.ModelsAction
import vault.VaultFragment

/**
 * A vault action that needs the storage permission. Tag 28 asks to confirm deleting [value] (a
 * list of items) and then deletes them; tag 27 loads the folder of [value] (one item) and shows
 * the item's details.
 */
class ActionTask(
    private val tag: Int,
    private val fragment: VaultFragment,
    private val value: Any?,
    private val swapped: Boolean,
) : PermissionCallback {

    @Suppress("UNCHECKED_CAST")
    override fun onGranted() {
        when (tag) {
            28 -> {
                val items = value as List<MediaItem>
                DialogHelper.showMessageDialog(
                    fragment.context, R.string.delete, fragment.getString(R.string.message_delete_files, items.size),
                    R.string.delete, R.string.cancel, ModelsAction(fragment, items, 2)
                )
            }
            else -> {
                val item = value as MediaItem
                val presenter = fragment.presenter
                // If the lookup fails, the error handler still calls a listener for the same item,
                // with an empty MediaItem in place of the folder, so the listener runs on both
                // paths. The subscription is tracked in the presenter's disposables.
                presenter.repository.findById(item.folderId).map { util.Utils.fromDto(it) }.applySchedulers()
                    .subscribe(ItemClickListener(0, item, fragment), { ItemClickListener(0, item, fragment)(MediaItem()) })
                    .addTo(presenter.getDisposables())
            }
        }
    }

    override fun onDenied() {
        // A detached fragment has a null context, and then nothing is shown.
        fragment.context?.let { com.zipoapps.premiumhelper.util.p_2.g1(it, R.string.something_went_wrong, false) }
    }
}
