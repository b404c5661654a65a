package vault

import java.util.concurrent.Callable

/**
 * Mode 0 loads photos, 1 loads videos, and any other mode loads files, each with a null argument.
 */
class DaoQueryCallable(
    private val owner: VaultViewModel,
    private val mode: Int
) : Callable<Any> {

    override fun call(): Any {
        return when (mode) {
            0 -> owner.getRepository().getPhotos(null)
            1 -> owner.getRepository().getVideos(null)
            else -> owner.getRepository().getFiles(null)
        }
    }
}
