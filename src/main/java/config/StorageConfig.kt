/*
 * Every path is a getter over the external storage root, so each read asks Environment again. The
 * vault and backup folders sit directly under that root.
 */
package config

import android.os.Environment
import java.io.File

/**
 * Where files live: the device storage root, the hidden vault folder that holds the hidden
 * copies, and the folder restored files go to when their original folder is unknown.
 */
object StorageConfig {
    val STORAGE_ROOT_FOLDER: String get() = Environment.getExternalStorageDirectory().absolutePath

    val vaultFolder: String get() = STORAGE_ROOT_FOLDER + File.separator + ".videophoto"

    val backupFolder: String get() = STORAGE_ROOT_FOLDER + File.separator + "VideoPhoto"
}
