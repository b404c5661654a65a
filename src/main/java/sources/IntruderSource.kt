package sources

import com.jalleria.videophoto.common.MyApplication
import java.util.concurrent.Callable

/**
 * Background work of the settings screen. Kind 1 wipes the app's data: the vault and intruder
 * files, the databases and the preferences; true when everything was removed.
 */
class IntruderSource(private val kind: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        val app = MyApplication.instance
        // map first, so one failure does not stop the other files from being deleted
        var removed = app.filesDir.listFiles().orEmpty().map { it.deleteRecursively() }.all { it }
        app.databaseList().forEach { removed = app.deleteDatabase(it) && removed }
        removed = app.preferences.edit().clear().commit() && removed
        return removed
    }
}
