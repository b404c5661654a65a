/*
 * Reads the intruder records from the Room database and maps them into the screens' IntruderModel
 * objects.
 */
package managers

import android.content.Context
import app.dao.IntruderDao
import app.model.IntruderModel
import com.jalleria.videophoto.data.AppDatabase
import io.reactivex.rxjava3.core.Single

/** The app's data layer over the database: the intruder records, as the screens' models. */
class DataManager(context: Context) {
    /**
     * The DAO is fetched when the manager is built, so building one opens the database.
     */
    val intruderDao: IntruderDao = AppDatabase.getInstance(context).intruderDao()

    /** The intruder photos' records, newest first; read when subscribed. */
    fun getIntruders(): Single<List<IntruderModel>> = Single.fromCallable {
        // The id, file path, file name and creation time are copied into a new model for each
        // record.
        intruderDao.getAll().map {
            IntruderModel().apply {
                id = it.id
                filePath = it.filePath
                fileName = it.fileName
                createdAt = it.createdAt
            }
        }
    }
}
