package config

import android.os.Environment
import java.io.File

/**
 * Where files live: the device storage root, the hidden vault folder that holds the hidden
 * copies, and the folder restored files go to when their original folder is unknown.
 */
object StorageConfig {
    @JvmField
    val STORAGE_ROOT_FOLDER: String = Environment.getExternalStorageDirectory().absolutePath

    @JvmField
    val vaultFolder: String = STORAGE_ROOT_FOLDER + File.separator + ".videophoto"

    @JvmField
    val backupFolder: String = STORAGE_ROOT_FOLDER + File.separator + "VideoPhoto"
}
