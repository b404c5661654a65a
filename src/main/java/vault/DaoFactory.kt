/*
 * Builds, on each invoke, a ContextHelper for mode 0 or a MediaFileRepository for any other mode,
 * both from the owner's context.
 */
package vault

import app.media2.ContextHelper
import app.media2.MediaFileRepository

class DaoFactory(
    private val owner: VaultViewModel,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> ContextHelper(owner.context)
            else -> MediaFileRepository(owner.context)
        }
    }
}
