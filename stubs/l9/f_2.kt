// Stand-in for a lazily made value as the Vungle SDK passes it to its background tasks.
package l9

class f_2<T>(@JvmField val supplier: () -> T)
