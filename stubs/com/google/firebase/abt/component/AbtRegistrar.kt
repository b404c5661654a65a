// Stand-in for Firebase A/B Testing's registrar: its component factory (a) builds the ABT
// component from the Context and analytics connector found in the container.
package com.google.firebase.abt.component

import android.content.Context
import app.components.ComponentContainer

class AbtComponent(@JvmField val context: Context?, @JvmField val analytics: Any?)

object AbtRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer): Any? =
        AbtComponent(container.get(Context::class.java), container.get(Any::class.java))
}
