package vault

import java.util.concurrent.Callable

/**
 * Mode 0 loads the device's audio, 1 its images, and any other mode its videos (null: the whole collection).
 */
class DaoQueryCallable(
    private val owner: VaultViewModel,
    private val mode: Int
) : Callable<Any> {

    override fun call(): Any {
        return when (mode) {
            0 -> owner.manager.queryAudio(null)
            1 -> owner.manager.queryImages(null)
            else -> owner.manager.queryVideos(null)
        }
    }
}
