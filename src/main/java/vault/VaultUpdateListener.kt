/*
 * Completes vault restore and delete operations for a VaultFragment and handles their failures,
 * chosen by mode. Modes 0 and 1 remove the processed models from the fragment's list, show the
 * empty view when nothing remains, reload the models through the view model and show a toast. Mode
 * 0 also clears the keep-screen-on flag and calls finishTask, which mode 1 does not. Only the
 * error mode reads the incoming value.
 */
package vault

import com.jalleria.videophoto.R
import android.view.WindowManager
import com.jalleria.videophoto.common.MyApplication
import com.zipoapps.premiumhelper.util.p_2
import app.intruder.ModelContainsPredicate
import util.Utils
import app.model.MediaItem
import util.AnalyticsHolder
import app.dialog.PremiumConfigurator
import app.compat.ViewUtils

class VaultUpdateListener(
    val fragment: VaultFragment,
    val models: List<MediaItem>,
    val presenter: VaultViewModel,
    val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Remove the processed items from the list and reload the vault
                fragment.models.removeAll(ModelContainsPredicate(models, 2))
                if (fragment.models.isEmpty()) {
                    ViewUtils.hide(fragment.rclVault)
                    ViewUtils.show(fragment.llNoData)
                }
                // After the adapter is notified, the models are reloaded with ModelsAction mode 1
                // and VaultSelectionTask mode 3; mode 1 below uses 0 and 2.
                fragment.vaultAdapter.notifyDataSetChanged()
                (fragment.viewModel as VaultViewModel).loadModels(
                    ModelsAction(fragment, models, 1),
                    VaultSelectionTask(fragment, 3)
                )
                val context = fragment.context
                if (context != null) {
                    p_2.g1(context, R.string.files_restored, false)
                }
                VaultFragment.resetSelection()
                fragment.parentActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                fragment.refreshList()

                // Mode 0 ends the presenter's task before passing its context to p_2.G0.
                presenter.finishTask()
                p_2.G0(presenter.context)
            }
            1 -> {
                // Mode 1 handles deletion and ends with the deleted toast, the deleted-type
                // events, a selection reset and a refresh, but no finishTask.
                fragment.models.removeAll(ModelContainsPredicate(models, 1))
                if (fragment.models.isEmpty()) {
                    ViewUtils.hide(fragment.rclVault)
                    ViewUtils.show(fragment.llNoData)
                }
                fragment.vaultAdapter.notifyDataSetChanged()
                (fragment.viewModel as VaultViewModel).loadModels(
                    ModelsAction(fragment, models, 0),
                    VaultSelectionTask(fragment, 2)
                )
                val context = fragment.context
                if (context != null) {
                    p_2.g1(context, R.string.files_deleted, false)
                }
                // Any image among the models sends photo_deleted once and any video sends
                // video_deleted once, however many there are.
                var isImage = false
                var isVideo = false
                for (model in models) {
                    if (Utils.isImageFile(model)) {
                        isImage = true
                    }
                    if (Utils.isVideoFile(model)) {
                        isVideo = true
                    }
                }
                if (isImage) {
                    PremiumConfigurator.trackEvent("photo_deleted")
                }
                if (isVideo) {
                    PremiumConfigurator.trackEvent("video_deleted")
                }
                VaultFragment.resetSelection()
                fragment.refreshList()
                p_2.G0(presenter.context)
            }
            else -> {
                // The error mode is the only one that casts the value, here to Throwable.
                val error = value as Throwable
                // hide_file_error is logged only when the model list is non-empty, the fragment is
                // attached, app analytics is set and a Firebase instance exists; finishTask and
                // the stack trace run either way.
                if (models.isNotEmpty() && fragment.context != null) {
                    if (MyApplication.instance().analytics != null) {
                        val firebaseAnalytics = AnalyticsHolder.firebaseAnalytics
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("hide_file_error", null)
                        }
                    }
                }
                presenter.finishTask()
                error.printStackTrace()
            }
        }
    }
}
