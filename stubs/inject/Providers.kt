// Stand-in for Dagger's DoubleCheck.provider over its Provider (inject.InstanceProvider) (memoize:
// built once, then shared).
package inject

object Providers {
    fun memoize(provider: InstanceProvider): InstanceProvider {
        val value by lazy { provider.get() }
        return InstanceProvider { value }
    }
}
