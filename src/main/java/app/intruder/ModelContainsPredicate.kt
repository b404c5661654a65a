package app.intruder

import app.model.IntruderModel
import app.model.MediaItem

class ModelContainsPredicate(
    val models: List<Any?>,
    val type: Int
) : (Any?) -> Boolean {
    override fun invoke(view: Any?): Boolean {
        return when (type) {
            0 -> {
                val intrudeModel = view as IntruderModel
                models.contains(intrudeModel)
            }
            else -> {
                val mediaItem = view as MediaItem
                models.contains(mediaItem)
            }
        }
    }
}
