/*
 * Casts both arguments to Int and returns them as a two-item list.
 */
package app.home.actions

class CountsCombiner: (Any?, Any?) -> Any? {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val images = o1 as Int
        val videos = o2 as Int
        return listOf(images, videos)
    }
}
