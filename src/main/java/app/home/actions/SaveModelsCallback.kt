/*
 * Reports the result of an Rx chain to the home screen: kind 0 takes a result list, and any other
 * kind takes a Throwable. The two secondary constructors differ only in parameter order, which
 * picks kind 0 or 1. A non-empty result raises the saved count, stores the settings as JSON, shows
 * a message and refreshes the screen. An empty list or an error hands the held models back to the
 * activity instead. Both paths then hide the owner's progress.
 */
package app.home.actions

import android.content.SharedPreferences
import android.view.WindowManager
import android.support.v4.media.session.b_2 as SupportHelpers
import app.model.AppSettings
import app.model.MediaItem
import app.core.LazyUtils
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.main.HomeActivity
import com.zipoapps.premiumhelper.util.ActivityUtils

class SaveModelsCallback private constructor(
    val activity: HostScreen,
    val models: ArrayList<MediaItem>,
    val owner: ResourceHolder,
    val kind: Int
): (Any?) -> Any? {

    /**
     * Owner-first parameter order builds the kind 0 result handler.
     */
    constructor(owner: ResourceHolder, activity: HostScreen, models: ArrayList<MediaItem>): this(activity, models, owner, 0)

    override fun invoke(data: Any?): Any? {
        when (kind) {
            0 -> {
                // A plain cast, so null data throws here before the emptiness check is reached.
                val items = data as List<MediaItem>
                if (items.isNullOrEmpty().not()) {
                    val app = MyApplication.instance
                    val settings: AppSettings = LazyUtils.appStorage().appSettings
                    settings.setSaveCount(settings.getSaveCount() + 1)
                    if (this.owner.context != null) {
                        // The higher count is stored only when the owner has a context; otherwise
                        // the count changes only in memory.
                        val preferences: SharedPreferences = LazyUtils.appStorage().preferences
                        SupportHelpers.saveString("app_settings_model", settings.toJson(), preferences)
                    }
                    val home = activity as HomeActivity
                    ActivityUtils.showMessage(
                        home,
                        R.string.hide_success,
                        false
                    )
                    // Clears the selection and lets the screen sleep again before the task
                    // finishes.
                    home.selectedModel = null
                    home.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    ActivityUtils.finishTask(home)
                    ActivityUtils.updateScreen(home)
                    home
                } else {
                    val home = activity as HomeActivity
                    home.onFilesLoaded(models)
                    home
                }
                this.owner.hideProgress()
            }

            else -> {
                val throwable = data as Throwable
                (activity as HomeActivity).onFilesLoaded(models)
                owner.hideProgress()
                throwable.printStackTrace()
            }
        }
        return Unit
    }

    /**
     * Activity-first parameter order builds the kind 1 error handler.
     */
    constructor(activity: HostScreen, models: ArrayList<MediaItem>, owner: ResourceHolder): this(activity, models, owner, 1)
}
