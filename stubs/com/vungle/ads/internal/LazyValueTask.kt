// Stand-in for a Vungle SDK background task: makes the lazily made value.
package com.vungle.ads.internal

object LazyValueTask {
    @JvmStatic
    fun a(value: suppliers.LazySupplier<*>): Any? = value.supplier()
}
