/*
 * Takes a list of MediaItem results for a VaultFragment: modes 0 to 2 show the list and hide
 * progress, and any other mode, the one the secondary constructor picks, completes a hide. That
 * path saves an incremented settings count, clears the selection and the keep-screen-on flag,
 * refreshes and toasts, tracks hidden photo and video events, registers a lifecycle watcher,
 * finishes the parent activity, ends the presenter's task and emits a change_content event.
 */
package vault

import com.jalleria.videophoto.R
import android.view.WindowManager
import action.PremiumAction
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.jalleria.videophoto.common.MyApplication
import com.zipoapps.premiumhelper.util.p_2
import lifecycle.ActivityLifecycleWatcher
import util.Utils
import model.AnalyticsEvent
import app.model.MediaItem
import util.AnalyticsTracker
import app.dialog.PremiumConfigurator

class VaultActionListener(
    val fragment: VaultFragment,
    val presenter: VaultViewModel,
    val mode: Int,
) : Function1<Any?, Unit> {

    /**
     * The secondary constructor takes its arguments in the other order and fixes the mode at 3.
     */
    constructor(presenter: VaultViewModel, fragment: VaultFragment) : this(fragment, presenter, 3)

    override fun invoke(value: Any?) {
        // The unchecked cast runs before the mode check, so every mode needs a List of MediaItem.
        val result = value as List<MediaItem>
        when (mode) {
            0 -> {
                fragment.showFiles(result)
                presenter.hideProgress()
            }
            1 -> {
                fragment.showFiles(result)
                presenter.hideProgress()
            }
            2 -> {
                fragment.showFiles(result)
                presenter.hideProgress()
            }
            else -> {
                val settings = MyApplication.instance().appSettings()
                // The count goes up in memory even when the context is null; only the JSON save
                // under "app_settings_model" depends on the context.
                settings.count += 1
                val context = presenter.context
                if (context != null) {
                    val preferences = MyApplication.instance().preferences()
                    android.support.v4.media.session.b_2.G("app_settings_model", settings.toJson(), preferences)
                }
                VaultFragment.resetSelection()
                fragment.parentActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                fragment.context
                fragment.refreshList()
                val toastContext = fragment.context
                if (toastContext != null) {
                    p_2.g1(toastContext, R.string.hide_success, false)
                }
                var isImage = false
                var isVideo = false
                // Each flag turns true if any item matches, so a mixed list tracks both
                // photo_hidden and video_hidden.
                result.forEach { item ->
                    if (Utils.isImageFile(item)) {
                        isImage = true
                    }
                    if (Utils.isVideoFile(item)) {
                        isVideo = true
                    }
                }
                if (isImage) {
                    PremiumConfigurator.trackEvent("photo_hidden")
                }
                if (isVideo) {
                    PremiumConfigurator.trackEvent("video_hidden")
                }
                // requireActivity throws when the fragment is not attached, and the cast needs an
                // AppCompatActivity.
                val activity: Activity = fragment.requireActivity() as AppCompatActivity
                val premiumManager = com.bumptech.glide.manager.d_2.j()
                premiumManager.config.enabled = true
                val action = PremiumAction(premiumManager)
                val activityName = activity.javaClass.kotlin.simpleName
                activity.application.registerActivityLifecycleCallbacks(
                    ActivityLifecycleWatcher(activity, activityName, action, 1)
                )
                fragment.parentActivity.finish()
                presenter.finishTask()
                // The content type depends only on the first item: [video, image] gives "video",
                // and an empty list or a first item that is neither kind gives null.
                val format = if (result.isNotEmpty()) {
                    val model = result[0]
                    when {
                        Utils.isImageFile(model) -> "image"
                        Utils.isVideoFile(model) -> "video"
                        else -> null
                    }
                } else null
                val event = AnalyticsEvent()
                event.name = "change_content"
                event.contentType = format
                AnalyticsTracker.events.emit(event)
            }
        }
    }
}
