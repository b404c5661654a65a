// Stand-in for an ads SDK visibility-tracker listener: told which views are now visible.
package config

fun interface VisibilityConfig {
    fun onVisibleViewsChanged(views: java.util.WeakHashMap<*, *>)
}
