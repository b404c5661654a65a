/*
 * Handles three kinds of event for an app lock screen, chosen by kind: 0 filters the loaded apps
 * by a search query, 1 takes a freshly loaded list, and any other kind handles a load error. The
 * AppLockView must be an AppLockActivity. Each call casts its argument to the type its kind
 * expects and returns Unit.
 */
package app.lists

import android.view.View
import app.util.AppHelper as LockHelper
import app.compat.hide
import app.model.AppItem as AppInfo
import com.jalleria.videophoto.ui.applock.AppLockActivity

class AppLockCallbacks(private val view: AppLockView, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // search query: filter the loaded apps by label, then show them
            0 -> {
                // A non-String argument throws ClassCastException here, as do the matching casts
                // in the other branches.
                val query = p1 as String
                val activity = view as AppLockActivity
                // With no apps loaded yet, the query is ignored and the shown list stays as it is.
                if (!activity.appItems.isEmpty()) {
                    val filtered = activity.appItems.filter { item ->
                        val label = (item as AppInfo).label()
                        // Apps without a label never match; for example, the query "cam" matches
                        // "Camera" and "WebCam" but not "Photos".
                        label != null && label.contains(query, ignoreCase = true)
                    }
                    activity.showItems(filtered)
                }
            }
            // load result: store and show the apps, then hide the progress
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val loadedItems = p1 as List<AppInfo>
                val activity = view as AppLockActivity
                // Items are appended, so after a second load appItems also keeps the earlier ones,
                // while only the new batch is shown.
                activity.appItems.addAll(loadedItems)
                activity.showItems(loadedItems)
                // Loading starts again only when the activity is not marked as loaded and at least
                // one package is stored as locked.
                if (!activity.isLoaded() && !LockHelper.readLockedPackages(activity).isEmpty()) {
                    activity.startLoading()
                }
                if (activity.searchField.hasFocus()) {
                    activity.hideKeyboard()
                }
                if (activity.pbLoading.visibility == View.VISIBLE) {
                    activity.pbLoading.hide()
                }
            }
            // load error: hide the progress and print the error
            else -> {
                val throwable = p1 as Throwable
                val activity = view as AppLockActivity
                if (activity.pbLoading.visibility == View.VISIBLE) {
                    activity.pbLoading.hide()
                }
                throwable.printStackTrace()
            }
        }
        return Unit
    }
}
