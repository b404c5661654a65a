/*
 * Blocks its calling thread on the folder query, then deletes the files and the album row,
 * returning the result of the last delete.
 */
package vault

import app.media2.findByFolder
import app.model.MediaItem

/** Deletes an album (folder) row; its files go with it. */
class AlbumDeleteCallable(
    private val presenter: VaultViewModel,
    private val album: MediaItem,
    private val kind: Int,
) : java.util.concurrent.Callable<Int> {
    override fun call(): Int {
        val dao = presenter.repository
        // blockingGet waits here, so call must run off the main thread.
        val files = dao.findByFolder(album.id).blockingGet()
        dao.deleteMediaItems(files)
        return dao.deleteMediaItems(listOf(album))
    }
}
