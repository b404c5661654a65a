/*
 * Adapters flip selected directly, and @JvmField exposes it to Java as a plain field.
 */
package app.model

import java.io.Serializable

/**
 * Common base of the rows the app's lists select (vault items, intruder photos, apps).
 */
open class BaseModel : Serializable {
    @JvmField
    var selected: Boolean = false
}
