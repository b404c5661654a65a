// Stand-in for a library subscription that is cancelled once, telling its listener.
package subscriptions

fun interface CancelListener {
    fun onCancelled(key: Any?)
}

class SubscriptionOwner {
    @JvmField val activeSubscriptions = HashSet<Subscription>()
}

class Subscription(@JvmField val owner: SubscriptionOwner, @JvmField val key: Any?, @JvmField val listener: CancelListener?) {
    @JvmField var cancelled = false
}
