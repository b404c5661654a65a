// Stand-in for RxJava's Function, the mapper of Single.map.
package rxfunctions

fun interface Mapper {
    fun map(value: Any?): Any?
}
