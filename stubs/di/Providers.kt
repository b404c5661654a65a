// Stand-ins for Dagger's Provider (provider.InstanceProvider) and DoubleCheck.provider (memoize:
// built once, then shared).
package di

typealias InstanceProvider = provider.InstanceProvider

object Providers {
    fun memoize(provider: InstanceProvider): InstanceProvider {
        val value by lazy { provider.get() }
        return InstanceProvider { value }
    }
}
