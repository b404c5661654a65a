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
        var removed = app.filesDir.listFiles().orEmpty().all { it.deleteRecursively() }
        app.databaseList().forEach { removed = app.deleteDatabase(it) && removed }
        removed = app.preferences.edit().clear().commit() && removed
        return removed
    }
}
