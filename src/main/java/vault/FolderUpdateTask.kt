package vault

import app.model.MediaItem
import java.util.concurrent.Callable

class FolderUpdateTask(
    val presenter: VaultViewModel,
    val model: MediaItem,
    val mode: Int,
) : Callable<Any?> {

    /**
     * Mode 0 writes to the file database and returns Unit. Any other mode returns the repository's
     * result for the same converted item.
     */
    override fun call(): Any? {
        return when (mode) {
            0 -> {
                val manager = presenter.manager()
                manager.fileDatabase.update(com.google.android.play.core.appupdate.b_2.Q(model))
                Unit
            }
            else -> presenter.fileRepository().updateFiles(com.google.android.play.core.appupdate.b_2.Q(model))
        }
    }
}
