// Stand-ins for Dagger's Provider and DoubleCheck.provider (memoize: built once, then shared).
package di

fun interface InstanceProvider {
    fun get(): Any
}

object Providers {
    fun memoize(provider: InstanceProvider): InstanceProvider {
        val value by lazy { provider.get() }
        return InstanceProvider { value }
    }
}
