/*
 * Acts on the permission result before items are moved between folders. When granted, mode 0 runs
 * ModelTask mode 2 in the background and hands its result to SelectionHandler mode 3, which trims
 * or deselects the moved items. Any other mode opens a dialog that asks whether to cut or copy and
 * forwards the choice to SelectionHandler mode 1. A denial in any mode shows the move-folder error
 * message.
 */
package vault

import android.widget.RadioButton
import android.widget.TextView
import com.jalleria.videophoto.R
import com.zipoapps.premiumhelper.util.p_2
import app.compat.setThrottledClickListener
import app.core.LazyUtils
import app.logging.ErrorHandler
import config.StorageConfig
import app.dialog.DialogHelper
import app.dialog.PermissionCallback
import io.reactivex.rxjava3.core.Single
import app.model.MediaItem
import reactive.addTo
import reactive.applySchedulers

class MoveDialogCallback(
    private val owner: VaultFragment,
    private val models: List<MediaItem>,
    private val mode: Int
) : PermissionCallback {

    override fun onGranted() {
        when (mode) {
            0 -> {
                (owner.presenter as VaultViewModel).also { repository ->
                    repository.view?.let { view ->
                        Single.fromCallable(ModelTask(repository, models, 2))
                            .applySchedulers()
                            .subscribe(SelectionHandler(view as VaultFragment, models, 3), ErrorHandler(2))
                            .addTo(repository.getDisposables())
                    }
                }
            }
            else -> {
                val context = owner.context
                val modelsCount = models.size
                // SelectionHandler mode 1 casts its argument to Boolean, which the confirm click
                // supplies as rbCopy.isChecked.
                val onConfirm = SelectionHandler(owner, models, 1)
                // With no context, nothing is shown and no move starts.
                if (context != null) {
                    val dialog = DialogHelper.createDialog(context, R.layout.dialog_move, true)
                    val tvMessage = dialog.findViewById<TextView>(R.id.tvMessage)
                    val rbCopy = dialog.findViewById<RadioButton>(R.id.rbCopy)
                    val rbCopies = dialog.findViewById<RadioButton>(R.id.rbCopies)
                    // btnClose is bound to the confirm view and btnMove to the cancel view; the
                    // click handlers below follow those view ids.
                    val btnClose = dialog.findViewById<TextView>(R.id.btnConfirmMove)
                    val btnMove = dialog.findViewById<TextView>(R.id.btnCancelMove)
                    val message = context.getString(R.string.message_move_files_number)
                    // String.format fills the message's placeholder with the item count, so moving
                    // 3 items puts 3 in the text.
                    tvMessage.text = String.format(message, modelsCount)
                    // The copy option's label is the backup folder path with the storage root
                    // segment replaced by the localized copy word.
                    rbCopies.text = StorageConfig.backupFolder.replace(StorageConfig.STORAGE_ROOT_FOLDER, context.getString(R.string.copy))
                    // The radio starts from the saved cutMode, which SelectionHandler mode 1
                    // stores after each confirmed choice.
                    rbCopy.isChecked = LazyUtils.getInstance().appSettings().cutMode
                    btnClose.setThrottledClickListener {
                        // The dialog is dismissed before the handler runs, and the checked state
                        // is read at click time, not when the dialog was built.
                        dialog.dismiss()
                        onConfirm(rbCopy.isChecked)
                    }
                    btnMove.setThrottledClickListener { dialog.dismiss() }
                    // The isShowing check keeps show from being called on a dialog that is already
                    // on screen.
                    if (!dialog.isShowing) dialog.show()
                }
            }
        }
    }

    override fun onDenied() {
        owner.context?.let { p_2.g1(it, R.string.move_folder_error, false) }
    }
}
