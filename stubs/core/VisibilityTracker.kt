// Stand-in for an ads SDK visibility tracker: the visible views and the listener told of them.
package core

import java.util.WeakHashMap

class VisibilityTracker(@JvmField val config: Any) {
    @JvmField val visibleViews = WeakHashMap<Any, Any>()
    @JvmField var updatePosted = false
}
