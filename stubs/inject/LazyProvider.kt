// Stand-in for DivKit's lazy provider: makes its value on the first get.
package inject

class LazyProvider<T>(init: () -> T) {
    private val value by lazy(init)
    fun get(): T = value
}
