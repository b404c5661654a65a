/*
 * Collects the paths held by the intruder records and deletes every other plain file in the
 * intruder folder, counting only deletes that succeed.
 */
package app.intruder

import com.jalleria.videophoto.common.MyApplication
import config.DatabaseOptions
import managers.DataManager
import java.io.File
import java.util.concurrent.Callable

/**
 * Work the intruder screen runs off the main thread. Kind 0, after intruder records were deleted:
 * removes the photo files in the intruder folder that no record names any more; returns how many.
 */
class IntruderBackgroundTask(val kind: Int) : Callable<Int> {
    override fun call(): Int {
        // The paths match those from listFiles because IntruderPhotoCallback builds each record
        // path from the same folder and file name.
        val kept = DataManager(MyApplication.instance).intruderDao.getAll().mapNotNull { it.filePath }.toSet()
        // A missing or unreadable folder makes listFiles return null, which orEmpty turns into
        // zero deletions.
        val orphans = DatabaseOptions.directory.listFiles().orEmpty().filter { it.isFile && it.path !in kept }
        return orphans.count(File::delete)
    }
}
