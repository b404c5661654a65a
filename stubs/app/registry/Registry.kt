// Stand-in for a library registry entry that reports its priority.
package app.registry

interface Registry {
    fun getMaxPriority(): Int
}
