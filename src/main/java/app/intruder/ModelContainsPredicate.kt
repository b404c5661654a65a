/*
 * Tests with equals whether an item belongs to the given list, casting it to IntruderModel for
 * type 0 and to MediaItem otherwise. A null item or an item of another class throws.
 */
package app.intruder

import app.model.IntruderModel
import app.model.MediaItem

class ModelContainsPredicate(
    val models: List<Any?>,
    val type: Int
) : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return when (type) {
            0 -> {
                val intruderModel = item as IntruderModel
                models.contains(intruderModel)
            }
            else -> {
                val mediaItem = item as MediaItem
                models.contains(mediaItem)
            }
        }
    }
}
