// Stand-in for Timber as PremiumHelper uses it: a tagged tree that logs through android.util.Log.
package app.logging

import android.util.Log

object Logger {
    class Tree(private val tag: String) {
        /**
         * These always log, unlike Timber, which logs only through planted trees.
         */
        fun error(t: Throwable?) { Log.e(tag, t?.message ?: "", t) }
        fun error(message: String) { Log.e(tag, message) }
        fun info(message: String) { Log.i(tag, message) }
        fun debug(message: String) { Log.d(tag, message) }
    }

    @JvmStatic
    fun withTag(tag: String) = Tree(tag)
}
