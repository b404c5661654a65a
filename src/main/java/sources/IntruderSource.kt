/*
 * Runs the wipe as a blocking Callable for a background thread, removing the app's state store by
 * store. Every outcome is folded into one flag, so a single failure makes the result false without
 * skipping the later steps. The database is closed before its files and the other files are
 * deleted.
 */
package sources

import android.content.Context
import app.model.AppSettings
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.data.AppDatabase
import config.StorageConfig
import java.io.File
import java.util.concurrent.Callable

/**
 * Background work of the settings screen. Kind 1 wipes the app's data: the vault folder's copies, the
 * app's files (intruder photos, locked apps list), the databases and the preferences, and the settings
 * read from them; true when everything was removed.
 */
class IntruderSource(private val kind: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        val app = MyApplication.instance
        // the open database is closed first, so the next use starts an empty one
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        // map first, so one failure does not stop the other files from being deleted
        val files = app.filesDir.listFiles().orEmpty().toList() + File(StorageConfig.vaultFolder)
        var removed = files.map { it.deleteRecursively() }.all { it }
        // a database's -journal, -shm and -wal files go with it
        app.databaseList().filterNot { it.endsWith("-journal") || it.endsWith("-shm") || it.endsWith("-wal") }
            .forEach { removed = app.deleteDatabase(it) && removed }
        // every preferences file: the app's own and those of the premium and relaunch offers
        val preferences = File(app.applicationInfo.dataDir, "shared_prefs").list().orEmpty().map { it.removeSuffix(".xml") }
        // commit writes synchronously and returns whether the write succeeded, which is what the
        // flag needs.
        removed = app.preferences.edit().clear().commit() && removed
        // The call sits left of &&, so every file is cleared even after an earlier failure.
        preferences.forEach { removed = app.getSharedPreferences(it, Context.MODE_PRIVATE).edit().clear().commit() && removed }
        // The in-memory settings are replaced by a fresh AppSettings, so nothing read before the
        // wipe survives it.
        app.appSettings = AppSettings()
        return removed
    }
}
