/*
 * Writes the locked apps' package names to AppHelper's file, joined by commas.
 */
package db

import android.content.Context
import app.model.AppItem
import app.util.AppHelper

/** Keeps the locked apps: the packages of the locked rows, in the file AppHelper reads them from. */
class AppDao(private val context: Context) {
    fun saveAll(models: List<*>) {
        // Entries that are not AppItem, are not locked or have no package name are dropped. Each
        // save replaces the whole file.
        val packages = models.filterIsInstance<AppItem>().filter { it.isLocked() }.mapNotNull { it.packageName }
        AppHelper.getLockedPackagesFile(context).writeText(packages.joinToString(","))
    }

    companion object {
        /**
         * A static entry point that Java callers can use without the instance method.
         */
        @JvmStatic
        fun saveAll(dao: AppDao, models: List<*>) = dao.saveAll(models)
    }
}
