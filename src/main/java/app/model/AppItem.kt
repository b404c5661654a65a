/*
 * Keeps an app row's fields behind setters and read accessors whose names differ from the fields:
 * name fills label, popular answers isPinned and saved answers isLocked.
 */
package app.model

import android.graphics.drawable.Drawable

/**
 * One row of the app-lock list: an installed app (label, icon, package) that may be locked
 * ("saved") and may be one of the popular apps ("pinned"). A row without a package is a header.
 */
class AppItem : BaseModel() {
    private var label: String? = null
    private var icon: Drawable? = null
    private var pkg: String? = null
    private var popular: Boolean = false
    private var saved: Boolean = false

    fun setName(value: String?) {
        label = value
    }

    fun setIcon(value: Drawable?) {
        icon = value
    }

    fun setPackageName(value: String?) {
        pkg = value
    }

    fun setPopular(value: Boolean) {
        popular = value
    }

    fun setSaved(value: Boolean) {
        saved = value
    }

    val packageName: String?
        get() = pkg

    fun label(): String? = label

    fun icon(): Drawable? = icon

    /**
     * A row is a header only because its package is null, so setPackageName(null) turns any row
     * into a header.
     */
    fun isHeader(): Boolean = pkg == null

    fun isLocked(): Boolean = saved

    fun isPinned(): Boolean = popular
}
