// Stand-ins for RxJava's Function and Predicate interfaces.
package rxfunc

interface ValueMapper {
    fun apply(value: Any?): Any?
}

interface ValueFilter {
    fun isInstanceOf(value: Any?): Boolean
}
