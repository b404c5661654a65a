/*
 * Reads audio, image and video entries from the MediaStore into MediaItem models, and moves files
 * into app storage while recording them in the database. Each public query method builds a column
 * projection and widens it with favorite and resolution columns on Android R and later. It then
 * picks either the shared external collection or the caller's URI and passes these to a private
 * method that walks the cursor. With a null URI that method returns every row, newest first; with
 * a URI it returns at most the first row. copyFiles copies each item to its destination, removes
 * the original directly or through deleteFromMediaStore, and saves the copied items once at the
 * end.
 */
package app.media2

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import util.Utils
import androidx.documentfile.provider.DocumentsContractApi19
import com.zipoapps.premiumhelper.util.p_2
import app.model.MediaItem
import com.jalleria.videophoto.data.AppDatabase as StorageDatabase
import paths.FilePathResolver
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Holds a Context and two lazily built helpers. Every query and delete in this class goes through
 * context.applicationContext.contentResolver, and buildFileModel passes context to the document
 * queries.
 */
class MediaFileRepository(ctx: Context) {

    val context: Context = ctx

    /**
     * Built on first access from the application context, so constructing the repository does not
     * open the database. In the code shown, only copyFiles reads it, and only when at least one
     * item was copied.
     */
    internal val fileDatabase by lazy { StorageDatabase.getInstance(context.applicationContext) }

    /**
     * Lazily yields Kotlin's DEFAULT_BUFFER_SIZE (8192 bytes). copyFiles uses it when copying a
     * source that exists on disk, while its content-resolver branch passes its own 1 MiB buffer
     * instead.
     */
    internal val bufferSize by lazy { DEFAULT_BUFFER_SIZE }

    companion object {
        fun isNonMediaUri(uri: Uri): Boolean {
            return !ContentResolver.SCHEME_CONTENT.equals(uri.scheme, true) ||
                    uri.authority == "com.android.externalstorage.documents" ||
                    uri.authority == "com.android.providers.downloads.documents" ||
                    uri.authority == "com.android.providers.media.documents" ||
                    uri.authority == "com.google.android.apps.photos.content"
        }

        /**
         * Processes items in input order and mutates every item, including those left out of the
         * result. An IOException thrown by a copy is not caught here; it ends the call before the
         * database save.
         */
        @Throws(IOException::class)
        fun copyFiles(
            repository: MediaFileRepository,
            fileModels: List<MediaItem>,
        ): ArrayList<MediaItem> {
            val resultFiles = ArrayList<MediaItem>()
            for (fileModel in fileModels) {
                // A random UUID with its four hyphens removed, leaving 32 hexadecimal characters.
                // Every call assigns a fresh id, even to an item copied before.
                val uniqueId = UUID.randomUUID().toString().replace("[-]".toRegex(), "")
                fileModel.uniqueId = uniqueId
                // The id and status are set before any existence checks, so items that end up
                // skipped still carry the new values.
                fileModel.status = "none"

                val sourceFile = File(fileModel.sourcePath())
                val destinationFile = File(fileModel.destinationPath())
                // File.copyTo without overwrite throws if the target exists, so a leftover file is
                // removed first. This also lets createNewFile in the stream branch succeed.
                if (destinationFile.exists()) {
                    destinationFile.delete()
                }
                // There are three cases: the source file exists on disk; there is no path, so the
                // copy reads through the uri; or a path is set but names no file.
                if (sourceFile.exists()) {
                    // The whole file is copied with the shared buffer size; the original is
                    // removed only after this returns.
                    sourceFile.copyTo(destinationFile, bufferSize = repository.bufferSize)
                    resultFiles.add(fileModel)
                    // The item is already in the result before the original is removed. An
                    // IOException during removal is passed to p_2.t0 with the context and does not
                    // drop the item.
                    try {
                        // For media items, deleteFromMediaStore deletes the source file if it
                        // still exists and removes the matching store row. Other items only have
                        // their file deleted.
                        if (Utils.isMediaFile(fileModel)) {
                            repository.deleteFromMediaStore(fileModel)
                        } else {
                            sourceFile.delete()
                        }
                    } catch (e: IOException) {
                        p_2.t0(repository.context)
                    }
                } else if (fileModel.path == null) {
                    // No local path: copy through the content resolver
                    val mediaUri = Uri.parse(fileModel.uri)
                    // openInputStream may return null; then the use block is skipped, nothing is
                    // written and the item is not added.
                    val inputStream =
                        repository.context.applicationContext.contentResolver.openInputStream(mediaUri)
                    inputStream?.use {
                        // createNewFile is false if the file reappeared after the delete above. In
                        // that case nothing is copied, the item is not returned and the document
                        // is not deleted.
                        val newFileCreated = destinationFile.createNewFile()
                        if (newFileCreated) {
                            FileOutputStream(destinationFile).use { output ->
                                it.copyTo(output, 1024 * 1024)
                                // The item is added only after the copy finishes inside use, so a
                                // failed stream copy throws before it joins the result.
                                resultFiles.add(fileModel)
                            }
                            // Remove the original document once copied
                            DocumentsContract.deleteDocument(repository.context.applicationContext.contentResolver, mediaUri)
                        }
                    }
                } else {
                    // The path is set but the file is gone. The item is neither copied nor
                    // returned, but a media item's store row is still removed.
                    if (Utils.isMediaFile(fileModel)) {
                        repository.deleteFromMediaStore(fileModel)
                    }
                }
            }

            // A single batch save covers all copied items. An empty input, or a run where nothing
            // was copied, skips the database entirely.
            if(resultFiles.isNotEmpty()){
                repository.fileDatabase.saveFiles(resultFiles)
            }
            // Returns only the items that were copied, as the same objects, in input order.
            return resultFiles
        }
    }

