/*
 * isSelected reads and writes BaseModel's selected, so both names show the same state.
 */
package app.model

/**
 * One choice in the app-icon (disguise) list: its launcher icon, the activity-alias class it
 * enables, its label, and whether it is the one in use.
 */
class FolderItem : BaseModel() {
    var iconRes: Int = 0
    var className: String? = null
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }
    private var label: String? = null

    fun setLabel(value: String?) {
        label = value
    }

    fun label(): String? = label
}
