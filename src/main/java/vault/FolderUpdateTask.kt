/*
 * Saves one MediaItem when the Callable runs: mode 0 updates it in the manager's file database and
 * returns Unit, and any other mode returns the repository's updateFiles result.
 */
package vault

import app.media2.updateFiles
import app.model.MediaItem
import java.util.concurrent.Callable

class FolderUpdateTask(
    val presenter: VaultViewModel,
    val model: MediaItem,
    val mode: Int,
) : Callable<Any> {

    override fun call(): Any {
        return when (mode) {
            0 -> {
                val manager = presenter.manager
                manager.fileDatabase.update(listOf(model))
                Unit
            }
            else -> presenter.repository.updateFiles(listOf(model))
        }
    }
}
