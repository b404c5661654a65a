// Stand-in for Lottie's LottieTask internals (its listener sets and result are private in lottie
// 5.2.0): a is the success listeners, b the failure listeners, d the result, c() the failure path.
package com.airbnb.lottie

class LottieTaskInternals<T> {
    @JvmField val a = LinkedHashSet<LottieListener<T>>()
    @JvmField val b = LinkedHashSet<LottieListener<Throwable>>()
    @JvmField var d: LottieResult<T>? = null

    @Synchronized
    fun c(error: Throwable?) {
        val listeners = ArrayList(b)
        if (error == null) return
        listeners.forEach { it.onResult(error) }
    }
}
