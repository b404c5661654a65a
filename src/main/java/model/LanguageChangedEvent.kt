/*
 * A language-change event that keeps its action in the base event's name.
 */
package model

import android.content.res.Resources
import app.model.AppEvent

/** Published when the user picks another app language; carries the resources in the new language. */
class LanguageChangedEvent : AppEvent() {
    /**
     * Reading and writing action use the base AppEvent's name, so the two always hold the same
     * value.
     */
    var action: String?
        get() = name
        set(value) { name = value }

    var resources: Resources? = null
}
