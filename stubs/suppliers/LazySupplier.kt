// Stand-in for a lazily made value as the Vungle SDK passes it to its background tasks.
package suppliers

class LazySupplier<T>(@JvmField val supplier: () -> T)