    /**
     * Fills a new MediaItem from four document-provider queries on the uri, with no MediaStore
     * lookup. The id and path are left unset.
     */
    fun buildFileModel(uri: Uri): MediaItem {
        val fileModel = MediaItem()

        val fileName = DocumentsContractApi19.queryForString(
            context,
            uri,
            OpenableColumns.DISPLAY_NAME,
        )
        // A missing display name becomes an empty string rather than null.
        fileModel.name = fileName ?: ""

        val mimeType = DocumentsContractApi19.queryForString(
            context,
            uri,
            MediaStore.MediaColumns.MIME_TYPE,
        )
        // The directory MIME type is mapped to null, so folders carry no type. Any other type is
        // lowercased, for example "Image/JPEG" becomes "image/jpeg".
        fileModel.mimeType = if (DocumentsContract.Document.MIME_TYPE_DIR == mimeType) {
            null
        } else mimeType?.lowercase()

        fileModel.size = DocumentsContractApi19.queryForLong(
            context,
            uri,
            OpenableColumns.SIZE,
        )

        // The last-modified value is in milliseconds and is cut down to whole seconds by integer
        // division. For example, 5_000_999 becomes 5000.
        fileModel.dateModified = (DocumentsContractApi19.queryForLong(
            context,
            uri,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED,
        ) / 1000).toInt()
        fileModel.uri = uri.toString()
        return fileModel
    }

    /**
     * Returns either all audio in the external collection (uri null) or at most one entry for the
     * given uri.
     */
    fun queryAudio(uri: Uri?): ArrayList<MediaItem> {
        val allAudioRecordings = ArrayList<MediaItem>()
        val localContentUri: Uri
        var projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION
        )

