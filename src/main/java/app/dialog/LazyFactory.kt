package app.dialog

import android.content.Context
import androidx.room.Room
import config.DatabaseOptions
import app.functions.ValueProvider
import app.media2.ContextHelper
import com.jalleria.videophoto.R
import com.jalleria.videophoto.data.AppDatabase

/**
 * Returns a value chosen by id: 0 gives a dimension in whole pixels, 1 gives the shared database,
 * and any other id gives a ContextHelper.
 */
class LazyFactory(private val context: Context?, private val id: Int) : ValueProvider {
    override fun invoke(): Any {
        return when (id) {
            // This id falls back to 0 when there is no context. The other ids dereference the
            // context and need one.
            0 -> context?.run { resources.getDimension(R.dimen.courselabelsize).toInt() } ?: 0
            1 -> {
                // Creates the shared database instance on first use
                val lock = AppDatabase.lock
                var database = AppDatabase.instance
                if (database == null) {
                    synchronized(lock) {
                        // The stored database is kept in a static, so it is built from the
                        // application context rather than from the given one.
                        val applicationContext = context!!.applicationContext
                        val builder = Room.databaseBuilder(
                            applicationContext, AppDatabase::class.java, DatabaseOptions.DEFAULT
                        )
                        // The callback is added before build(), so the database that is built
                        // carries it.
                        builder.addCallback(AppDatabase.callback)
                        database = builder.build() as AppDatabase
                        AppDatabase.instance = database
                    }
                }
                database!!
            }
            2 -> ContextHelper(context!!)
            else -> ContextHelper(context!!)
        }
    }
}
