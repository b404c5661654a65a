/*
 * Drives the steps of moving selected items into a folder; mode picks the step and arg carries its
 * input. Mode 2 loads the folders into owner.moveList and opens a picker that calls back into mode
 * 0 with the chosen folder. In selection mode, mode 0 starts ModelTask mode 1 at once; otherwise
 * it asks for permission through MoveDialogCallback, whose dialog leads to mode 1. Mode 1 runs
 * MoveFilesTask with the cut flag and saves that flag. Any other mode receives a count and, when
 * it is positive, updates the fragment's lists and views.
 */
package vault

import android.view.WindowManager
import app.ui.ProgressPresenter
import com.jalleria.videophoto.R
import com.zipoapps.premiumhelper.util.p_2
import app.dialog.DialogHelper
import io.reactivex.rxjava3.core.Single
import app.model.MediaItem
import app.core.LazyUtils
import reactive.addTo
import reactive.applySchedulers
import app.compat.hide
import app.compat.show

class SelectionHandler(
    private val owner: VaultFragment,
    private val models: List<MediaItem>,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // Anything other than a MediaItem, including null, ends the call with no effect.
                val targetFolder = arg as? MediaItem ?: return

                if (owner.selectionMode) {
                    // Every model gets the target folder id before the background task is created.
                    models.forEach { it.folderId = targetFolder.id }
                    (owner.presenter as VaultViewModel).also { repository ->
                        repository.view?.let { view ->
                            val totalBytes = models.fold(0L) { acc, i -> acc + i.size }
                            // The delay factor comes from the item count and the summed sizes; for
                            // example, files of 10, 20 and 30 bytes give 3 and 60.
                            repository.showProgress(
                                ProgressPresenter.calculateDelayFactor(
                                    models.size,
                                    totalBytes
                                )
                            )
                            Single.fromCallable(ModelTask(repository, models, 1))
                                .applySchedulers()
                                .subscribe(VaultActionListener(repository, view as VaultFragment), VaultUpdateListener(view, models, repository, 2))
                                .addTo(repository.getDisposables())
                        }
                    }
                    // keep the screen on while the files are processed
                    owner.parentActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else if (models.any { x -> x.folderId != targetFolder.id }) {
                    // This branch runs only when at least one model is not already in the target
                    // folder; otherwise mode 0 just reports success.
                    models.forEach { it.folderId = targetFolder.id }
                    owner.permissionHelper.request(MoveDialogCallback(owner, models, 0))
                } else {
                    owner.context?.let { p_2.g1(it, R.string.success, false) }
                }
            }
            1 -> {
                // A non-Boolean arg throws here; MoveDialogCallback passes rbCopy.isChecked.
                val isCutMode = arg as Boolean
                (owner.presenter as VaultViewModel).also { repository ->
                    repository.view?.let { view ->
                        val totalBytes = models.fold(0L) { acc, i -> acc + i.size }
                        repository.showProgress(
                            ProgressPresenter.calculateDelayFactor(
                                models.size,
                                totalBytes
                            )
                        )
                        Single.fromCallable(MoveFilesTask(repository, models, isCutMode))
                            .applySchedulers()
                            .subscribe(VaultUpdateListener(view as VaultFragment, models, repository, 0), ErrorListener(repository, 3))
                            .addTo(repository.getDisposables())
                    }
                }
                if (owner.context != null) {
                    // The chosen cut flag is written into app settings and saved as JSON under
                    // app_settings_model, so the next move dialog starts from it.
                    LazyUtils.getInstance().appSettings().let { settings ->
                        settings.cutMode = isCutMode
                        if (owner.context != null) {
                            val preferences = LazyUtils.getInstance().preferences()
                            android.support.v4.media.session.b_2.G("app_settings_model", settings.toJson(), preferences)
                        }
                    }
                }
                // As in mode 0, the screen is kept on while the move runs.
                owner.parentActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            2 -> {
                // moveList is cleared and refilled from arg, which must be a list of MediaItem, so
                // the picker and RenameDialogListener see only the latest folders.
                owner.moveList.value.clear()
                owner.moveList.value.addAll(arg as List<MediaItem>)
                // The title depends on selectionMode, and the folder that is picked is handled by
                // mode 0 with the same models.
                DialogHelper.showFolderDialog(owner.requireContext(), (owner.moveList.value),
                    if (owner.selectionMode) R.string.move else R.string.move_selection,
                    SelectionHandler(
                        owner,
                        models,
                        0
                    )
                )
            }
            else -> {
                // A count of zero or less leaves the lists and views untouched.
                if (arg as Int > 0) {
                    // In vault mode the moved items leave both lists; otherwise they stay and only
                    // their selection is cleared.
                    if (owner.isVaultMode) {
                        owner.models.removeAll { vaultModel -> models.contains(vaultModel) }
                        // Only models decides the empty state, and it is checked before
                        // otherModels() is trimmed.
                        if (owner.models.isEmpty()) {
                            owner.rclVault.hide()
                            owner.llNoData.show()
                        }
                        owner.otherModels().removeAll { vaultModel -> models.contains(vaultModel) }
                    } else {
                        owner.models.filter { vaultModel -> models.contains(vaultModel) && vaultModel.selected }.forEach { it.selected = false }
                        owner.otherModels().filter { vaultModel -> models.contains(vaultModel) && vaultModel.selected }.forEach { it.selected = false }
                    }

                    owner.vaultAdapter.notifyDataSetChanged()
                    owner.refresh()
                    owner.context?.let { p_2.g1(it, R.string.success, false) }
                    // The cache is cleared before updateEmptyState runs.
                    VaultFragment.clearCache();owner.updateEmptyState()
                }
            }
        }
    }
}
