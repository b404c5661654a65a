// Stand-in for kotlin.Unit under the name R8 gave it: the one "done" value callbacks return.
package app.core

object Done {
    @JvmField
    val INSTANCE: Unit = Unit
}
