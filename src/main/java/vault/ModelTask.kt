/*
 * Runs one storage job on a list of MediaItems when called, chosen by mode. Mode 0 deletes the
 * items from the repository and then removes the files of trashed items from disk. Mode 1 copies
 * the files through MediaFileRepository, and any other mode updates the items. Mode 0 returns the
 * same list, and the others return the repository call's result.
 */
package vault

import app.media2.MediaFileRepository
import app.model.MediaItem
import com.zipoapps.premiumhelper.util.p_2
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

internal class ModelTask(
    private val owner: VaultViewModel,
    private val models: List<MediaItem>,
    private val mode: Int
) : Callable<Any> {
    @Throws(IOException::class)
    override fun call(): Any {
        return when (mode) {
            0 -> {
                val manager = owner.manager
                owner.repository.deleteMediaItems(models)
                models.forEach { model ->
                    if (model.trashedAt != null) {
                        val file = File(model.path())
                        if (file.exists()) {
                            try {
                                file.delete()
                            } catch (e: IOException) {
                                e.message
                                p_2.t0(manager.context)
                            }
                        }
                    }
                }
                models
            }

            1 -> MediaFileRepository.copyFiles(owner.manager, models)
            else -> owner.repository.updateItems(models)
        }
    }
}
