/*
 * Describes one vault or device media item and works out its current, vault and restore file
 * locations from its fields. sourcePath picks the vault copy once both backupPath and uniqueId are
 * set, else path plus name, else the content Uri. destinationPath builds the vault file under
 * StorageConfig.vaultFolder, and path() builds the restore location. The selection flag and
 * several alias getters read the same few fields, so callers that use different names see one
 * state.
 */
package app.model

import config.StorageConfig
import java.io.File

/**
 * A file or folder of the vault, or a device media file (MediaStore) that may be hidden into it.
 *
 * For a device file [path] is the folder it is in; once hidden, the copy is kept in the vault
 * folder under [uniqueId] and [backupPath] keeps the folder it came from.
 */
class MediaItem : BaseModel() {
    var id: Long? = null

    @JvmField
    var name: String = ""
    var mimeType: String? = null
    var path: String? = null
    var uri: String? = null
    var bucket: String? = null
    var size: Long = 0L
    var duration: Int = 0
    // seconds
    var dateAdded: Int = 0
    var dateModified: Int = 0
    var title: String? = null
    var artist: String? = null
    var content: String? = null
    var orientation: Int? = null
    var resolution: String? = null
    var isFavorite: Boolean = false
    var thumbnailPath: String? = null
    var uniqueId: String? = null
    var status: String? = null
    var backupPath: String? = null
    var folderId: Long? = null
    var isFolder: Boolean = false
    var note: Int = 0
    var trashedAt: Long? = null
    var childCount: Int? = null

    /**
     * Stored in the inherited selected field, so this property and any code that reads selected
     * agree.
     */
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }

    /** The folder (album) id this item is shown under. */
    val folder: Long?
        get() = folderId

    val date: Int
        get() = dateModified

    val dateTaken: Int
        get() = dateModified

    /** The icon for this item: its own preview for images and videos, else the type icon. */
    val iconPath: Any
        get() = util.Utils.getFileIcon(this)

    /** The file-name extension shown beside the rename field, null for folders. */
    val subtitle: String?
        get() = if (!isFolder) extension() else null

    /** Naming a file rather than a folder. */
    val isAlternate: Boolean
        get() = !isFolder

    /** The item's file: where it is now, or for a folder row (no file of its own) its place by name. */
    val file: File
        get() = File(sourcePath() ?: path())

    fun setDisplayName(value: String?) {
        // A null display name is stored as an empty string, which keeps name non-null.
        name = value ?: ""
    }

    fun rename(newName: String) {
        name = newName
    }

    /** The extension with its dot (".jpg"), or null when the name has none. */
    fun extension(): String? =
        if (name.contains(".")) "." + name.substringAfterLast(".") else null

    /**
     * Gives the same result as extension(), the text after the last dot with the dot kept:
     * "a.tar.gz" gives ".gz" and "photo." gives ".".
     */
    fun getExtension(): String? = extension()

    /** Where the file is now: its vault copy once hidden, else its device file or content Uri. */
    fun sourcePath(): String? = when {
        // With backupPath set but uniqueId still null, this branch is skipped and the device path
        // branch below is used.
        backupPath != null && uniqueId != null -> destinationPath()
        // Without a path the content Uri string is returned, and that can itself be null.
        path != null -> path + File.separator + name
        else -> uri
    }

    /** The file of the hidden copy inside the vault folder (the folder is made when missing). */
    fun destinationPath(): String {
        // Runs on every call, so even reading the path for display creates the vault folder.
        File(StorageConfig.vaultFolder).mkdirs()
        return StorageConfig.vaultFolder + File.separator + uniqueId
    }

    /** The file's original location (restore target). */
    fun path(): String = (backupPath ?: path ?: StorageConfig.backupFolder) + File.separator + name

    /**
     * Falls back to an empty string, so image loaders are never handed null.
     */
    fun getThumbnail(): Any = thumbnailPath ?: sourcePath() ?: ""

    fun thumbPath(): String? = thumbnailPath ?: sourcePath()
}
