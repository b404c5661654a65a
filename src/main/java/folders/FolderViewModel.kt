/*
 * Gives out Callables that the caller runs on a background thread. Each one holds this model and
 * its argument, and reaches the database and the app DAO through the two lazies.
 */
package folders

import android.content.Context
import app.dispatch2.DispatchCallable
import com.jalleria.videophoto.data.AppDatabase
import db.AppDao
import entity.FileRecord
import java.util.ArrayList
import java.util.concurrent.Callable

/** Saves a new vault folder and the app-lock choices, each as a task to run off the main thread. */
class FolderViewModel(context: Context) {
    /**
     * Lazy, so the database is opened only when a task first reads it, not when the model is
     * built.
     */
    val folderDao: Lazy<Any?> = lazy { AppDatabase.getInstance(context).fileDao() }
    val appDao: Lazy<Any?> = lazy { AppDao(context) }

    /**
     * Nothing is written until the caller invokes the returned Callable.
     */
    fun createFolder(folder: FileRecord): Callable<Any?> = DispatchCallable(1, this, folder)

    fun saveApps(models: ArrayList<*>): Callable<Any?> = DispatchCallable(2, this, models)
}
