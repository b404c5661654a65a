/*
 * Holds the database file name and the playable extensions as constants. The intruder folder is
 * built fresh on each read.
 */
package config

import com.jalleria.videophoto.common.MyApplication
import java.io.File

/**
 * Fixed settings of the app's storage: the database file name, the extensions the in-app player
 * can open, and the private folder that keeps the intruder photos.
 */
object DatabaseOptions {
    const val DEFAULT = "videophoto.db"

    @JvmField
    val previewExtensions: Set<String> = setOf(
        ".mp4", ".m4v", ".3gp", ".mkv", ".webm", ".mov", ".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac",
    )

    /**
     * Every read calls mkdirs, so the folder exists once this returns, unless creating it fails.
     * MyApplication.instance must already be set.
     */
    val directory: File
        get() = File(MyApplication.instance.filesDir, "intruders").apply { mkdirs() }
}
