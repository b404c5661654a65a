package config

/**
 * Fixed settings of the app's storage: the database file name and the extensions the in-app
 * player can open.
 */
object DatabaseOptions {
    const val DEFAULT = "videophoto.db"

    @JvmField
    val previewExtensions: Set<String> = setOf(
        ".mp4", ".m4v", ".3gp", ".mkv", ".webm", ".mov", ".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac",
    )
}
