/*
 * The intruder screen's presenter with a lazily made DataManager.
 */
package intruder

import android.content.Context
import app.ui.ProgressPresenter
import managers.DataManager

/** Presenter of the intruder gallery: its screen (view) and the data layer it loads from. */
class IntruderViewModel(context: Context) : ProgressPresenter(context) {
    /**
     * The DataManager, and so the database, is first reached when a load reads this value.
     */
    val dataManagerLazy: Lazy<DataManager> = lazy { DataManager(context) }

    // Other names the callers use for the same things
    val databaseManager: DataManager get() = dataManagerLazy.value
    /**
     * Each read calls the presenter's disposables().
     */
    val compositeDisposable get() = disposables()
}
