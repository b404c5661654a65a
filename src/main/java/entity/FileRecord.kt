/*
 * The Room entity that stores vault folders and files in one table. Nullable boxed columns stay
 * null until set. directory, favorite and note are non-null Ints that default to 0. @JvmField
 * makes every column a plain public field for Java code.
 */
package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the Room table `file_entity`. Folders and files share the table: `directory` is 1 for
 * a folder row, and a file's `parent_id` is the rowid of its folder.
 */
@Entity(tableName = "file_entity")
class FileRecord {
    /**
     * Null until Room inserts the row; autoGenerate then assigns the rowid.
     */
    @JvmField @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "rowid")
    var rowid: Long? = null

    @JvmField @ColumnInfo(name = "name")
    var name: String? = null

    @JvmField @ColumnInfo(name = "mime_type")
    var mimeType: String? = null

    @JvmField @ColumnInfo(name = "encrypted_name")
    var encryptedName: String? = null

    @JvmField @ColumnInfo(name = "parent_id")
    var parentId: Long? = null

    @JvmField @ColumnInfo(name = "original_folder")
    var originalFolder: String? = null

    @JvmField @ColumnInfo(name = "cache_path")
    var cachePath: String? = null

    @JvmField @ColumnInfo(name = "size")
    var size: Long? = null

    @JvmField @ColumnInfo(name = "duration")
    var duration: Int? = null

    @JvmField @ColumnInfo(name = "title")
    var title: String? = null

    @JvmField @ColumnInfo(name = "artist")
    var artist: String? = null

    @JvmField @ColumnInfo(name = "content")
    var content: String? = null

    @JvmField @ColumnInfo(name = "orientation")
    var orientation: Int? = null

    @JvmField @ColumnInfo(name = "resolution")
    var resolution: String? = null

    @JvmField @ColumnInfo(name = "added_date")
    var addedDate: Int? = null

    @JvmField @ColumnInfo(name = "modified_date")
    var modifiedDate: Int? = null

    @JvmField @ColumnInfo(name = "encrypted_type")
    var encryptedType: String? = null

    /**
     * The default 0 makes a new record a file row until it is set to 1.
     */
    @JvmField @ColumnInfo(name = "directory")
    var directory: Int = 0

    /**
     * Like note below, this is stored as a non-null Int column that starts at 0.
     */
    @JvmField @ColumnInfo(name = "favorite")
    var favorite: Int = 0

    @JvmField @ColumnInfo(name = "note")
    var note: Int = 0
}