        val selectionArgs: Array<String>?
        var selection: String? = null
        // IS_FAVORITE is appended only on R and later. The cursor lookup is gated on the same
        // check, because getColumnIndexOrThrow throws for a column absent from the projection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val tempProjection = projection.toMutableList()
            tempProjection.add(projection.size, MediaStore.MediaColumns.IS_FAVORITE)
            projection = tempProjection.toTypedArray()
        }

        // A null or non-media uri queries the shared audio collection. A media-store uri is
        // queried directly.
        if (uri == null || isNonMediaUri(uri)) {
            localContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        } else {
            localContentUri = uri
        }

        // For a non-media uri, the string returned by p_2.e0 is matched either exactly against _ID
        // or as a suffix of DATA through the leading "%". For example, a value "Music/a.mp3"
        // matches DATA "/storage/emulated/0/Music/a.mp3".
        selectionArgs = if (uri != null && isNonMediaUri(uri)) {
            val filePath: String = p_2.e0(context, uri)
            selection = MediaStore.Audio.AudioColumns._ID + " = ? OR " +
                    MediaStore.Audio.AudioColumns.DATA + " LIKE ?"
            arrayOf(filePath, "%" + filePath)
        } else null

        // The caller's original uri is passed through so that the worker can tell list mode from
        // single mode.
        return queryAudioWithProjection(uri, projection,allAudioRecordings, localContentUri, selection,selectionArgs)
    }

    @SuppressLint("InlinedApi")
    private fun queryAudioWithProjection(
        uri: Uri?,
        projection:  Array<out String>,
        allAudioRecordings: ArrayList<MediaItem>,
        localContentUri: Uri,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
    ): ArrayList<MediaItem> {
        // The rows come back sorted by DATE_ADDED descending, so the list is newest first. With a
        // single uri, "first" means the newest match. A null cursor returns the list empty.
        context.applicationContext.contentResolver.query(
            localContentUri,
            projection,
            selection,
            selectionArgs,
            MediaStore.Audio.Media.DATE_ADDED + " DESC",
        )?.use { cursor ->
            val idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID)
            val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA)
            val albumNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME)
            val displayNameColumnIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME)
            val mimeTypeIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.MIME_TYPE)
            val titleIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE)
            val artistIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST)
            val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE)
            val durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION)
            // This index holds the DATE_ADDED column and the next one holds DATE_MODIFIED, so
            // dateAdded and dateModified below receive the matching values.
            val dateModifiedIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_ADDED)
            val dateTakenIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
            val isFavoriteIndex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.IS_FAVORITE) else null
            // List mode visits every row. Single mode reads only the first row, and leaves the
            // list empty when the cursor has none.
            if (uri == null) {
                while (cursor.moveToNext()) {
                    val model = MediaItem()
                    model.id = cursor.getLong(idColumnIndex)
                    // Keeps only the parent folder of the file path. For example,
                    // "/storage/emulated/0/Music/a.mp3" becomes "/storage/emulated/0/Music". A
                    // path with no separator is kept whole.
                    model.path =
                        cursor.getString(pathIndex).substringBeforeLast(File.separator)
                    model.setDisplayName(cursor.getString(displayNameColumnIndex))
                    model.bucket = cursor.getString(albumNameIndex)
                    model.mimeType = cursor.getString(mimeTypeIndex).lowercase()
                    model.title = cursor.getString(titleIndex)
                    model.artist = cursor.getString(artistIndex)
                    model.size = cursor.getLong(sizeIndex)
                    model.duration = cursor.getInt(durationIndex)
                    model.dateAdded = cursor.getInt(dateModifiedIndex)
                    model.dateModified = cursor.getInt(dateTakenIndex)
                    // The item's uri is the queried collection plus the row id; for id 42 the last
                    // segment is "42".
                    model.id?.let { id ->
                        val recordingUri =
                            ContentUris.withAppendedId(
                                localContentUri,
                                id,
                            )
                        model.uri = recordingUri.toString()
                    }
                    if (isFavoriteIndex != null)
                        // The item is a favorite only when the stored value is exactly 1.
                        model.isFavorite = cursor.getInt(isFavoriteIndex) == 1

                    allAudioRecordings.add(model)
                }
            } else if (cursor.moveToFirst()) {
                val model = MediaItem()
                model.id = cursor.getLong(idColumnIndex)
                model.path =
                    cursor.getString(pathIndex).substringBeforeLast(File.separator)
                model.setDisplayName(cursor.getString(displayNameColumnIndex))
                model.mimeType = cursor.getString(mimeTypeIndex).lowercase()
                model.title = cursor.getString(titleIndex)
                model.artist = cursor.getString(artistIndex)
                model.size = cursor.getLong(sizeIndex)
                model.duration = cursor.getInt(durationIndex)
                model.dateAdded = cursor.getInt(dateModifiedIndex)
                model.dateModified = cursor.getInt(dateTakenIndex)
                model.uri = uri.toString()
                if (isFavoriteIndex != null)
                    model.isFavorite = cursor.getInt(isFavoriteIndex) == 1
                allAudioRecordings.add(model)
            }
        }
        return allAudioRecordings
    }

    /**
     * On R and later, builds an extended projection and returns early. Older releases fall through
     * to the same uri and selection logic with the base projection.
     */
    @SuppressLint("InlinedApi")
    fun queryImages(uri: Uri?): ArrayList<MediaItem> {
        val allImages = ArrayList<MediaItem>()
        var localContentUri: Uri
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.Media.ORIENTATION
        )

        val selectionArgs: Array<String>?
        var selection: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (uri == null || isNonMediaUri(uri)) {
                localContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                localContentUri = uri
            }
            val tempProjection = projection.toMutableList()
            tempProjection.add(projection.size, MediaStore.MediaColumns.IS_FAVORITE)
            // Index projection.size + 1 places RESOLUTION right after IS_FAVORITE, at the end of
            // the list.
            tempProjection.add(projection.size + 1, MediaStore.Images.Media.RESOLUTION)

            selectionArgs = if (uri != null && isNonMediaUri(uri)) {
                val filePath: String = p_2.e0(context, uri)
                selection = MediaStore.MediaColumns._ID + " = ? OR " +
                        MediaStore.MediaColumns.DATA + " LIKE ?"
                arrayOf(filePath, "%" + filePath)
            } else null

            // The worker looks up both added columns under the same R check, so these two
            // additions must stay in step with it.
            return queryImageWithProjection(uri, tempProjection.toTypedArray(),allImages, localContentUri, selection,selectionArgs)
        }

        // This path is reached only below R, with the nine base columns.
        if (uri == null || isNonMediaUri(uri)) {
            localContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else {
            localContentUri = uri
        }

        selectionArgs = if (uri != null && isNonMediaUri(uri)) {
            val filePath: String = p_2.e0(context, uri)
            selection = MediaStore.MediaColumns._ID + " = ? OR " +
                    MediaStore.MediaColumns.DATA + " LIKE ?"
            arrayOf(filePath, "%" + filePath)
        } else null

        return queryImageWithProjection(uri, projection,allImages, localContentUri, selection,selectionArgs)
    }

    /**
     * Shapes its results the same way as the audio worker. The differences are that DATA is read
     * only in list mode and that orientation and resolution are also filled in.
     */
    @SuppressLint("InlinedApi")
    private fun queryImageWithProjection(
        uri: Uri?,
        projection: Array<out String?>?,
        allImages: ArrayList<MediaItem>,
        localContentUri: Uri,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
    ): ArrayList<MediaItem> {
        context.applicationContext.contentResolver.query(
            localContentUri,
            projection,
            selection,
            selectionArgs,
            MediaStore.Images.Media.DATE_ADDED + " DESC",
        )?.use { cursor ->
            val idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            // DATA is looked up only when listing. In single mode the index is null and the path
            // comes from FilePathResolver instead.
            val pathIndex =
                if (uri == null) cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA) else null
            val albumNameIndex =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val displayNameColumnIndex =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
            val mimeTypeIndex =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
            val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            val dateModifiedIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)
            val dateTakenIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED)
            val orientationIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION)
            // Both optional columns are looked up only on R and later, matching the projection
            // built by queryImages.
            val resolutionIndex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RESOLUTION) else null
            val isFavoriteIndex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.IS_FAVORITE) else null
            if (uri == null) {
                while (cursor.moveToNext()) {
                    val fileModel = MediaItem()
                    fileModel.id = cursor.getLong(idColumnIndex)
                    fileModel.path = pathIndex?.let {
                        cursor.getString(it).substringBeforeLast(File.separator)
                    }
                    fileModel.setDisplayName(cursor.getString(displayNameColumnIndex))
                    fileModel.bucket = cursor.getString(albumNameIndex)
                    fileModel.mimeType = cursor.getString(mimeTypeIndex).lowercase()
                    fileModel.size = cursor.getLong(sizeIndex)
                    fileModel.dateAdded = cursor.getInt(dateModifiedIndex)
                    fileModel.dateModified = cursor.getInt(dateTakenIndex)
                    fileModel.id?.let { id ->
                        val recordingUri = ContentUris.withAppendedId(
                            localContentUri,
                            id,
                        )
                        fileModel.uri = recordingUri.toString()
                    }
                    // Orientation is read in both modes as an integer.
                    fileModel.orientation = cursor.getInt(orientationIndex)
                    resolutionIndex?.let { fileModel.resolution = cursor.getString(it) }
                    isFavoriteIndex?.let { fileModel.isFavorite = cursor.getInt(it) == 1 }

                    allImages.add(fileModel)
                }
            } else if (cursor.moveToFirst()) {
                val fileModel = MediaItem()
                fileModel.id = cursor.getLong(idColumnIndex)
                // The parent folder of whatever path FilePathResolver gives for the uri; the path
                // stays null if it gives none.
                fileModel.path =
                    FilePathResolver.resolvePath(context, uri)?.substringBeforeLast(
                        File.separator,
                    )
                fileModel.setDisplayName(cursor.getString(displayNameColumnIndex))
                fileModel.mimeType = cursor.getString(mimeTypeIndex).lowercase()
                fileModel.size = cursor.getLong(sizeIndex)
                fileModel.dateAdded = cursor.getInt(dateModifiedIndex)
                fileModel.dateModified = cursor.getInt(dateTakenIndex)
                fileModel.uri = uri.toString()
                fileModel.orientation = cursor.getInt(orientationIndex)
                resolutionIndex?.let { fileModel.resolution = cursor.getString(it) }
                isFavoriteIndex?.let { fileModel.isFavorite = cursor.getInt(it) == 1 }
                allImages.add(fileModel)
            }
        }
        return allImages
    }

    /**
     * Follows the same steps as queryAudio, against the video collection, with TITLE and DURATION
     * in the base projection.
     */
    @SuppressLint("InlinedApi")
    fun queryVideos(uri: Uri?): ArrayList<MediaItem> {
        val allVideos = ArrayList<MediaItem>()
        val localContentUri: Uri
        var projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.TITLE,
            MediaStore.Video.VideoColumns.DURATION,
        )

        val selectionArgs: Array<String>?
        var selection: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val tempProjection = projection.toMutableList()
            tempProjection.add(projection.size, MediaStore.MediaColumns.IS_FAVORITE)
            // The projection adds the resolution column through Images.Media.RESOLUTION, while the
            // worker looks it up through VideoColumns.RESOLUTION, which names the same column.
            tempProjection.add(projection.size + 1, MediaStore.Images.Media.RESOLUTION)
            projection = tempProjection.toTypedArray()
        }

        if (uri == null || isNonMediaUri(uri)) {
            localContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            localContentUri = uri
        }

        selectionArgs = if (uri != null && isNonMediaUri(uri)) {
            val filePath: String = p_2.e0(context, uri)
            selection = MediaStore.MediaColumns._ID + " = ? OR " +
                    MediaStore.MediaColumns.DATA + " LIKE ?"
            arrayOf(filePath, "%" + filePath)
        } else null

        return queryVideosWithProjection(uri, projection,allVideos, localContentUri, selection,selectionArgs)
    }

    @SuppressLint("InlinedApi")
    private fun queryVideosWithProjection(
        uri: Uri?,
        projection: Array<out String>,
        allVideos: ArrayList<MediaItem>,
        localContentUri: Uri,
        selection: String? = null,
        selectionArgs: Array<String>? = null
    ): ArrayList<MediaItem> {
        context.applicationContext.contentResolver.query(
            localContentUri,
            projection,
            selection,
            selectionArgs,
            MediaStore.Video.Media.DATE_ADDED + " DESC",
        )?.use { cursor ->
            val idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            // Unlike the image worker, DATA is required and read in both modes, so the path always
            // comes from the store row.
            val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val albumNameIndex =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val displayNameColumnIndex =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
            val mimeTypeIndex =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
            val titleIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)
            val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            val durationIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)
            val dateModifiedIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)
            val dateTakenIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED)
            val resolutionIndex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RESOLUTION) else null
            val isFavoriteIndex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.IS_FAVORITE) else null
            // List mode sets bucket and a collection-based uri for each row. Single mode reads
            // only the first row and keeps the caller's uri.
            if (uri == null) {
                while (cursor.moveToNext()) {
                    val fileModel = MediaItem()
                    fileModel.id = cursor.getLong(idColumnIndex)
                    fileModel.path =
                        cursor.getString(pathIndex).substringBeforeLast(File.separator)
                    fileModel.setDisplayName(cursor.getString(displayNameColumnIndex))
                    fileModel.bucket = cursor.getString(albumNameIndex)
                    fileModel.mimeType = cursor.getString(mimeTypeIndex).lowercase()
                    fileModel.title = cursor.getString(titleIndex)
                    fileModel.size = cursor.getLong(sizeIndex)
                    // Duration is read as an Int from the DURATION column and stored unchanged.
                    fileModel.duration = cursor.getInt(durationIndex)
                    fileModel.dateAdded = cursor.getInt(dateModifiedIndex)
                    fileModel.dateModified = cursor.getInt(dateTakenIndex)
                    fileModel.id?.let { id ->
                        val recordingUri = ContentUris.withAppendedId(
                            localContentUri,
                            id,
                        )
                        fileModel.uri = recordingUri.toString()
                    }
                    resolutionIndex?.let { fileModel.resolution = cursor.getString(it) }
                    isFavoriteIndex?.let { fileModel.isFavorite = cursor.getInt(it) == 1 }

                    allVideos.add(fileModel)
                }
            } else if (cursor.moveToFirst()) {
                val fileModel = MediaItem()
                fileModel.id = cursor.getLong(idColumnIndex)
                fileModel.path =
                    cursor.getString(pathIndex).substringBeforeLast(File.separator)
                fileModel.setDisplayName(cursor.getString(displayNameColumnIndex))
                fileModel.mimeType = cursor.getString(mimeTypeIndex).lowercase()
                fileModel.title = cursor.getString(titleIndex)
                fileModel.size = cursor.getLong(sizeIndex)
                fileModel.duration = cursor.getInt(durationIndex)
                fileModel.dateAdded = cursor.getInt(dateModifiedIndex)
                fileModel.dateModified = cursor.getInt(dateTakenIndex)
                fileModel.uri = uri.toString()
                resolutionIndex?.let { fileModel.resolution = cursor.getString(it) }
                isFavoriteIndex?.let { fileModel.isFavorite = cursor.getInt(it) == 1 }
                allVideos.add(fileModel)
            }
        }
        return allVideos
    }

    /**
     * Deletes the item's source file if it exists on disk, then removes the matching row from the
     * image, video or audio collection. It does nothing when sourcePath is null.
     */
    fun deleteFromMediaStore(model: MediaItem) {
        val contentUri = model.sourcePath()?.let {
            // A source starting with "content" is parsed as a uri; any other source is treated as
            // a file path and wrapped as a file uri.
            if (it.startsWith(ContentResolver.SCHEME_CONTENT)) Uri.parse(it) else Uri.fromFile(File(it))
        }
        contentUri?.let { uri ->
            val sourceFile = File(model.sourcePath())
            if (sourceFile.exists()) {
                sourceFile.delete()
            }
            // The same _ID-or-DATA-suffix selection used by the queries, built from the string
            // returned by p_2.e0.
            val filePath = p_2.e0(context, uri)
            val selection = MediaStore.MediaColumns._ID + " = ? OR " +
                    MediaStore.MediaColumns.DATA + " LIKE ?"
            val selectionArgs = arrayOf(filePath, "%$filePath")
            // The checks run in order, so the first match picks the collection. An item that none
            // of the three Utils checks accepts gets no store delete.
            val mediaUri = when {
                Utils.isImageFile(model) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                Utils.isVideoFile(model) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                Utils.isAudioFile(model) -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> null
            }
            mediaUri?.let {
                // The number of deleted rows is not used, so a selection that matches nothing
                // passes silently.
                context.applicationContext.contentResolver.delete(
                    it,
                    selection,
                    selectionArgs,
                )
            }
        }
    }
}
